/*
 * Runs a task either posted to the activity's UI thread or directly on the calling thread.
 */
package com.obvefen.bluetooth;

import android.app.Activity;

public class ThreadHelper {

    public static void run(boolean runOnUiThread, Activity activity, Runnable runnable){
        if (runOnUiThread){
            activity.runOnUiThread(runnable);
        }else{
            runnable.run();
        }
    }
}
