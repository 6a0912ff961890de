/*
 * Connects a DialogActive's annotated fields and click handler to the views of its window, and
 * later undoes that. The constructor looks up the title, OK and cancel views, stores them in the
 * dialog's package-visible fields and routes both buttons' clicks to the dialog's onClick; unbind
 * reverses each step.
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

public class DialogActive_ViewBinding implements Unbinder {
  private DialogActive target;

  private View promptOkView;
  private View promptCalView;

  @UiThread
  public DialogActive_ViewBinding(DialogActive target) {
    // Uses the decor view, so the dialog's content must already be set or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogActive_ViewBinding(final DialogActive target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws here, naming the field in the message.
    target.inputTitle = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'inputTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.prompt_ok, "field 'promptOk' and method 'onClick'");
    target.promptOk = Utils.castView(view, R.id.prompt_ok, "field 'promptOk'", ImageView.class);
    promptOkView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_cal, "field 'promptCal' and method 'onClick'");
    target.promptCal = Utils.castView(view, R.id.prompt_cal, "field 'promptCal'", ImageView.class);
    promptCalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogActive target = this.target;
    // A second unbind throws instead of failing on nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputTitle = null;
    target.promptOk = null;
    target.promptCal = null;

    promptOkView.setOnClickListener(null);
    promptOkView = null;
    promptCalView.setOnClickListener(null);
    promptCalView = null;
  }
}
