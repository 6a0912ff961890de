/*
 * Binds DialogCopyRight's title, OK and cancel fields to the views in its window and routes both
 * buttons' clicks to its onClick, then clears all of this in unbind. OK is stored in the field ok
 * and cancel in cancle, matching the dialog's names.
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

public class DialogCopyRight_ViewBinding implements Unbinder {
  private DialogCopyRight target;

  private View promptOkView;
  private View promptCalView;

  @UiThread
  public DialogCopyRight_ViewBinding(DialogCopyRight target) {
    // The one-argument form searches the decor view, which only holds the views after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogCopyRight_ViewBinding(final DialogCopyRight target, View source) {
    this.target = target;

    View view;
    target.inputTitle = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'inputTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.prompt_ok, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, R.id.prompt_ok, "field 'ok'", ImageView.class);
    promptOkView = view;
    // Both listeners are debouncing, so a fast second tap on either button is ignored and the
    // callback fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_cal, "field 'cancle' and method 'onClick'");
    target.cancle = Utils.castView(view, R.id.prompt_cal, "field 'cancle'", ImageView.class);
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
    DialogCopyRight target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw, and removing the listeners drops the
    // views' references to the dialog.
    this.target = null;

    target.inputTitle = null;
    target.ok = null;
    target.cancle = null;

    promptOkView.setOnClickListener(null);
    promptOkView = null;
    promptCalView.setOnClickListener(null);
    promptCalView = null;
  }
}
