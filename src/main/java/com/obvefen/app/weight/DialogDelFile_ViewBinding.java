/*
 * Binds DialogDelFile's title field and attaches debouncing click listeners to OK and cancel that
 * forward to its onClick; unbind clears the field and removes both listeners. The buttons are
 * looked up only for their clicks, because the dialog keeps no fields for them.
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

public class DialogDelFile_ViewBinding implements Unbinder {
  private DialogDelFile target;

  private View promptOkView;
  private View promptCalView;

  @UiThread
  public DialogDelFile_ViewBinding(DialogDelFile target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogDelFile_ViewBinding(final DialogDelFile target, View source) {
    this.target = target;

    View view;
    target.inputTitle = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'inputTitle'", TextView.class);
    // Still required: the layout must contain prompt_ok and prompt_cal, or binding throws with
    // this description.
    view = Utils.findRequiredView(source, R.id.prompt_ok, "method 'onClick'");
    promptOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_cal, "method 'onClick'");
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
    DialogDelFile target = this.target;
    // Throws if called twice, since target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputTitle = null;

    promptOkView.setOnClickListener(null);
    promptOkView = null;
    promptCalView.setOnClickListener(null);
    promptCalView = null;
  }
}
