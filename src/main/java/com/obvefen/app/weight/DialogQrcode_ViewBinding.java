/*
 * Connects a DialogQrcode to its views. The constructor looks up inputTitle and img_QR under a
 * root view and gives img_QR and prompt_ok click listeners that forward to the dialog's onClick.
 * unbind undoes this and can run once per binding.
 */
package com.obvefen.app.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;

public class DialogQrcode_ViewBinding implements Unbinder {
  private DialogQrcode target;

  private View view2131296520;

  private View view2131296737;

  @UiThread
  public DialogQrcode_ViewBinding(DialogQrcode target) {
    // The root is the window's decor view, so the dialog's content must already be set;
    // findRequiredView throws when a required id is not found under the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogQrcode_ViewBinding(final DialogQrcode target, View source) {
    this.target = target;

    View view;
    target.inputTitle = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'inputTitle'", TextView.class);
    // img_QR is stored as a plain View with no cast, and it also receives the click listener.
    view = Utils.findRequiredView(source, R.id.img_QR, "field 'img_QR' and method 'onClick'");
    target.img_QR = view;
    view2131296520 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so onClick
    // is not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // prompt_ok has a listener but no field on the dialog; this binding keeps the view so unbind
    // can detach it.
    view = Utils.findRequiredView(source, R.id.prompt_ok, "method 'onClick'");
    view2131296737 = view;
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
    DialogQrcode target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputTitle = null;
    target.img_QR = null;

    // Clearing the listeners drops the anonymous classes, which hold the dialog, from views that
    // may outlive it.
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
  }
}
