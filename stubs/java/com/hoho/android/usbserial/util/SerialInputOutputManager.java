// Stand-in for usb-serial-for-android 2.x (not served by Maven Central): only the members this app calls.
package com.hoho.android.usbserial.util;

import android.util.Log;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.io.IOException;

/**
 * Runnable that keeps reading a port and hands every non-empty chunk to the listener, until
 * stop() is called or a read fails (then onRunError is called once).
 */
public class SerialInputOutputManager implements Runnable {

    private static final String TAG = SerialInputOutputManager.class.getSimpleName();

    private static final int READ_WAIT_MILLIS = 200;
    private static final int BUFSIZ = 4096;

    private final UsbSerialPort mDriver;
    private final byte[] mReadBuffer = new byte[BUFSIZ];

    private enum State {
        STOPPED,
        RUNNING,
        STOPPING
    }

    // Synchronized by 'this'
    private State mState = State.STOPPED;

    private final Listener mListener;

    public interface Listener {
        /** Called when new incoming data is available. */
        void onNewData(byte[] data);

        /** Called when the run loop aborts due to an exception. */
        void onRunError(Exception e);
    }

    public SerialInputOutputManager(UsbSerialPort driver, Listener listener) {
        mDriver = driver;
        mListener = listener;
    }

    private synchronized Listener getListener() {
        return mListener;
    }

    /** Asks the loop to end; it ends after the read in progress returns. */
    public synchronized void stop() {
        if (getState() == State.RUNNING) {
            Log.i(TAG, "Stop requested");
            mState = State.STOPPING;
        }
    }

    private synchronized State getState() {
        return mState;
    }

    @Override
    public void run() {
        synchronized (this) {
            if (getState() != State.STOPPED) {
                throw new IllegalStateException("Already running.");
            }
            mState = State.RUNNING;
        }
        Log.i(TAG, "Running ..");
        try {
            while (getState() == State.RUNNING) {
                step();
            }
            Log.i(TAG, "Stopping mState=" + getState());
        } catch (Exception e) {
            Log.w(TAG, "Run ending due to exception: " + e.getMessage(), e);
            final Listener listener = getListener();
            if (listener != null) {
                listener.onRunError(e);
            }
        } finally {
            synchronized (this) {
                mState = State.STOPPED;
                Log.i(TAG, "Stopped.");
            }
        }
    }

    private void step() throws IOException {
        int len = mDriver.read(mReadBuffer, READ_WAIT_MILLIS);
        if (len > 0) {
            final Listener listener = getListener();
            if (listener != null) {
                final byte[] data = new byte[len];
                System.arraycopy(mReadBuffer, 0, data, 0, len);
                listener.onNewData(data);
            }
        }
    }
}
