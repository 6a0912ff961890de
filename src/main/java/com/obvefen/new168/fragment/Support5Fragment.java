/*
 * Finds the .mp4 files in the recording directory on a background thread and shows them in a
 * four-column grid. Tapping an item opens it in an external video viewer, and a long press asks
 * for confirmation before deleting the file. The fragment and its adapter share the `photoList`
 * instance. `initView` creates the list, `initData` binds the adapter to it, and `readFile` later
 * appends to it on the UI thread. For that reason `initView` has to run before `initData`, and
 * `initData` before the scan thread reads `gridPhotoAdapter`.
 */
package com.obvefen.new168.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvefen.app.LinyingApplication;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.adapter.GridPhotoAdapter;
import com.obvefen.app.entity.Photos;
import com.obvefen.app.utils.FileUtils;
import com.obvefen.new168.Interface.GeneralButtonCallback;
import com.obvefen.new168.base.BaseFragment;
import com.obvefen.new168.util.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Support5Fragment extends BaseFragment {


    /**
     * Bundle key under which `newInstance` stores its argument; `initData` reads it back into
     * `mParam`.
     */
    private static String ARG_PARAM = "param_key";
    private String mParam;
    private Activity mActivity;
    GridPhotoAdapter gridPhotoAdapter;
    RecyclerView reLayout;
    List<Photos> photoList;
    public static Fragment newInstance(String param) {
        Support5Fragment fragment = new Support5Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View contentView) {
        reLayout = contentView.findViewById(R.id.rv_list);
        photoList = new ArrayList<>();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Runs on the thread started in `initData`. Matches are first gathered into a local list, so
     * `photoList` is touched only by the posted runnable. If the path is missing or not a
     * directory, `found` stays empty, but the post still happens and refreshes the grid.
     */
    public void readFile(String path) {
        File file = new File(path);
        final List<Photos> found = new ArrayList<>();
        if (file.exists()) {
            File[] list = file.listFiles();
            // `listFiles` returns null for a non-directory or on an I/O error; the null check in
            // the loop condition skips the loop in that case.
            for (int i = 0; list != null && i < list.length; i++) {
                // Lowercasing makes the test case-insensitive, so "rec.MP4" matches. Subfolders
                // are not searched.
                if (list[i].getName().toLowerCase().endsWith("mp4")) {

                    Photos photos = new Photos();
                    //拼装
                    photos.setPhotoUri("file:///" + list[i].getPath());
                    photos.setPath(file.getPath() + File.separator + list[i].getName());
                    photos.setName(list[i].getName());
                    found.add(photos);
                }

            }
            // `listFiles` promises no order, so this reverses whatever order the file system
            // returned.
            Collections.reverse(found);
        }
        // The list and its adapter are changed on the UI thread, which owns the views.
        reLayout.post(new Runnable() {
            @Override
            public void run() {
                photoList.addAll(found);
                gridPhotoAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected int getContentViewID() {
        return R.layout.fragment_support4_layout;
    }

    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            mParam = args.getString(ARG_PARAM);
        }
        // The adapter must hold the same `photoList` object that `readFile` appends to, otherwise
        // `notifyDataSetChanged` would show nothing new.
        gridPhotoAdapter = new GridPhotoAdapter(R.layout.item_photo2, photoList, 2, getActivity());
        reLayout.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        reLayout.setAdapter(gridPhotoAdapter);
        gridPhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LinyingApplication.instance().playButtonVoice(3);
                Intent intent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uri = FileProvider.getUriForFile(getActivity(), "com.eps168.app.fileProvider", new File(photoList.get(position).getPath()));
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(FileProvider.getUriForFile(getActivity(), "com.eps168.app.fileProvider", new File(photoList.get(position).getPath())), "application/vnd.android.package-archive");
                    intent.setDataAndType(uri, "video/*");
                } else {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.parse(photoList.get(position).getPhotoUri()), "video/*");
                }
                intent.putExtra(Intent.EXTRA_TITLE, "title");
                intent.putExtra(Intent.EXTRA_TEXT, "text");
                getActivity().startActivity(intent);
            }
        });
        gridPhotoAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The file is deleted only if the user confirms. `position` is the one captured at
                // the long press and is used against `photoList` when confirm runs.
                DialogUtils.getInstance().configurationShowEr(getActivity(), "", getString(R.string.act_photo_del_tips), new GeneralButtonCallback() {
                    @Override
                    public void confirm(Dialog dialog) {
                        FileUtils.deleteFile(new File(photoList.get(position).getPath()));
                        gridPhotoAdapter.notifyItemRemoved(position);
                        photoList.remove(position);
                    }

                    @Override
                    public void cancel(Dialog dialog) {
                    }
                });
                // Returning true consumes the long press, so no click is handled afterwards.
                return true;
            }
        });

        // Listing the directory is file I/O, so it runs off the main thread. `readFile` returns
        // results to the UI thread through `reLayout.post`.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                readFile(LinyingConfig.recPath);
            }
        };
        thread.start();

        // Runs right after the thread starts, usually before the scan finishes, so the empty view
        // shows until `notifyDataSetChanged` brings in items. It stays if no .mp4 files are found.
        setEmptyYW();

    }

    private void setEmptyYW() {
        // Inflated with no parent; the adapter shows this view whenever its data list is empty.
        View view = getLayoutInflater().inflate(R.layout.no_data, null, false);
        gridPhotoAdapter.setEmptyView(view);
        TextView textView = view.findViewById(R.id.text_freeze);
        textView.setText("暂无录屏文件，右上角的屏幕录制赶紧体验一下吧！");
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }


}
