/*
 * Connects ServiceDocumentsActivity to its layout by looking up the list and container views and
 * storing them in the activity's fields. The prev and next views are wired through
 * DebouncingOnClickListener to the activity's single onClick, which tells them apart by id. The
 * two view fields keep those buttons so unbind can detach their listeners. unbind clears
 * everything once and throws if it is called again.
 */
package com.obvefen.app.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity_ViewBinding;

public class ServiceDocumentsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ServiceDocumentsActivity target;

  private View view2131296725;

  private View view2131296683;

  @UiThread
  public ServiceDocumentsActivity_ViewBinding(ServiceDocumentsActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceDocumentsActivity_ViewBinding(final ServiceDocumentsActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The findRequired calls throw when the id is absent from the layout, and the typed variant
    // also checks the view class.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.re_layout = Utils.findRequiredViewAsType(source, R.id.re_layout, "field 're_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.prev, "method 'onClick'");
    view2131296725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceDocumentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.re_layout = null;

    view2131296725.setOnClickListener(null);
    view2131296725 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;

    super.unbind();
  }
}
