package com.obvefen.new168.util;

import android.util.Log;

/**
 * 测试日志
 * Unlike LogUtil this is not switched off by BuildConfig.LOG_DEBUG, so its lines (device and
 * service traces) always reach logcat under their own tag.
 */
public class TestLog {

    private static final String TAG = "TestLog";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
