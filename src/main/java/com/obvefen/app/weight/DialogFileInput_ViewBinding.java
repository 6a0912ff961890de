/*
 * Binds a DialogFileInput's path text view and sends clicks on the select, cancel and submit views
 * to the dialog's onClick. Only inputPath is assigned to the dialog. The other three views are
 * looked up just to attach listeners and are kept here so unbind can detach them. unbind nulls the
 * target before anything else, so calling it twice throws IllegalStateException.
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

public class DialogFileInput_ViewBinding implements Unbinder {
  /**
   * Bound dialog; null after unbind.
   */
  private DialogFileInput target;

  /**
   * The select_input_path view, kept only to clear its listener later.
   */
  private View view2131296798;

  /**
   * The prompt_cal view, kept only to clear its listener later.
   */
  private View view2131296734;

  /**
   * The prompt_sub view, kept only to clear its listener later.
   */
  private View view2131296738;

  @UiThread
  public DialogFileInput_ViewBinding(DialogFileInput target) {
    // Requires the content view to be set, since lookups start at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogFileInput_ViewBinding(final DialogFileInput target, View source) {
    this.target = target;

    View view;
    target.inputPath = Utils.findRequiredViewAsType(source, R.id.input_path, "field 'inputPath'", TextView.class);
    // This view has no field in the dialog, so it is not cast; the lookup still throws if the id
    // is absent.
    view = Utils.findRequiredView(source, R.id.select_input_path, "method 'onClick'");
    view2131296798 = view;
    // The debouncing listener ignores a repeat click that arrives before the first is handled.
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
    view = Utils.findRequiredView(source, R.id.prompt_sub, "method 'onClick'");
    view2131296738 = view;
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
    DialogFileInput target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // inputPath is the only dialog field this binding sets, so it is the only one cleared.
    target.inputPath = null;

    view2131296798.setOnClickListener(null);
    view2131296798 = null;
    view2131296734.setOnClickListener(null);
    view2131296734 = null;
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
  }
}
