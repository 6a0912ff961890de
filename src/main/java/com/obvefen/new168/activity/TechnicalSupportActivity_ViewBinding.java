/*
 * Fills TechnicalSupportActivity's @BindView fields, the ViewPager and the MagicIndicator, with
 * the views carrying matching ids, and clears them again in unbind.
 */
package com.obvefen.new168.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TechnicalSupportActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TechnicalSupportActivity target;

  @UiThread
  public TechnicalSupportActivity_ViewBinding(TechnicalSupportActivity target) {
    // Uses the window's decor view as the root in which both ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TechnicalSupportActivity_ViewBinding(TechnicalSupportActivity target, View source) {
    super(target, source);

    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    TechnicalSupportActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.magicIndicator = null;

    super.unbind();
  }
}
