/*
 * Connects an UpdateModuleActivity to its layout. It finds the views under the root, stores three
 * CheckBoxes and one LinearLayout in the activity's fields, and sends clicks on five views to the
 * activity's onClick. The one-argument constructor uses the window's decor view as the root.
 * unbind undoes all of this and then hands off to the base binding.
 */
package com.obvefen.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity_ViewBinding;

public class UpdateModuleActivity_ViewBinding extends BaseActivity_ViewBinding
{
  /**
   * Set to null by unbind and used as the marker that the bindings are already cleared.
   */
  private UpdateModuleActivity target;
  /**
   * Each clickable view is kept here so unbind can detach its listener. prev and next have no
   * field in the activity.
   */
  private View selectAllView;
  private View downloadView;
  private View stopView;
  private View prevView;
  private View nextView;

  @UiThread
  public UpdateModuleActivity_ViewBinding(UpdateModuleActivity activity)
  {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public UpdateModuleActivity_ViewBinding(final UpdateModuleActivity target, View source)
  {
    super(target, source);
    this.target = target;
    // The description string is only used in the exception message raised when the id is missing
    // from the layout.
    View selectAll = Utils.findRequiredView(source, R.id.select_all, "field 'selectAllBt' and method 'onClick'");
    target.selectAllBt = Utils.castView(selectAll, R.id.select_all, "field 'selectAllBt'", CheckBox.class);
    this.selectAllView = selectAll;
    // The debouncing listener drops rapid repeat clicks before they reach the activity's onClick.
    selectAll.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    View download = Utils.findRequiredView(source, R.id.download_bt, "field 'downloadBt' and method 'onClick'");
    target.downloadBt = Utils.castView(download, R.id.download_bt, "field 'downloadBt'", CheckBox.class);
    this.downloadView = download;
    download.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    View stop = Utils.findRequiredView(source, R.id.stop_bt, "field 'stopBt' and method 'onClick'");
    target.stopBt = Utils.castView(stop, R.id.stop_bt, "field 'stopBt'", CheckBox.class);
    this.stopView = stop;
    stop.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    // reLayout is bound as a field only and gets no click listener.
    target.reLayout = Utils.findRequiredViewAsType(source, R.id.down_layout, "field 'reLayout'", LinearLayout.class);
    // prev and next are looked up only to receive clicks.
    View prev = Utils.findRequiredView(source, R.id.prev, "method 'onClick'");
    this.prevView = prev;
    prev.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    View next = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    this.nextView = next;
    next.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind()
  {
    UpdateModuleActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of touching released views.
    this.target = null;
    target.selectAllBt = null;
    target.downloadBt = null;
    target.stopBt = null;
    target.reLayout = null;
    this.selectAllView.setOnClickListener(null);
    this.selectAllView = null;
    this.downloadView.setOnClickListener(null);
    this.downloadView = null;
    this.stopView.setOnClickListener(null);
    this.stopView = null;
    this.prevView.setOnClickListener(null);
    this.prevView = null;
    this.nextView.setOnClickListener(null);
    this.nextView = null;
    // The base binding is released only after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
