/*
 * Assigns the activity's vp and magicIndicator fields from its view tree after the base binding's
 * constructor has run, and nulls them on unbind before the base unbind runs.
 */
package com.obvefen.new168.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class UserConfigurationChangeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserConfigurationChangeActivity target;

  @UiThread
  public UserConfigurationChangeActivity_ViewBinding(UserConfigurationChangeActivity target) {
    // Uses the window's decor view as the source, so the whole content layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserConfigurationChangeActivity_ViewBinding(UserConfigurationChangeActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Fails with an exception naming the field if the id is missing or the view has another type.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    UserConfigurationChangeActivity target = this.target;
    // A second unbind throws, since target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.magicIndicator = null;

    super.unbind();
  }
}
