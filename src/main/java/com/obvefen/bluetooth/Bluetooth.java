package com.obvefen.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.obvefen.app.LinyingApplication;
import com.obvefen.app.LinyingConfig;
import com.obvefen.new168.eventbus.AppUserExitEvent;
import com.obvefen.new168.eventbus.BluetoothStateChangeEvent;
import com.obvefen.new168.eventbus.BluetoothVCIStateChangeEvent;
import com.obvefen.new168.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Serial (SPP) link to the VCI box over classic Bluetooth, the wireless twin of UsbCom: received
 * bytes are queued by a reader thread, recvData takes them out without waiting. Connection
 * results go to the DeviceCallback on the main thread.
 */
public class Bluetooth {

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static Bluetooth bluetooth;

    private final BluetoothAdapter bluetoothAdapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<Byte> queue = new ArrayDeque<>();
    private DeviceCallback deviceCallback;

    // The current link; null while nothing is connected.
    private BluetoothSocket socket;
    private OutputStream output;

    private Bluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Lazy singleton, like UsbCom.instance().
     */
    public static synchronized Bluetooth instance() {
        if (bluetooth == null) {
            bluetooth = new Bluetooth();
        }
        return bluetooth;
    }

    /**
     * Starts listening to the adapter being switched on or off. Called once, by ConnDevices.
     */
    public void onStart() {
        LinyingApplication.instance().registerReceiver(stateReceiver,
                new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public void setDeviceCallback(DeviceCallback deviceCallback) {
        this.deviceCallback = deviceCallback;
    }

    /**
     * Connects on a background thread; the result arrives as onDeviceConnected or
     * onConnectError. A link that is still open is closed first.
     */
    public void connectToAddress(String address) {
        final BluetoothDevice device;
        try {
            device = bluetoothAdapter.getRemoteDevice(address);
        } catch (Exception e) {
            // No adapter, or no valid address stored yet.
            final String message = "无效的蓝牙地址：" + address;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (deviceCallback != null) {
                        deviceCallback.onError(message);
                    }
                }
            });
            return;
        }
        breakOffConnect();
        new Thread(new Runnable() {
            @Override
            public void run() {
                connect(device);
            }
        }, "BluetoothConnect").start();
    }

    private void connect(final BluetoothDevice device) {
        BluetoothSocket newSocket = null;
        try {
            // Discovery slows the RFCOMM connection down a lot.
            bluetoothAdapter.cancelDiscovery();
            newSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            newSocket.connect();
            InputStream input = newSocket.getInputStream();
            OutputStream out = newSocket.getOutputStream();
            BluetoothSocket replaced;
            synchronized (this) {
                replaced = socket;
                socket = newSocket;
                output = out;
            }
            // Two connects may overlap (connectToAddress called again while one is running);
            // only the newest link stays open.
            if (replaced != null) {
                try {
                    replaced.close();
                } catch (IOException ignored) {
                }
            }
            purge();
            LogUtil.i("蓝牙连接成功 " + device.getAddress());
            new Thread(new Reader(device, newSocket, input), "BluetoothRead").start();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    LinyingConfig.BluetoothName = device.getName() == null ? "" : device.getName();
                    if (deviceCallback != null) {
                        deviceCallback.onDeviceConnected(device);
                    }
                    EventBus.getDefault().post(new BluetoothVCIStateChangeEvent());
                    // Main168Activity checks that the box matches the logged-in account.
                    EventBus.getDefault().post(new AppUserExitEvent());
                }
            });
        } catch (final IOException e) {
            LogUtil.i("蓝牙连接失败 " + e.getMessage());
            if (newSocket != null) {
                try {
                    newSocket.close();
                } catch (IOException ignored) {
                }
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (deviceCallback != null) {
                        deviceCallback.onConnectError(device, String.valueOf(e.getMessage()));
                    }
                }
            });
        }
    }

    /**
     * Reads until the socket closes, whether by breakOffConnect or by the box going away, then
     * reports the disconnection.
     */
    private class Reader implements Runnable {
        private final BluetoothDevice device;
        private final BluetoothSocket readSocket;
        private final InputStream input;

        Reader(BluetoothDevice device, BluetoothSocket readSocket, InputStream input) {
            this.device = device;
            this.readSocket = readSocket;
            this.input = input;
        }

        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            String message;
            try {
                while (true) {
                    int count = input.read(buffer);
                    if (count < 0) {
                        message = "连接已断开";
                        break;
                    }
                    synchronized (queue) {
                        for (int index = 0; index < count; index++) {
                            queue.offer(buffer[index]);
                        }
                    }
                }
            } catch (IOException e) {
                message = String.valueOf(e.getMessage());
            }
            boolean report;
            synchronized (Bluetooth.this) {
                // A link replaced by a newer one ends quietly, so the new link's state is kept.
                report = socket == readSocket || socket == null;
                if (socket == readSocket) {
                    socket = null;
                    output = null;
                }
            }
            try {
                readSocket.close();
            } catch (IOException ignored) {
            }
            LogUtil.i("蓝牙断开 " + device.getAddress() + " " + message);
            if (!report) {
                return;
            }
            final String reason = message;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    LinyingConfig.BluetoothName = "";
                    if (deviceCallback != null) {
                        deviceCallback.onDeviceDisconnected(device, reason);
                    }
                    EventBus.getDefault().post(new BluetoothVCIStateChangeEvent());
                }
            });
        }
    }

    /**
     * Closes the current link. The reader thread then ends and reports onDeviceDisconnected.
     */
    public void breakOffConnect() {
        BluetoothSocket old;
        synchronized (this) {
            old = socket;
            socket = null;
            output = null;
        }
        if (old != null) {
            try {
                old.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drops every received byte not read yet.
     */
    public void purge() {
        synchronized (queue) {
            queue.clear();
        }
    }

    /**
     * Writes the first size bytes of data; returns size, or 0 when not connected or the write
     * failed.
     */
    public int sendData(byte[] data, int size) {
        OutputStream out;
        synchronized (this) {
            out = output;
        }
        if (out == null) {
            return 0;
        }
        try {
            out.write(data, 0, size);
            out.flush();
            return size;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Does not wait: returns at most count of the bytes received so far, or null when none are
     * queued, as UsbCom.recvData does.
     */
    public byte[] recvData(int count) {
        synchronized (queue) {
            if (queue.isEmpty()) {
                return null;
            }
            int size = count > queue.size() ? queue.size() : count;
            byte[] revec = new byte[size];
            for (int index = 0; index < revec.length; index++) {
                revec[index] = queue.poll();
            }
            return revec;
        }
    }

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            // BluetoothSettingActivity rescans when the adapter comes on and clears its lists
            // when it goes off.
            if (state == BluetoothAdapter.STATE_ON) {
                EventBus.getDefault().post(new BluetoothStateChangeEvent(true));
            } else if (state == BluetoothAdapter.STATE_OFF) {
                EventBus.getDefault().post(new BluetoothStateChangeEvent(false));
            }
        }
    };
}
