/*
 * Keeps one shared object that links a bound background DiagService, reached through ITaskBinder,
 * to the physical device link, which is either USB through UsbCom or Bluetooth. Creating it binds
 * the service. instance() binds again whenever the binder is missing or dead, and an unexpected
 * disconnect also triggers a rebind unless a teardown was requested. Once the service is
 * connected, a Transfer stub is registered so the service can call sendData, recvData and purge
 * here. Each of these goes to USB when bUsb is true and to Bluetooth otherwise. The USB and
 * Bluetooth callbacks update deviceStatus and bUsb and pass the outcome to the single registered
 * ConnDeviceCallback.
 */
package com.obvefen.gui;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.obvefen.ITaskBinder;
import com.obvefen.app.LinyingApplication;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.Transfer;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.entity.DeviceStatus;
import com.obvefen.app.utils.FileUtils;
import com.obvefen.bluetooth.Bluetooth;
import com.obvefen.bluetooth.DeviceCallback;
import com.obvefen.new168.eventbus.UpdateVCIEvent;
import com.obvefen.new168.util.LogUtil;
import com.obvefen.new168.util.ProgressBarUtils;
import com.obvefen.new168.util.TestLog;
import com.obvefen.new168.util.ToastUtils;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class ConnDevices {
    /**
     * Starts as BlueNoConn and changes only through the link callbacks and setDeviceStatus;
     * onDeviceDisconnected reads it to ignore Bluetooth drops while USB is active.
     */
    private DeviceStatus deviceStatus = DeviceStatus.BlueNoConn;
    private static ConnDevices connDevices;
    /**
     * Static and shared, set in onServiceConnected and cleared by unbindService; it stays null
     * until the asynchronous bind completes.
     */
    private static ITaskBinder mService;
    private Context context;

    private ConnDeviceCallback connDeviceCallback;
    /**
     * One-byte prefix written ahead of each outgoing packet in the log file by sendData.
     */
    private byte[] sendHead = {0x01};
    private byte[] reciveHead = {0x02};
    /**
     * Set by unbindService; when true, onServiceDisconnected does not rebind.
     */
    private boolean killService;
    private byte[] rxDat = null;

    private UsbCom usbCom;
    /**
     * Selects the link for sendData, recvData and purge: set true on USB success, false on
     * Bluetooth connect.
     */
    public boolean bUsb = false;
    Bluetooth bluetoothCom;

    // ServiceConnection接口有两种方法
    private ServiceConnection mConnection = new ServiceConnection() {

        // 在服务已经连接到活动时调用
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder iBinder) {
            mService = ITaskBinder.Stub.asInterface(iBinder);
            try {
                // Registers the stub so the service can reach the device link; a RemoteException
                // here is only printed, leaving mService set without a registered callback.
                mService.registerTransferCallback(transfer);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // 在服务意外断开与活动的连接时调用
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            if (!killService) {
                bindService();
            }
        }
    };

    // 获取ConnDevices示例,单例
    public static synchronized ConnDevices instance(Context context) {
        // The context is stored only on the first call; later calls ignore their argument.
        if (connDevices == null) {
            connDevices = new ConnDevices(context);
        }
        // Because binding completes asynchronously, this also fires when the first bind has not
        // yet connected, not only when the binder has died.
        if (mService == null || !mService.asBinder().isBinderAlive()) {
            connDevices.bindService();
        }

        return connDevices;
    }

    // 绑定后台服务进程
    public void bindService() {
        try {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(context, DiagService.class);
            intent.putExtras(bundle);
            // The application context keeps the binding independent of the caller's lifecycle;
            // BIND_AUTO_CREATE starts the service if it is not running.
            context.getApplicationContext()
                    .bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        } catch (Throwable e) {
            TestLog.i(Log.getStackTraceString(e));
        }
    }

    public void unbindService(boolean killService) {
        this.killService = killService;
        // Any exception, including a RemoteException from getProcessPid, is printed and leaves
        // mService unchanged.
        try {
            if (mService != null) {
                // Kills the service's process by pid. When killService is set the binding is
                // released first so the service is not recreated. mService is cleared so
                // instance() will bind again.
                int pid = mService.getProcessPid();
                if (killService) {
                    context.getApplicationContext().unbindService(mConnection);
                }
                android.os.Process.killProcess(pid);
                mService = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ConnDevices(Context context) {
        this.context = context;
        bindService();

        // The USB callback is attached before registetUsb, and Bluetooth is started before its
        // callback is attached.
        usbCom = UsbCom.instance();
        usbCom.setUsbConnCallback(usbConnCallback);
        usbCom.registetUsb();

        bluetoothCom = Bluetooth.instance();
        bluetoothCom.onStart();
        bluetoothCom.setDeviceCallback(deviceCallback);
    }

    public void startConnecting() {
        // USB is used when plugged in, otherwise Bluetooth connects to the address stored in
        // ActiveObject; the outcome arrives later through usbConnCallback or deviceCallback.
        if (usbCom.usbInsert()) {
            usbCom.init();
        } else {
            ActiveObject activeObject = new ActiveObject();
            bluetoothCom.connectToAddress(activeObject.getVciAddress());
        }
    }

    public void setSn() {
        try {
            String str = mService.getSN();
            if (TextUtils.isEmpty(str)) {
                return;
            }

            // Only a non-empty SN whose length lies within the configured min and max is saved;
            // other values return silently. A null mService raises NullPointerException, which the
            // Exception catch absorbs.
            if (str.length() < LinyingConfig.VCINUM_LENGTH_Min ||
                    str.length() > LinyingConfig.VCINUM_LENGTH_Max)
                return;
            new ActiveObject().setVciTemp(str);
            LogUtil.e("保存VCI：" + str);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getSN() {
        try {
            // Returns null on RemoteException; a null mService is not caught here, so the service
            // must be bound first.
            return mService.getSN();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setSJ(){
        try {
            mService.setSJ();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setVersion() {
        try {
            String str = mService.getVersions();// 硬件版本
            // The version is stored in preferences under "hardWare" only when non-null, but it is
            // logged either way.
            if (str != null) {
                LinyingApplication.instance().applicationSP.putValue("hardWare", str);
            }
            LogUtil.d("hardVersion版本：" + str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getVersions() {
        try {
            return mService.getVersions();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs in this process on the service's behalf and forwards to the static singleton
     * connDevices rather than to an enclosing instance.
     */
    Transfer transfer = new Transfer.Stub() {

        @Override
        public int sendData(byte[] txDat, int timeout) throws RemoteException {
            return connDevices.sendData(txDat, timeout);
        }

        @Override
        public byte[] recvData(int timeout) throws RemoteException {
            return connDevices.recvData(timeout);
        }

        @Override
        public void purge() throws RemoteException {
            // Clears buffered data on whichever link bUsb currently selects.
            if (bUsb) {
                usbCom.purge();
                LogUtil.i("usbCompurge");
            } else {
                bluetoothCom.purge();
                LogUtil.i("bluetoothCompurge");
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            try {
                // A RemoteException during dispatch is printed and the transaction is reported as
                // not handled by returning false.
                return super.onTransact(code, data, reply, flags);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return false;
        }
    };

    public DeviceCallback deviceCallback = new DeviceCallback() {

        @Override
        public void onMessage(@NotNull String message) {
            // This handler, onError and onConnectError all behave the same: toast, clear the temp
            // VCI, close the progress bar; none changes deviceStatus or calls connDeviceCallback.
            ToastUtils.getInstance().toastforText(context,"蓝牙连接失败，你可以重新选择其他设备");
            LogUtil.i("蓝牙连接失败333");
            new ActiveObject().setVciTemp("");
            ProgressBarUtils.getInstance().closeProgressBar();
        }

        @Override
        public void onError(@NotNull String errorMessage) {
            ToastUtils.getInstance().toastforText(context,"蓝牙连接失败，你可以重新选择其他设备");
            LogUtil.i("蓝牙连接失败2222");
            new ActiveObject().setVciTemp("");
            ProgressBarUtils.getInstance().closeProgressBar();
        }

        @Override
        public void onDeviceConnected(@NotNull BluetoothDevice device) {
            TestLog.i("蓝牙连接上了 " + connDeviceCallback + " " + ConnDevices.this);

            // Routes later traffic over Bluetooth.
            bUsb = false;
            deviceStatus = DeviceStatus.BluetoothConn;
            if (connDeviceCallback != null) {
                connDeviceCallback.connSucc(deviceStatus);
            }
            EventBus.getDefault().post(new UpdateVCIEvent());
            ProgressBarUtils.getInstance().closeProgressBar();
        }

        @Override
        public void onDeviceDisconnected(@NotNull BluetoothDevice device,@NotNull String message) {
            // A Bluetooth drop while USB is the active link is ignored, so the status stays
            // UsbConn.
            if(deviceStatus == DeviceStatus.UsbConn) return;

            deviceStatus = DeviceStatus.BlueNoConn;
            if (connDeviceCallback != null) {
                connDeviceCallback.connFaild(deviceStatus);
            }
        }

        @Override
        public void onConnectError(@NotNull BluetoothDevice device,@NotNull String message) {
            ToastUtils.getInstance().toastforText(context,"蓝牙连接失败，你可以重新选择其他设备");
            LogUtil.i("蓝牙连接失败111");
            new ActiveObject().setVciTemp("");
            ProgressBarUtils.getInstance().closeProgressBar();
        }

    };

    public UsbConnCallback usbConnCallback = new UsbConnCallback() {

        @Override
        public void usbInsertListen() {
        }

        @Override
        public void connSuss() {
            stopLog();
            bUsb = true;
            // Checked before setDeviceStatus so the toast shows only when replacing an active
            // Bluetooth link.
            if (deviceStatus == DeviceStatus.BluetoothConn) {
                ToastUtils.getInstance().toastforText(context,"USB有线连接成功，蓝牙连接已自动断开！");
            }
            setDeviceStatus(DeviceStatus.UsbConn);
            if (connDeviceCallback != null) {
                connDeviceCallback.connSucc(deviceStatus);
            }
            // Bluetooth is dropped only after listeners hear of the USB success; the 500 ms sleep
            // blocks the calling thread before UpdateVCIEvent is posted.
            bluetoothCom.breakOffConnect();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            EventBus.getDefault().post(new UpdateVCIEvent());
        }

        @Override
        public void connFaild() {
            // Only the status changes; bUsb keeps its previous value.
            setDeviceStatus(DeviceStatus.UsbNoConn);
            if (connDeviceCallback != null) {
                connDeviceCallback.connFaild(deviceStatus);
            }
        }

        @Override
        public void connFaild(String str) {
            setDeviceStatus(DeviceStatus.UsbNoConn);
            if (connDeviceCallback != null) {
                connDeviceCallback.connFaild(deviceStatus,str);
            }
        }
    };

    public int sendData(byte[] txDat, int timeout) {
        if (txDat != null) {
            // Logging happens before sending; a null txDat skips the file log but is still passed
            // to the link.
            writeLogData(FileUtils.byteMergerAll(sendHead, txDat));
        }
        LogUtil.d("sendData" + FileUtils.bytesToHexStrings(txDat));

        if (bUsb) {
            return usbCom.sendData(txDat, timeout);
        } else {
            return bluetoothCom.sendData(txDat, timeout);
        }
    }

    public byte[] recvData(int timeout) {
        // The link's return value is passed straight through; the timeout is forwarded unchanged.
        rxDat = null;
        if (bUsb) {
            rxDat = usbCom.recvData(timeout);
        } else {
            rxDat = bluetoothCom.recvData(timeout);
        }
        return rxDat;
    }

    public void startLog() {
    }

    /**
     * Empty hook, called at the start of USB connSuss.
     */
    public void stopLog() {
    }

    public void writeLogData(byte[] sendData) {
        try {
            // Appends only when the service is bound, it reports a non-null path, and that file
            // already exists; the file is never created. Commons IO writes with append set to
            // true, and any failure is printed, not propagated.
            if (mService == null) return;
            String logPath = mService.getLogPath();
            if(logPath == null) return;
            File logfile = new File(logPath);
            if(!logfile.exists()) {
                return;
            }
            org.apache.commons.io.FileUtils.writeByteArrayToFile(logfile, sendData, true);
        } catch (RemoteException e1) {
            e1.printStackTrace();// 当连接断掉时
        } catch (IOException e) {
            e.printStackTrace();// 当磁盘无内存时
        }
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    /**
     * Does not notify connDeviceCallback; callers that need listeners informed must call them
     * themselves.
     */
    public void setDeviceStatus(DeviceStatus deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    /**
     * Holds a single listener; each call replaces the previous one, and null silences
     * notifications.
     */
    public void setConnDeviceCallback(ConnDeviceCallback connDeviceCallback) {
        this.connDeviceCallback = connDeviceCallback;
    }

    public ITaskBinder getmService() {
        return mService;
    }

    public UsbCom getUsbCom() {
        return usbCom;
    }

    public Bluetooth getBluetooth() {
        return bluetoothCom;
    }
}
