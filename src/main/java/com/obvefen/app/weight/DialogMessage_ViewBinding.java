/*
 * Connects DialogMessage's three annotated fields to views in its window and routes taps on the OK
 * and cancel views to its onClick. The two clickable views are kept so that unbind can remove
 * their listeners after clearing the fields. A second unbind throws IllegalStateException.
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

public class DialogMessage_ViewBinding implements Unbinder {
  private DialogMessage target;

  private View promptOkView;
  private View promptCalView;

  @UiThread
  public DialogMessage_ViewBinding(DialogMessage target) {
    // Searches the decor view, so the content must be set first, as onCreate does before calling
    // bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogMessage_ViewBinding(final DialogMessage target, View source) {
    this.target = target;

    View view;
    // The message view is only looked up and cast; it gets no listener and no kept reference.
    target.inputTitle = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'inputTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.prompt_ok, "field 'promptOk' and method 'onClick'");
    target.promptOk = Utils.castView(view, R.id.prompt_ok, "field 'promptOk'", ImageView.class);
    promptOkView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still pending, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_cal, "field 'promptCal' and method 'onClick'");
    target.promptCal = Utils.castView(view, R.id.prompt_cal, "field 'promptCal'", ImageView.class);
    promptCalView = view;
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
    DialogMessage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputTitle = null;
    target.promptOk = null;
    target.promptCal = null;

    // Listeners are removed before the references are nulled; afterward there is no handle left to
    // detach them.
    promptOkView.setOnClickListener(null);
    promptOkView = null;
    promptCalView.setOnClickListener(null);
    promptCalView = null;
  }
}
