/*
 * Lists Motorcycle modules with logo, brand name, version, progress and a checkbox, in rows of a
 * fixed pixel height, and acts as the FetchListener for their downloads. onUpdate stores status,
 * progress and error on the matching item and always requests a payload re-bind, which refreshes
 * only the bar and the percentage. Status texts such as last version, path error or success, the
 * logo and the checkbox are set only during a full bind. Checkbox selection is tracked on each
 * item and in mCheckStates keyed by position.
 */
package com.obvefen.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tonyodev.fetch.Fetch;
import com.tonyodev.fetch.listener.FetchListener;
import com.obvefen.app.R;
import com.obvefen.app.entity.Motorcycle;
import com.obvefen.new168.util.GlideUtils;
import com.obvefen.new168.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ModuleUpdateAdapter extends RecyclerView.Adapter<ModuleUpdateAdapter.ViewHolder> implements FetchListener {

    /**
     * The constructor replaces this empty list with the caller's list, so removals in onUpdate
     * also change that list.
     */
    private List<Motorcycle> downloads = new ArrayList<>();
    /**
     * Pixel height applied to each row's root layout on every full bind.
     */
    int itemHeight;
    Context context;
    public ModuleUpdateAdapter(Context context, List<Motorcycle> oldData, int height) {
        this.downloads = oldData;
        this.itemHeight = height;
        this.context = context;
    }
    /**
     * Public and also returned by getmCheckStates; both give the same live array of checked
     * positions.
     */
    public SparseBooleanArray mCheckStates = new SparseBooleanArray();
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_download, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        Motorcycle download = downloads.get(position);
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.progressBar.setProgress(download.getProgress());
            holder.progressText.setText(download.getProgress() + "%");
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.root_layout.getLayoutParams();
        params.height = itemHeight;
        holder.root_layout.setLayoutParams(params);


        final Motorcycle download = downloads.get(position);
        // Records the current adapter position on the item on every full bind.
        download.setPosition(position);
        holder.titleTextView.setText(download.getBrand_name_zh());
        holder.versions_tv.setText(download.getVersions());
        holder.progressBar.setProgress(download.getProgress());

        // Text precedence: an item that needs no update shows the last-version text and disables
        // its checkbox; otherwise the percentage shows, replaced by the path-error text for 904.
        // Update success overrides both, so an item with status 904 that is also marked updated
        // shows the success text.
        if (!download.isneedUpdate()) {
            holder.progressText.setText(R.string.adapter_module_last_version);
            holder.checkbox_item.setEnabled(false);
        } else {
            holder.progressText.setText(download.getProgress() + "%");
            holder.checkbox_item.setEnabled(true);
            if (download.getStatus() == Fetch.STATUS_ERROR) {
                holder.progressText.setText(R.string.adapter_module_path_error);
            }
        }

        if (download.isUpdateSuccess()) {
            holder.progressText.setText(R.string.adapter_module_update_suss);
        }

        GlideUtils.loadPhoto(context, download.getBrand_logo(), holder.iconImage);

        // The listener reads the holder's current adapter position, so rows shifted by a removal
        // use their new index; the tag (bound position) is the fallback when there is none.
        holder.checkbox_item.setTag(position);
        holder.checkbox_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int index = holder.getAdapterPosition() != RecyclerView.NO_POSITION ? holder.getAdapterPosition() : (int) buttonView.getTag();
                download.setChecked(isChecked);
                if (isChecked) {
                    mCheckStates.put(index, true);
                } else {
                    mCheckStates.delete(index);
                }
            }
        });

        LogUtil.i(download.getBrand_name_zh() + ":" + download.isChecked() + mCheckStates.get(position, false));
        // The checked state shown comes from mCheckStates, not from the item's flag; setting it
        // fires the listener above, which copies that state back into the item.
        holder.checkbox_item.setChecked(mCheckStates.get(position, false));
    }

    /**
     * Linear scan by id that returns the first match, or null when no item has that id.
     */
    public Motorcycle getDownload(long id) {
        for (Motorcycle download : downloads) {
            if (download.getId() == id) {
                return download;
            }
        }
        return null;
    }

    /**
     * Returns -1 when the id is absent; onUpdate only calls it after getDownload has found the
     * item.
     */
    public int getPosition(long id) {
        for (int i = 0; i < downloads.size(); i++) {
            if (downloads.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    private void removeCheckState(int position) {
        SparseBooleanArray shifted = new SparseBooleanArray();
        for (int i = 0; i < mCheckStates.size(); i++) {
            int key = mCheckStates.keyAt(i);
            if (key != position) {
                shifted.put(key > position ? key - 1 : key, mCheckStates.valueAt(i));
            }
        }
        mCheckStates.clear();
        for (int i = 0; i < shifted.size(); i++) {
            mCheckStates.put(shifted.keyAt(i), shifted.valueAt(i));
        }
    }

    @Override
    public int getItemCount() {
        return downloads.size();
    }

    @Override
    public void onUpdate(long id, final int status, int progress, long downloadedBytes, long fileSize, int error) {
        final Motorcycle download = getDownload(id);
        if (download != null) {
            final int position = getPosition(id);
            switch (status) {
                case Fetch.STATUS_REMOVED:
                    downloads.remove(position);
                    removeCheckState(position);
                    notifyItemRemoved(position);
                    break;
                default:
                    download.setStatus(status);
                    download.setProgress(progress);
                    download.setError(error);
                    notifyItemChanged(position, "update");
                    break;
            }
        }
    }


    /**
     * Caches the row's views once at inflation so binds avoid repeated findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTextView;
        final TextView versions_tv;
        final ProgressBar progressBar;
        final TextView progressText;
        final ImageView iconImage;
        final CheckBox checkbox_item;
        final LinearLayout root_layout;
        ViewHolder(View v) {
            super(v);
            titleTextView = v.findViewById(R.id.titleTextView);
            versions_tv = v.findViewById(R.id.versions_tv);
            progressBar = v.findViewById(R.id.progressBar);
            progressText = v.findViewById(R.id.progress_text);
            iconImage = v.findViewById(R.id.icon_image);
            checkbox_item = v.findViewById(R.id.checkbox_item);
            root_layout = v.findViewById(R.id.root_layout);
        }
    }

    /**
     * Returns the same live array as the public field, not a copy.
     */
    public SparseBooleanArray getmCheckStates() {
        return mCheckStates;
    }
}
