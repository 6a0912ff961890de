package com.obvefen.new168.util;

import android.os.SystemClock;

/**
 * 防止按钮重复点击
 */
public class ButtonUtils {

    private static long lastClickTime = 0;
    private static int lastButtonId = -1;

    /**
     * True when the same view was clicked less than diff ms after the last accepted click. A
     * dropped click does not restart the interval; a click on another view always passes.
     */
    public static boolean isFastDoubleClick(int buttonId, long diff) {
        long time = SystemClock.elapsedRealtime();
        if (lastButtonId == buttonId && time - lastClickTime < diff) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
