/*
 * Binds nine views from a SelectInfo's view tree to its fields and sends each view's clicks to
 * target.onClick, then undoes this in unbind. The constructor looks up each id, casts the view to
 * Button or ImageView, assigns it to the target, keeps the raw view in a private field and
 * attaches a listener. unbind works once after construction: it nulls the target's fields and
 * detaches every listener, and a second call throws.
 */
package com.obvefen.app.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;

public class SelectInfo_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound flag: it is non-null from construction until the first unbind.
   */
  private SelectInfo target;

  /**
   * The view fields keep their own references because unbind nulls the target's fields before it
   * removes the listeners, so it cannot reach the views through those fields.
   */
  private View oneView;
  private View twoView;
  private View threeView;
  private View fourView;
  private View fiveView;
  private View sixView;
  private View captureView;
  private View promptSubView;
  private View promptCalView;

  @UiThread
  public SelectInfo_ViewBinding(SelectInfo target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole window's
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectInfo_ViewBinding(final SelectInfo target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, with a message naming the field and method.
    // Every one of the nine ids must be in the layout, or construction stops partway with only the
    // earlier fields set.
    view = Utils.findRequiredView(source, R.id.one, "field 'one' and method 'onClick'");
    target.one = Utils.castView(view, R.id.one, "field 'one'", Button.class);
    oneView = view;
    // A debouncing listener ignores further clicks on this or any other debounced view until the
    // main thread re-enables them, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine views share this one handler, so onClick has to tell them apart by the clicked
        // view's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.two, "field 'two' and method 'onClick'");
    target.two = Utils.castView(view, R.id.two, "field 'two'", Button.class);
    twoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.three, "field 'three' and method 'onClick'");
    target.three = Utils.castView(view, R.id.three, "field 'three'", Button.class);
    threeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.four, "field 'four' and method 'onClick'");
    target.four = Utils.castView(view, R.id.four, "field 'four'", Button.class);
    fourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.five, "field 'five' and method 'onClick'");
    target.five = Utils.castView(view, R.id.five, "field 'five'", Button.class);
    fiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.six, "field 'six' and method 'onClick'");
    target.six = Utils.castView(view, R.id.six, "field 'six'", Button.class);
    sixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.capture, "field 'capture' and method 'onClick'");
    // This is the one view cast to ImageView; castView throws if the view found under this id is a
    // different type.
    target.capture = Utils.castView(view, R.id.capture, "field 'capture'", ImageView.class);
    captureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_sub, "field 'promptSub' and method 'onClick'");
    target.promptSub = Utils.castView(view, R.id.prompt_sub, "field 'promptSub'", Button.class);
    promptSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_cal, "field 'promptCal' and method 'onClick'");
    target.promptCal = Utils.castView(view, R.id.prompt_cal, "field 'promptCal'", Button.class);
    promptCalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectInfo target = this.target;
    // A repeat unbind fails loudly here instead of dereferencing view fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so a call made after this point hits the guard above.
    this.target = null;

    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;
    target.five = null;
    target.six = null;
    target.capture = null;
    target.promptSub = null;
    target.promptCal = null;

    // The anonymous listeners capture the target, so detaching them means the views no longer hold
    // a reference to it.
    oneView.setOnClickListener(null);
    oneView = null;
    twoView.setOnClickListener(null);
    twoView = null;
    threeView.setOnClickListener(null);
    threeView = null;
    fourView.setOnClickListener(null);
    fourView = null;
    fiveView.setOnClickListener(null);
    fiveView = null;
    sixView.setOnClickListener(null);
    sixView = null;
    captureView.setOnClickListener(null);
    captureView = null;
    promptSubView.setOnClickListener(null);
    promptSubView = null;
    promptCalView.setOnClickListener(null);
    promptCalView = null;
  }
}
