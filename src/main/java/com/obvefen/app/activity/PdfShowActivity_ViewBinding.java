/*
 * Fills PdfShowActivity's webview_pdf from the layout and clears it again on unbind, which may be
 * called only once.
 */
package com.obvefen.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity_ViewBinding;

public class PdfShowActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PdfShowActivity target;

  @UiThread
  public PdfShowActivity_ViewBinding(PdfShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PdfShowActivity_ViewBinding(PdfShowActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no webview_pdf view or if that view is not a WebView.
    target.webview_pdf = Utils.findRequiredViewAsType(source, R.id.webview_pdf, "field 'webview_pdf'", WebView.class);
  }

  @Override
  public void unbind() {
    PdfShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview_pdf = null;

    super.unbind();
  }
}
