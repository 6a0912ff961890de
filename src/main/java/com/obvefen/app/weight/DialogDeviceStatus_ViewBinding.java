/*
 * Binds DialogDeviceStatus's title and its two Button fields to the window's views and forwards
 * clicks on both to onClick; unbind clears the fields and listeners. The buttons are cast to
 * Button here, so the layout must declare them as Buttons.
 */
package com.obvefen.app.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;

public class DialogDeviceStatus_ViewBinding implements Unbinder {
  private DialogDeviceStatus target;

  private View promptOkView;
  private View promptCalView;

  @UiThread
  public DialogDeviceStatus_ViewBinding(DialogDeviceStatus target) {
    // The decor view holds the content only after setContentView, which onCreate calls before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogDeviceStatus_ViewBinding(final DialogDeviceStatus target, View source) {
    this.target = target;

    View view;
    target.inputTitle = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'inputTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.prompt_ok, "field 'ok' and method 'onClick'");
    // castView throws if prompt_ok is not a Button in the inflated layout.
    target.ok = Utils.castView(view, R.id.prompt_ok, "field 'ok'", Button.class);
    promptOkView = view;
    // Debouncing keeps a quick double tap from sending the reconnect broadcast twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_cal, "field 'cancle' and method 'onClick'");
    target.cancle = Utils.castView(view, R.id.prompt_cal, "field 'cancle'", Button.class);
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
    DialogDeviceStatus target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw rather than dereference nulled views.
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
