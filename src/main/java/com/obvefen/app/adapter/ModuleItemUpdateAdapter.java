/*
 * Shows MotorcycleItem downloads with title, notes, progress and a checkbox, and acts as the
 * FetchListener that receives their download progress. onUpdate finds the item by id, writes
 * status, progress and error into it, then asks for either a payload re-bind that refreshes only
 * the progress texts or, for status 903, a full re-bind. A full bind with status 903 starts
 * extracting the downloaded file through ZipUtils unless the item is already marked as updated,
 * and reports success to the ActionListener. Checkbox selection is stored both on the item and in
 * mCheckStates keyed by position, which callers read through getmCheckStates.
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
import com.obvefen.app.AppInterface.ActionListener;
import com.obvefen.app.R;
import com.obvefen.app.entity.MotorcycleItem;
import com.obvefen.app.utils.ZipUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import rx.functions.Action1;

public class ModuleItemUpdateAdapter extends RecyclerView.Adapter<ModuleItemUpdateAdapter.ViewHolder>
        implements FetchListener{
    /**
     * Receives updateFinished(true) only after an extraction succeeds; a failed extraction never
     * calls it.
     */
    private final ActionListener actionListener;
    /**
     * The constructor stores the caller's list itself, so removals in onUpdate also change that
     * list.
     */
    private List<MotorcycleItem> downloads = new ArrayList<>();
    Context context;
    public ModuleItemUpdateAdapter(Context context, ActionListener actionListener, List<MotorcycleItem> oldData) {
        this.actionListener = actionListener;
        this.downloads = oldData;
        this.context = context;
    }
    /**
     * Holds only checked positions; unchecking deletes the key, so get(position, false) returns
     * false for any row that is not checked.
     */
    private SparseBooleanArray mCheckStates = new SparseBooleanArray();
    private final Set<MotorcycleItem> extracting = Collections.newSetFromMap(new IdentityHashMap<MotorcycleItem, Boolean>());
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_item_download, parent, false);
        return new ViewHolder(v);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        MotorcycleItem download = downloads.get(position);
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.progressBar.setProgress(download.getProgress());
            holder.progressText.setText(download.getProgress() + "%");
            // For example, status 902 at 40 first shows "40%" and then replaces it with the pause
            // string; 903 keeps the percentage.
            switch (download.getStatus()) {
                case Fetch.STATUS_DONE:
                    break;
                case Fetch.STATUS_ERROR:
                    holder.progressText.setText(R.string.adapter_module_update_download_error);
                    break;
                case Fetch.STATUS_QUEUED:
                    holder.progressText.setText(R.string.adapter_module_update_download_start);
                    break;
                case Fetch.STATUS_PAUSED:
                    holder.progressText.setText(R.string.adapter_module_update_download_pause);
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The params are read and set back unchanged; unlike the other adapters, no height is
        // forced here.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.root_layout.getLayoutParams();
        holder.root_layout.setLayoutParams(params);

        final MotorcycleItem download = downloads.get(position);


        holder.titleTextView.setText(download.getVersions());
        holder.update_notes.setText(download.getUpnotes());
        holder.progressBar.setProgress(download.getProgress());
        holder.progressText.setText(download.getProgress() + "%");

        holder.checkbox_item.setOnCheckedChangeListener(null);
        holder.checkbox_item.setChecked(download.isChecked());
        // The listener reads the holder's current adapter position, so rows shifted by a removal
        // use their new index; the tag (bound position) is the fallback when there is none.
        holder.checkbox_item.setTag(position);
        holder.checkbox_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                download.setChecked(isChecked);
                int index = holder.getAdapterPosition() != RecyclerView.NO_POSITION ? holder.getAdapterPosition() : (int) buttonView.getTag();
                if (isChecked) {
                    mCheckStates.put(index, true);
                } else {
                    mCheckStates.delete(index);
                }
            }
        });

        // The final checked state comes from mCheckStates and overrides the item's own flag set
        // above; setting it fires the listener just attached, which writes that state back into
        // the item.
        holder.checkbox_item.setChecked(mCheckStates.get(position, false));



        switch (download.getStatus()) {
            case Fetch.STATUS_QUEUED:
                holder.progressText.setText(R.string.adapter_module_update_download_start);
                break;
            case Fetch.STATUS_PAUSED:
                holder.progressText.setText(R.string.adapter_module_update_download_pause);
                break;
            case Fetch.STATUS_DONE:
                // Once an extraction has succeeded, the item is marked and later full binds only
                // show the success text. A failure leaves it unmarked, so the next full bind with
                // status 903 extracts again. A thrown exception is printed and leaves the updating
                // text in place.
                if (download.isUpdateSuccess()) {
                    holder.progressText.setText(R.string.adapter_update_module_update_suss);
                } else {
                    holder.progressText.setText(R.string.adapter_udpate_module_updating);
                    if (!extracting.add(download)) {
                        break;
                    }
                    try {
                        ZipUtils.exactFiles(download.getDownloadUrl(), download.getOutFolderUrl(), new Action1<Boolean>() {
                            @Override
                            public void call(Boolean success) {
                                extracting.remove(download);
                                if (success) {
                                    actionListener.updateFinished(success);
                                    download.setUpdateSuccess(success);
                                    // Writes to the holder captured at bind time only while it
                                    // still shows this item.
                                    if (isBoundTo(holder, download)) {
                                        holder.progressText.setText(R.string.adapter_update_module_update_suss);
                                    }
                                } else if (isBoundTo(holder, download)) {
                                    holder.progressText.setText(R.string.adapter_update_module_update_faild);
                                }
                            }
                        });
                    } catch (Throwable throwable) {
                        extracting.remove(download);
                        throwable.printStackTrace();
                    }
                }
                break;
            case Fetch.STATUS_ERROR:
                holder.progressText.setText(R.string.adapter_module_update_download_error);
                break;
        }
    }

    /**
     * Linear scan by id that returns the first match, or null when no item has that id.
     */
    public MotorcycleItem getDownload(long id) {
        for (MotorcycleItem download : downloads) {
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

    private boolean isBoundTo(ViewHolder holder, MotorcycleItem item) {
        int pos = holder.getAdapterPosition();
        return pos != RecyclerView.NO_POSITION && pos < downloads.size() && downloads.get(pos) == item;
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
        final MotorcycleItem download = getDownload(id);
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
                    if (status == Fetch.STATUS_DONE) {
                        notifyItemChanged(position);
                    } else {
                        notifyItemChanged(position, "update");
                    }
                    break;
            }
        }
    }


    /**
     * Caches the row's views once at inflation; iconImage is looked up but no bind in this adapter
     * sets it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTextView;
        final TextView update_notes;
        final ProgressBar progressBar;
        final TextView progressText;
        final ImageView iconImage;
        final CheckBox checkbox_item;
        final LinearLayout root_layout;
        ViewHolder(View v) {
            super(v);
            titleTextView = v.findViewById(R.id.titleTextView);
            update_notes = v.findViewById(R.id.update_notes);
            progressBar = v.findViewById(R.id.progressBar);
            progressText = v.findViewById(R.id.progress_text);
            iconImage = v.findViewById(R.id.icon_image);
            checkbox_item = v.findViewById(R.id.checkbox_item);
            root_layout = v.findViewById(R.id.root_layout);
        }
    }


    /**
     * Returns the live array, so the caller sees later checkbox changes and can change the
     * adapter's state through it.
     */
    public SparseBooleanArray getmCheckStates() {
        return mCheckStates;
    }
}
