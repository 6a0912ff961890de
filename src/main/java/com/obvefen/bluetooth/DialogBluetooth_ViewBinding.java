/*
 * Binds DialogBluetooth's view fields to the views in its window and routes clicks on the close
 * button to onViewClicked. unbind clears the same fields and the listener and can run only once.
 */
package com.obvefen.bluetooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;

public class DialogBluetooth_ViewBinding implements Unbinder {
  private DialogBluetooth target;

  private View promptCloseView;

  @UiThread
  public DialogBluetooth_ViewBinding(DialogBluetooth target) {
    // Uses the window's decor view, so it needs the dialog's content to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogBluetooth_ViewBinding(final DialogBluetooth target, View source) {
    this.target = target;

    View view;
    target.rvPaired = Utils.findRequiredViewAsType(source, R.id.dia_bluetooth_rv_paired, "field 'rvPaired'", RecyclerView.class);
    target.rvSearched = Utils.findRequiredViewAsType(source, R.id.dia_bluetooth_rv_searched, "field 'rvSearched'", RecyclerView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.dia_bluetooth_tv_status, "field 'tvStatus'", TextView.class);
    // A required lookup: if the view is missing from the layout, it throws and names the field and
    // method in the message.
    view = Utils.findRequiredView(source, R.id.prompt_close, "field 'prompt_close' and method 'onViewClicked'");
    target.prompt_close = Utils.castView(view, R.id.prompt_close, "field 'prompt_close'", Button.class);
    promptCloseView = view;
    // A debouncing listener filters out rapid repeated taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogBluetooth target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPaired = null;
    target.rvSearched = null;
    target.tvStatus = null;
    target.prompt_close = null;

    promptCloseView.setOnClickListener(null);
    promptCloseView = null;
  }
}
