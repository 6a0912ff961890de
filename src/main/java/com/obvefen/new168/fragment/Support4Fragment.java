/*
 * Shows the saved image files in LinyingConfig.PHOTOPATH as a four-column grid. initView binds the
 * RecyclerView and creates photoList. initData builds the adapter over that list, wires tap and
 * long-press handlers, starts readFile on a background thread and sets the empty view. A tap opens
 * LookPhotoActivity with the whole list and the tapped position. A long press asks for
 * confirmation, then deletes the file and drops the item from the grid.
 */
package com.obvefen.new168.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.obvefen.new168.activity.LookPhotoActivity;
import com.obvefen.new168.base.BaseFragment;
import com.obvefen.new168.util.DialogUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Support4Fragment extends BaseFragment {

    private Activity mActivity;

    /**
     * 第一个参数
     */
    private static String ARG_PARAM = "param_key";
    private String mParam;

    public static Fragment newInstance(String param) {
        Support4Fragment fragment = new Support4Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }
    GridPhotoAdapter gridPhotoAdapter;

    RecyclerView reLayout;

    /**
     * Backing list for gridPhotoAdapter; it must exist before initData builds the adapter over it.
     */
    List<Photos> photoList;
    @Override
    protected void initView(View parent) {
        reLayout = parent.findViewById(R.id.rv_list);
        photoList = new ArrayList<>();
    }

    /**
     * Scans one directory level and posts the matches to the UI thread, where they are appended
     * and the grid is refreshed.
     */
    public void readFile(String path) {
        File files = new File(path);
        final List<Photos> found = new ArrayList<>();
        File[] children = files.listFiles();
        // A null listing, from a missing path or a non-directory, skips the scan, but an empty
        // list is still posted.
        if (children != null) {
            for (File file : children) {
                // The suffix test has no dot and ignores case, so any name ending in "zd", "jpg"
                // or "png" matches, for example "shot.JPG".
                if (file.getName().toLowerCase().endsWith("zd") || file.getName().toLowerCase().endsWith("jpg") || file.getName().toLowerCase().endsWith("png")) {
                    Photos photos = new Photos();
                    photos.setPhotoUri("file:///" + file.getPath());
                    // The stored path is rebuilt from the directory path, the platform separator
                    // and the file name.
                    photos.setPath(files.getPath() + File.separator + file.getName());
                    photos.setName(file.getName());
                    found.add(photos);
                }
            }
            // 倒序
            Collections.reverse(found);
        }
        // The list and its adapter are changed on the UI thread, which owns the views.
        reLayout.post(new Runnable() {
            @Override
            public void run() {
                photoList.addAll(found);
                // gridPhotoAdapter is always set by this point, because initData creates it before
                // starting the thread that calls readFile.
                gridPhotoAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParam = bundle.getString(ARG_PARAM);
        }
        gridPhotoAdapter = new GridPhotoAdapter(R.layout.item_photo2,photoList,1, getActivity());
        // Four items per row.
        reLayout.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        reLayout.setAdapter(gridPhotoAdapter);
        gridPhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LinyingApplication.instance().playButtonVoice(3);
                Intent intent = new Intent();
                // The whole list is passed as a Serializable extra, with the tapped index under
                // the key "defaultPositon" as spelled.
                intent.putExtra("ALL", (Serializable) photoList);
                intent.putExtra("defaultPositon", position);
                intent.setClass(getActivity(), LookPhotoActivity.class);
                startActivity(intent);
            }
        });
        gridPhotoAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                DialogUtils.getInstance().configurationShowEr(getActivity(), "", getString(R.string.act_photo_del_tips), new GeneralButtonCallback() {
                    @Override
                    public void confirm(Dialog dialog) {
                        // position is the final index captured when the long press happened; the
                        // file is deleted from disk before the grid and list are updated.
                        FileUtils.deleteFile(new File(photoList.get(position).getPath()));
                        gridPhotoAdapter.notifyItemRemoved(position);//刷新被删除的地方
                        photoList.remove(position);
                    }

                    @Override
                    public void cancel(Dialog dialog) {
                    }
                });
                // Returning true marks the long press as handled.
                return true;
            }
        });
        new Thread() {
            public void run() {
                super.run();
                // The directory always comes from LinyingConfig.PHOTOPATH; mParam is not used for
                // the scan.
                readFile(LinyingConfig.PHOTOPATH);
            }
        }.start();
        // Called after the adapter is created, because setEmptyYW attaches its view to
        // gridPhotoAdapter.
        setEmptyYW();
    }

    private void setEmptyYW() {
        View view = getLayoutInflater().inflate(R.layout.no_data, null, false);
        gridPhotoAdapter.setEmptyView(view);
        TextView text_freeze = (TextView) view.findViewById(R.id.text_freeze);
        text_freeze.setText("您还没有保存过截图");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        mActivity = (Activity) context;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getContentViewID() {
        return  R.layout.fragment_support4_layout;

    }


}
