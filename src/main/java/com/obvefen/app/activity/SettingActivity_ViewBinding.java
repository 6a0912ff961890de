/*
 * Connects SettingActivity to its layout by storing a content LinearLayout and the change-account
 * Button in the activity's fields. Seven views all call the activity's one onClick, which must
 * tell them apart by id: that button, three info buttons, and the change-phone, change-VCI and
 * exit-account buttons. Each listener is a DebouncingOnClickListener, which filters rapid repeat
 * clicks. The view fields exist only so unbind can remove every listener. unbind must run exactly
 * once, after which the binding holds nothing.
 */
package com.obvefen.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind; a null value marks a binding that was already released.
   */
  private SettingActivity target;

  private View view2131296289;

  private View view2131296523;

  private View view2131296524;

  private View view2131296525;

  private View view2131296290;

  private View view2131296291;

  private View view2131296292;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the decor view of the activity's window as the root, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.setting_content_lay_lin = Utils.findRequiredViewAsType(source, R.id.setting_content_lay_lin, "field 'setting_content_lay_lin'", LinearLayout.class);
    // This view is both a field and a click source, so it is looked up once and castView checks
    // that it really is a Button, throwing otherwise.
    view = Utils.findRequiredView(source, R.id.act_setting_bt_change_account, "field 'actSettingBtChangeAccount' and method 'onClick'");
    target.actSettingBtChangeAccount = Utils.castView(view, R.id.act_setting_bt_change_account, "field 'actSettingBtChangeAccount'", Button.class);
    view2131296289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are click sources only; findRequiredView throws if the layout lacks the
    // id.
    view = Utils.findRequiredView(source, R.id.info_bt_company, "method 'onClick'");
    view2131296523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_bt_product, "method 'onClick'");
    view2131296524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_bt_user, "method 'onClick'");
    view2131296525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_setting_bt_change_phone, "method 'onClick'");
    view2131296290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_setting_bt_change_vci, "method 'onClick'");
    view2131296291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_setting_bt_exit_account, "method 'onClick'");
    view2131296292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setting_content_lay_lin = null;
    target.actSettingBtChangeAccount = null;

    // Detaching each listener drops its reference to the activity, so the views no longer keep it
    // reachable after unbind.
    view2131296289.setOnClickListener(null);
    view2131296289 = null;
    view2131296523.setOnClickListener(null);
    view2131296523 = null;
    view2131296524.setOnClickListener(null);
    view2131296524 = null;
    view2131296525.setOnClickListener(null);
    view2131296525 = null;
    view2131296290.setOnClickListener(null);
    view2131296290 = null;
    view2131296291.setOnClickListener(null);
    view2131296291 = null;
    view2131296292.setOnClickListener(null);
    view2131296292 = null;

    super.unbind();
  }
}
