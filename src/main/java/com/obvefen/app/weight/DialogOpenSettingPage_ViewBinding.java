/*
 * Binds DialogOpenSettingPage's message, OK and cancel views from its window and sends taps on the
 * two buttons to its onClick through debouncing listeners. It keeps the two clickable views so
 * that unbind can clear their listeners after nulling the fields. unbind throws if the bindings
 * were already cleared.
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

public class DialogOpenSettingPage_ViewBinding implements Unbinder {
  private DialogOpenSettingPage target;

  private View promptOkView;
  private View promptCalView;

  @UiThread
  public DialogOpenSettingPage_ViewBinding(DialogOpenSettingPage target) {
    // Uses the decor view as the root, which finds the ids only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogOpenSettingPage_ViewBinding(final DialogOpenSettingPage target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or has the wrong type, and the
    // description string names the field in that error.
    target.inputTitle = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'inputTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.prompt_ok, "field 'promptOk' and method 'onClick'");
    target.promptOk = Utils.castView(view, R.id.prompt_ok, "field 'promptOk'", ImageView.class);
    promptOkView = view;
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
    DialogOpenSettingPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputTitle = null;
    target.promptOk = null;
    target.promptCal = null;

    // Listeners are cleared while the view references still exist, since nulling them first would
    // leave no way to detach the listeners.
    promptOkView.setOnClickListener(null);
    promptOkView = null;
    promptCalView.setOnClickListener(null);
    promptCalView = null;
  }
}
