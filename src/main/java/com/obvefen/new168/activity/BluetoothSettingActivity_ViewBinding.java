/*
 * Binds BluetoothSettingActivity's four views by id from a root view and clears them again on
 * unbind. Both steps chain to the base binding, which runs first when binding and last when
 * unbinding.
 */
package com.obvefen.new168.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.internal.Utils;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity_ViewBinding;

public class BluetoothSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BluetoothSettingActivity target;

    @UiThread
    public BluetoothSettingActivity_ViewBinding(BluetoothSettingActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set, as
        // onCreate does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BluetoothSettingActivity_ViewBinding(BluetoothSettingActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when an id is missing from the layout or has another type;
        // the quoted field name appears in that error.
        target.rvPaired = Utils.findRequiredViewAsType(source, R.id.dia_bluetooth_rv_paired, "field 'rvPaired'", RecyclerView.class);
        target.rvSearched = Utils.findRequiredViewAsType(source, R.id.dia_bluetooth_rv_searched, "field 'rvSearched'", RecyclerView.class);
        target.ll_sw = Utils.findRequiredViewAsType(source, R.id.ll_sw, "field 'll_sw'", LinearLayout.class);
        target.blu_switch = Utils.findRequiredViewAsType(source, R.id.blu_switch, "field 'blu_switch'", Switch.class);

    }

    @Override
    public void unbind() {
        BluetoothSettingActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvPaired = null;
        target.rvSearched = null;
        target.ll_sw = null;
        target.blu_switch = null;
        super.unbind();
    }
}
