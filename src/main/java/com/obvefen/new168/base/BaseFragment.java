/*
 * Shared base for page fragments, keeping the context from onAttach, building views in a fixed
 * order and owning one progress dialog. That dialog is built on first use, reused by later show
 * calls and dismissed when the view goes away.
 */
package com.obvefen.new168.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the tab pages: inflates getContentViewID() into rootView, then runs initView,
 * initListener and initData in that order.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    protected Context context;
    private ProgressDialog dialogConnect;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is stored before onCreateView runs, so subclasses can already use it in
        // initView.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getContentViewID(), container, false);
        initView(rootView);
        initListener();
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This stops the dialog staying on screen for a page whose views are gone.
        dialogConnectHide();
    }

    // 布局id
    protected abstract int getContentViewID();

    // 初始化控件
    protected abstract void initView(View view);

    // 设置监听
    protected abstract void initListener();

    // 初始化数据，子类按需实现
    protected void initData() {
    }

    public void dialogConnectShow(String msg) {
        // The dialog is created once with getActivity(); later calls only replace its message.
        if (dialogConnect == null) {
            dialogConnect = new ProgressDialog(getActivity());
            dialogConnect.setCanceledOnTouchOutside(false);
        }
        dialogConnect.setMessage(msg);
        // A repeated call while the dialog is visible just updates the text.
        if (!dialogConnect.isShowing()) {
            dialogConnect.show();
        }
    }

    public void dialogConnectHide() {
        if (dialogConnect != null && dialogConnect.isShowing()) {
            dialogConnect.dismiss();
        }
    }
}
