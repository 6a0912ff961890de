package com.obvefen.new168.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Generated by ButterKnife for LoginActivationActivity. The constructor looks up the pager and the
 * indicator in the source view, by default the window's decor view, and assigns them to the
 * activity's fields. unbind clears them again after the base binding's own fields.
 */
public class LoginActivationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivationActivity target;

  @UiThread
  public LoginActivationActivity_ViewBinding(LoginActivationActivity target) {
    // Binding against the decor view means the lookups only succeed after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivationActivity_ViewBinding(LoginActivationActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    LoginActivationActivity target = this.target;
    // unbind may run only once per binding; a second call throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.vp = null;
    target.magicIndicator = null;
    super.unbind();
  }
}
