/*
 * Connects an UpdateModuleItemActivity to its layout. It finds the views under the root, stores
 * three CheckBoxes and two LinearLayouts in the activity's fields, and sends clicks on four views
 * to the activity's onClick. The one-argument constructor uses the window's decor view as the
 * root. unbind clears those fields, detaches every listener and then hands off to the base
 * binding.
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

public class UpdateModuleItemActivity_ViewBinding extends BaseActivity_ViewBinding
{
  /**
   * Set to null by unbind and used as the marker that the bindings are already cleared.
   */
  private UpdateModuleItemActivity target;
  /**
   * The clickable views are kept here so unbind can detach their listeners. update has no field in
   * the activity.
   */
  private View selectAllView;
  private View downloadView;
  private View stopView;
  private View updateView;

  @UiThread
  public UpdateModuleItemActivity_ViewBinding(UpdateModuleItemActivity activity)
  {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public UpdateModuleItemActivity_ViewBinding(final UpdateModuleItemActivity target, View source)
  {
    super(target, source);
    this.target = target;
    // The description string appears only in the exception raised when the id is missing from the
    // layout.
    View selectAll = Utils.findRequiredView(source, R.id.select_all, "field 'selectAllBt' and method 'onClick'");
    target.selectAllBt = Utils.castView(selectAll, R.id.select_all, "field 'selectAllBt'", CheckBox.class);
    this.selectAllView = selectAll;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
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
    // reLayout and remoteLayout are bound as fields only, without listeners. The activity measures
    // reLayout and toggles the visibility of remoteLayout.
    target.reLayout = Utils.findRequiredViewAsType(source, R.id.down_layout, "field 'reLayout'", LinearLayout.class);
    target.remoteLayout = Utils.findRequiredViewAsType(source, R.id.remote_layout, "field 'remoteLayout'", LinearLayout.class);
    // The update view is looked up only to send its clicks to onClick.
    View update = Utils.findRequiredView(source, R.id.update, "method 'onClick'");
    this.updateView = update;
    update.setOnClickListener(new DebouncingOnClickListener()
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
    UpdateModuleItemActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw.
    this.target = null;
    target.selectAllBt = null;
    target.downloadBt = null;
    target.stopBt = null;
    target.reLayout = null;
    target.remoteLayout = null;
    this.selectAllView.setOnClickListener(null);
    this.selectAllView = null;
    this.downloadView.setOnClickListener(null);
    this.downloadView = null;
    this.stopView.setOnClickListener(null);
    this.stopView = null;
    this.updateView.setOnClickListener(null);
    this.updateView = null;
    // The base binding is released only after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
