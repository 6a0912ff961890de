/*
 * Connects a DialogDiagUpdate's view fields to the views in its window and sends taps on the OK
 * and cancel text views to the dialog's onClick. The two-argument constructor finds each required
 * view in the source hierarchy and assigns it to the matching dialog field. It keeps the two
 * clickable views in its own fields so that unbind can detach their listeners later. unbind works
 * once: it nulls the target reference first, so a second call throws IllegalStateException.
 */
package com.obvefen.app.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;

public class DialogDiagUpdate_ViewBinding implements Unbinder {
  /**
   * Holds the bound dialog until unbind; null afterwards marks the binding as cleared.
   */
  private DialogDiagUpdate target;

  /**
   * The prompt_ok view, kept only so unbind can remove the click listener attached to it.
   */
  private View view2131296737;

  /**
   * The prompt_cancel view, kept for the same listener removal in unbind.
   */
  private View view2131296735;

  @UiThread
  public DialogDiagUpdate_ViewBinding(DialogDiagUpdate target) {
    // Looks views up under the window's decor view, so the dialog's layout must already be set, or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogDiagUpdate_ViewBinding(final DialogDiagUpdate target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another type, the lookup throws, and the quoted text
    // names the field in the error message.
    target.inputTitle = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'inputTitle'", TextView.class);
    // One lookup serves both the field and the click handler, so the view is fetched once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.prompt_ok, "field 'prompt_ok' and method 'onClick'");
    target.prompt_ok = Utils.castView(view, R.id.prompt_ok, "field 'prompt_ok'", TextView.class);
    view2131296737 = view;
    // The debouncing listener ignores a further click that arrives before the first one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same onClick, which has to tell them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_cancel, "field 'prompt_cancel' and method 'onClick'");
    target.prompt_cancel = Utils.castView(view, R.id.prompt_cancel, "field 'prompt_cancel'", TextView.class);
    view2131296735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.perpson = Utils.findRequiredViewAsType(source, R.id.perpson, "field 'perpson'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogDiagUpdate target = this.target;
    // Guards against a second unbind, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputTitle = null;
    target.prompt_ok = null;
    target.prompt_cancel = null;
    target.notice = null;
    target.progress = null;
    target.perpson = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the dialog.
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
  }
}
