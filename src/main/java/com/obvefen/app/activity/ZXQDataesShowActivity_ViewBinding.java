/*
 * Connects an activity to the widgets of its inflated layout by looking up each resource id under
 * a root view and filling the matching activity field. Thirty-six of those widgets, plus the back
 * view, also get a click handler. Lookups and type checks fail fast, so construction stops if the
 * layout lacks any listed id or holds it under another widget type. Every click handler forwards
 * to the activity's single onClick(View), which receives clicks from all 37 views and must tell
 * them apart by itself. The binding keeps each clickable view so that unbind can detach its
 * handler and null the activity's fields, and unbind may run only once per binding.
 */
package com.obvefen.app.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity_ViewBinding;

/**
 * The parent binding handles the views of the base activity, and this subclass adds only the
 * widgets of ZXQDataesShowActivity. It must chain to the parent in both construction and teardown,
 * as the constructor and unbind do.
 */
public class ZXQDataesShowActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can reach the activity's fields later. It is non-null from construction until
   * the first unbind, and its null value is what lets unbind detect a second call.
   */
  private ZXQDataesShowActivity target;

  /**
   * Each View field below caches one view that received a click listener, kept only so unbind can
   * remove that listener. Widgets bound without a listener need no such field.
   */
  private View tvGn1View;

  private View tvGn2View;

  private View tvGn3View;

  private View tvGn4View;

  private View tvGn5View;

  private View tvPslGn1View;

  private View tvPslGn12View;

  private View tvPslGn13View;

  private View newButton1Gn1View;

  private View newButton2Gn1View;

  private View tvPslGn2View;

  private View newButton1Gn2View;

  private View newButton2Gn2View;

  private View llJdGn2View;

  private View llJdGn22View;

  private View tvPslGn3View;

  private View newButton1Gn3View;

  private View newButton2Gn3View;

  private View llJdGn3View;

  private View llJdGn33View;

  private View tvPslGn41View;

  private View tvPslGn42View;

  private View tvPslGn43View;

  private View newButton1Gn4View;

  private View newButton2Gn4View;

  private View llJdGn41View;

  private View llJdGn42View;

  private View llJdGn43View;

  private View tvPslGn51View;

  private View tvPslGn52View;

  private View butDeGn51View;

  private View butAddGn51View;

  private View butDeGn52View;

  private View butAddGn52View;

  private View newButton1Gn5View;

  private View newButton2Gn5View;

  /**
   * The back view is the only clickable view whose lookup fills no activity field, so this is the
   * binding's sole reference to it.
   */
  private View backView;

  /**
   * Binds against the window's decor view, the root of the whole window. The activity's content
   * must already be set before this runs, or the required lookups will not find their ids.
   */
  @UiThread
  public ZXQDataesShowActivity_ViewBinding(ZXQDataesShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root searched for every id, so passing a different root binds against
   * that tree instead. Marked for the UI thread because it reads views and sets listeners on them.
   */
  @UiThread
  public ZXQDataesShowActivity_ViewBinding(ZXQDataesShowActivity target, View source) {
    // The parent binds first, so if any of its own required views is missing, the failure surfaces
    // before any field of this class is assigned.
    super(target, source);

    this.target = target;

    // Reused for each clickable view. It holds the found view long enough to cast it, cache it in
    // the matching field and attach the listener.
    View view;
    // Butter Knife's findRequiredView throws an IllegalStateException carrying this description
    // when the id is absent under source. Construction then stops here, so the bindings after this
    // point are never made, while the widgets and listeners bound before it stay in place.
    view = Utils.findRequiredView(source, R.id.tv_gn_1, "field 'tv_gn_1' and method 'onClick'");
    // castView checks the found view against TextView and throws if the layout declares a
    // different widget type for this id, again using the description to name the field.
    target.tv_gn_1 = Utils.castView(view, R.id.tv_gn_1, "field 'tv_gn_1'", TextView.class);
    tvGn1View = view;
    // Butter Knife's DebouncingOnClickListener shares one enabled flag across all its instances
    // and re-enables it by posting to the view's thread. After any debounced click, a second click
    // on this or any other bound view is dropped until that post runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through unchanged, so onClick sees the same instance stored
        // in the field and can switch on its id. The anonymous class captures the constructor's
        // target parameter, not this.target.
        target.onClick(v);
      }
    });
    // Every clickable view follows the same three steps: find and cast, cache the raw view for
    // unbind, then attach a forwarding listener. Changing one of these without the matching lines
    // in unbind leaves a listener attached or a field set after teardown.
    view = Utils.findRequiredView(source, R.id.tv_gn_2, "field 'tv_gn_2' and method 'onClick'");
    target.tv_gn_2 = Utils.castView(view, R.id.tv_gn_2, "field 'tv_gn_2'", TextView.class);
    tvGn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gn_3, "field 'tv_gn_3' and method 'onClick'");
    target.tv_gn_3 = Utils.castView(view, R.id.tv_gn_3, "field 'tv_gn_3'", TextView.class);
    tvGn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gn_4, "field 'tv_gn_4' and method 'onClick'");
    target.tv_gn_4 = Utils.castView(view, R.id.tv_gn_4, "field 'tv_gn_4'", TextView.class);
    tvGn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gn_5, "field 'tv_gn_5' and method 'onClick'");
    target.tv_gn_5 = Utils.castView(view, R.id.tv_gn_5, "field 'tv_gn_5'", TextView.class);
    tvGn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two layouts get a field but no listener, because only lookups whose description names
    // a method are wired for clicks. findRequiredViewAsType does the lookup and the type check in
    // one call.
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.ll_gn1_top = Utils.findRequiredViewAsType(source, R.id.ll_gn1_top, "field 'll_gn1_top'", LinearLayout.class);
    // Each of the three tv_psl views for gn1 gets its own listener instance, and all of them, like
    // the tv_gn views above, end in the same onClick. Adding a clickable view therefore needs its
    // id handled there, plus an entry here and in unbind.
    view = Utils.findRequiredView(source, R.id.tv_psl_gn1, "field 'tv_psl_gn1' and method 'onClick'");
    target.tv_psl_gn1 = Utils.castView(view, R.id.tv_psl_gn1, "field 'tv_psl_gn1'", TextView.class);
    tvPslGn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_psl_gn1_2, "field 'tv_psl_gn1_2' and method 'onClick'");
    target.tv_psl_gn1_2 = Utils.castView(view, R.id.tv_psl_gn1_2, "field 'tv_psl_gn1_2'", TextView.class);
    tvPslGn12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_psl_gn1_3, "field 'tv_psl_gn1_3' and method 'onClick'");
    target.tv_psl_gn1_3 = Utils.castView(view, R.id.tv_psl_gn1_3, "field 'tv_psl_gn1_3'", TextView.class);
    tvPslGn13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // RecyclerViews are only located here. This binding sets no adapter or layout manager on them.
    target.rv_list_one_gn1 = Utils.findRequiredViewAsType(source, R.id.rv_list_one_gn1, "field 'rv_list_one_gn1'", RecyclerView.class);
    // Buttons are cast to Button, so castView rejects the view if the layout uses a plain TextView
    // or any other non-Button widget for this id.
    view = Utils.findRequiredView(source, R.id.new_button1_gn1, "field 'new_button1_gn1' and method 'onClick'");
    target.new_button1_gn1 = Utils.castView(view, R.id.new_button1_gn1, "field 'new_button1_gn1'", Button.class);
    newButton1Gn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_button2_gn1, "field 'new_button2_gn1' and method 'onClick'");
    target.new_button2_gn1 = Utils.castView(view, R.id.new_button2_gn1, "field 'new_button2_gn1'", Button.class);
    newButton2Gn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only text, bound as a field with no click handler.
    target.text_value_gn1 = Utils.findRequiredViewAsType(source, R.id.text_value_gn1, "field 'text_value_gn1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_psl_gn2, "field 'tv_psl_gn2' and method 'onClick'");
    target.tv_psl_gn2 = Utils.castView(view, R.id.tv_psl_gn2, "field 'tv_psl_gn2'", TextView.class);
    tvPslGn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Clicks on these check boxes are never forwarded to onClick by this binding; only the ll_jd
    // containers bound further down report clicks. Code that needs a box's state must read it
    // through these fields.
    target.cb_jd_gn2 = Utils.findRequiredViewAsType(source, R.id.cb_jd_gn2, "field 'cb_jd_gn2'", CheckBox.class);
    target.cb_jd_gn2_2 = Utils.findRequiredViewAsType(source, R.id.cb_jd_gn2_2, "field 'cb_jd_gn2_2'", CheckBox.class);
    target.rv_list_one_gn2 = Utils.findRequiredViewAsType(source, R.id.rv_list_one_gn2, "field 'rv_list_one_gn2'", RecyclerView.class);
    // The double underscore in rv_list_two__gn2 appears in both the resource id and the activity
    // field. Renaming only one side stops this line from compiling.
    target.rv_list_two__gn2 = Utils.findRequiredViewAsType(source, R.id.rv_list_two__gn2, "field 'rv_list_two__gn2'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.new_button1_gn2, "field 'new_button1_gn2' and method 'onClick'");
    target.new_button1_gn2 = Utils.castView(view, R.id.new_button1_gn2, "field 'new_button1_gn2'", Button.class);
    newButton1Gn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_button2_gn2, "field 'new_button2_gn2' and method 'onClick'");
    target.new_button2_gn2 = Utils.castView(view, R.id.new_button2_gn2, "field 'new_button2_gn2'", Button.class);
    newButton2Gn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.text_value_gn2 = Utils.findRequiredViewAsType(source, R.id.text_value_gn2, "field 'text_value_gn2'", TextView.class);
    // A LinearLayout is bound with a click handler, so the whole layout reports clicks to onClick
    // with the layout itself as the view argument.
    view = Utils.findRequiredView(source, R.id.ll_jd_gn2, "field 'll_jd_gn2' and method 'onClick'");
    target.ll_jd_gn2 = Utils.castView(view, R.id.ll_jd_gn2, "field 'll_jd_gn2'", LinearLayout.class);
    llJdGn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jd_gn2_2, "field 'll_jd_gn2_2' and method 'onClick'");
    target.ll_jd_gn2_2 = Utils.castView(view, R.id.ll_jd_gn2_2, "field 'll_jd_gn2_2'", LinearLayout.class);
    llJdGn22View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_psl_gn3, "field 'tv_psl_gn3' and method 'onClick'");
    target.tv_psl_gn3 = Utils.castView(view, R.id.tv_psl_gn3, "field 'tv_psl_gn3'", TextView.class);
    tvPslGn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cb_jd_gn3 = Utils.findRequiredViewAsType(source, R.id.cb_jd_gn3, "field 'cb_jd_gn3'", CheckBox.class);
    target.cb_jd_gn3_3 = Utils.findRequiredViewAsType(source, R.id.cb_jd_gn3_3, "field 'cb_jd_gn3_3'", CheckBox.class);
    target.rv_list_one_gn3 = Utils.findRequiredViewAsType(source, R.id.rv_list_one_gn3, "field 'rv_list_one_gn3'", RecyclerView.class);
    target.rv_list_two_gn3 = Utils.findRequiredViewAsType(source, R.id.rv_list_two_gn3, "field 'rv_list_two_gn3'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.new_button1_gn3, "field 'new_button1_gn3' and method 'onClick'");
    target.new_button1_gn3 = Utils.castView(view, R.id.new_button1_gn3, "field 'new_button1_gn3'", Button.class);
    newButton1Gn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_button2_gn3, "field 'new_button2_gn3' and method 'onClick'");
    target.new_button2_gn3 = Utils.castView(view, R.id.new_button2_gn3, "field 'new_button2_gn3'", Button.class);
    newButton2Gn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.text_value_gn3 = Utils.findRequiredViewAsType(source, R.id.text_value_gn3, "field 'text_value_gn3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_jd_gn3, "field 'll_jd_gn3' and method 'onClick'");
    target.ll_jd_gn3 = Utils.castView(view, R.id.ll_jd_gn3, "field 'll_jd_gn3'", LinearLayout.class);
    llJdGn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jd_gn3_3, "field 'll_jd_gn3_3' and method 'onClick'");
    target.ll_jd_gn3_3 = Utils.castView(view, R.id.ll_jd_gn3_3, "field 'll_jd_gn3_3'", LinearLayout.class);
    llJdGn33View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Group gn4 binds three check boxes, all without listeners, while gn2 and gn3 bind two each.
    target.cb_jd_gn4_1 = Utils.findRequiredViewAsType(source, R.id.cb_jd_gn4_1, "field 'cb_jd_gn4_1'", CheckBox.class);
    target.cb_jd_gn4_2 = Utils.findRequiredViewAsType(source, R.id.cb_jd_gn4_2, "field 'cb_jd_gn4_2'", CheckBox.class);
    target.cb_jd_gn4_3 = Utils.findRequiredViewAsType(source, R.id.cb_jd_gn4_3, "field 'cb_jd_gn4_3'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_psl_gn4_1, "field 'tv_psl_gn4_1' and method 'onClick'");
    target.tv_psl_gn4_1 = Utils.castView(view, R.id.tv_psl_gn4_1, "field 'tv_psl_gn4_1'", TextView.class);
    tvPslGn41View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_psl_gn4_2, "field 'tv_psl_gn4_2' and method 'onClick'");
    target.tv_psl_gn4_2 = Utils.castView(view, R.id.tv_psl_gn4_2, "field 'tv_psl_gn4_2'", TextView.class);
    tvPslGn42View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_psl_gn4_3, "field 'tv_psl_gn4_3' and method 'onClick'");
    target.tv_psl_gn4_3 = Utils.castView(view, R.id.tv_psl_gn4_3, "field 'tv_psl_gn4_3'", TextView.class);
    tvPslGn43View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rv_list_one_gn4 = Utils.findRequiredViewAsType(source, R.id.rv_list_one_gn4, "field 'rv_list_one_gn4'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.new_button1_gn4, "field 'new_button1_gn4' and method 'onClick'");
    target.new_button1_gn4 = Utils.castView(view, R.id.new_button1_gn4, "field 'new_button1_gn4'", Button.class);
    newButton1Gn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_button2_gn4, "field 'new_button2_gn4' and method 'onClick'");
    target.new_button2_gn4 = Utils.castView(view, R.id.new_button2_gn4, "field 'new_button2_gn4'", Button.class);
    newButton2Gn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.text_value_gn4 = Utils.findRequiredViewAsType(source, R.id.text_value_gn4, "field 'text_value_gn4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_jd_gn4_1, "field 'll_jd_gn4_1' and method 'onClick'");
    target.ll_jd_gn4_1 = Utils.castView(view, R.id.ll_jd_gn4_1, "field 'll_jd_gn4_1'", LinearLayout.class);
    llJdGn41View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jd_gn4_2, "field 'll_jd_gn4_2' and method 'onClick'");
    target.ll_jd_gn4_2 = Utils.castView(view, R.id.ll_jd_gn4_2, "field 'll_jd_gn4_2'", LinearLayout.class);
    llJdGn42View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jd_gn4_3, "field 'll_jd_gn4_3' and method 'onClick'");
    target.ll_jd_gn4_3 = Utils.castView(view, R.id.ll_jd_gn4_3, "field 'll_jd_gn4_3'", LinearLayout.class);
    llJdGn43View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Group gn5 has two tv_psl views, gn1 and gn4 have three, and gn2 and gn3 have one each, so
    // the clickable set differs from group to group.
    view = Utils.findRequiredView(source, R.id.tv_psl_gn5_1, "field 'tv_psl_gn5_1' and method 'onClick'");
    target.tv_psl_gn5_1 = Utils.castView(view, R.id.tv_psl_gn5_1, "field 'tv_psl_gn5_1'", TextView.class);
    tvPslGn51View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_psl_gn5_2, "field 'tv_psl_gn5_2' and method 'onClick'");
    target.tv_psl_gn5_2 = Utils.castView(view, R.id.tv_psl_gn5_2, "field 'tv_psl_gn5_2'", TextView.class);
    tvPslGn52View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two TextViews are display-only, while the four ImageViews bound next are clickable.
    target.tv_zkb_gn5_1 = Utils.findRequiredViewAsType(source, R.id.tv_zkb_gn5_1, "field 'tv_zkb_gn5_1'", TextView.class);
    target.tv_zkb_gn5_2 = Utils.findRequiredViewAsType(source, R.id.tv_zkb_gn5_2, "field 'tv_zkb_gn5_2'", TextView.class);
    // ImageViews take these clicks, so the cast type is ImageView. Swapping the layout widget for
    // a Button would make castView throw unless the field type changed to match.
    view = Utils.findRequiredView(source, R.id.but_de_gn5_1, "field 'but_de_gn5_1' and method 'onClick'");
    target.but_de_gn5_1 = Utils.castView(view, R.id.but_de_gn5_1, "field 'but_de_gn5_1'", ImageView.class);
    butDeGn51View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_add_gn5_1, "field 'but_add_gn5_1' and method 'onClick'");
    target.but_add_gn5_1 = Utils.castView(view, R.id.but_add_gn5_1, "field 'but_add_gn5_1'", ImageView.class);
    butAddGn51View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_de_gn5_2, "field 'but_de_gn5_2' and method 'onClick'");
    target.but_de_gn5_2 = Utils.castView(view, R.id.but_de_gn5_2, "field 'but_de_gn5_2'", ImageView.class);
    butDeGn52View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_add_gn5_2, "field 'but_add_gn5_2' and method 'onClick'");
    target.but_add_gn5_2 = Utils.castView(view, R.id.but_add_gn5_2, "field 'but_add_gn5_2'", ImageView.class);
    butAddGn52View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rv_list_one_gn5 = Utils.findRequiredViewAsType(source, R.id.rv_list_one_gn5, "field 'rv_list_one_gn5'", RecyclerView.class);
    // All five groups end with the same pair, new_button1 and new_button2, bound identically.
    // onClick can tell their handling apart only by id.
    view = Utils.findRequiredView(source, R.id.new_button1_gn5, "field 'new_button1_gn5' and method 'onClick'");
    target.new_button1_gn5 = Utils.castView(view, R.id.new_button1_gn5, "field 'new_button1_gn5'", Button.class);
    newButton1Gn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_button2_gn5, "field 'new_button2_gn5' and method 'onClick'");
    target.new_button2_gn5 = Utils.castView(view, R.id.new_button2_gn5, "field 'new_button2_gn5'", Button.class);
    newButton2Gn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.text_value_gn5 = Utils.findRequiredViewAsType(source, R.id.text_value_gn5, "field 'text_value_gn5'", TextView.class);
    // The last plain field. Like the other display-only views, it must exist in the layout or
    // binding fails, even though no handler is attached.
    target.voltage_notice = Utils.findRequiredViewAsType(source, R.id.voltage_notice, "field 'voltage_notice'", TextView.class);
    // The description names only the method, so no activity field is assigned. A missing back id
    // still fails the whole binding because the lookup is required.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Tears the binding down in a fixed order: reject reuse, null every activity field the
   * constructor filled, detach every listener, then let the parent clear its own part.
   */
  @Override
  public void unbind() {
    ZXQDataesShowActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must call it at most once
    // per binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the guard above trips on every later call.
    this.target = null;

    // Nulls all 60 activity fields the constructor assigned, including those of clickable views.
    // After this, the activity reads them as null and must not use them.
    target.tv_gn_1 = null;
    target.tv_gn_2 = null;
    target.tv_gn_3 = null;
    target.tv_gn_4 = null;
    target.tv_gn_5 = null;
    target.ll_left = null;
    target.ll_gn1_top = null;
    target.tv_psl_gn1 = null;
    target.tv_psl_gn1_2 = null;
    target.tv_psl_gn1_3 = null;
    target.rv_list_one_gn1 = null;
    target.new_button1_gn1 = null;
    target.new_button2_gn1 = null;
    target.text_value_gn1 = null;
    target.tv_psl_gn2 = null;
    target.cb_jd_gn2 = null;
    target.cb_jd_gn2_2 = null;
    target.rv_list_one_gn2 = null;
    target.rv_list_two__gn2 = null;
    target.new_button1_gn2 = null;
    target.new_button2_gn2 = null;
    target.text_value_gn2 = null;
    target.ll_jd_gn2 = null;
    target.ll_jd_gn2_2 = null;
    target.tv_psl_gn3 = null;
    target.cb_jd_gn3 = null;
    target.cb_jd_gn3_3 = null;
    target.rv_list_one_gn3 = null;
    target.rv_list_two_gn3 = null;
    target.new_button1_gn3 = null;
    target.new_button2_gn3 = null;
    target.text_value_gn3 = null;
    target.ll_jd_gn3 = null;
    target.ll_jd_gn3_3 = null;
    target.cb_jd_gn4_1 = null;
    target.cb_jd_gn4_2 = null;
    target.cb_jd_gn4_3 = null;
    target.tv_psl_gn4_1 = null;
    target.tv_psl_gn4_2 = null;
    target.tv_psl_gn4_3 = null;
    target.rv_list_one_gn4 = null;
    target.new_button1_gn4 = null;
    target.new_button2_gn4 = null;
    target.text_value_gn4 = null;
    target.ll_jd_gn4_1 = null;
    target.ll_jd_gn4_2 = null;
    target.ll_jd_gn4_3 = null;
    target.tv_psl_gn5_1 = null;
    target.tv_psl_gn5_2 = null;
    target.tv_zkb_gn5_1 = null;
    target.tv_zkb_gn5_2 = null;
    target.but_de_gn5_1 = null;
    target.but_add_gn5_1 = null;
    target.but_de_gn5_2 = null;
    target.but_add_gn5_2 = null;
    target.rv_list_one_gn5 = null;
    target.new_button1_gn5 = null;
    target.new_button2_gn5 = null;
    target.text_value_gn5 = null;
    target.voltage_notice = null;

    // Detaching each listener matters because every anonymous listener holds the activity through
    // the captured constructor parameter, which clearing this.target does not release. The cached
    // View field is then dropped so the binding no longer references the view.
    tvGn1View.setOnClickListener(null);
    tvGn1View = null;
    tvGn2View.setOnClickListener(null);
    tvGn2View = null;
    tvGn3View.setOnClickListener(null);
    tvGn3View = null;
    tvGn4View.setOnClickListener(null);
    tvGn4View = null;
    tvGn5View.setOnClickListener(null);
    tvGn5View = null;
    tvPslGn1View.setOnClickListener(null);
    tvPslGn1View = null;
    tvPslGn12View.setOnClickListener(null);
    tvPslGn12View = null;
    tvPslGn13View.setOnClickListener(null);
    tvPslGn13View = null;
    newButton1Gn1View.setOnClickListener(null);
    newButton1Gn1View = null;
    newButton2Gn1View.setOnClickListener(null);
    newButton2Gn1View = null;
    tvPslGn2View.setOnClickListener(null);
    tvPslGn2View = null;
    newButton1Gn2View.setOnClickListener(null);
    newButton1Gn2View = null;
    newButton2Gn2View.setOnClickListener(null);
    newButton2Gn2View = null;
    llJdGn2View.setOnClickListener(null);
    llJdGn2View = null;
    llJdGn22View.setOnClickListener(null);
    llJdGn22View = null;
    tvPslGn3View.setOnClickListener(null);
    tvPslGn3View = null;
    newButton1Gn3View.setOnClickListener(null);
    newButton1Gn3View = null;
    newButton2Gn3View.setOnClickListener(null);
    newButton2Gn3View = null;
    llJdGn3View.setOnClickListener(null);
    llJdGn3View = null;
    llJdGn33View.setOnClickListener(null);
    llJdGn33View = null;
    tvPslGn41View.setOnClickListener(null);
    tvPslGn41View = null;
    tvPslGn42View.setOnClickListener(null);
    tvPslGn42View = null;
    tvPslGn43View.setOnClickListener(null);
    tvPslGn43View = null;
    newButton1Gn4View.setOnClickListener(null);
    newButton1Gn4View = null;
    newButton2Gn4View.setOnClickListener(null);
    newButton2Gn4View = null;
    llJdGn41View.setOnClickListener(null);
    llJdGn41View = null;
    llJdGn42View.setOnClickListener(null);
    llJdGn42View = null;
    llJdGn43View.setOnClickListener(null);
    llJdGn43View = null;
    tvPslGn51View.setOnClickListener(null);
    tvPslGn51View = null;
    tvPslGn52View.setOnClickListener(null);
    tvPslGn52View = null;
    butDeGn51View.setOnClickListener(null);
    butDeGn51View = null;
    butAddGn51View.setOnClickListener(null);
    butAddGn51View = null;
    butDeGn52View.setOnClickListener(null);
    butDeGn52View = null;
    butAddGn52View.setOnClickListener(null);
    butAddGn52View = null;
    newButton1Gn5View.setOnClickListener(null);
    newButton1Gn5View = null;
    newButton2Gn5View.setOnClickListener(null);
    newButton2Gn5View = null;
    // backView is detached like the others, though it has no activity field to clear.
    backView.setOnClickListener(null);
    backView = null;

    // The parent's unbind runs last, after this class has released its own references, the reverse
    // of construction, where the parent bound first.
    super.unbind();
  }
}
