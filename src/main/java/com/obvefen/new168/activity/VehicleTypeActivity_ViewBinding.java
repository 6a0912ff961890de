/*
 * Binds VehicleTypeActivity's views and routes six clickable views to its single onClick(View)
 * method, which receives the clicked view to tell them apart. Two RecyclerViews and a layout are
 * only assigned; five clickable views are also stored in the activity, while the update view only
 * gets a listener. Each clickable view is kept in a field here so unbind can remove its listener
 * after nulling the activity fields, and the binding can be cleared only once.
 */
package com.obvefen.new168.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity_ViewBinding;

public class VehicleTypeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VehicleTypeActivity target;

  /**
   * Held only so unbind can detach the listeners; each is set in the constructor together with its
   * listener.
   */
  private View selectAllView;
  private View downloadView;
  private View stopView;
  private View buttTopView;
  private View buttDownView;
  private View updateView;

  @UiThread
  public VehicleTypeActivity_ViewBinding(VehicleTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleTypeActivity_ViewBinding(final VehicleTypeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both RecyclerViews are required; a missing id or wrong view type throws with the quoted
    // field name.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.vehicle_type, "field 'rvList'", RecyclerView.class);
    target.type_model = Utils.findRequiredViewAsType(source, R.id.type_model, "field 'type_model'", RecyclerView.class);
    // The view is looked up once as a plain View and then cast to the field's type, so the same
    // instance gets both the field and the listener.
    View view = Utils.findRequiredView(source, R.id.select_all, "field 'selectAllBt' and method 'onClick'");
    target.selectAllBt = Utils.castView(view, R.id.select_all, "field 'selectAllBt'", CheckBox.class);
    selectAllView = view;
    // The debouncing listener ignores clicks that arrive before the main thread re-enables
    // clicking, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_bt, "field 'downloadBt' and method 'onClick'");
    target.downloadBt = Utils.castView(view, R.id.download_bt, "field 'downloadBt'", CheckBox.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stop_bt, "field 'stopBt' and method 'onClick'");
    target.stopBt = Utils.castView(view, R.id.stop_bt, "field 'stopBt'", CheckBox.class);
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Layout only; it gets no click listener.
    target.remoteLayout = Utils.findRequiredViewAsType(source, R.id.remote_layout, "field 'remoteLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.butt_top, "field 'butt_top' and method 'onClick'");
    target.butt_top = Utils.castView(view, R.id.butt_top, "field 'butt_top'", Button.class);
    buttTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.butt_down, "field 'butt_down' and method 'onClick'");
    target.butt_down = Utils.castView(view, R.id.butt_down, "field 'butt_down'", Button.class);
    buttDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Has no activity field; only its click is bound, so this binding reaches the view through
    // updateView alone.
    view = Utils.findRequiredView(source, R.id.update, "method 'onClick'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VehicleTypeActivity target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.type_model = null;
    target.selectAllBt = null;
    target.downloadBt = null;
    target.stopBt = null;
    target.remoteLayout = null;
    target.butt_top = null;
    target.butt_down = null;

    // Removing the listeners drops their reference to the activity, which the views would
    // otherwise keep.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    stopView.setOnClickListener(null);
    stopView = null;
    buttTopView.setOnClickListener(null);
    buttTopView = null;
    buttDownView.setOnClickListener(null);
    buttDownView = null;
    updateView.setOnClickListener(null);
    updateView = null;

    // Base cleanup runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
