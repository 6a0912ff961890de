/*
 * Loads a native library from the path in the static libName when an instance is built, and
 * exposes the native run entry point. libName must be set first: an empty value skips loading, and
 * a null one fails inside the try, so the error is only logged.
 */
package com.obvefen.diag;

import android.util.Log;

import com.obvefen.new168.util.LogUtil;
import com.obvefen.new168.util.TestLog;

public class DiagJni {
    public static String libName;

    public DiagJni() {
        try {
            LogUtil.i("加载的libName:"+libName);
            if(!libName.isEmpty()) {
                System.load(libName);
            }
        } catch (Throwable e) {
            TestLog.i(Log.getStackTraceString(e));
            e.printStackTrace();
        }
    }

    public native int run();
}
