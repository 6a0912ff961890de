/*
 * Binds PhotoActivity's list and its relative layout after the base binding has bound the title
 * bar. unbind clears these two fields first and then lets the base binding clear its own.
 */
package com.obvefen.app.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity_ViewBinding;

public class PhotoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PhotoActivity target;

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target) {
    // With no explicit root, the lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Unlike the base binding's optional lookups, this one fails at once if the layout lacks the
    // id or holds another view type.
    target.reLayout = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'reLayout'", RecyclerView.class);
    target.re_layout = Utils.findRequiredViewAsType(source, R.id.re_layout, "field 're_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PhotoActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reLayout = null;
    target.re_layout = null;

    super.unbind();
  }
}
