/*
 * Android bound service that hands a client an ITaskBinder and passes the client's GUI choices,
 * dialog answers and raw device commands to native code through one ComJni instance. A client
 * binds, registers a callback, then calls run with a base path. run copies the diag library into
 * the app's private jniLibs dir, records its path in DiagJni.libName and starts a ServiceRunnable
 * on a new thread. Most later calls pack one or a few bytes and write them to a numbered slot with
 * comJni.setGUIBuf. Others build a frame that starts 0xA5 0xA5 and ends 0x55, send it, wait a
 * second and read the reply. HARDWARE, which getVersions sets, becomes part of the log file name
 * that setTaskID builds.
 */
package com.obvefen.gui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.briravo.utils.ObjectUtils;
import com.obvefen.ITaskBinder;
import com.obvefen.ITaskCallback;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.Transfer;
import com.obvefen.app.utils.ServiceRunnable;
import com.obvefen.diag.DiagJni;
import com.obvefen.new168.util.AppHelper;
import com.obvefen.new168.util.CompatUtils;
import com.obvefen.new168.util.LogUtil;
import com.obvefen.new168.util.TestLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * <p>
 * Description: 168诊断lib包与应用通信
 * <p>
 *
 */

public class DiagService extends Service {

    /**
     * Request codes 1 to 8, numbered like the odType cases handled by getOD below.
     */
    public static final int GET_BRAND_MODEL = 1;
    public static final int ENTER_BOOT = 2;
    public static final int ENSURE_BRAND_MODEL = 3;
    public static final int CODE_VERIFY_13 = 4;
    public static final int CODE_VERIFY_14 = 5;
    public static final int LOCK_TMP = 6;
    public static final int UNLOCK = 7;
    public static final int QUERY_LOCK_STATUS = 8;
    /**
     * Only getVersions changes this, storing the first two dot-separated parts of the device
     * reply. setTaskID appends it to each log file name, so a log created before getVersions
     * succeeds carries "V0.00".
     */
    public String HARDWARE = "V0.00";

    /**
     * 168诊断lib包对象
     **/
    static DiagJni diagJni;
    /**
     * Set once in the constructor from ComJni.instance(). Every slot write, frame send and receive
     * in this service goes through it.
     */
    ComJni comJni;
    public static Transfer transfer;

    /**
     * Static, so it outlives this service instance. It holds at most one callback, and each
     * registerCallback replaces the previous one.
     */
    public static ITaskCallback mCallback;

    /**
     * Base path from the most recent run call, empty until then. setTaskID derives the log file
     * name from it.
     */
    static String opath = "";

    public DiagService() {
        comJni = ComJni.instance();
    }

    private ServiceRunnable serviceRunnable;

