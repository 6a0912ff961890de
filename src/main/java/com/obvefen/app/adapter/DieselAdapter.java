/*
 * Shows a grid of DieseGridData items. Each row is forced to a fixed height and shows the item's
 * bitmap, plus an update marker when the item reports one.
 */
package com.obvefen.app.adapter;

import android.animation.Animator;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvefen.app.R;
import com.obvefen.app.entity.DieseGridData;

import java.util.List;

public class DieselAdapter extends BaseQuickAdapter<DieseGridData, BaseViewHolder> {

    /**
     * Row height in pixels, applied to every item. A value of 0 collapses the rows, and negative
     * LayoutParams constants such as MATCH_PARENT are also accepted.
     */
    int itemHeight = 0;
    public DieselAdapter(int layoutResId,int itemHeight, @Nullable List<DieseGridData> data) {
        super(layoutResId, data);
        this.itemHeight = itemHeight;
    }

    @Override
    protected void startAnim(Animator anim, int index) {
        super.startAnim(anim, index);
    }
    @Override
    protected void convert(BaseViewHolder holder, DieseGridData dieseData) {
        RelativeLayout it_layout = holder.getView(R.id.item_layout);
        // This cast holds only while item_layout is the row's root view, because only the root
        // receives RecyclerView.LayoutParams.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) it_layout.getLayoutParams();
        params.height = itemHeight;
        it_layout.setLayoutParams(params);

        ImageView imageView = holder.getView(R.id.diesel_iv);
        ImageView updateflag = holder.getView(R.id.updateflag);
        // The flag is shown for items with an update and hidden otherwise, since holders are recycled.
        if (dieseData.isUpdate()){
            updateflag.setVisibility(View.VISIBLE);
        } else {
            updateflag.setVisibility(View.GONE);
        }
        // The bitmap is set directly, and a null bitmap leaves the image empty.
        imageView.setImageBitmap(dieseData.getBitmap());
    }

}
