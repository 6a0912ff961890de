/*
 * Wires the views of the DYDataesShowActivity layout into its fields and routes clicks on fifteen
 * views to the activity's onClick, in the form Butter Knife bindings take. The constructor finds
 * each view by id under a root view, stores it on the target and keeps every clickable view in a
 * private field. unbind later clears the target's fields, detaches the click listeners and drops
 * those references. A binding is created after the layout is inflated and can be unbound only
 * once.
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

public class DYDataesShowActivity_ViewBinding extends BaseActivity_ViewBinding{
    /**
     * Set to null in unbind; a null value marks the binding as already released.
     */
    private DYDataesShowActivity target;

    /**
     * Clickable views kept so unbind can remove their listeners; seven of them (butt_top through
     * back) have no field on the activity and are held only here.
     */
    private View viewTvGn1;
    private View viewTvGn2;
    private View viewTvPssj;
    private View viewTvPsl;
    private View viewNewButton1;
    private View viewNewButton2;
    private View viewWaveChart;
    private View viewCdsSelectBt;
    private View viewButtTop;
    private View viewButtDown;
    private View viewLlJd;
    private View viewNemuBack;
    private View viewPrev;
    private View viewNext;
    private View viewBack;

    @UiThread
    public DYDataesShowActivity_ViewBinding(DYDataesShowActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole window;
        // the content view must already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DYDataesShowActivity_ViewBinding(final DYDataesShowActivity target, View source) {
        // The base binding runs first and binds the fields declared on the parent activity before
        // these ones.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing from the layout or the view has another type, so a layout change that drops or
        // retypes a view fails at bind time rather than later.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list_one, "field 'rvList'", RecyclerView.class);
        target.textValue = Utils.findRequiredViewAsType(source, R.id.text_value, "field 'textValue'", TextView.class);
        target.textValue2 = Utils.findRequiredViewAsType(source, R.id.text_value2, "field 'textValue2'", TextView.class);
        target.imStatus = Utils.findRequiredViewAsType(source, R.id.im_status, "field 'imStatus'", ImageView.class);
        // Views that get both a field and a click handler are found once as a plain View and then
        // cast, so the same object is stored on the target and kept in viewTvGn1.
        View view = Utils.findRequiredView(source, R.id.tv_gn_1, "field 'tv_gn_1' and method 'onClick'");
        target.tv_gn_1 = Utils.castView(view, R.id.tv_gn_1, "field 'tv_gn_1'", TextView.class);
        viewTvGn1 = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled
        // and its reset has been posted to the main thread; that flag is shared by all such
        // listeners, so a quick second tap on any bound view is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each listener passes the clicked view v to the same target.onClick, so that one
                // method receives every click from these fifteen views.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gn_2, "field 'tv_gn_2' and method 'onClick'");
        target.tv_gn_2 = Utils.castView(view, R.id.tv_gn_2, "field 'tv_gn_2'", TextView.class);
        viewTvGn2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pssj, "field 'tv_pssj' and method 'onClick'");
        target.tv_pssj = Utils.castView(view, R.id.tv_pssj, "field 'tv_pssj'", TextView.class);
        viewTvPssj = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_psl, "field 'tv_psl' and method 'onClick'");
        target.tv_psl = Utils.castView(view, R.id.tv_psl, "field 'tv_psl'", TextView.class);
        viewTvPsl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The id and the field name differ here (vehicle_type to rv_vehicle_type), as with
        // new_button1 to button1 below, so renaming either side means updating this mapping.
        target.rv_vehicle_type = Utils.findRequiredViewAsType(source, R.id.vehicle_type, "field 'rv_vehicle_type'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.new_button1, "field 'button1' and method 'onClick'");
        target.button1 = Utils.castView(view, R.id.new_button1, "field 'button1'", Button.class);
        viewNewButton1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.new_button2, "field 'button2' and method 'onClick'");
        target.button2 = Utils.castView(view, R.id.new_button2, "field 'button2'", Button.class);
        viewNewButton2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wave_chart, "field 'waveChart' and method 'onClick'");
        target.waveChart = Utils.castView(view, R.id.wave_chart, "field 'waveChart'", ImageView.class);
        viewWaveChart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Layout containers are bound for field access only; they get no click listener and so no
        // private view field.
        target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", LinearLayout.class);
        target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
        target.layoutBottomRight = Utils.findRequiredViewAsType(source, R.id.layout_bottom_right, "field 'layoutBottomRight'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cdsSelect_bt, "field 'cdsSelectBt' and method 'onClick'");
        target.cdsSelectBt = Utils.castView(view, R.id.cdsSelect_bt, "field 'cdsSelectBt'", ImageView.class);
        viewCdsSelectBt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound only for its click: no target field receives it, so the lookup description names
        // just the method.
        view = Utils.findRequiredView(source, R.id.butt_top, "method 'onClick'");
        viewButtTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.butt_down, "method 'onClick'");
        viewButtDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_jd, "method 'onClick'");
        viewLlJd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.nemu_back, "method 'onClick'");
        viewNemuBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.prev, "method 'onClick'");
        viewPrev = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DYDataesShowActivity target = this.target;
        // A second call throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the target's fields keeps the activity from holding views after the binding is
        // released.
        target.rvList = null;
        target.textValue = null;
        target.textValue2 = null;
        target.imStatus = null;
        target.tv_gn_1 = null;
        target.tv_gn_2 = null;
        target.tv_pssj = null;
        target.tv_psl = null;
        target.rv_vehicle_type = null;
        target.button1 = null;
        target.button2 = null;
        target.waveChart = null;
        target.layoutButton = null;
        target.bottom_layout = null;
        target.layoutBottomRight = null;
        target.cdsSelectBt = null;

        // Removing each listener breaks the link from the view to the anonymous listener, which
        // captures target; the field is then nulled so the binding holds no views.
        viewTvGn1.setOnClickListener(null);
        viewTvGn1 = null;
        viewTvGn2.setOnClickListener(null);
        viewTvGn2 = null;
        viewTvPssj.setOnClickListener(null);
        viewTvPssj = null;
        viewTvPsl.setOnClickListener(null);
        viewTvPsl = null;
        viewNewButton1.setOnClickListener(null);
        viewNewButton1 = null;
        viewNewButton2.setOnClickListener(null);
        viewNewButton2 = null;
        viewWaveChart.setOnClickListener(null);
        viewWaveChart = null;
        viewCdsSelectBt.setOnClickListener(null);
        viewCdsSelectBt = null;
        viewButtTop.setOnClickListener(null);
        viewButtTop = null;
        viewButtDown.setOnClickListener(null);
        viewButtDown = null;
        viewLlJd.setOnClickListener(null);
        viewLlJd = null;
        viewNemuBack.setOnClickListener(null);
        viewNemuBack = null;
        viewPrev.setOnClickListener(null);
        viewPrev = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewBack.setOnClickListener(null);
        viewBack = null;

        // The parent binding is released last, after this class has cleared its own fields.
        super.unbind();
    }
}
