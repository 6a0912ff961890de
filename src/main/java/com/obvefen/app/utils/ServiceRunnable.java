package com.obvefen.app.utils;

import com.obvefen.diag.DiagJni;
import com.obvefen.new168.util.LogUtil;

/**
 * Runs the vehicle's diag library on its own thread. DiagService starts it after copying the
 * library and setting DiagJni.libName; native run() serves one task id after another (each
 * function the user opens) and lives until the service process is killed.
 */
public class ServiceRunnable implements Runnable {

    private DiagJni diagJni;

    /**
     * True while the library runs; shutDownThread may clear it, but that cannot stop native code.
     */
    public volatile boolean isRunning;

    public ServiceRunnable(DiagJni diagJni) {
        this.diagJni = diagJni;
    }

    @Override
    public void run() {
        isRunning = true;
        // DiagService hands over its static diagJni, which is still null on the first run; the
        // constructor loads the library named by DiagJni.libName.
        if (diagJni == null) {
            diagJni = new DiagJni();
        }
        int result = diagJni.run();
        LogUtil.d("diag run end:" + result);
        isRunning = false;
    }
}
