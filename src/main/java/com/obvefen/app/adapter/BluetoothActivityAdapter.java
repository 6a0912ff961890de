/*
 * Shows each BluetoothEntity's name in a list row and puts a status text on any row whose name
 * matches LinyingConfig.BluetoothName.
 */
package com.obvefen.app.adapter;

import android.animation.Animator;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravo.utils.ObjectUtils;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.entity.BluetoothEntity;

import java.util.List;

public class BluetoothActivityAdapter extends BaseQuickAdapter<BluetoothEntity, BaseViewHolder> {

    public BluetoothActivityAdapter(int layoutResId, @Nullable List<BluetoothEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void startAnim(Animator anim, int index) {
        super.startAnim(anim, index);
    }


    @Override
    protected void convert(BaseViewHolder holder, BluetoothEntity bluetoothEntity) {
        TextView tv_name = holder.getView(R.id.adapter_bluetooth_tv_name);
        TextView tv_zt = holder.getView(R.id.adapter_bluetooth_tv_zt);
        tv_name.setText(ObjectUtils.convertToStr(bluetoothEntity.getBlueName(),""));
        // A null name is never treated as connected; the line above shows it as an empty string.
        if (bluetoothEntity.getBlueName() != null && bluetoothEntity.getBlueName().equals(LinyingConfig.BluetoothName))
        {
            // The match uses String.equals, so it is exact and case-sensitive.
            tv_zt.setText("已连接");
        }else {
            // The status is cleared for every other row, so a recycled holder never keeps the text
            // from an earlier item.
            tv_zt.setText("");
        }
    }
}
