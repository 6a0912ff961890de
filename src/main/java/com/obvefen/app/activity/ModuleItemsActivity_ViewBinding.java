/*
 * Connects a ModuleItemsActivity to its layout. It fills rvList and re_layout, and sends clicks on
 * prev, next and back to target.onClick, which tells them apart by view id. The three button views
 * are held in fields only so that unbind can detach their listeners and drop the references.
 */
package com.obvefen.app.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity_ViewBinding;

public class ModuleItemsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ModuleItemsActivity target;

  private View prevView;
  private View nextView;
  private View backView;

  @UiThread
  public ModuleItemsActivity_ViewBinding(ModuleItemsActivity target) {
    // When the caller supplies no source, the decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModuleItemsActivity_ViewBinding(final ModuleItemsActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing or wrongly typed view makes this lookup throw, and the quoted text names the field
    // in the message.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.re_layout = Utils.findRequiredViewAsType(source, R.id.re_layout, "field 're_layout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.prev, "method 'onClick'");
    prevView = view;
    // Debouncing drops clicks that follow each other too quickly, so one tap cannot page or go
    // back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModuleItemsActivity target = this.target;
    // Calling unbind a second time throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.re_layout = null;

    prevView.setOnClickListener(null);
    prevView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
