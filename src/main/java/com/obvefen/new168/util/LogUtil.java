/*
 * Thin wrappers over android.util.Log at debug, info and error level; the one-argument forms log
 * under the shared "LogUtil" tag.
 */
package com.obvefen.new168.util;

import android.util.Log;

import com.obvefen.app.BuildConfig;

/**
 * 日志工具类
 * Everything goes through BuildConfig.LOG_DEBUG, so a release build (false) writes nothing.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String msg) {
        // i has no tagged overload, so it checks the flag itself instead of delegating.
        if (BuildConfig.LOG_DEBUG) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.e(tag, msg);
        }
    }
}
