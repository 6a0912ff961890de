/*
 * Wires DialogInput's annotated fields and click handler to the views in its window. The
 * constructor looks up each id as a required view and casts it to the field's type. For the four
 * clickable ids, it also attaches a debouncing listener that forwards to target.onClick and keeps
 * the view so unbind can detach it. unbind clears every field and listener and may run only once.
 */
package com.obvefen.app.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;

public class DialogInput_ViewBinding implements Unbinder {
  private DialogInput target;

  private View promptCalView;
  private View promptSubView;
  private View captureView;
  private View inputTitleView;

  @UiThread
  public DialogInput_ViewBinding(DialogInput target) {
    // Uses the decor view as the search root, so the dialog's content must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogInput_ViewBinding(final DialogInput target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.prompt_cal, "field 'promptCal' and method 'onClick'");
    target.promptCal = Utils.castView(view, R.id.prompt_cal, "field 'promptCal'", ImageView.class);
    promptCalView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still pending, so a
    // quick double tap on submit does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_sub, "field 'promptSub' and method 'onClick'");
    target.promptSub = Utils.castView(view, R.id.prompt_sub, "field 'promptSub'", ImageView.class);
    promptSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.capture, "field 'home' and method 'onClick'");
    target.home = Utils.castView(view, R.id.capture, "field 'home'", ImageView.class);
    captureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The EditText also routes clicks to onClick, where its id matches no case.
    view = Utils.findRequiredView(source, R.id.input_title, "field 'inputTitle' and method 'onClick'");
    target.inputTitle = Utils.castView(view, R.id.input_title, "field 'inputTitle'", EditText.class);
    inputTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three text views take no clicks, so no view reference is kept for unbind.
    target.topData = Utils.findRequiredViewAsType(source, R.id.top_data, "field 'topData'", TextView.class);
    target.bottomData = Utils.findRequiredViewAsType(source, R.id.bottom_data, "field 'bottomData'", TextView.class);
    target.number_count = Utils.findRequiredViewAsType(source, R.id.number_count, "field 'number_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogInput target = this.target;
    // A second unbind throws instead of silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promptCal = null;
    target.promptSub = null;
    target.home = null;
    target.inputTitle = null;
    target.topData = null;
    target.bottomData = null;
    target.number_count = null;

    // Listeners are removed while the view references still exist; once the fields are nulled,
    // there is no handle left to detach them.
    promptCalView.setOnClickListener(null);
    promptCalView = null;
    promptSubView.setOnClickListener(null);
    promptSubView = null;
    captureView.setOnClickListener(null);
    captureView = null;
    inputTitleView.setOnClickListener(null);
    inputTitleView = null;
  }
}
