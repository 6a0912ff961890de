package com.obvefen.new168.util;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.obvefen.app.LinyingApplication;

/**
 * 资源获取
 */
public class ResourcesHelper {

    /**
     * Loads a drawable through the application context; callers set its bounds themselves.
     */
    public static Drawable setDrawable(int resId) {
        return ContextCompat.getDrawable(LinyingApplication.instance(), resId);
    }
}
