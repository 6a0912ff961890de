/*
 * Shows a list of strings in rows inflated from layout_version. A row's click or long press is
 * passed, with its position, to a single OnItemClickLitener. That listener must be set through
 * setOnItemClickLitener before the first click, because both row handlers call it without a check.
 */
package com.obvefen.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvefen.app.R;

import java.util.List;

public class ItemVersionAdapter extends RecyclerView.Adapter<ItemVersionAdapter.ViewHolder> {

        Context context;
        /**
         * The caller's list is stored as given. getItemCount reads its size on each call, so any
         * change to the list needs a notify call before it shows.
         */
        List<String> datas;
        private OnItemClickLitener mOnItemClickLitener;

        public ItemVersionAdapter (Context context, List<String> data) {
            this.context = context;
            this.datas = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_version ,parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            String mTitle = datas.get(position);
            holder.titleTextView.setText(mTitle);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.linearLayout.getLayoutParams();
            holder.linearLayout.setLayoutParams(params);
            // A new pair of listeners is set on each bind. position is captured at bind time, so a
            // row that moves without being rebound reports its old index.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    mOnItemClickLitener.onItemClick(v, position);
                }

            });

            holder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v)
                {
                    mOnItemClickLitener.onItemLongClick(v, position);
                    // Returns true, so the long press is consumed and no normal click follows it.
                    return true;
                }
            });

        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Caches the two views found in each inflated row, so binding skips the lookups.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {

             final TextView titleTextView;
             final RelativeLayout linearLayout;

            public ViewHolder(View view) {
                super(view);
                titleTextView = (TextView) view.findViewById(R.id.tab_text);
                // tab_layout must be a RelativeLayout in layout_version, or this cast throws
                // ClassCastException.
                linearLayout = (RelativeLayout) view.findViewById(R.id.tab_layout);
            }
        }

        public interface OnItemClickLitener
        {
            void onItemClick(View view, int position);
            void onItemLongClick(View view , int position);
        }

        /**
         * Replaces any earlier listener. Bound rows read the field when clicked, so the new
         * listener takes effect without rebinding.
         */
        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
        {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

}
