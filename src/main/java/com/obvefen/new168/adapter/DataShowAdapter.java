/*
 * Draws data rows with up to three text columns, name1, name2 and name3, taken from each MainData
 * item. Column widths come from a MainDataLength that must be set through setMainDataLength before
 * rows are bound, and name2 and name3 are hidden when their length is zero or less. The DataLength
 * mode picks the width rule for name1, and setDataChanged swaps the displayed list.
 */
package com.obvefen.new168.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvefen.app.R;
import com.obvefen.app.entity.DataLength;
import com.obvefen.app.entity.MainData;
import com.obvefen.app.entity.MainDataLength;

import java.util.List;

public class DataShowAdapter extends BaseQuickAdapter<MainData, BaseViewHolder> {

    Context context;
    /**
     * The list the base adapter draws; setDataChanged replaces both references.
     */
    List<MainData> data;
    /**
     * Read on every bind, so a null value here makes convert fail.
     */
    MainDataLength mainDataLength;
    /**
     * Defaults to ONELINE; setDataLength changes the rule used the next time rows are bound.
     */
    public DataLength dataLength=DataLength.ONELINE;
    public DataShowAdapter(int layoutResId, List data,Context context) {
        super(layoutResId, data);
        this.context=context;
        this.data=data;
    }

    public void setMainDataLength(MainDataLength mainDataLength){
        this.mainDataLength=mainDataLength;
    }

    public void setDataChanged(List<MainData> data){
        this.data=data;
        // mData is the list the base adapter draws from, so assigning only this.data would not
        // change what is shown.
        mData=data;
        notifyDataSetChanged();
    }

    public void setDataLength(DataLength dataLength1){
        this.dataLength=dataLength1;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainData item) {
        TextView name1 = helper.getView(R.id.data1);
        TextView name2 = helper.getView(R.id.data2);
        TextView name3 = helper.getView(R.id.data3);
        LinearLayout rv_item=helper.getView(R.id.rv_item);
        // Striping by position: even positions white, odd positions huise3, e.g. rows 0 and 2
        // white and row 1 huise3.
        if(helper.getAdapterPosition()%2==0) {
            rv_item.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else{
            rv_item.setBackgroundColor(context.getResources().getColor(R.color.huise3));
        }
        if(mainDataLength.getName3Length()>0) {
            // The name3 length sets the width of name3.
            name3.setEms(mainDataLength.getName3Length());
            name3.setVisibility(View.VISIBLE);
            setTextData(name3,item.getName3());
        }else{
            name3.setVisibility(View.GONE);
        }
        if(mainDataLength.getName2Length()>0) {
            DataLength dataLength = this.dataLength;
            DataLength dataLength2 = DataLength.DATAFLOW3;
            name2.setVisibility(View.VISIBLE);
            // Ems sets the width as a count of em widths, e.g. a length of 6 makes the column six
            // ems wide.
            name2.setEms(mainDataLength.getName2Length());
            setTextData(name2,item.getName2());
        }else{
            name2.setVisibility(View.GONE);
        }
        if(mainDataLength.getName1Length()>0) {
            // ONELINE uses a minimum so long names can widen the column; the other modes use fixed
            // ems, e.g. FAULTCODE 5 and ACTIONTEST 25.
            switch (dataLength) {
                case ONELINE:
                    name1.setMinEms(mainDataLength.getName1Length());
                    break;
                case VERSIONINFO:
                    name1.setEms(12);
                    break;
                case ACTIONTEST:
                    name1.setEms(25);
                    break;
                case FAULTCODE:
                    name1.setEms(5);
                    break;
                // In DATAFLOW3 mode name2 is widened to 20 ems and name1 keeps whatever width it
                // already had.
                case DATAFLOW3:
                    name2.setEms(20);
                    break;
                case DATAFLOW2:
                    name1.setEms(25);
                    break;
            }
            setTextData(name1,item.getName1());
        }
    }

    private void setTextData(TextView textView,String data){
        if(!TextUtils.isEmpty(data)) {
            // String.equals is true only for a String argument, so the text is set again whenever
            // getText returns another CharSequence type; when the strings match the redundant
            // setText is skipped.
            if (!data.equals(textView.getText())) {
                textView.setText(data);
            }
        }else{
            // Null or empty data clears the field, so a recycled row never shows the previous
            // item's text.
            textView.setText("");
        }
    }
}
