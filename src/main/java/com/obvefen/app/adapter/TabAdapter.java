/*
 * Lists TabName entries as text rows, each forced to the same pixel height and given a background
 * colour by its checked flag. A click passes the clicked view and the holder's current adapter
 * position to the listener set through setOnItemClickLitener.
 */
package com.obvefen.app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvefen.app.R;
import com.obvefen.app.entity.TabName;

import java.util.List;

/**
 * Left tab column of the online-update screen: one row per TabName, the checked one highlighted.
 * The screen changes the checked flags itself and calls notifyDataSetChanged.
 */
public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {

    Context context;
    List<TabName> datas;
    /**
     * Pixel height of every row.
     */
    int itemHeight;
    private OnItemClickLitener mOnItemClickLitener;

    public TabAdapter(Context context, List<TabName> data, int itemHeight) {
        this.context = context;
        this.datas = data;
        this.itemHeight = itemHeight;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.apputils_item_tab, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        TabName tabName = datas.get(position);
        holder.nameTextView.setText(tabName.getName());
        // The cast needs nameTextView to be the row's root view, sitting directly in the
        // RecyclerView.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.nameTextView.getLayoutParams();
        // Overrides the layout's height: itemHeight 120 gives every tab 120 px.
        params.height = itemHeight;
        holder.nameTextView.setLayoutParams(params);
        // Both branches set a colour, so a recycled row never keeps the previous row's highlight.
        if (tabName.isChecked()) {
            holder.nameTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_butt));
        } else {
            holder.nameTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        holder.nameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // The position is read at click time, so it stays correct after items move. It
                    // is RecyclerView.NO_POSITION (-1) if the item has been removed.
                    mOnItemClickLitener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView nameTextView;

        public ViewHolder(View view) {
            super(view);
            nameTextView = (TextView) view.findViewById(R.id.apputils_tab_name);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        // The field is read on each click, so a listener set or replaced after binding applies to
        // the next click.
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
