/*
 * Connects a DialogVersion to its views. The constructor finds three clickable image views, casts
 * each to ImageView, stores each on the dialog and keeps it locally, and forwards their clicks
 * through debounced listeners to onClick. It also binds the RecyclerView. unbind nulls the
 * dialog's four fields and detaches the three listeners, and it may run only once.
 */
package com.obvefen.app.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;

public class DialogVersion_ViewBinding implements Unbinder {
  private DialogVersion target;

  private View view2131296734;

  private View view2131296737;

  private View view2131296887;

  @UiThread
  public DialogVersion_ViewBinding(DialogVersion target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogVersion_ViewBinding(final DialogVersion target, View source) {
    this.target = target;

    View view;
    // Finding and casting are separate steps so one lookup serves both the field and the click
    // listener. castView throws if the layout gives this id a view that is not an ImageView.
    view = Utils.findRequiredView(source, R.id.prompt_cal, "field 'promptCal' and method 'onClick'");
    target.promptCal = Utils.castView(view, R.id.prompt_cal, "field 'promptCal'", ImageView.class);
    view2131296734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_ok, "field 'prompt_ok' and method 'onClick'");
    target.prompt_ok = Utils.castView(view, R.id.prompt_ok, "field 'prompt_ok'", ImageView.class);
    view2131296737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_img, "field 'top_img' and method 'onClick'");
    target.top_img = Utils.castView(view, R.id.top_img, "field 'top_img'", ImageView.class);
    view2131296887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list has no click binding here, so it is only assigned to the dialog and not kept
    // locally.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_dia_versions_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogVersion target = this.target;
    // target is read and then nulled, so a second unbind reaches this guard and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's view fields are nulled so the dialog no longer holds the inflated views after
    // unbinding.
    target.promptCal = null;
    target.prompt_ok = null;
    target.top_img = null;
    target.recyclerView = null;

    // Each locally held view loses its listener, which breaks the reference from the view back to
    // the dialog.
    view2131296734.setOnClickListener(null);
    view2131296734 = null;
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
    view2131296887.setOnClickListener(null);
    view2131296887 = null;
  }
}
