package com.obvefen.app.activity.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvefen.app.R;

/**
 * Butter Knife binding for BaseActivity's title bar. prev and next are optional, so screens whose
 * layout has no page buttons bind them as null. Subclass bindings call this first and unbind it
 * last.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.prev = Utils.findOptionalViewAsType(source, R.id.prev, "field 'prev'", ImageView.class);
    target.next = Utils.findOptionalViewAsType(source, R.id.next, "field 'next'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prev = null;
    target.next = null;
  }
}
