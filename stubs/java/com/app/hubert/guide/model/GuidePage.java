// Stand-in for NewbieGuide (not served by Maven Central): only the members this app calls.
package com.app.hubert.guide.model;

import android.view.View;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One guide page: the views to highlight and the layout laid over them.
 */
public class GuidePage {

    private final List<View> highLights = new ArrayList<View>();
    private int layoutResId;
    private OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view) {
        highLights.add(view);
        return this;
    }

    public GuidePage setLayoutRes(int resId) {
        this.layoutResId = resId;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.onLayoutInflatedListener = listener;
        return this;
    }

    public List<View> getHighLights() {
        return highLights;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return onLayoutInflatedListener;
    }
}
