package com.obvefen.new168.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 吐司工具类
 * A new toast cancels the one still on screen, so quick messages replace each other instead of
 * queueing up.
 */
public class ToastUtils {

    private static ToastUtils instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Toast toast;

    public static synchronized ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    public void toastforText(Context context, int resId) {
        toastforText(context, context.getString(resId));
    }

    /**
     * Callers include device and network callbacks, so calls from other threads are posted to the
     * main thread, where a Toast must be made.
     */
    public void toastforText(final Context context, final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(context, text);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(context, text);
                }
            });
        }
    }

    private void show(Context context, String text) {
        if (toast != null) {
            toast.cancel();
        }
        // The application context keeps the toast from holding on to a finished activity.
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
