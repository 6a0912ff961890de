/*
 * Binds SupportActivity's layout with ButterKnife. The constructor looks up each required view,
 * stores the four ImageViews in the activity's fields and routes every click to
 * SupportActivity.onClick; unbind reverses this. The binding keeps its own reference to each
 * clicked view, so unbind can detach the listeners after the activity's fields are cleared.
 */
package com.obvefen.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity_ViewBinding;

public class SupportActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SupportActivity target;

  private View repairdataView;

  private View captureviewView;

  private View circuitdiagramView;

  private View testreportView;

  private View xiucewuyouView;

  @UiThread
  public SupportActivity_ViewBinding(SupportActivity target) {
    // Without an explicit root, views are searched from the activity window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupportActivity_ViewBinding(final SupportActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the ID is absent. A
    // layout missing any of these five IDs therefore fails at binding time, not later in onClick.
    view = Utils.findRequiredView(source, R.id.repairdata, "field 'repairdata' and method 'onClick'");
    target.repairdata = Utils.castView(view, R.id.repairdata, "field 'repairdata'", ImageView.class);
    repairdataView = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables it after
    // a handled click, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.captureview, "field 'captureview' and method 'onClick'");
    target.captureview = Utils.castView(view, R.id.captureview, "field 'captureview'", ImageView.class);
    captureviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.circuitdiagram, "field 'circuitdiagram' and method 'onClick'");
    target.circuitdiagram = Utils.castView(view, R.id.circuitdiagram, "field 'circuitdiagram'", ImageView.class);
    circuitdiagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.testreport, "field 'testreport' and method 'onClick'");
    target.testreport = Utils.castView(view, R.id.testreport, "field 'testreport'", ImageView.class);
    testreportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This ID has no field on the activity, so only the view and its listener are kept.
    view = Utils.findRequiredView(source, R.id.act_support_xiucewuyou, "method 'onClick'");
    xiucewuyouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SupportActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.repairdata = null;
    target.captureview = null;
    target.circuitdiagram = null;
    target.testreport = null;

    // Listeners are detached before the references are dropped, so the views stop holding the
    // activity through the anonymous listeners.
    repairdataView.setOnClickListener(null);
    repairdataView = null;
    captureviewView.setOnClickListener(null);
    captureviewView = null;
    circuitdiagramView.setOnClickListener(null);
    circuitdiagramView = null;
    testreportView.setOnClickListener(null);
    testreportView = null;
    xiucewuyouView.setOnClickListener(null);
    xiucewuyouView = null;

    super.unbind();
  }
}
