/*
 * Wires a DialogDownload's title text and its two image buttons to the views in the dialog window,
 * and sends both buttons' clicks to the dialog's onClick. The constructor looks up each required
 * view by id, assigns the dialog fields, and remembers the two clickable views. unbind clears the
 * dialog fields and the listeners, and a second call throws because the target is already null.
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

public class DialogDownload_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled; null after unbind.
   */
  private DialogDownload target;

  /**
   * The prompt_ok view, kept so unbind can clear its listener.
   */
  private View view2131296737;

  /**
   * The prompt_cal view, kept so unbind can clear its listener.
   */
  private View view2131296734;

  @UiThread
  public DialogDownload_ViewBinding(DialogDownload target) {
    // Binding starts from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogDownload_ViewBinding(final DialogDownload target, View source) {
    this.target = target;

    View view;
    target.inputTitle = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'inputTitle'", TextView.class);
    // Found once and cast to ImageView; a view of another type under this id makes the cast throw.
    view = Utils.findRequiredView(source, R.id.prompt_ok, "field 'promptOk' and method 'onClick'");
    target.promptOk = Utils.castView(view, R.id.prompt_ok, "field 'promptOk'", ImageView.class);
    view2131296737 = view;
    // The listener ignores a repeat click that comes before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel button shares onClick with OK; the dialog picks the branch by view id.
    view = Utils.findRequiredView(source, R.id.prompt_cal, "field 'promptCal' and method 'onClick'");
    target.promptCal = Utils.castView(view, R.id.prompt_cal, "field 'promptCal'", ImageView.class);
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
    DialogDownload target = this.target;
    // Only one unbind is allowed per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputTitle = null;
    target.promptOk = null;
    target.promptCal = null;

    // Detaching the listeners drops their references to the dialog.
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
    view2131296734.setOnClickListener(null);
    view2131296734 = null;
  }
}
