/*
 * Binds the views of an OldDataesShowActivity layout into the activity's fields with Butter Knife
 * helpers, and routes clicks on them to the activity's single onClick method. The constructor
 * looks up each required id under a source view and assigns the typed view to the matching target
 * field. For clickable ids it also attaches a DebouncingOnClickListener that forwards the clicked
 * view. Views that carry listeners are kept in this object's own fields so unbind can detach them
 * later. unbind must run at most once; it clears the target's fields, removes the listeners, and
 * then lets the base binding clear its own views.
 */
package com.obvefen.app.activity.base;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;

public class OldDataesShowActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private OldDataesShowActivity target;

  /**
   * Each clickable view is held here only so unbind can remove its listener. prev, next and back
   * have no activity field, so these references are the only handle on them.
   */
  private View button1View;
  private View button2View;
  private View button3View;
  private View button4View;
  private View button5View;
  private View button6View;
  private View menuBackView;
  private View waveChartView;
  private View cdsSelectBtView;
  private View prevView;
  private View nextView;
  private View backView;

  @UiThread
  public OldDataesShowActivity_ViewBinding(OldDataesShowActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's content can be
    // found. The content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OldDataesShowActivity_ViewBinding(final OldDataesShowActivity target, View source) {
    // The base binding runs first and binds the views declared for BaseActivity before this
    // subclass binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id and casts it in one step. The quoted description is
    // used only in the exception message when the id is absent or the view has another type.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list_one, "field 'rvList'", RecyclerView.class);
    target.textValue = Utils.findRequiredViewAsType(source, R.id.text_value, "field 'textValue'", TextView.class);
    target.imStatus = Utils.findRequiredViewAsType(source, R.id.im_status, "field 'imStatus'", ImageView.class);
    // Clickable fields are looked up once as a plain View, so the same instance can be cast for
    // the field, stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.button1, "field 'button1' and method 'onClick'");
    target.button1 = Utils.castView(view, R.id.button1, "field 'button1'", Button.class);
    button1View = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, then passes the view to target.onClick. That method must tell the buttons apart by
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // viewLine is typed as a plain View, so no cast is needed.
    target.viewLine = Utils.findRequiredView(source, R.id.line, "field 'viewLine'");
    view = Utils.findRequiredView(source, R.id.button2, "field 'button2' and method 'onClick'");
    target.button2 = Utils.castView(view, R.id.button2, "field 'button2'", Button.class);
    button2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button3, "field 'button3' and method 'onClick'");
    target.button3 = Utils.castView(view, R.id.button3, "field 'button3'", Button.class);
    button3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button4, "field 'button4' and method 'onClick'");
    target.button4 = Utils.castView(view, R.id.button4, "field 'button4'", Button.class);
    button4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button5, "field 'button5' and method 'onClick'");
    target.button5 = Utils.castView(view, R.id.button5, "field 'button5'", Button.class);
    button5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button6, "field 'button6' and method 'onClick'");
    target.button6 = Utils.castView(view, R.id.button6, "field 'button6'", Button.class);
    button6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id nemu_back is bound to the field menuBack; only the id has to match the layout.
    view = Utils.findRequiredView(source, R.id.nemu_back, "field 'menuBack' and method 'onClick'");
    target.menuBack = Utils.castView(view, R.id.nemu_back, "field 'menuBack'", Button.class);
    menuBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wave_chart, "field 'waveChart' and method 'onClick'");
    target.waveChart = Utils.castView(view, R.id.wave_chart, "field 'waveChart'", ImageView.class);
    waveChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", LinearLayout.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
    target.layoutBottomRight = Utils.findRequiredViewAsType(source, R.id.layout_bottom_right, "field 'layoutBottomRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cdsSelect_bt, "field 'cdsSelectBt' and method 'onClick'");
    target.cdsSelectBt = Utils.castView(view, R.id.cdsSelect_bt, "field 'cdsSelectBt'", ImageView.class);
    cdsSelectBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.re_layout = Utils.findRequiredViewAsType(source, R.id.re_layout, "field 're_layout'", RelativeLayout.class);
    // prev, next and back are bound for their click only; nothing is written into the activity for
    // them.
    view = Utils.findRequiredView(source, R.id.prev, "method 'onClick'");
    prevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before clearing, so a repeated call
    // hits the exception above instead of clearing twice.
    OldDataesShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views once the bindings are
    // released.
    target.rvList = null;
    target.textValue = null;
    target.imStatus = null;
    target.button1 = null;
    target.viewLine = null;
    target.button2 = null;
    target.button3 = null;
    target.button4 = null;
    target.button5 = null;
    target.button6 = null;
    target.menuBack = null;
    target.waveChart = null;
    target.layoutButton = null;
    target.bottom_layout = null;
    target.layoutBottomRight = null;
    target.cdsSelectBt = null;
    target.re_layout = null;

    // Removing each listener detaches the anonymous listener that holds the target, so a view no
    // longer calls into the activity after unbinding.
    button1View.setOnClickListener(null);
    button1View = null;
    button2View.setOnClickListener(null);
    button2View = null;
    button3View.setOnClickListener(null);
    button3View = null;
    button4View.setOnClickListener(null);
    button4View = null;
    button5View.setOnClickListener(null);
    button5View = null;
    button6View.setOnClickListener(null);
    button6View = null;
    menuBackView.setOnClickListener(null);
    menuBackView = null;
    waveChartView.setOnClickListener(null);
    waveChartView = null;
    cdsSelectBtView.setOnClickListener(null);
    cdsSelectBtView = null;
    prevView.setOnClickListener(null);
    prevView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;

    // The base binding is cleared last, after this class's own views.
    super.unbind();
  }
}
