/*
 * Looks up the web container layout of MyWebViewActivity after the base-class bindings are made,
 * and clears that field again on unbind.
 */
package com.obvefen.new168.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity_ViewBinding;

public class MyWebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyWebViewActivity target;

  @UiThread
  public MyWebViewActivity_ViewBinding(MyWebViewActivity target) {
    // Searches the activity's window decor view for the bound view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWebViewActivity_ViewBinding(MyWebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the layout lacks this id
    // or the view has another type.
    target.mldzChufanginfoWeblayout = Utils.findRequiredViewAsType(source, R.id.mldz_chufanginfo_weblayout, "field 'mldzChufanginfoWeblayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyWebViewActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mldzChufanginfoWeblayout = null;

    super.unbind();
  }
}
