/*
 * Lists DieseData names in fixed-height rows. A flagged row is colored with color_butt, and the
 * other rows are striped white and gray by position.
 */
package com.obvefen.app.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvefen.app.R;
import com.obvefen.app.entity.DieseData;

import java.util.List;

public class DieselAdapterList extends BaseQuickAdapter<DieseData, BaseViewHolder> {
    List<DieseData> data;
    int itemHeight = 0;
    public DieselAdapterList(int layoutResId, @Nullable List<DieseData> data,int itemHeight) {
        super(layoutResId, data);
        this.data = data;
        this.itemHeight = itemHeight;
    }
    @Override
    protected void convert(BaseViewHolder holder, DieseData dieseData) {

        LinearLayout it_layout = holder.getView(R.id.item_layout);
        // As in the grid adapter, item_layout must be the row root for this cast to succeed.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) it_layout.getLayoutParams();
        params.height = itemHeight;
        it_layout.setLayoutParams(params);

        if (dieseData.isBgFlag()) {
            // A flagged row gets a solid color, which replaces any drawable set while the holder
            // showed another item.
            it_layout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_butt));
        }else {
            // Unflagged rows alternate by holder position: position 0 gets item_click_white, 1
            // gets item_click_gray, and 2 gets white again.
            if ((holder.getPosition() % 2) == 0){
                it_layout.setBackground(ContextCompat.getDrawable(mContext,R.drawable.item_click_white));
            }else {
                it_layout.setBackground(ContextCompat.getDrawable(mContext,R.drawable.item_click_gray));
            }

        }
        TextView textView = holder.getView(R.id.diesel_tv);
        // The name is trimmed before display, so leading and trailing spaces never show. getName
        // must not return null here.
        textView.setText(dieseData.getName().trim());

    }

}
