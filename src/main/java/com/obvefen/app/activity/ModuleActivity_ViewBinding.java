/*
 * Connects a ModuleActivity to its layout. The constructor fills rvList and routes clicks on the
 * prev and next buttons to target.onClick, and unbind undoes each of those steps. The two button
 * views are kept in fields only so that unbind can detach their listeners and drop the references.
 */
package com.obvefen.app.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity_ViewBinding;

public class ModuleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ModuleActivity target;

  private View prevView;
  private View nextView;

  @UiThread
  public ModuleActivity_ViewBinding(ModuleActivity target) {
    // When the caller gives no source view, the window's decor view is the root that every lookup
    // searches.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModuleActivity_ViewBinding(final ModuleActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.prev, "method 'onClick'");
    prevView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // does not page twice.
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
  }

  @Override
  public void unbind() {
    ModuleActivity target = this.target;
    // A second call to unbind fails here because target is already null, so it never touches views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;

    prevView.setOnClickListener(null);
    prevView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    super.unbind();
  }
}
