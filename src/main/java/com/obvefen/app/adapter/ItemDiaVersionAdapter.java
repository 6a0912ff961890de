/*
 * Shows one RecyclerView row per entry of nameList, each pairing the name with the version at the
 * same index. The row count follows nameList alone, so versionList must be at least as long, or
 * binding a row throws IndexOutOfBoundsException.
 */
package com.obvefen.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvefen.app.R;

import java.util.List;

/**
 * Rows of the version dialog: a name and its version, paired by index.
 */
public class ItemDiaVersionAdapter extends RecyclerView.Adapter<ItemDiaVersionAdapter.ViewHolder> {

    Context context;
    List<String> nameList;
    List<String> versionList;

    public ItemDiaVersionAdapter(Context context, List<String> nameList, List<String> versionList) {
        this.context = context;
        this.nameList = nameList;
        this.versionList = versionList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout params without attaching
        // it; RecyclerView attaches it later.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.apputils_item_dia_version, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.nameTextView.setText(nameList.get(position));
        holder.versionTextView.setText(versionList.get(position));
    }

    @Override
    public int getItemCount() {
        // versionList is not consulted for the count.
        return nameList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView nameTextView;
        final TextView versionTextView;

        public ViewHolder(View view) {
            super(view);
            // Both views are looked up once per holder and reused on every bind.
            nameTextView = (TextView) view.findViewById(R.id.apputils_dia_version_name);
            versionTextView = (TextView) view.findViewById(R.id.apputils_dia_version_value);
        }
    }
}
