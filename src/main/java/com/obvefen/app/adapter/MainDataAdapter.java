/*
 * Binds a list of MainData rows into a RecyclerView, each row having up to three text columns, a
 * fixed height and an alternating or highlighted background. Callers configure it through setters
 * before binding: setMainDataLength decides which columns show and how wide they are,
 * setDataLength picks the width preset for the first column, setScreenWidth feeds the DATAFLOW3
 * choice, and setMainDataSize caps the row count. onBindViewHolder reads these fields on every
 * bind, so a change only shows after the caller triggers a re-bind. An optional click listener
 * receives the row's current layout position.
 */
package com.obvefen.app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvefen.app.R;
import com.obvefen.app.entity.DataLength;
import com.obvefen.app.entity.MainData;
import com.obvefen.app.entity.MainDataLength;

import java.util.List;

public class MainDataAdapter extends RecyclerView.Adapter<MainDataAdapter.MyViewHolder>
{
    /**
     * Preset that picks the ems width of data1, and for DATAFLOW3 also of data2; it starts as
     * ONELINE.
     */
    public  DataLength dataLength = DataLength.ONELINE;
    Context context;
    List<MainData> datas;
    int layoutId;

    LinearLayout.LayoutParams layoutParams;

    /**
     * Column widths in ems; a length of zero or less hides the second or third column, and for the
     * first column it leaves data1 untouched.
     */
    MainDataLength mainDataLength;
    /**
     * Upper bound on the rows reported by getItemCount; zero or less means no bound.
     */
    Integer dataSize = 0;
    /**
     * Pixel height forced onto every row's layout_data on each bind.
     */
    int layoutHeight;
    /**
     * Only read for DATAFLOW3; until setScreenWidth is called it stays 0, which selects the
     * narrower 15 ems.
     */
    int screenWidth;

    /**
     * layoutId must inflate a view holding data1, data2, data3, view1, view2 and layout_data,
     * because MyViewHolder looks up all of them.
     */
    public MainDataAdapter(Context context, int layoutId, List<MainData> datas, int layoutHeight)
    {
        this.layoutHeight = layoutHeight;
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
        mainDataLength = new MainDataLength();
    }


    /**
     * Stays null until set; while it is null, binds attach no click handler.
     */
    private  OnItemClickLitener  mOnItemClickLitener;
    public interface OnItemClickLitener
    {
        void onItemClick(View view ,int position);
    }
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Keeps the given list reference rather than a copy and re-binds every row.
     */
    public void setDataChanged(List<MainData> list)
    {
         datas = list;
         notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        return holder;
    }

