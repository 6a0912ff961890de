/*
 * Binds a DialogExit's title text and its OK and cancel image views, and sends taps on both
 * buttons to the dialog's onClick. The constructor finds each required view in the source
 * hierarchy, sets the dialog fields ok and cancle, and keeps the clickable views for later
 * cleanup. unbind nulls the target first, then the fields, then the listeners, so a repeated call
 * throws.
 */
package com.obvefen.app.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;

public class DialogExit_ViewBinding implements Unbinder {
  /**
   * Bound dialog, cleared by unbind.
   */
  private DialogExit target;

  /**
   * The prompt_ok view, held so its listener can be removed on unbind.
   */
  private View view2131296737;

  /**
   * The prompt_cal view, held so its listener can be removed on unbind.
   */
  private View view2131296734;

  @UiThread
  public DialogExit_ViewBinding(DialogExit target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogExit_ViewBinding(final DialogExit target, View source) {
    this.target = target;

    View view;
    target.inputTitle = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'inputTitle'", TextView.class);
    // The quoted text appears only in the exception thrown if prompt_ok is missing.
    view = Utils.findRequiredView(source, R.id.prompt_ok, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, R.id.prompt_ok, "field 'ok'", ImageView.class);
    view2131296737 = view;
    // The debouncing listener drops a second click that comes before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cancle is bound to the prompt_cal view and, like ok, calls onClick.
    view = Utils.findRequiredView(source, R.id.prompt_cal, "field 'cancle' and method 'onClick'");
    target.cancle = Utils.castView(view, R.id.prompt_cal, "field 'cancle'", ImageView.class);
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
    DialogExit target = this.target;
    // Throws on a second unbind instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputTitle = null;
    target.ok = null;
    target.cancle = null;

    // Clearing the listeners keeps the views from referencing the dialog after unbind.
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
    view2131296734.setOnClickListener(null);
    view2131296734 = null;
  }
}
