/*
 * Lists items by name, writing each trimmed name into tv_item_name.
 */
package com.obvefen.new168.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvefen.app.R;
import com.obvefen.app.entity.DieseData;

import java.util.List;

public class TechnicaSupportAdapter extends BaseQuickAdapter<DieseData, BaseViewHolder> {

    List<DieseData> data;

    public TechnicaSupportAdapter(int layoutResId, List<DieseData> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, DieseData item) {
        // trim drops leading and trailing whitespace; a null name would throw here.
        helper.setText(R.id.tv_item_name, item.getName().trim());
    }

}
