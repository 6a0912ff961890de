/*
 * Wraps a PopupWindow whose settings the nested builder writes into a private instance; create()
 * calls build(), which applies them once. showAtLocation can lower the hosting activity window's
 * alpha before showing and keeps that window in mWindow. The popup's dismiss listener calls
 * restoreBackground, which sets alpha back to 1 and clears mWindow. Dimming only happens when the
 * context is an Activity; with any other context the popup shows undimmed.
 */
package com.obvefen.new168.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 自定义 PopupWindow, built with PopupWindowBuilder. With enableBackgroundDark the activity
 * window is dimmed to bgDarkAlpha while the popup is up, and restored when it goes away
 * (dissmiss(), outside touch or back).
 */
public class CustomPopWindow {

    /**
     * Defaults: focusable and outside-touchable on, no dimming, dim alpha 0.7; width and height
     * stay 0 unless size() is called.
     */
    private Context mContext;
    private View mContentView;
    private int mWidth;
    private int mHeight;
    private boolean mFocusable = true;
    private boolean mOutsideTouchable = true;
    private boolean mIsBackgroundDark = false;
    private float mBackgroundDarkAlpha = 0.7f;

    private PopupWindow mPopupWindow;
    /**
     * Non-null only while the window is dimmed, and marks that alpha must be restored.
     */
    private Window mWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    private CustomPopWindow build() {
        // The content view and size must be set on the builder before create(), since they are
        // read only here.
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        mPopupWindow.setFocusable(mFocusable);
        // A background is needed for outside touches and back to close the popup on older
        // platforms.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(mOutsideTouchable);
        // The listener fires however the popup closes, so the background comes back for outside
        // touches and back too.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreBackground();
            }
        });
        return this;
    }

    /**
     * 显示在指定位置 (see PopupWindow.showAtLocation)
     */
    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        // The window is fetched at show time and kept until the popup is dismissed.
        if (mIsBackgroundDark && mContext instanceof Activity) {
            mWindow = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.alpha = mBackgroundDarkAlpha;
            mWindow.setAttributes(params);
        }
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    /**
     * 关闭
     */
    public void dissmiss() {
        // Does nothing before the first show or when the popup is already closed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private void restoreBackground() {
        if (mWindow != null) {
            WindowManager.LayoutParams params = mWindow.getAttributes();
            // Alpha goes back to 1.0, not to whatever value the window had before dimming.
            params.alpha = 1.0f;
            mWindow.setAttributes(params);
            // Cleared so a later show without dimming does not touch this window.
            mWindow = null;
        }
    }

    /**
     * Each builder owns one popup; calling create() again builds a new PopupWindow on the same
     * instance.
     */
    public static class PopupWindowBuilder {

        private CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        /**
         * 宽高, in pixels or ViewGroup.LayoutParams.WRAP_CONTENT / MATCH_PARENT
         */
        public PopupWindowBuilder size(int width, int height) {
            mCustomPopWindow.mWidth = width;
            mCustomPopWindow.mHeight = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mCustomPopWindow.mFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            mCustomPopWindow.mOutsideTouchable = touchable;
            return this;
        }

        /**
         * 弹出时背景是否变暗
         */
        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            mCustomPopWindow.mIsBackgroundDark = isDark;
            return this;
        }

        /**
         * 背景变暗的透明度 (0-1, 0.7 by default)
         */
        public PopupWindowBuilder setBgDarkAlpha(float darkValue) {
            mCustomPopWindow.mBackgroundDarkAlpha = darkValue;
            return this;
        }

        /**
         * showAtLocation needs the PopupWindow made here, so it must be called after create().
         */
        public CustomPopWindow create() {
            return mCustomPopWindow.build();
        }
    }
}
