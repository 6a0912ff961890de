/*
 * Binds UpdateMenu's layout with ButterKnife: it fills the tv_app_version field and sends clicks
 * on the three update rows to UpdateMenu.onClick, and unbind clears them again.
 */
package com.obvefen.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity_ViewBinding;

public class UpdateMenu_ViewBinding extends BaseActivity_ViewBinding {
  private UpdateMenu target;

  private View llModuleUpdateView;

  private View llAppUpgradeView;

  private View llDiagnosisUpdateView;

  @UiThread
  public UpdateMenu_ViewBinding(UpdateMenu target) {
    // Views are searched from the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateMenu_ViewBinding(final UpdateMenu target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType both finds the view and checks that it is a TextView; binding fails
    // if either the ID or the type is wrong.
    target.tv_app_version = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tv_app_version'", TextView.class);
    // The three rows have no fields on UpdateMenu; each is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_module_update, "method 'onClick'");
    llModuleUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_app_upgrade, "method 'onClick'");
    llAppUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_diagnosis_update, "method 'onClick'");
    llDiagnosisUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateMenu target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_app_version = null;

    // Detaching the debouncing listeners drops their references to the activity.
    llModuleUpdateView.setOnClickListener(null);
    llModuleUpdateView = null;
    llAppUpgradeView.setOnClickListener(null);
    llAppUpgradeView = null;
    llDiagnosisUpdateView.setOnClickListener(null);
    llDiagnosisUpdateView = null;

    super.unbind();
  }
}
