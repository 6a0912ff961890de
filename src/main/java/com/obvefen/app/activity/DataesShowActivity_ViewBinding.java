/*
 * Binds the activity's views and clicks. The constructor first lets the base binding do its part,
 * then looks up each view by id in the source tree and casts it to the field's type. Views with
 * fields are stored on the activity, and clickable ones get a debouncing listener that calls the
 * activity's single onClick. unbind() undoes this in reverse order: it clears the activity fields,
 * detaches every listener, then calls the base unbind. A binding is meant to be constructed once
 * and unbound once; a second unbind throws.
 */
package com.obvefen.app.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity_ViewBinding;

/**
 * Binds the views of DataesShowActivity (activity_data_three_list) to its fields and routes the
 * clicks of its @OnClick ids to target.onClick. Each view that gets a listener is also held in a
 * field so unbind() can detach that listener.
 */
public class DataesShowActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The bound activity, kept so unbind() can reach its fields; it is set to null during unbind(),
   * and that null is what marks the binding as cleared.
   */
  private DataesShowActivity target;

  /**
   * This field and the view fields after it each keep a view whose click listener was set in the
   * constructor, so unbind() can detach the listener even for views that have no field on the
   * activity.
   */
  private View view2131296667;

  private View view2131296673;

  private View view2131296679;

  private View view2131296680;

  private View view2131296681;

  private View view2131296682;

  private View view2131296365;

  private View view2131296366;

  private View view2131296367;

  private View view2131296368;

  private View view2131296369;

  private View view2131296370;

  private View view2131296920;

  private View view2131296921;

  private View view2131296398;

  private View view2131297012;

  private View view2131296943;

  private View view2131296954;

  private View view2131296606;

  private View view2131296665;

  private View view2131296725;

  private View view2131296683;

  private View view2131296327;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity's
   * window; the content view must already be set, or the required lookups throw.
   */
  @UiThread
  public DataesShowActivity_ViewBinding(DataesShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataesShowActivity_ViewBinding(final DataesShowActivity target, View source) {
    // The base binding runs before any field here is assigned, so if it throws, this binding never
    // stores a target.
    super(target, source);

    this.target = target;

    View view;
    // The list is looked up and cast but gets no listener; a missing id or a view of another type
    // makes the lookup throw, and the quoted description names the field in the error message.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list_one, "field 'rvList'", RecyclerView.class);
    // The description mentions both the field and onClick because this one view serves both; if
    // the id is absent, the constructor fails here and the bindings after it are never made.
    view = Utils.findRequiredView(source, R.id.new_button1, "field 'button1' and method 'onClick'");
    // The view is looked up once and then cast, so the same instance is both stored on the
    // activity and given the listener below.
    target.button1 = Utils.castView(view, R.id.new_button1, "field 'button1'", Button.class);
    view2131296667 = view;
    // A DebouncingOnClickListener drops a click that comes too soon after the one before it, so a
    // quick double tap reaches onClick only once; each listener forwards the clicked view, so
    // onClick must tell the buttons apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_button2, "field 'button2' and method 'onClick'");
    target.button2 = Utils.castView(view, R.id.new_button2, "field 'button2'", Button.class);
    view2131296673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_button3, "field 'button3' and method 'onClick'");
    target.button3 = Utils.castView(view, R.id.new_button3, "field 'button3'", Button.class);
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_button4, "field 'button4' and method 'onClick'");
    target.button4 = Utils.castView(view, R.id.new_button4, "field 'button4'", Button.class);
    view2131296680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_button5, "field 'button5' and method 'onClick'");
    target.button5 = Utils.castView(view, R.id.new_button5, "field 'button5'", Button.class);
    view2131296681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_button6, "field 'button6' and method 'onClick'");
    target.button6 = Utils.castView(view, R.id.new_button6, "field 'button6'", Button.class);
    view2131296682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The second row of buttons, button21 to button26, is bound the same way as new_button1 to
    // new_button6: field, stored view and forwarding listener.
    view = Utils.findRequiredView(source, R.id.button21, "field 'button21' and method 'onClick'");
    target.button21 = Utils.castView(view, R.id.button21, "field 'button21'", Button.class);
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button22, "field 'button22' and method 'onClick'");
    target.button22 = Utils.castView(view, R.id.button22, "field 'button22'", Button.class);
    view2131296366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button23, "field 'button23' and method 'onClick'");
    target.button23 = Utils.castView(view, R.id.button23, "field 'button23'", Button.class);
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button24, "field 'button24' and method 'onClick'");
    target.button24 = Utils.castView(view, R.id.button24, "field 'button24'", Button.class);
    view2131296368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button25, "field 'button25' and method 'onClick'");
    target.button25 = Utils.castView(view, R.id.button25, "field 'button25'", Button.class);
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button26, "field 'button26' and method 'onClick'");
    target.button26 = Utils.castView(view, R.id.button26, "field 'button26'", Button.class);
    view2131296370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These two clickable views are TextViews, so the cast checks for TextView; a Button at this
    // id would still pass, since Button extends TextView.
    view = Utils.findRequiredView(source, R.id.tv_gn_1, "field 'tv_gn_1' and method 'onClick'");
    target.tv_gn_1 = Utils.castView(view, R.id.tv_gn_1, "field 'tv_gn_1'", TextView.class);
    view2131296920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gn_2, "field 'tv_gn_2' and method 'onClick'");
    target.tv_gn_2 = Utils.castView(view, R.id.tv_gn_2, "field 'tv_gn_2'", TextView.class);
    view2131296921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The image views below are clickable too and send their clicks to the same onClick.
    view = Utils.findRequiredView(source, R.id.cdsSelect_bt, "field 'cdsSelectBt' and method 'onClick'");
    target.cdsSelectBt = Utils.castView(view, R.id.cdsSelect_bt, "field 'cdsSelectBt'", ImageView.class);
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wave_chart, "field 'waveChart' and method 'onClick'");
    target.waveChart = Utils.castView(view, R.id.wave_chart, "field 'waveChart'", ImageView.class);
    view2131297012 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These five views are only found and cast; they get no listener, so no view field is kept for
    // them and unbind() only has to null their activity fields.
    target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", LinearLayout.class);
    target.imStatus = Utils.findRequiredViewAsType(source, R.id.im_status, "field 'imStatus'", ImageView.class);
    target.layoutBottomRight = Utils.findRequiredViewAsType(source, R.id.layout_bottom_right, "field 'layoutBottomRight'", LinearLayout.class);
    target.textValue = Utils.findRequiredViewAsType(source, R.id.text_value, "field 'textValue'", TextView.class);
    target.textValue2 = Utils.findRequiredViewAsType(source, R.id.text_value2, "field 'textValue2'", TextView.class);
    // tv_psl and tv_pssj are clickable TextViews bound like tv_gn_1 and tv_gn_2.
    view = Utils.findRequiredView(source, R.id.tv_psl, "field 'tv_psl' and method 'onClick'");
    target.tv_psl = Utils.castView(view, R.id.tv_psl, "field 'tv_psl'", TextView.class);
    view2131296943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pssj, "field 'tv_pssj' and method 'onClick'");
    target.tv_pssj = Utils.castView(view, R.id.tv_pssj, "field 'tv_pssj'", TextView.class);
    view2131296954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // From here on the views have no activity field; the listener is the only binding, so the view
    // field set next is the only reference to each of them.
    view = Utils.findRequiredView(source, R.id.ll_jd, "method 'onClick'");
    view2131296606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.nemu_back, "method 'onClick'");
    view2131296665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.prev, "method 'onClick'");
    view2131296725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The back view is the last lookup; the constructor can return only after every required view
    // above was found and cast.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131296327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DataesShowActivity target = this.target;
    // A second call, or a call after a failed construction left target unset, fails here before
    // anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the guard above even if a step below throws.
    this.target = null;

    // After this, the activity's view fields read null, so code in the activity that runs after
    // unbind() must not use them.
    target.rvList = null;
    target.button1 = null;
    target.button2 = null;
    target.button3 = null;
    target.button4 = null;
    target.button5 = null;
    target.button6 = null;
    target.button21 = null;
    target.button22 = null;
    target.button23 = null;
    target.button24 = null;
    target.button25 = null;
    target.button26 = null;
    target.tv_gn_1 = null;
    target.tv_gn_2 = null;
    target.cdsSelectBt = null;
    target.waveChart = null;
    target.layoutButton = null;
    target.imStatus = null;
    target.layoutBottomRight = null;
    target.textValue = null;
    target.textValue2 = null;
    target.tv_psl = null;
    target.tv_pssj = null;

    // Each listener refers to the activity through target, so removing it from the view ends that
    // reference; the view field is then dropped too.
    view2131296667.setOnClickListener(null);
    view2131296667 = null;
    view2131296673.setOnClickListener(null);
    view2131296673 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296680.setOnClickListener(null);
    view2131296680 = null;
    view2131296681.setOnClickListener(null);
    view2131296681 = null;
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
    view2131296368.setOnClickListener(null);
    view2131296368 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296370.setOnClickListener(null);
    view2131296370 = null;
    view2131296920.setOnClickListener(null);
    view2131296920 = null;
    view2131296921.setOnClickListener(null);
    view2131296921 = null;
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131297012.setOnClickListener(null);
    view2131297012 = null;
    view2131296943.setOnClickListener(null);
    view2131296943 = null;
    view2131296954.setOnClickListener(null);
    view2131296954 = null;
    // These five views had only a listener, so this is all that unbind() has to undo for them.
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
    view2131296665.setOnClickListener(null);
    view2131296665 = null;
    view2131296725.setOnClickListener(null);
    view2131296725 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296327.setOnClickListener(null);
    view2131296327 = null;

    // The base binding is released last, the reverse of the constructor, where it was bound first.
    super.unbind();
  }
}
