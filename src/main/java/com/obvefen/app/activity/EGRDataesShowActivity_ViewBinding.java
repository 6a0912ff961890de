/*
 * Binds an EGRDataesShowActivity's layout views to the activity's fields and sends clicks on
 * fifteen of those views to the activity's single onClick method; unbind later undoes both. The
 * constructor looks up each view under the source root and casts it to its field's type. For each
 * clickable view it also keeps a private reference, so unbind can remove the listener again. The
 * superclass binds its own views before this class does and is unbound after this class has
 * finished.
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

public class EGRDataesShowActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; null afterwards, which is how a second unbind is
   * detected.
   */
  private EGRDataesShowActivity target;

  /**
   * Each of the fifteen view fields keeps one clickable view only so unbind can detach its
   * listener; five of them (ll_jd, nemu_back, prev, next, back) have no field on the activity at
   * all.
   */
  private View view2131296920;

  private View view2131296921;

  private View view2131296954;

  private View view2131296943;

  private View view2131296667;

  private View view2131296673;

  private View view2131296351;

  private View view2131296356;

  private View view2131297012;

  private View view2131296398;

  private View view2131296606;

  private View view2131296665;

  private View view2131296725;

  private View view2131296683;

  private View view2131296327;

  @UiThread
  public EGRDataesShowActivity_ViewBinding(EGRDataesShowActivity target) {
    // Searches ids in the whole window's decor view, so this must run after the activity has set
    // its content view, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EGRDataesShowActivity_ViewBinding(final EGRDataesShowActivity target, View source) {
    // Calling super first lets the base class bind its shared views before the fields below are
    // filled.
    super(target, source);

    this.target = target;

    // Reused for each clickable view, because that same object is cast into the field, stored for
    // unbind and given a listener.
    View view;
    // ButterKnife's required lookups throw IllegalStateException, quoting the description string,
    // when the id is absent or the view has another type, so a layout change fails here rather
    // than later with a null field.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list_one, "field 'rvList'", RecyclerView.class);
    target.textValue = Utils.findRequiredViewAsType(source, R.id.text_value, "field 'textValue'", TextView.class);
    target.imStatus = Utils.findRequiredViewAsType(source, R.id.im_status, "field 'imStatus'", ImageView.class);
    // Looked up and cast in two steps because the uncast view is also stored and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_gn_1, "field 'tv_gn_1' and method 'onClick'");
    target.tv_gn_1 = Utils.castView(view, R.id.tv_gn_1, "field 'tv_gn_1'", TextView.class);
    view2131296920 = view;
    // Every listener delegates to the same target.onClick, so the activity has to tell the sources
    // apart by clicked's id.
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
    view = Utils.findRequiredView(source, R.id.tv_pssj, "field 'tv_pssj' and method 'onClick'");
    target.tv_pssj = Utils.castView(view, R.id.tv_pssj, "field 'tv_pssj'", TextView.class);
    view2131296954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_psl, "field 'tv_psl' and method 'onClick'");
    target.tv_psl = Utils.castView(view, R.id.tv_psl, "field 'tv_psl'", TextView.class);
    view2131296943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The field is button1 while the id is new_button1; the description string names the field so
    // a failed lookup points at the activity member.
    view = Utils.findRequiredView(source, R.id.new_button1, "field 'button1' and method 'onClick'");
    target.button1 = Utils.castView(view, R.id.new_button1, "field 'button1'", Button.class);
    view2131296667 = view;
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
    // Bound without a listener, so no reference is kept here for unbind.
    target.tv_zkb = Utils.findRequiredViewAsType(source, R.id.tv_zkb, "field 'tv_zkb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.but_add, "field 'but_add' and method 'onClick'");
    target.but_add = Utils.castView(view, R.id.but_add, "field 'but_add'", ImageView.class);
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_de, "field 'but_de' and method 'onClick'");
    target.but_de = Utils.castView(view, R.id.but_de, "field 'but_de'", ImageView.class);
    view2131296356 = view;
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
    // These three layouts are only bound, not made clickable.
    target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", LinearLayout.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
    target.layoutBottomRight = Utils.findRequiredViewAsType(source, R.id.layout_bottom_right, "field 'layoutBottomRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cdsSelect_bt, "field 'cdsSelectBt' and method 'onClick'");
    target.cdsSelectBt = Utils.castView(view, R.id.cdsSelect_bt, "field 'cdsSelectBt'", ImageView.class);
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.voltage_notice = Utils.findRequiredViewAsType(source, R.id.voltage_notice, "field 'voltage_notice'", TextView.class);
    // The description names only the method, because no activity field receives this view; this
    // class is its only holder.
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
    // Copied to a local so the field can be cleared before the activity's fields are reset.
    EGRDataesShowActivity target = this.target;
    // Unbinding twice is a programming error and fails loudly rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding views of a layout that is being torn
    // down.
    target.rvList = null;
    target.textValue = null;
    target.imStatus = null;
    target.tv_gn_1 = null;
    target.tv_gn_2 = null;
    target.tv_pssj = null;
    target.tv_psl = null;
    target.button1 = null;
    target.button2 = null;
    target.tv_zkb = null;
    target.but_add = null;
    target.but_de = null;
    target.waveChart = null;
    target.layoutButton = null;
    target.bottom_layout = null;
    target.layoutBottomRight = null;
    target.cdsSelectBt = null;
    target.voltage_notice = null;

    // Each listener captures the activity, so clearing it breaks the link from the view back to
    // the activity before the reference is dropped.
    view2131296920.setOnClickListener(null);
    view2131296920 = null;
    view2131296921.setOnClickListener(null);
    view2131296921 = null;
    view2131296954.setOnClickListener(null);
    view2131296954 = null;
    view2131296943.setOnClickListener(null);
    view2131296943 = null;
    view2131296667.setOnClickListener(null);
    view2131296667 = null;
    view2131296673.setOnClickListener(null);
    view2131296673 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131297012.setOnClickListener(null);
    view2131297012 = null;
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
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

    // The base class is unbound last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
