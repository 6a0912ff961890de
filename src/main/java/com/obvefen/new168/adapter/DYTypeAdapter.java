/*
 * Renders a list of items, each with a name and a Glide-loaded image, and highlights at most one
 * row as chosen. The chosen position is kept in chooseItem, changed through chooseItem(int) and
 * compared with each row's adapter position while binding.
 */
package com.obvefen.new168.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvefen.app.R;
import com.obvefen.app.entity.DYTypeData;
import com.obvefen.new168.util.GlideUtils;

import java.util.List;

public class DYTypeAdapter extends BaseQuickAdapter<DYTypeData, BaseViewHolder> {

    Context context;
    /**
     * Starts at 0, so the first row is highlighted before any call to chooseItem.
     */
    int chooseItem=0;
    public DYTypeAdapter(Context context,int layoutResId, List<DYTypeData> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DYTypeData item) {
        TextView new_module_name=helper.getView(R.id.photo_name);
        new_module_name.setText(item.getName_ch());
        ImageView photo_iv=helper.getView(R.id.photo_iv);
        GlideUtils.loadPhoto(context,item.getImgID(),photo_iv);
        // Chosen row gets the color_butt background with white text; every other row is reset to
        // white with color_1 text, which matters because rows are recycled.
        if(chooseItem==helper.getAdapterPosition()){
            helper.setBackgroundColor(R.id.rv_global_item,context.getResources().getColor(R.color.color_butt));
            new_module_name.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            helper.setBackgroundColor(R.id.rv_global_item,context.getResources().getColor(R.color.white));
            new_module_name.setTextColor(context.getResources().getColor(R.color.color_1));
        }
    }

    public void chooseItem(int position){
        chooseItem=position;
        // A full refresh redraws both the old and the new chosen row.
        notifyDataSetChanged();
    }
    public int getChooseItem(){
        return chooseItem;
    }
}