    private final ITaskBinder.Stub mBinder = new ITaskBinder.Stub() {
        @Override
        public void stopRunningTask() {
            LogUtil.i("stopRunningTask");
            // Kills this whole service process, not just the worker thread, so the client sees its
            // binder die. getProcessPid is the binder method below and returns myPid.
            android.os.Process.killProcess(getProcessPid());
        }


        @Override
        public void registerCallback(ITaskCallback cb) {
            LogUtil.d("register!!!!!!!!!!!!!");
            // Passing null clears the callback, which has the same effect as a plain assignment.
            if (cb != null) {
                mCallback = cb;
            } else {
                mCallback = null;
            }
        }

        @Override
        public void registerTransferCallback(Transfer t) throws RemoteException {
            transfer = t;
        }

        @Override
        public void unregisterCallback(ITaskCallback cb) {
            LogUtil.d("unregister!!!!!!!!!!!!!");
            // Only the registered callback is removed: a screen destroyed after the next one
            // registered must not drop that one's.
            if (cb != null && mCallback != null && cb.asBinder() == mCallback.asBinder()) {
                // The interface wrappers passed in separate binder calls can be distinct objects,
                // so the match is made on the underlying binder.
                mCallback = null;
            }
        }

        @Override
        public void unregisterTransferCallback(Transfer t) throws RemoteException {

        }

        // Copies the diag library into the private jniLibs dir; returns its path or null on failure
        private String load(String path) {
            String ret = null;
            File outPutFioLib = null;
            File fileExe = new File(path);
            // If the source library is missing, the method returns null and the destination is
            // left untouched.
            if (fileExe.exists()) {

                File outputLibPath = getDir("jniLibs", 0);
                outPutFioLib = new File(
                        outputLibPath.getAbsolutePath() + File.separator + "libdiag-lib.so");
                if (outPutFioLib.exists()) {
                    outPutFioLib.delete();
                }
                try {
                    // On an IOException the method returns null, and run then stops before
                    // starting the worker thread.
                    copyFileUsingFileChannels(fileExe, outPutFioLib);

                } catch (IOException e) {
                    LogUtil.d("load错误！！！！！！！");
                    e.printStackTrace();
                    return ret;
                }
                ret = outPutFioLib.getAbsolutePath();
            }
            return ret;
        }

        @Override
        public boolean isTaskRunning() throws RemoteException {
            return false;
        }

        @Override
        public void run(String path) {
            // Stored before the library check, so a failed run still changes the name setTaskID
            // builds.
            opath = path;
            // Example: path "/a/eps168/b" gives libPath "/a/eps168/b/libdiag-lib.so", which goes
            // to setExePath, and libSo "/a/eps168/b/diag/armeabi-v7a/libdiag-lib.so", which is the
            // file actually copied.
            String libPath = String.format("%s/libdiag-lib.so", path);
            String libSo = String.format("%s/diag/%s/libdiag-lib.so", path, "armeabi-v7a");
            LogUtil.d("path0设置so的地址:" + libPath);
            LogUtil.d("path1设置so的地址:" + libSo);
            DiagJni.libName = load(libSo);
            if (DiagJni.libName == null) {
                String err = String.format(" DiagJni.libName 为空！！！！Can not find %s!", libSo);
                LogUtil.d(err);
                // Returning here starts no runnable, so a later shutDownThread changes nothing
                // unless an earlier run succeeded.
                return;
            }

            comJni.setExePath(libPath);

            //传入diagjni对象
            serviceRunnable = new ServiceRunnable(diagJni);
            Thread t = new Thread(serviceRunnable);
            t.start();
        }

        @Override
        public void shutDownThread(boolean isRunning) throws RemoteException {
            if (serviceRunnable != null) {
                // Only writes the flag on the most recent runnable. The runnable's own loop
                // decides what the flag means.
                serviceRunnable.isRunning = isRunning;
            }
        }

        //type@itemPos@params
        @Override
        public void setGuiButt(String guiString) throws RemoteException {
            byte[] buf;

            // split[0] picks the branch, and every branch reads split[2], so a string with fewer
            // than three "@" parts throws ArrayIndexOutOfBoundsException to the caller.
            // Byte.parseByte throws NumberFormatException outside -128..127. Example:
            // "5@0@EGRDY=2" gives psl_sj ["EGRDY","2"] and writes byte 2 to slot 0xFFF9.
            String[] split = guiString.split("@");
            LogUtil.i("setGuiButt 代码传值分割：" + Arrays.toString(split));
            String t = split[0];

            if (t.equals("5")) {
                String[] psl_sj = split[2].split("=");
                LogUtil.d("psl_sj:" + psl_sj[0]);
                LogUtil.d("psl_sj:" + psl_sj[1]);
                byte type = Byte.parseByte(psl_sj[1]);
                // A key other than the three listed writes nothing.
                if (psl_sj[0].equals("EGRTYPE")) {
                    buf = new byte[1];
                    buf[0] = type;
                    comJni.setGUIBuf(0xFFFA, buf, buf.length);
                } else if (psl_sj[0].equals("EGRDY")) {
                    buf = new byte[1];
                    buf[0] = type;
                    comJni.setGUIBuf(0xFFF9, buf, buf.length);
                } else if (psl_sj[0].equals("EGRZKB")) {
                    buf = new byte[1];
                    buf[0] = type;
                    comJni.setGUIBuf(0xFFF7, buf, buf.length);
                }

            } else if (t.equals("4")) {
                // xc needs at least three "=" parts. Example: "4@1@a=b=30" writes 30 to slot
                // 0xFFFA first, then item value 1 to slot 0xFFFB. "4@2@..." writes only 2 to
                // 0xFFFB.
                String[] xc = split[2].split("=");
                byte xcNumber = Byte.parseByte(split[1]);
                if (split[1].equals("1")) {
                    buf = new byte[1];
                    //传速
                    buf[0] = Byte.parseByte(xc[2]);
                    comJni.setGUIBuf(0xFFFA, buf, buf.length);
                    //开始测量
                    byte[] startStopBuf = new byte[1];
                    startStopBuf[0] = xcNumber;
                    comJni.setGUIBuf(0xFFFB, startStopBuf, startStopBuf.length);
                } else if (split[1].equals("2")) {
                    //停止测量
                    byte[] startStopBuf = new byte[1];
                    startStopBuf[0] = xcNumber;
                    comJni.setGUIBuf(0xFFFB, startStopBuf, startStopBuf.length);
                }
            } else if (t.equals("3")) {
                // Type 3 writes its start and stop byte to slot 0xFFFA, while type 4 uses 0xFFFB
                // for the same purpose. Every sub-mode first writes xc[0] itself to 0xFFFB.
                String[] xc = split[2].split("=");
                byte xcNumber = Byte.parseByte(split[1]);
                if (split[1].equals("1")) {

                    // Sub-mode 1 needs xc[0] to xc[3] and writes xc[1], xc[2] and xc[3] to slots
                    // 0xFFF8, 0xFFF7 and 0xFFF6.
                    if (xc[0].equals("1")) {//电子式扫表法
                        for (int i = 0; i < split.length; i++) {
                            LogUtil.i("左边类型 ：" + i + " item:" + split[i]);
                        }
                        buf = new byte[1];
                        buf[0] = Byte.parseByte(xc[0]);
                        comJni.setGUIBuf(0xFFFB, buf, buf.length);

                        byte[] CType = new byte[1];
                        CType[0] = Byte.parseByte(xc[1]);
                        comJni.setGUIBuf(0xFFF8, CType, CType.length);

                        byte[] Cnumber = new byte[1];
                        Cnumber[0] = Byte.parseByte(xc[2]);
                        comJni.setGUIBuf(0xFFF7, Cnumber, Cnumber.length);

                        byte[] OXJZS = new byte[1];
                        OXJZS[0] = Byte.parseByte(xc[3]);
                        comJni.setGUIBuf(0xFFF6, OXJZS, OXJZS.length);


                    } else if (xc[0].equals("2")) {//电子式

                        for (int i = 0; i < split.length; i++) {
                            LogUtil.i("左边类型 ：" + i + " item:" + split[i]);
                        }

                        buf = new byte[1];
                        buf[0] = Byte.parseByte(xc[0]);
                        comJni.setGUIBuf(0xFFFB, buf, buf.length);

                        byte[] CType = new byte[1];
                        CType[0] = Byte.parseByte(xc[1]);
                        comJni.setGUIBuf(0xFFF5, CType, CType.length);

                        byte[] Cnumber = new byte[1];
                        Cnumber[0] = Byte.parseByte(xc[2]);
                        comJni.setGUIBuf(0xFFF4, Cnumber, Cnumber.length);

                        byte[] OXJZS = new byte[1];
                        OXJZS[0] = Byte.parseByte(xc[3]);
                        comJni.setGUIBuf(0xFFF2, OXJZS, OXJZS.length);

                        // The value is split into two bytes. Example: xc[4]="300" is 0x012C, so
                        // high byte 1 goes to 0xFFF0 and low byte 44 to 0xFFEF. Bits above 0xFFFF
                        // are masked away.
                        int value = CompatUtils.parseInt(xc[4]);
                        byte[] valueHigh = AppHelper.IntToByte((value & 0xff00) >> 8);
                        comJni.setGUIBuf(0xFFF0, valueHigh, valueHigh.length);

                        byte[] valueLow = AppHelper.IntToByte(value & 255);
                        comJni.setGUIBuf(0xFFEF, valueLow, valueLow.length);

                    } else if (xc[0].equals("3")) {//手机式
                        for (int i = 0; i < split.length; i++) {
                            LogUtil.i("左边类型 ：" + i + " item:" + split[i]);
                        }

                        buf = new byte[1];
                        buf[0] = Byte.parseByte(xc[0]);
                        comJni.setGUIBuf(0xFFFB, buf, buf.length);
                    } else if (xc[0].equals("4")) {//CT钳式
                        for (int i = 0; i < split.length; i++) {
                            LogUtil.i("左边类型 ：" + i + " item:" + split[i]);
                        }

                        buf = new byte[1];
                        buf[0] = Byte.parseByte(xc[0]);
                        comJni.setGUIBuf(0xFFFB, buf, buf.length);
                    } else if (xc[0].equals("5")) {//CT外置
                        for (int i = 0; i < split.length; i++) {
                            LogUtil.i("左边类型 ：" + i + " item:" + split[i]);
                        }

                        buf = new byte[1];
                        buf[0] = Byte.parseByte(xc[0]);
                        comJni.setGUIBuf(0xFFFB, buf, buf.length);
                    }
                    LogUtil.i("开始测量 ：");
                    //开始测量
                    byte[] startStopBuf = new byte[1];
                    startStopBuf[0] = xcNumber;
                    comJni.setGUIBuf(0xFFFA, startStopBuf, startStopBuf.length);
                } else if (split[1].equals("2")) {
                    LogUtil.i("停止测量");
                    //停止测量
                    byte[] startStopBuf = new byte[1];
                    startStopBuf[0] = xcNumber;
                    comJni.setGUIBuf(0xFFFA, startStopBuf, startStopBuf.length);

                }
            } else {
                // Handles type 1, type 2 and every other value. split[2] must exist even for type
                // 1, which does not use ztk. An item position of -1 sends nothing, and types other
                // than 1 or 2 send nothing.
                String[] ztk = split[2].split("=");
                byte xcNumber = Byte.parseByte(split[1]);
                if (xcNumber != -1) {
                    LogUtil.i("选择功能 选中：：" + xcNumber + "类型是：" + t);
                    if (t.equals("1")) {
                        buf = new byte[1];
                        buf[0] = xcNumber;
                        comJni.setGUIBuf(0xFFFB, buf, buf.length);
                    } else if (t.equals("2")) {

                        // ztk[2] always goes to 0xFFF5. ztk[0] goes to 0xFFF4 unless it is "无".
                        // ztk[1] goes to 0xFFF3 only when neither is "无". Example: "2@0@3=无=1"
                        // writes 1 to 0xFFF5 and 3 to 0xFFF4, and skips 0xFFF3. The byte cast
                        // wraps, so 300 becomes 44.
                        byte bnum = (byte) CompatUtils.parseInt(ztk[2]);
                        byte[] xHJZ = new byte[1];
                        xHJZ[0] = bnum;
                        LogUtil.i("选择功能 选中222 开启状态 :" + bnum);
                        comJni.setGUIBuf(0xFFF5, xHJZ, xHJZ.length);

                        if (ztk[0].trim().equals("无")) {
                            LogUtil.i("未勾选精度复选框！！！");
                        } else {
                            bnum = (byte) CompatUtils.parseInt(ztk[0]);
                            xHJZ = new byte[1];
                            xHJZ[0] = bnum;
                            comJni.setGUIBuf(0xFFF4, xHJZ, xHJZ.length);

                            if (ztk[1].trim().equals("无")) {
                                LogUtil.i("未勾选精度复选框！！！");
                            } else {
                                bnum = (byte) CompatUtils.parseInt(ztk[1]);
                                xHJZ = new byte[1];
                                xHJZ[0] = bnum;
                                comJni.setGUIBuf(0xFFF3, xHJZ, xHJZ.length);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void setMsgBox(byte msgBoxRet) {
            LogUtil.d(String.format("setMsgBox:%d", msgBoxRet));
            byte[] buf = new byte[1];
            buf[0] = msgBoxRet;
            // Slot 3 receives the dialog result. setInputBox and setFileBox both call this method.
            comJni.setGUIBuf(3, buf, buf.length);

        }

        @Override
        public void setInputBox(byte iputBoxRet, String iputValue) {
            LogUtil.d(String.format("setInputBox:%d,%s", iputBoxRet, iputValue));


            // The appended zero char gives native code a NUL-terminated string. getBytes() uses
            // the platform default charset, which is UTF-8 on Android. The text reaches slot 6
            // before the result reaches slot 3.
            String iputValueZ = iputValue + (char) 0;
            byte[] inputBytes = iputValueZ.getBytes();
            comJni.setGUIBuf(6, inputBytes, inputBytes.length);

            setMsgBox(iputBoxRet);
        }

        @Override
        public void setFileBox(byte msgBoxRet, String filePath) {
            LogUtil.d(String.format("setFileBox:%d,%s", msgBoxRet, filePath));
            String filePath0 = filePath + (char) 0;
            // This is the opposite order from setInputBox: the result goes to slot 3 first, then
            // the path to slot 2000.
            setMsgBox(msgBoxRet);//设置警告标志
            byte[] pathBytes = filePath0.getBytes();
            comJni.setGUIBuf(2000, pathBytes, pathBytes.length);
        }


        @Override
        public void setMenuValue(byte msgValue) {
            byte[] buf = new byte[1];
            buf[0] = msgValue;
            // Slot 6 is shared by setMenuValue, setInputBox, setDtcValue, setVerValue and
            // setCdsSelectValue. Apart from logging, these setters differ only in their names.
            comJni.setGUIBuf(6, buf, buf.length);
        }

        @Override
        public void setMenuValue168(byte msgValue) {
            LogUtil.d("setMenuValue168:" + msgValue);
            byte[] buf = new byte[1];
            buf[0] = msgValue;
            comJni.setGUIBuf(0xFFFB, buf, buf.length);
        }

        @Override
        public void setDtcValue(byte msgValue) {
            LogUtil.d(String.format("setDtcValue:%d", msgValue));
            byte[] buf = new byte[1];
            buf[0] = msgValue;
            comJni.setGUIBuf(6, buf, buf.length);

        }

        @Override
        public void setVerValue(byte msgValue) {
            LogUtil.d(String.format("setVerValue:%d", msgValue));
            byte[] buf = new byte[1];
            buf[0] = msgValue;
            comJni.setGUIBuf(6, buf, buf.length);

        }

        @Override
        public void setCdsSelectValue(byte msgValue) {
            LogUtil.d(String.format("setCdsSelectValue:%d", msgValue));
            byte[] buf = new byte[1];
            buf[0] = msgValue;
            comJni.setGUIBuf(6, buf, buf.length);

        }


        @Override
        public void setCdsValue(byte msgValue) {
            LogUtil.d(String.format("setCdsValue:%d", msgValue));
            byte[] buf = new byte[1];
            buf[0] = msgValue;
            comJni.setGUIBuf(0xFFFE, buf, buf.length);

        }

        @Override
        public void setCdsUpdate(byte msgValue) {
            LogUtil.d(String.format("setCdsUpdate:%d", msgValue));
            byte[] buf = new byte[1];
            // The byte sent is always the constant 0xFC. msgValue only reaches the log.
            buf[0] = (byte) 0xFC;
            comJni.setGUIBuf(0XFFFD, buf, buf.length);

        }

        @Override
        public void setActValue(byte msgValue) {
            LogUtil.d(String.format("setActValue:%d", msgValue));
            byte[] buf = new byte[1];
            buf[0] = msgValue;
            comJni.setGUIBuf(0xFFFB, buf, buf.length);
        }

        @Override
        public void setTaskID(long taskId) {
            // The native side gets the task id before the log file is created.
            comJni.setTaskID(taskId);
            LogUtil.d(String.format("setTaskID:%d", taskId));
            String fs = "yyyyMMddHHmmssSSS";
            SimpleDateFormat format = new SimpleDateFormat(fs);
            String times = format.format(new Date(System.currentTimeMillis()));

            // Example: opath "/x/eps168/a/b", taskId 26 and HARDWARE "1.00" give
            // "_a_b_001a_<17-digit time>_1.00.log". Without "eps168", indexOf returns -1 and the
            // substring starts at index 5. A shorter opath throws, the exception is caught, and no
            // log file is created.
            int begin = opath.indexOf("eps168");
            LogUtil.i("opath" + opath);
            try {
                String size = ObjectUtils.convertToStr(HARDWARE, "");
                String apName_logs = opath.substring(begin + 6).replace("/", "_");
                String value = String.format("%s_%04x_%s_%s.log", apName_logs, taskId, times, size);

                comJni.createLogFile(value);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        @Override
        public void setCurrentPath(String current) throws RemoteException {
            comJni.setCurrentPath(current);
        }

        @Override
        public int getProcessPid() {
            return android.os.Process.myPid();
        }

        @Override
        public String getVersions() {


            try {
                byte[] getVer = {(byte) 0xA5, (byte) 0xA5, 0x00, 0x01, (byte) 0xF0, (byte) 0x55};
                // Clears pending serial data so the 11 bytes read after the one-second wait belong
                // to this request. In every frame in this file, the fourth byte equals the count
                // of bytes between it and the trailing 0x55.
                comJni.PurgeComm();
                LogUtil.i("sendData被执行！1！");
                comJni.sendData(getVer, getVer.length);

                //发送获取版本号命令
                SystemClock.sleep(1000);
                byte[] recvDiag = comJni.recvData(11);
                byte[] tempV = new byte[4];
                // Reply bytes 6 to 9 hold the version text. A null or too-short reply throws, the
                // catch below handles it, and the previous HARDWARE is returned.
                System.arraycopy(recvDiag, 6, tempV, 0, tempV.length);
                String tempVer = null;
                try {
                    tempVer = new String(tempV, "UTF-8");
                    LogUtil.i("tempVer:" + tempVer);
                    // Example: "2.15" splits into ["2","15"] and gives "2.15". Text without a dot
                    // leaves HARDWARE unchanged.
                    String[] tvers = tempVer.split("\\.");
                    if (tvers.length >= 2) {
                        //版本记录前两位 "1.00"
                        HARDWARE = tvers[0] + "." + tvers[1];
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    HARDWARE = "0.00";
                }
                LogUtil.i("HARDWARE:" + HARDWARE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return HARDWARE;
        }

        @Override
        public String setSJ() throws RemoteException {
            byte[] sj = {(byte) 0xA5, (byte) 0xA5, 0x00, 0x01, (byte) 0xFD, (byte) 0x55};
            comJni.PurgeComm();
            LogUtil.i("锁机命令发送！！！");
            // Sends the frame without reading any reply. The returned text is fixed.
            comJni.sendData(sj, sj.length);
            return "已发送锁机";
        }

        @Override
        public String getLogPath() throws RemoteException {
            return comJni.getLogPath();
        }

        @Override
        public boolean sendDiagData(byte[] data, int len) throws RemoteException {
            // Returns true only when sendData reports a positive count.
            return comJni.sendData(data, len) > 0;
        }

        @Override
        public byte[] recvDiagData(int len) throws RemoteException {
            return comJni.recvData(len);
        }

        @Override
        public byte[] getOD(int odType) throws RemoteException {
            // Only builds the frame and never sends it. An odType outside 1 to 8 returns an empty
            // array, not null.
            byte[] result = new byte[0];
            switch (odType) {
                case 1:
                    result = new byte[]{(byte) 0xA5, (byte) 0xA5, 0x00, 0x01, (byte) 0xD0, 0x55};
                    break;
                case 2:
                    result = new byte[]{(byte) 0xA5, (byte) 0xA5, 0x00, 0x02, (byte) 0xFB, 0x02, 0x55};
                    break;
                case 3:
                    result = new byte[]{(byte) 0xA5, (byte) 0xA5, 0x00, 0x02, (byte) 0xFC, 0x02, 0x55};
                    break;
                case 4:
                    result = new byte[]{(byte) 0xA5, (byte) 0xA5, 0x00, 0x08, 0, 0x01, (byte) 0xC1, (byte) 0xC2, (byte) 0xC3, (byte) 0xC4, (byte) 0xD1, (byte) 0xD2, 0x55};
                    break;
                case 5:
                    result = new byte[]{(byte) 0xA5, (byte) 0xA5, 0x00, 0x09, 0, 0x01, (byte) 0xC1, (byte) 0xC2, (byte) 0xC3, (byte) 0xC4, 0x01, (byte) 0xD1, (byte) 0xD2, 0x55};
                    break;
                case 6:
                    result = new byte[]{(byte) 0xA5, (byte) 0xA5, 0x00, 0x01, (byte) 0xA0, 0x55};
                    break;
                case 7:
                    result = new byte[]{(byte) 0xA5, (byte) 0xA5, 0x00, 0x01, (byte) 0xB0, 0x55};
                    break;
                case 8:
                    //发送锁定状态查询指令
                    result = new byte[]{(byte) 0xA5, (byte) 0xA5, 0x00, 0x01, (byte) 0xC0, 0x55};

                    break;
            }
            return result;
        }

        @Override
        public String getSN() {
            String sn = "";
            byte[] data = {(byte) 0xA5, (byte) 0xA5, 0x00, 0x01, (byte) 0xF2, 0x55};
            // Waits one second, then reads 22 bytes. Any exception leaves sn as "", so the method
            // never returns null.
            comJni.sendData(data, data.length);

            try {
                SystemClock.sleep(1000);
                byte[] recvDiag = comJni.recvData(22);
                sn = matchSerialNumber(recvDiag);
            } catch (Exception e) {
                LogUtil.d(Log.getStackTraceString(e));
                e.printStackTrace();
            }


            return sn.trim();
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result = false;
            try {
                // A RemoteException from dispatch is printed and the call returns false instead of
                // passing the exception on.
                result = super.onTransact(code, data, reply, flags);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return result;
        }


    };


    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same binder object, so all clients share mCallback and the other
        // static state.
        return mBinder;
    }


    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.i("====onUnbind=====");
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        LogUtil.i("====onCreate=====");
        super.onCreate();


        // Log uncaught exceptions of the current thread, then pass them to the default handler
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Installed only on the thread running onCreate, the main thread, not process-wide. The
        // handler logs through TestLog, then hands off to the default handler captured above, or
        // kills the process if none was set.
        Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                TestLog.i((Log.getStackTraceString(e)));
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(t, e);
                } else {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    @Override
    public void onStart(Intent intent, int startId) {
        LogUtil.i("onStart");
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i("====onStartCommand=====");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        LogUtil.i("====onDestroy=====");
        super.onDestroy();
    }


    private static void copyFileUsingFileChannels(File source, File dest)
            throws IOException {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(source);
            fos = new FileOutputStream(dest);
            inputChannel = fis.getChannel();
            outputChannel = fos.getChannel();
            // Copies in one transferFrom call starting at offset 0 of the destination.
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
            inputChannel.close();
            outputChannel.close();

        } catch (NullPointerException e) {
            e.printStackTrace();
        } finally {
            // The nested finally closes fos even if closing fis throws. Closing a stream whose
            // channel is already closed has no further effect.
            try {
                if (fis != null) {
                    fis.close();
                }
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
        }
    }

    /**
     * Scans the reply for an ASCII letter-or-digit run. The run grows one byte at a time. Once its
     * length lies within [VCINUM_LENGTH_Min, VCINUM_LENGTH_Max], the next alphanumeric byte ends
     * the scan and the run is returned. If the data ends first, the run built so far is returned,
     * possibly "". Empty or null input returns "".
     */
    String matchSerialNumber(byte[] data) throws UnsupportedEncodingException {
        String ret = "";
        if (data == null || data.length <= 0) {
            return ret;
        }

        String tempString = "";
        String str = null;
        int index = 0;
        for (int i = 0; i < data.length; i++) {
            byte a = data[i];
            // These ranges are ASCII '0'-'9', 'A'-'Z' and 'a'-'z'.
            if ((a >= 48 && a <= 57) || (a >= 65 && a <= 90) || (a >= 97 && a <= 122)) {

                if (index >= LinyingConfig.VCINUM_LENGTH_Min && index <= LinyingConfig.VCINUM_LENGTH_Max) {
                    str = tempString;
                    break;

                } else {
                    // Each accepted byte is ASCII, so decoding it alone yields exactly one char.
                    str = new String(data, i, 1, "UTF-8");
                    tempString += str;
                    index += 1;
                }
            } else {
                // a short alphanumeric run is discarded
                if (index < 12) {
                    // Example: bytes "AB" followed by 0x00 drop "AB" and reset the count. A run of
                    // 12 or more survives a separator, and later letters or digits extend it.
                    tempString = "";
                    index = 0;
                }
            }
            str = tempString;
        }

        return str;
    }
}
