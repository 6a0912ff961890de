/*
 * Draws a list of category items, each with a label, an image chosen from files in the item's
 * directory and an optional "新" badge, and highlights the chosen row. The label comes from
 * getNameString when type is "1" and from the item name otherwise. The image is taken from car.zd
 * or car.png in the item's directory, falling back to the item's bitmap. The chosen position lives
 * in chooseItem and is updated through chooseItem(int).
 */
package com.obvefen.new168.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.labelview.LabelView;
import com.obvefen.app.R;
import com.obvefen.app.entity.DieseGridData;
import com.obvefen.new168.util.FileUtils;
import com.obvefen.new168.util.GlideUtils;

import java.util.List;

public class LeftGeneralTypeAdapter extends BaseQuickAdapter<DieseGridData, BaseViewHolder> {

    Context context;
    int chooseItem = 0;
    String type = "0";    // "1": show the mapped branch name instead of the item name
    public LeftGeneralTypeAdapter(Context context, int layoutResId, List<DieseGridData> data, String type) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, DieseGridData item) {
        TextView textView = helper.getView(R.id.photo_name);
        // type is dereferenced here, so a null type passed to the constructor makes binding fail.
        if(type.equals("1")) {
            textView.setText(getNameString(item.getBranchName()));
        }else{
            // The constant is on the left so a null name falls through to setText instead of
            // throwing; the name "918专用" is shown as "168专用" and every other name as is.
            if("918专用".equals(item.getName())){
                textView.setText("168专用");
            }else {
                textView.setText(item.getName());
            }
        }

        ImageView iv = helper.getView(R.id.photo_iv);
        LabelView labelView = helper.getView(R.id.tab_im);
        // car.png is loaded if present, then car.zd is loaded over it if present; only when
        // neither file exists is the bitmap used. With only car.png the png shows; with both files
        // car.zd is loaded last.
        if (FileUtils.isFileExists(item.getDirName() + "/car.png")) {
            GlideUtils.loadPhoto(context, item.getDirName()+"/car.png",iv);
        }
        if (FileUtils.isFileExists(item.getDirName() + "/car.zd")) {
            GlideUtils.loadPhoto(context, item.getDirName()+"/car.zd",iv);
        }else if (!FileUtils.isFileExists(item.getDirName() + "/car.png")) {
            GlideUtils.loadPhoto(context,item.getBitmap(),iv);
        }
        // Update-flagged items show the badge; others hide it, which also clears it on recycled
        // rows.
        if(item.isUpdate()){
            labelView.setText("新");
            labelView.setVisibility(View.VISIBLE);
        }else {
            labelView.setVisibility(View.GONE);
        }
        // Chosen row gets color_butt with white text, others white with color_1, reset on each
        // bind because rows are recycled.
        if (chooseItem == helper.getAdapterPosition()) {
            helper.setBackgroundColor(R.id.rv_global_item, context.getResources().getColor(R.color.color_butt));
            textView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            helper.setBackgroundColor(R.id.rv_global_item, context.getResources().getColor(R.color.white));
            textView.setTextColor(context.getResources().getColor(R.color.color_1));
        }
    }

    /**
     * Maps a branch code to its display label by exact string match; an unknown code returns the
     * empty string, and a null code throws, because a switch on a null String throws
     * NullPointerException.
     */
    private String getNameString(String name){
        String buff="";
        switch (name){
            case "01NOx":
                buff="氮氧传感器";
                break;
            case "01Bosch":
                buff="博世";
                break;
            case "02Sanli":
                buff="三立";
                break;
            case "03Kailong":
                buff="凯龙";
                break;
            case "05Tianlan":
                buff="添蓝";
                break;
            case "04Tiannake":
                buff="天纳克";
                break;
            case "06Weichai":
                buff="潍柴";
                break;
            case "07Zhongqi":
                buff="中国重汽";
                break;
            case "08ActBlue":
                buff="艾可蓝";
                break;
            case "09Cummins":
                buff="康明斯";
                break;
            case "10Cat":
                buff="凯德斯";
                break;
            case "11JNWeiFu":
                buff="威孚金宁";
                break;
            case "12ECOCAT":
                buff="依柯卡特";
                break;
            case "13ELION":
                buff="亿利蓝洁";
                break;
            case "14Henghe":
                buff="恒和环保";
                break;
            case "15DiNex":
                buff="迪奈斯";
                break;
            case "16CVS":
                buff="凯瑞伟柯斯";
                break;
            case "17QinTai":
                buff="秦泰";
                break;
            // Some codes map to a label equal to their suffix, e.g. "18SCR" gives "SCR".
            case "18SCR":
                buff="SCR";
                break;
            case "19AILIPU":
                buff="爱力浦";
                break;
            case "20Emitec":
                buff="依米泰克";
                break;
            case "21FAI":
                buff="福爱";
                break;
            case "50ZDYB":
                buff="ZDYB";
                break;
            case "08DCU":
                buff="DCU";
                break;
        }
        return buff;
    }

    /**
     * Stores the new position and refreshes all rows so the old highlight is removed.
     */
    public void chooseItem(int position) {
        chooseItem = position;
        notifyDataSetChanged();
    }
}