    @Override
    public synchronized void onBindViewHolder(final MyViewHolder holder, int position)
    {
        final MainData data = datas.get(position);

            // The cast to RecyclerView.LayoutParams only succeeds when layout_data is the inflated
            // item's root view.
            RecyclerView.LayoutParams  params = (RecyclerView.LayoutParams) holder.linearLayout.getLayoutParams();
            params.height = layoutHeight;
            holder.linearLayout.setLayoutParams(params);

            if(position >= datas.size()){
                return;
            }

        // Flagged rows get the solid color_butt colour; other rows alternate drawables by
        // position, so position 0 is white, 1 gray and 2 white.
        if(data.isBgFlag())
         {
              holder.linearLayout.setBackgroundColor( context.getResources().getColor(R.color.color_butt)  );
         }else
         {
            if(position%2 == 0){
                holder.linearLayout.setBackground( ContextCompat.getDrawable(context,R.drawable.item_click_white)  );
            }else {
                holder.linearLayout.setBackground( ContextCompat.getDrawable(context,R.drawable.item_click_gray)  );
            }
         }


         // The third column's length sets data3's ems. A blank name3 is written as a
         // single space, and view2 is shown together with data3.
         if(mainDataLength.getName3Length() > 0){
             holder.view2.setVisibility(View.VISIBLE);
             holder.data3.setEms(mainDataLength.getName3Length());
             holder.data3.setVisibility(View.VISIBLE);
             if(!TextUtils.isEmpty(data.getName3())){
                 holder.data3.setText(data.getName3());
             }else {
                 holder.data3.setText(" ");
             }
         }else {
             holder.view2.setVisibility(View.GONE);
             holder.data3.setVisibility(View.GONE);
         }

         // This block runs after the third-column block, so with DATAFLOW3 view2 is made visible
         // again even when a zero name3 length has just hidden it.
         if(mainDataLength.getName2Length() > 0){
             if(dataLength == DataLength.DATAFLOW3){
                 holder.view2.setVisibility(View.VISIBLE);
             }
             holder.data2.setVisibility(View.VISIBLE);
             holder.data2.setEms(mainDataLength.getName2Length());
             holder.view1.setVisibility(View.VISIBLE);
             if(!TextUtils.isEmpty(data.getName2())){
                 holder.data2.setText(data.getName2().trim());
             }else {
                 holder.data2.setText("");
             }
         }else {
             holder.data2.setVisibility(View.GONE);
             holder.view1.setVisibility(View.GONE);
         }

        // ONELINE sets only a minimum width, taken from name1Length, so data1 can grow; every
        // other preset fixes the width. For example, FAULTCODE gives 5 ems whatever name1Length
        // is.
        if(mainDataLength.getName1Length() > 0){
            switch (dataLength){
                case ONELINE:
                    holder.data1.setMinEms(mainDataLength.getName1Length());
                    break;
                case VERSIONINFO:
                    holder.data1.setEms(12);
                    break;
                case ACTIONTEST:
                    holder.data1.setEms(25);
                    break;
                case FAULTCODE:
                    holder.data1.setEms(5);
                    break;
                case DATAFLOW2:
                    holder.data1.setEms(25);
                    break;
                case DATAFLOW3:
                    if(screenWidth > 2000){
                        holder.data1.setEms(25);
                    }else {
                        holder.data1.setEms(15);
                    }
                    // DATAFLOW3 replaces the data2 width that the second-column block set from
                    // name2Length with a fixed 5 ems.
                    holder.data2.setEms(5);
                    break;
            }

            if(!TextUtils.isEmpty(data.getName1())){
                holder.data1.setText(data.getName1().trim());
            }else {
                holder.data1.setText("");
            }
        }

        if(mOnItemClickLitener!=null)
        {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // The position is read when the click happens rather than captured at bind
                    // time, so a row that has moved reports its current index.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView ,pos);
                }
            });
        }

    }

    @Override
    public int getItemCount()
    {
        // For example, a cap of 10 over 25 rows gives 10, a cap of 10 over 6 rows gives 6, and a
        // cap of 0 gives all 25.
        if(dataSize <= 0){
            return datas.size();
        }else {
            if(datas.size() > dataSize){
                return dataSize;
            }else {
                return datas.size();
            }
        }
    }

    /**
     * Caches the column, divider and container views found once at inflation, so binds avoid
     * repeated findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView data1;
        TextView  data2;
        TextView  data3;
        LinearLayout linearLayout;
        View  view1,view2;
        public MyViewHolder(View view)
        {
            super(view);
            data1 = (TextView) view.findViewById(R.id.data1);
            data2 = (TextView) view.findViewById(R.id.data2);
            data3 = (TextView) view.findViewById(R.id.data3);

             view1 = view.findViewById(R.id.view1);
             view2 = view.findViewById(R.id.view2);


             linearLayout = (LinearLayout) view.findViewById(R.id.layout_data);
        }
    }

    /**
     * None of these setters notifies the adapter; the caller must refresh the list for a new value
     * to show.
     */
    public void setMainDataLength(MainDataLength mainDataLength) {
        this.mainDataLength = mainDataLength;
    }

    public void setMainDataSize(Integer dataSize){
        this.dataSize = dataSize;
    }

    public void setDataLength(DataLength dataLength){
        this.dataLength = dataLength;
    }

    public void setScreenWidth(int screenWidth){
        this.screenWidth = screenWidth;
    }
}
