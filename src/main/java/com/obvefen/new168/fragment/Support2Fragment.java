/*
 * Shows the string argument passed to newInstance in a single TextView.
 */
package com.obvefen.new168.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.obvefen.app.R;
import com.obvefen.new168.base.BaseFragment;

public  class Support2Fragment extends BaseFragment {

    private Activity mActivity;

    /**
     * 第一个参数
     */
    private static String ARG_PARAM = "param_key";
    private String mParam;

    TextView demo1 ;


    public static Fragment newInstance(String param) {
        Support2Fragment fragment = new Support2Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View parent) {
        // The view is looked up through the inherited rootView, not the parent parameter.
        demo1 = (TextView)rootView.findViewById(R.id.demo1);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParam = bundle.getString(ARG_PARAM);
        }
        // The "" prefix turns a missing argument into the text "null" instead of passing null to
        // setText.
        demo1.setText(""+mParam);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        mActivity = (Activity) context;
    }

    @Override
    protected int getContentViewID() {
        return  R.layout.fragment_support2_layout;
    }
}
