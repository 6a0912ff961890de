/*
 * Connects a DialogReflash to its prompt_ok and prompt_cal buttons. Both buttons get debounced
 * listeners that forward to the dialog's onClick. Neither view is stored on the dialog, so this
 * binding holds both, and unbind detaches them once.
 */
package com.obvefen.app.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;

public class DialogReflash_ViewBinding implements Unbinder {
  private DialogReflash target;

  private View view2131296737;

  private View view2131296734;

  @UiThread
  public DialogReflash_ViewBinding(DialogReflash target) {
    // The search root is the dialog window's decor view, so it should be called after
    // setContentView or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogReflash_ViewBinding(final DialogReflash target, View source) {
    this.target = target;

    View view;
    // Only the click method needs this view, so it stays in this binding's own field and is not
    // assigned to the target.
    view = Utils.findRequiredView(source, R.id.prompt_ok, "method 'onClick'");
    view2131296737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_cal, "method 'onClick'");
    view2131296734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogReflash target = this.target;
    // This guard makes the binding single use: once target is nulled, a repeat unbind throws
    // rather than touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296737.setOnClickListener(null);
    view2131296737 = null;
    view2131296734.setOnClickListener(null);
    view2131296734 = null;
  }
}
