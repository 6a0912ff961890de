/*
 * Binds a DialogFileOutput's capture button, file-name field and folder text view, and sends
 * clicks on the capture, select-folder, cancel and submit views to the dialog's onClick. The
 * capture view is both assigned as the home field and given a listener. The two path views are
 * assigned only as fields, and the remaining three views only get listeners. The four clickable
 * views are kept here so unbind can detach their listeners after it has nulled the target and the
 * dialog fields. A second unbind throws because the target is already null.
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

public class DialogFileOutput_ViewBinding implements Unbinder {
  /**
   * Bound dialog, cleared first in unbind.
   */
  private DialogFileOutput target;

  /**
   * The capture view, kept so its listener can be removed.
   */
  private View view2131296385;

  /**
   * The select_output_path view, kept so its listener can be removed.
   */
  private View view2131296799;

  /**
   * The prompt_cal view, kept so its listener can be removed.
   */
  private View view2131296734;

  /**
   * The prompt_sub view, kept so its listener can be removed.
   */
  private View view2131296738;

  @UiThread
  public DialogFileOutput_ViewBinding(DialogFileOutput target) {
    // The lookups start at the decor view, so the dialog's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogFileOutput_ViewBinding(final DialogFileOutput target, View source) {
    this.target = target;

    View view;
    // The capture view goes into the dialog's home field and also gets the click listener.
    view = Utils.findRequiredView(source, R.id.capture, "field 'home' and method 'onClick'");
    target.home = Utils.castView(view, R.id.capture, "field 'home'", ImageView.class);
    view2131296385 = view;
    // The debouncing listener ignores a second click that comes before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.output_path = Utils.findRequiredViewAsType(source, R.id.output_path, "field 'output_path'", EditText.class);
    // output_path_folder is bound only as a field, with no click listener.
    target.outputPath = Utils.findRequiredViewAsType(source, R.id.output_path_folder, "field 'outputPath'", TextView.class);
    // This view has no dialog field, so it is not cast; the lookup still throws if the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.select_output_path, "method 'onClick'");
    view2131296799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_cal, "method 'onClick'");
    view2131296734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_sub, "method 'onClick'");
    view2131296738 = view;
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
    DialogFileOutput target = this.target;
    // Throws when the binding has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home = null;
    target.output_path = null;
    target.outputPath = null;

    // Removing all four listeners drops their references to the dialog.
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131296799.setOnClickListener(null);
    view2131296799 = null;
    view2131296734.setOnClickListener(null);
    view2131296734 = null;
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
  }
}
