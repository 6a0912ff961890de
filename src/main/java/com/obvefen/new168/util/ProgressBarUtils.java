package com.obvefen.new168.util;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

/**
 * 进度框
 */
public class ProgressBarUtils {

    private static ProgressBarUtils instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Dialog progressDialog;

    public static synchronized ProgressBarUtils getInstance() {
        if (instance == null) {
            instance = new ProgressBarUtils();
        }
        return instance;
    }

    /**
     * Closes the progress dialog if one is showing. Callers are Bluetooth callbacks, so the
     * dismiss is posted to the main thread.
     */
    public void closeProgressBar() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        });
    }
}
