/*
 * Lists the PDF files found directly in a directory whose path comes in as the fragment argument,
 * and opens a tapped file in PdfShowActivity. initView sets up the RecyclerView with an adapter
 * over dieseList and an empty view. initData reads the path, shows a connect dialog that hides
 * after a fixed 2 seconds, and starts readFile on a background thread. readFile collects the
 * matching names and posts them to the UI thread, where they are appended and the adapter is
 * refreshed. The empty view has a link that finishes the activity and posts UpdateModuleEvent.
 */
package com.obvefen.new168.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvefen.app.R;
import com.obvefen.app.activity.PdfShowActivity;
import com.obvefen.app.entity.DieseData;
import com.obvefen.app.eventbus.UpdateModuleEvent;
import com.obvefen.new168.adapter.TechnicaSupportAdapter;
import com.obvefen.new168.base.BaseFragment;
import com.obvefen.new168.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Support1Fragment extends BaseFragment {
    /**
     * Argument key whose value is used as a directory path.
     */
    private static String ARG_PARAM = "param_key";

    /**
     * 第一个参数
     */
    private String mParam;
    private Context mContext;
    private TextView text_freeze;
    /**
     * Backing list shared with the adapter; readFile changes it only from a Runnable posted to the
     * RecyclerView.
     */
    List<DieseData> dieseList;
    RecyclerView rvList;
    TechnicaSupportAdapter technicaSupportAdapter;
    /**
     * Holds only the most recently created entry; each entry in the list is a separate object.
     */
    DieseData mainData;

    public static Fragment newInstance(String param) {
        Support1Fragment fragment = new Support1Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        dieseList = new ArrayList<>();
        // Views come from the inherited rootView and context rather than from the view parameter.
        rvList = rootView.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        technicaSupportAdapter = new TechnicaSupportAdapter(R.layout.ts_item, dieseList);
        technicaSupportAdapter.openLoadAnimation(1);
        rvList.setAdapter(technicaSupportAdapter);
        technicaSupportAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // "name" carries the full path and "name2" only the file name; for example "/docs"
                // and "a.pdf" give "/docs/a.pdf" and "a.pdf".
                intent.putExtra("name", mParam + "/" + dieseList.get(position).getName());
                intent.putExtra("name2", dieseList.get(position).getName());
                startActivity(intent.setClass(getActivity(), PdfShowActivity.class));
            }
        });
        // Runs after the adapter exists, because setEmptyYW attaches its view to
        // technicaSupportAdapter.
        setEmptyYW();
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParam = bundle.getString(ARG_PARAM);
        }
        // The dialog is hidden after 2000 ms whether or not the scan has finished; its timing is
        // not tied to readFile.
        dialogConnectShow("");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogConnectHide();
            }
        }, 2000);
        // The directory listing runs off the main thread; only the list update is posted back.
        new Thread() {
            @Override
            public void run() {
                super.run();
                readFile();
            }
        }.start();
    }

    public void readFile() {
        // A null or empty path stops before scanning, so nothing is ever added and the list stays
        // empty.
        if (TextUtils.isEmpty(mParam)) {
            ToastUtils.getInstance().toastforText(context, "读取文件失败，结果Null");
            return;
        }
        File files = new File(mParam);
        final List<DieseData> found = new ArrayList<>();
        File[] listed = files.listFiles();
        // listFiles returns null for a missing path, a non-directory or an I/O error, so all three
        // checks guard the loop.
        if (files.exists() && files.isDirectory() && listed != null) {
            for (File file : listed) {
                // The match is case-insensitive and looks only at direct children, so "Guide.PDF"
                // is listed but files in subdirectories are not.
                if (file.getName().toLowerCase().endsWith(".pdf")) {
                    mainData = new DieseData();
                    mainData.setName(file.getName());
                    found.add(mainData);
                }
            }
        }
        // The list and its adapter are changed on the UI thread, which owns the views.
        rvList.post(new Runnable() {
            @Override
            public void run() {
                // Entries are appended, so a second call to readFile would add every file again.
                dieseList.addAll(found);
                technicaSupportAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initListener() {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private void setEmptyYW() {
        View view = getLayoutInflater().inflate(R.layout.no_data, null, false);
        technicaSupportAdapter.setEmptyView(view);
        text_freeze = view.findViewById(R.id.text_freeze);
        text_freeze.setText("无本地资料，点此");
        // The span covers the whole string, from 0 to its length.
        SpannableString spanableInfo = new SpannableString("前往下载>>");
        spanableInfo.setSpan(new ClickableSpan() {
            public void updateDrawState(TextPaint ds) {// 对TextPaint进行设置
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                // The host activity is finished first, then UpdateModuleEvent is posted.
                getActivity().finish();
                EventBus.getDefault().post(new UpdateModuleEvent());
            }
        }, 0, "前往下载>>".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops a tap on the link from leaving a coloured background.
        text_freeze.setHighlightColor(Color.TRANSPARENT);
        text_freeze.append(spanableInfo);
        //写完记得设置下面代码，不然不可以响应
        text_freeze.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    protected int getContentViewID() {
        return R.layout.fragment_support1_layout;
    }
}
