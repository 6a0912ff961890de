/*
 * Fills each row of a Bluetooth list with the entity's name only, and shows an empty string when
 * the name is null.
 */
package com.obvefen.app.adapter;

import android.animation.Animator;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravo.utils.ObjectUtils;
import com.obvefen.app.R;
import com.obvefen.app.entity.BluetoothEntity;

import java.util.List;

public class DiaBluetoothAdapter extends BaseQuickAdapter<BluetoothEntity, BaseViewHolder> {

    public DiaBluetoothAdapter(int layoutResId, @Nullable List<BluetoothEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void startAnim(Animator anim, int index) {
        super.startAnim(anim, index);
    }

    @Override
    protected void convert(BaseViewHolder holder, BluetoothEntity bluetoothEntity) {
        TextView tv_name = holder.getView(R.id.adapter_bluetooth_tv_name);
        tv_name.setText(ObjectUtils.convertToStr(bluetoothEntity.getBlueName(),""));
    }
}
