/*
 * Shows each item's name and an image slot, and alternates the name's background between two
 * drawables by row position.
 */
package com.obvefen.new168.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvefen.app.R;
import com.obvefen.app.entity.DieseData;
import com.obvefen.new168.util.GlideUtils;

import java.util.List;

public class RightGeneralTypeAdapter extends BaseQuickAdapter<DieseData, BaseViewHolder> {

    Context context;

    public RightGeneralTypeAdapter(Context context, int layoutResId, List<DieseData> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DieseData item) {
        TextView textView = helper.getView(R.id.photo_name);
        textView.setText(item.getName());
        ImageView iv = helper.getView(R.id.photo_iv);
        GlideUtils.loadPhoto(context, "", iv);
        // Even positions get item_click_white and odd ones item_click_gray, e.g. rows 0 and 2
        // white and row 1 gray; the drawable is resolved through the base adapter's mContext
        // rather than the context field.
        if (helper.getPosition() % 2 == 0) {
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_click_white));
        } else {
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_click_gray));
        }
    }
}
