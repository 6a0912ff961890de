/*
 * Connects a DialogXiuCeWuYouInfo to its views. Cancel and submit are found, cast to ImageView,
 * stored on the dialog and kept locally, and their clicks reach onClick through debounced
 * listeners. The image and tips views are only assigned. unbind clears the four dialog fields and
 * the two listeners, and it throws if called a second time.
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

public class DialogXiuCeWuYouInfo_ViewBinding implements Unbinder {
  private DialogXiuCeWuYouInfo target;

  private View view2131296734;

  private View view2131296738;

  @UiThread
  public DialogXiuCeWuYouInfo_ViewBinding(DialogXiuCeWuYouInfo target) {
    // The decor view becomes the lookup root, so call this after the dialog's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogXiuCeWuYouInfo_ViewBinding(final DialogXiuCeWuYouInfo target, View source) {
    this.target = target;

    View view;
    // The same lookup supplies both the promptCal field and the listener. castView throws when the
    // view at this id is not an ImageView.
    view = Utils.findRequiredView(source, R.id.prompt_cal, "field 'promptCal' and method 'onClick'");
    target.promptCal = Utils.castView(view, R.id.prompt_cal, "field 'promptCal'", ImageView.class);
    view2131296734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_sub, "field 'promptSub' and method 'onClick'");
    target.promptSub = Utils.castView(view, R.id.prompt_sub, "field 'promptSub'", ImageView.class);
    view2131296738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views take no clicks, so only their typed fields are assigned and no local copy is
    // kept.
    target.dia_image = Utils.findRequiredViewAsType(source, R.id.dia_image_url, "field 'dia_image'", ImageView.class);
    target.diaImageTips = Utils.findRequiredViewAsType(source, R.id.dia_image_tips, "field 'diaImageTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogXiuCeWuYouInfo target = this.target;
    // Null means this binding was already unbound, so the call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promptCal = null;
    target.promptSub = null;
    target.dia_image = null;
    target.diaImageTips = null;

    // Removing the listeners stops these views from calling onClick on a dialog whose fields are
    // already null.
    view2131296734.setOnClickListener(null);
    view2131296734 = null;
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
  }
}
