/*
 * Runs a wired firmware upgrade of the diagnostic device's microcontroller from a dialog. Pressing
 * OK disables both buttons. A pool thread then checks for a USB link, the serial number's shape,
 * the network and the device's firmware version, and probes the board type over the diagnostic
 * channel. A firmware query returns a download URL and a version; if that version is higher, the
 * image is streamed to mcu.bin on external storage and then sent to the device in CRC-checked
 * frames, each acknowledged. Frames start A5 A5 and carry a two-byte length, a flag byte and a
 * command byte, then a CRC and a 0x55 tail. Worker threads reach views only through the
 * runOnUiThread helpers.
 */
package com.obvefen.app.weight;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hoho.android.usbserial.util.HexDump;
import com.tonyodev.fetch.Fetch;
import com.tonyodev.fetch.callback.FetchCall;
import com.tonyodev.fetch.request.Request;
import com.obvefen.ITaskBinder;
import com.obvefen.app.BuildConfig;
import com.obvefen.app.R;
import com.obvefen.app.entity.DeviceStatus;
import com.obvefen.gui.ConnDevices;
import com.obvefen.gui.DiagService;
import com.obvefen.new168.Interface.GeneralButtonCallback;
import com.obvefen.new168.util.DialogUtils;
import com.obvefen.new168.util.NetUtils;
import com.obvefen.new168.util.TestLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogDiagUpdate extends BaseDialog {


    @BindView(R.id.input_title)
    TextView inputTitle;
    @BindView(R.id.prompt_cancel)
    TextView prompt_cancel;
    @BindView(R.id.prompt_ok)
    TextView prompt_ok;
    @BindView(R.id.notice)
    TextView notice;
    @BindView(R.id.perpson)
    TextView perpson;
    @BindView(R.id.progress)
    ProgressBar progress;


    Integer type = -1;


    /**
     * Binder to the diagnostic service, read once when the dialog object is built; SendCmd_Simple
     * and updateMcu use this field, while RecvCmd_Simple looks the binder up again on every call.
     */
    ITaskBinder iTaskBinder = ConnDevices.instance(getActivity()).getmService();
    /**
     * Shared accumulator for RecvCmd_Simple; it is reset at the start of each timed read, so only
     * one timed read can use it at a time.
     */
    ByteArrayOutputStream bops = new ByteArrayOutputStream();
    /**
     * Download target and flash source: downloadAPK overwrites it, and continueUpdate takes its
     * length as the image size and streams it chunk by chunk.
     */
    File tempFile = new File( Environment.getExternalStorageDirectory().getAbsolutePath() + "/mcu.bin");
    /**
     * Hardware type values, also sent as pcb_version in the firmware query; old boards get the
     * boot-entry and brand-confirm steps before flashing.
     */
    int HardType_Old = 1;
     int HardType_New = 2;

    Activity activity;
    /**
     * Shared callback for the prompts from showDialog: confirm dismisses that prompt and cancel
     * does nothing.
     */
    GeneralButtonCallback generalButtonCallback = new GeneralButtonCallback() {
        @Override
        public void confirm(Dialog dialog) {
            dialog.dismiss();
        }

        @Override
        public void cancel(Dialog dialog) {

        }
    };

    /**
     * Posts a 0–100 value to the label and bar from any thread; the label puts the sign first, so
     * 45 shows as "%45".
     */
    public void setProgres(final int progres) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                perpson.setText("%" + progres);
                progress.setProgress(progres);
            }
        });
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Only the activity is kept; it hosts every runOnUiThread call and the prompt dialogs.
     */
    public DialogDiagUpdate(@NonNull Activity activity, String title, Integer i) {
        super(activity);
        this.activity = activity;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.white);
        setContentView(R.layout.dialog_diag_update);
        // Must follow setContentView, since binding looks the @BindView views up in that layout.
        ButterKnife.bind(this);
        // Outside taps do not close the dialog; only the cancel button calls dismiss here.
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.prompt_cancel, R.id.prompt_ok})
    public void onClick(View view) {
        // OK starts the upgrade; cancel notifies the listener and closes the dialog.
        // allowAllBtnClick toggles both buttons around an upgrade.
        switch (view.getId()) {
            case R.id.prompt_ok:
                onclickLisenter.onsure();
                break;
            case R.id.prompt_cancel:
                onclickLisenter.oncancle();
                dismiss();
                break;
        }
    }

    /**
     * Runs updateMcu on the pool so the blocking serial exchanges and sleeps stay off the UI
     * thread; buttons are disabled first. Only RemoteException is caught here; the download and
     * flash steps run as separate pool tasks with their own handlers.
     */
    OnclickLisenter onclickLisenter = new OnclickLisenter() {
        @Override
        public void onsure() {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        allowAllBtnClick(false);
                        updateMcu();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        allowAllBtnClick(true);
                        setNoticeInfo("升级失败..");
                    }
                }
            });

        }

        @Override
        public void oncancle() {

        }
    };

    public interface OnclickLisenter {
        public void onsure();

        public void oncancle();
    }

    /**
     * Sets both buttons' clickability on the UI thread: false when an upgrade starts, true on
     * outcomes that end it.
     */
    void allowAllBtnClick(final boolean enable) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                prompt_ok.setClickable(enable);
                prompt_cancel.setClickable(enable);
            }
        });
    }

    /**
     * Logs the message, then shows it in the notice label on the UI thread.
     */
    void setNoticeInfo(final String info) {
        TestLog.i(info);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notice.setText(info);
            }
        });
    }


    /**
     * Hands a frame to the service; callers stop the sequence when this returns false.
     */
    boolean SendCmd_Simple(byte[] cmd, int length) throws RemoteException {
        return iTaskBinder.sendDiagData(cmd, length);
    }

    /**
     * With a positive wait, polls the service every 100 ms and appends what arrives until length
     * bytes are collected or waittime ms pass. The result may be shorter than length, or empty;
     * for example, (7, 1000) makes about ten polls at most. A wait of zero or less does one direct
     * read.
     */
    byte[] RecvCmd_Simple(int length, int waittime) throws RemoteException {
        ITaskBinder iTaskBinder = ConnDevices.instance(getActivity()).getmService();
        if (waittime > 0) {
            try {
                bops.reset();
                long start = System.currentTimeMillis();

                while (bops.size() < length && (System.currentTimeMillis() - start) <= waittime) {
                    byte[] buf = iTaskBinder.recvDiagData(length);
                    if (buf != null && buf.length > 0)
                        bops.write(buf);
                    SystemClock.sleep(100);
                }

                return bops.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only if writing into the buffer throws; falls back to a single direct read.
            return iTaskBinder.recvDiagData(length);
        } else {
            return iTaskBinder.recvDiagData(length);
        }
    }


    /**
     * Unbounded pool shared by the start task and the download task.
     */
    ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * Pre-flight checks, run on a pool thread, in this order: link type, serial format, network,
     * device firmware version, board probe. The last step is an asynchronous firmware query whose
     * callback may start downloadAPK.
     */
    private void updateMcu() throws RemoteException {
        setNoticeInfo("正在检查串口连接..");
        ConnDevices connDevices = ConnDevices.instance(getActivity());
        // Only a USB link continues; Bluetooth and any other state stop with a prompt.
        if (connDevices.getDeviceStatus() == DeviceStatus.BluetoothConn) {
            allowAllBtnClick(true);
            setNoticeInfo("请使用有线升级,..");
            showDialog("提示..","请使用有线升级,..");
            return;
        } else if (connDevices.getDeviceStatus() == DeviceStatus.UsbConn) {
            setNoticeInfo("当前连接方式为有线..");
        } else {
            allowAllBtnClick(true);
            showDialog("提示..","设备未连接，请检查设备状态");
            setNoticeInfo("设备未连接，请检查设备状态");
            return;
        }
        //序列号
        String strSn = iTaskBinder.getSN();
        final String finalStrSn = strSn;
        // The serial must have exactly 12 characters with '0' and '6' at indices 6 and 7; a
        // 12-character value with "07" there stops here.
        if (finalStrSn.length() != 12 || finalStrSn.charAt(6) != '0' || finalStrSn.charAt(7) != '6') {
            allowAllBtnClick(true);
            setNoticeInfo("请检查序列号,或联系售后协助,..");
            showDialog("提示..","请检查序列号,或联系售后协助,..");
            return;
        }
        if (!NetUtils.isNetworkAvailable(getActivity())) {
            allowAllBtnClick(true);
            showDialog("提示..","网络异常..");
            setNoticeInfo("网络异常..");
            return;
        }
        //当前版本
        final String finalstrVersion = iTaskBinder.getVersions();
        setNoticeInfo("当前下位机版本:" + finalstrVersion);

        // Asks the device for its board type; the reply is expected as A5 A5 00 02 D0 xx 55, with
        // xx at index 5.
        SendCmd_Simple(iTaskBinder.getOD(DiagService.GET_BRAND_MODEL), 6);
        // Defaults used when the reply is missing or malformed: old hardware with flag -4, which
        // is 0xFC as a byte.
        int nRecFlag = -4;
        int nHardType = HardType_Old;
        byte[] nBuf = RecvCmd_Simple(7, 1000);
        // Index 5 equal to 0x00 selects new hardware with flag -5 (0xFB as a byte), and 0x01
        // selects old hardware with -4. Any other value ends the attempt with the buttons
        // re-enabled and no notice.
        if ((nBuf != null) && (nBuf.length >= 7) && ((nBuf[0] & 0xFF) == 0xA5) && ((nBuf[1] & 0xFF) == 0xA5) && ((nBuf[2] & 0xFF) == 0x00) && ((nBuf[3] & 0xFF) == 0x02) && ((nBuf[4] & 0xFF) == 0xD0) && ((nBuf[6] & 0xFF) == 0x55)) {
            {
                // byte 5 tells the board revision
                if ((nBuf[5] & 0xFF) == 0x00) {
                    nRecFlag = -5;
                    nHardType = HardType_New;
                } else if ((nBuf[5] & 0xFF) == 0x01) {
                    nRecFlag = -4;
                    nHardType = HardType_Old;
                } else {
                    allowAllBtnClick(true);
                    return;
                }
            }
        }
        // A device reporting firmware "V1.20" is treated as new hardware whatever the probe
        // returned.
        if("V1.20".equals(finalstrVersion)) {
            nHardType = HardType_New;
            nRecFlag = -5;
        }
        final int HardType = nHardType;
        final int finalRecFlag = nRecFlag;
        // The query carries the serial, the hardware type as pcb_version (1 or 2) and the app's
        // version name.
        String url = String.format("?vci=%s&pcb_version=%s&app_type=168&platform=android&app_version=%s",
                strSn, HardType, BuildConfig.VERSION_NAME);
        // Firmware lookup; the JSON reply's data object supplies firmware_url and versions.
        Fetch.call(new Request("https://update.example/Upgrade/firmware" + url), new FetchCall() {

            @Override
            public void onSuccess(@Nullable Object result, @NonNull Request request) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    result = jsonObject.optJSONObject("data");

                    String filepath = ((JSONObject) result).optString("firmware_url");
                    String versions = ((JSONObject) result).optString("versions");
                    // Version strings become integers by lowercasing and deleting whitespace, 'v'
                    // and dots, so "V1.20" becomes "120" and "V1.21" (121) ranks above it. A
                    // string that fails to parse lands in the catch below.
                    int iDownloadVersion = Integer.parseInt(versions.toLowerCase().replaceAll("\\s|v|\\.", ""));

                    int icurrentVersion = Integer.parseInt(finalstrVersion.toLowerCase().replaceAll("\\s|v|\\.", ""));
                    // Only a strictly higher server version starts a download; an equal or lower
                    // one is reported as up to date.
                    if (iDownloadVersion > icurrentVersion) {
                        setNoticeInfo("当前正在下载:" + versions);
                        downloadAPK(finalStrSn, (byte) finalRecFlag,  HardType, filepath);
                    } else {
                        setNoticeInfo("当前下位机已经是最新版本" + finalstrVersion + "！");
                        allowAllBtnClick(true);
                    }
                    TestLog.i("iDownloadVersion=" + iDownloadVersion + " icurrentVersion=" + icurrentVersion);
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    allowAllBtnClick(true);
                    setNoticeInfo("检查更新失败..");
                }
            }

            @Override
            public void onError(int error, @NonNull Request request) {
                // Network or server failure from the lookup ends the attempt with the buttons
                // usable again.
                allowAllBtnClick(true);
                setNoticeInfo("网络异常..");
            }
        });

    }

    /**
     * Flashing sequence on the download thread, reading tempFile. Old hardware first enters boot
     * and confirms its brand. Both types then send a verify frame with the image size, stream the
     * image, and send a finish frame and an activate command. Each step waits for a 7-byte
     * acknowledgement starting A5 A5 00 02 and ending 0x55.
     */
    private void continueUpdate(final String finalStrSn, final byte finalRecFlag, int hardType, GeneralButtonCallback generalButtonCallback) throws RemoteException, IOException {

        byte[] nSendBuf, nRecvBuf;
        if (hardType == HardType_Old) {
            {
                if (!SendCmd_Simple(iTaskBinder.getOD(DiagService.ENTER_BOOT), 7)) {
                    allowAllBtnClick(true);
                    setNoticeInfo("进入boot失败..");
                    showDialog("提示..","进入boot失败..");
                    return;
                }
                nRecvBuf = RecvCmd_Simple(7, 1000);
                // The boot reply is drained here; the sequence goes on whatever it holds, after a
                // 2.5 s pause.
                if ((nRecvBuf != null) && (nRecvBuf.length > 0) && (nRecvBuf[0] == 0xA5) && (nRecvBuf[1] == 0xA5) && (nRecvBuf[2] == 0x00) && (nRecvBuf[3] == 0x02) && (nRecvBuf[4] == 0xFB) && (nRecvBuf[5] == 0x09)) {
                    {

                    }
                }
                SystemClock.sleep(2500);
                if (!SendCmd_Simple(iTaskBinder.getOD(DiagService.ENSURE_BRAND_MODEL), 7)) {
                    allowAllBtnClick(true);
                    setNoticeInfo("发送失败..");
                    showDialog("提示..","发送失败..");
                    return;
                }
                TestLog.i("确认产品品牌 ");

                nRecvBuf = RecvCmd_Simple(7, 1000);

                // Brand confirmation must return exactly A5 A5 00 02 FC 07 55; anything else logs
                // the bytes and stops.
                if ((nRecvBuf != null) && (nRecvBuf.length > 0) && ((nRecvBuf[0] & 0xFF) == 0xA5) && ((nRecvBuf[1] & 0xFF) == 0xA5) && ((nRecvBuf[2] & 0xFF) == 0x00) && ((nRecvBuf[3] & 0xFF) == 0x02) && ((nRecvBuf[4] & 0xFF) == 0xFC) && ((nRecvBuf[5] & 0xFF) == 0x07) && ((nRecvBuf[6] & 0xFF) == 0x55)) {


                } else {
                    if (nRecvBuf == null) {
                        TestLog.i("确认产品品牌 错误 nBuf=" + nRecvBuf);
                    } else {
                        TestLog.i("确认产品品牌 错误 " + HexDump.toHexString(nRecvBuf));
                    }
                    allowAllBtnClick(true);
                    setNoticeInfo("确认产品品牌失败..");
                    return;
                }
            }
        }


        // Image size in bytes, taken from the downloaded file and cast to int.
        int fsize = (int) tempFile.length();
        int nSendLength;
        // Picks the 14-byte verify template when finalStrSn equals "V1.05", otherwise the 13-byte
        // one. Both get the flag at index 4 and the size big-endian at indices 6–9; 25000
        // (0x000061A8) fills 00 00 61 A8.
        if ("V1.05".equals(finalStrSn)) {
            TestLog.i("发送校验值  nSendBuf 14=");
            nSendBuf = iTaskBinder.getOD(DiagService.CODE_VERIFY_14);
            nSendBuf[4] = finalRecFlag;
            nSendBuf[6] = (byte) (fsize >>> (8 * 3));
            nSendBuf[7] = (byte) (fsize >>> (8 * 2));
            nSendBuf[8] = (byte) (fsize >>> (8 * 1));
            nSendBuf[9] = (byte) (fsize >>> (8 * 0));
            // The CRC spans index 2 up to length-3 exclusive, i.e. everything after the A5 A5
            // sync; for 14 bytes that is indices 2–10, with the CRC at 11–12.
            int CRC_IAP = CRC16CCITT(nSendBuf, 2, nSendBuf.length - 3);
            nSendBuf[11] = (byte) (CRC_IAP >>> (8 * 1));
            nSendBuf[12] = (byte) (CRC_IAP >>> (8 * 0));
            nSendLength = 14;
        } else {
            TestLog.i("发送校验值  nSendBuf 13=");
            nSendBuf = iTaskBinder.getOD(DiagService.CODE_VERIFY_13);
            nSendBuf[4] = finalRecFlag;
            nSendBuf[6] = (byte) (fsize >>> (8 * 3));
            nSendBuf[7] = (byte) (fsize >>> (8 * 2));
            nSendBuf[8] = (byte) (fsize >>> (8 * 1));
            nSendBuf[9] = (byte) (fsize >>> (8 * 0));
            // For 13 bytes the CRC covers indices 2–9 and lands at 10–11, leaving index 12 to the
            // template.
            int CRC_IAP = CRC16CCITT(nSendBuf, 2, nSendBuf.length - 3);
            nSendBuf[10] = (byte) (CRC_IAP >>> (8 * 1));
            nSendBuf[11] = (byte) (CRC_IAP >>> (8 * 0));
            nSendLength = 13;
        }
        SystemClock.sleep(100);
        TestLog.i("发送校验值 " + HexDump.toHexString(nSendBuf) + " nRecFlag=" + finalRecFlag);
        if (!SendCmd_Simple(nSendBuf, nSendLength)) {
            allowAllBtnClick(true);
            setNoticeInfo("发送失败..");
            return;
        }
        // This acknowledgement gets a longer 5 s wait; index 4 must echo the flag and index 5 must
        // be 0x07.
        nRecvBuf = RecvCmd_Simple(7, 5000);

        if ((nRecvBuf != null) && (nRecvBuf.length > 0) && ((nRecvBuf[0] & 0xFF) == 0xA5) && ((nRecvBuf[1] & 0xFF) == 0xA5) && ((nRecvBuf[2] & 0xFF) == 0x00) && ((nRecvBuf[3] & 0xFF) == 0x02) && ((nRecvBuf[4] & 0xFF) == (finalRecFlag & 0xFF)) && ((nRecvBuf[5] & 0xFF) == 0x07) && ((nRecvBuf[6] & 0xFF) == 0x55)) {
            TestLog.i("开始刷写数据..");
            setNoticeInfo("开始刷写数据..");

            setProgres(0);

            int nSendByte, nMaxSendByte, i;
            nSendByte = 0;
            // Chunk size is 10000 bytes, so fsize 25000 gives nCount 2 full frames and nLast 5000
            // in a shorter final frame.
            nMaxSendByte = 10000;
            int dwLeft = fsize;

            int nCount = dwLeft / nMaxSendByte;
            int nLast = dwLeft % nMaxSendByte;
            // header (6) + data + crc (2) + tail (1)
            byte[] nDataBuf = new byte[nMaxSendByte + 9];
            FileInputStream fis = new FileInputStream(tempFile);

            for (i = 0; i < nCount; i++) {
                // Progress before each chunk comes from bytes already sent; before the second
                // chunk of 25000 it is 10000/25000*100 = 40.
                setProgres((int) (nSendByte / (float) fsize * 100));
                nDataBuf[0] = (byte) 0xA5;
                nDataBuf[1] = (byte) 0xA5;
                // The length field counts from the flag byte through the CRC: 10009 - 5 = 10004
                // (0x2714), i.e. flag, command, 10000 data bytes and two CRC bytes.
                nDataBuf[2] = (byte) ((nDataBuf.length - 5) >>> (8 * 1));
                nDataBuf[3] = (byte) ((nDataBuf.length - 5) >>> (8 * 0));
                nDataBuf[4] = finalRecFlag;
                nDataBuf[5] = 0x03;

                // Fills data slots 6 to 10005 from the stream, which advances for the next chunk.
                fis.read(nDataBuf, 6, nMaxSendByte);
                // The CRC covers indices 2 to 10005 and is stored in the two slots before the 0x55
                // tail.
                int CRC_IAP = CRC16CCITT(nDataBuf, 2, nDataBuf.length - 3);
                nDataBuf[nDataBuf.length - 3] = (byte) (CRC_IAP >>> (8 * 1));
                nDataBuf[nDataBuf.length - 2] = (byte) (CRC_IAP >>> (8 * 0));
                nDataBuf[nDataBuf.length - 1] = (byte) 0x55;
                if (!SendCmd_Simple(nDataBuf, nDataBuf.length)) {
                    allowAllBtnClick(true);
                    setNoticeInfo("发送块: " + (i) + " 失败");
                    showDialog("提示..","发送块: " + (i) + " 失败");
                    fis.close();
                    return;
                }
                // One-second pause before reading each chunk's acknowledgement.
                SystemClock.sleep(1000);
                nRecvBuf = RecvCmd_Simple(7, 1000);

                if ((nRecvBuf != null) && (nRecvBuf.length > 0) && ((nRecvBuf[0] & 0xFF) == 0xA5) && ((nRecvBuf[1] & 0xFF) == 0xA5) && ((nRecvBuf[2] & 0xFF) == 0x00) && ((nRecvBuf[3] & 0xFF) == 0x02) && ((nRecvBuf[4] & 0xFF) == (finalRecFlag & 0xFF)) && ((nRecvBuf[5] & 0xFF) == 0x07) && ((nRecvBuf[6] & 0xFF) == 0x55)) {


                } else {
                    allowAllBtnClick(true);
                    setNoticeInfo("接收块: " + (i) + " 失败");
                    showDialog("提示..","接收块: " + (i) + " 失败");
                    fis.close();
                    return;
                }
                nSendByte = nSendByte + nMaxSendByte;
            }
            // The last partial chunk reuses the same buffer. Its length field is nLast+4 (5004 for
            // 5000 bytes) and its CRC covers indices 2 to nLast+5. Only nLast+9 bytes are sent, so
            // stale bytes left over from the previous chunk go nowhere.
            if (nLast > 0) {
                setProgres(100);
                nMaxSendByte = nLast;
                nDataBuf[2] = (byte) ((nMaxSendByte + 4) >>> (8 * 1));
                nDataBuf[3] = (byte) ((nMaxSendByte + 4) >>> (8 * 0));
                nDataBuf[4] = finalRecFlag;
                nDataBuf[5] = 0x03;

                fis.read(nDataBuf, 6, nMaxSendByte);
                int CRC_IAP = CRC16CCITT(nDataBuf, 2, nMaxSendByte + 6);
                nDataBuf[nMaxSendByte + 6] = (byte) (CRC_IAP >>> (8 * 1));
                nDataBuf[nMaxSendByte + 7] = (byte) (CRC_IAP >>> (8 * 0));
                nDataBuf[nMaxSendByte + 8] = (byte) 0x55;
                if (!SendCmd_Simple(nDataBuf, nMaxSendByte + 9)) {
                    allowAllBtnClick(true);

                    setNoticeInfo("发送最后块失败! dwLeft=" + nLast);
                    fis.close();

                    return;
                }
                nRecvBuf = RecvCmd_Simple(7, 1000);

                if ((nRecvBuf != null) && (nRecvBuf.length > 0) && ((nRecvBuf[0] & 0xFF) == 0xA5) && ((nRecvBuf[1] & 0xFF) == 0xA5) && ((nRecvBuf[2] & 0xFF) == 0x00) && ((nRecvBuf[3] & 0xFF) == 0x02) && ((nRecvBuf[4] & 0xFF) == (finalRecFlag & 0xFF)) && ((nRecvBuf[5] & 0xFF) == 0x07) && ((nRecvBuf[6] & 0xFF) == 0x55)) {


                } else {
                    allowAllBtnClick(true);

                    setNoticeInfo("最后块失败! ");
                    fis.close();

                    return;
                }
            }
            fis.close();
            setProgres(0);
            setNoticeInfo("正在刷写校验");
            SystemClock.sleep(2000);
            // The finish frame is rebuilt in the verify buffer: length 8, command 0x05, then
            // characters 1, 3 and 4 of finalStrSn around a '.', a CRC and the 0x55 tail. It is
            // sent at the buffer's full length.
            nSendBuf[0] = (byte) 0xA5;
            nSendBuf[1] = (byte) 0xA5;
            nSendBuf[2] = (byte) 0x00;
            nSendBuf[3] = (byte) 0x08;
            nSendBuf[4] = finalRecFlag;
            nSendBuf[5] = (byte) 0x05;
            nSendBuf[6] = (byte) finalStrSn.charAt(1);
            nSendBuf[7] = (byte) '.';
            nSendBuf[8] = (byte) finalStrSn.charAt(3);
            nSendBuf[9] = (byte) finalStrSn.charAt(4);
            int CRC_IAP = CRC16CCITT(nSendBuf, 2, nSendBuf.length - 3);
            nSendBuf[10] = (byte) (CRC_IAP >>> (8 * 1));
            nSendBuf[11] = (byte) (CRC_IAP >>> (8 * 0));
            nSendBuf[12] = (byte) 0x55;
            SystemClock.sleep(1000);
            if (!SendCmd_Simple(nSendBuf, nSendBuf.length)) {
                allowAllBtnClick(true);

                setNoticeInfo("发送失败! ");

                return;
            }
            setProgres(50);
            nRecvBuf = RecvCmd_Simple(7, 1000);

            // Acknowledgement of the finish frame; on success the bar restarts at 20 for the
            // activation stage, which begins after a 5 s wait.
            if ((nRecvBuf != null) && (nRecvBuf.length > 0) && ((nRecvBuf[0] & 0xFF) == 0xA5) && ((nRecvBuf[1] & 0xFF) == 0xA5) && ((nRecvBuf[2] & 0xFF) == 0x00) && ((nRecvBuf[3] & 0xFF) == 0x02) && ((nRecvBuf[4] & 0xFF) == (finalRecFlag & 0xFF)) && ((nRecvBuf[5] & 0xFF) == 0x07) && ((nRecvBuf[6] & 0xFF) == 0x55)) {

                setProgres(100);
                setNoticeInfo("刷写成功..");

                setProgres(20);
                SystemClock.sleep(500);
                setNoticeInfo("正在激活..");
                SystemClock.sleep(5000);
                setProgres(60);
                // Activate command A5 A5 00 02 FF 00 55; success needs FF 01 at indices 4–5 within
                // 3 s.
                if (!SendCmd_Simple(new byte[]{(byte) 0xA5, (byte) 0xA5, (byte) 0x00, (byte) 0x02, (byte) 0xFF, (byte) 0, (byte) 0x55}, 7)) {
                    allowAllBtnClick(true);
                    setNoticeInfo("发送失败...");
                    return;
                }
                setProgres(80);
                nRecvBuf = RecvCmd_Simple(7, 3000);
                setProgres(90);

                if ((nRecvBuf != null) && (nRecvBuf.length > 0) && ((nRecvBuf[0] & 0xFF) == 0xA5) && ((nRecvBuf[1] & 0xFF) == 0xA5) && ((nRecvBuf[2] & 0xFF) == 0x00) && ((nRecvBuf[3] & 0xFF) == 0x02) && ((nRecvBuf[4] & 0xFF) == 0xFF) && ((nRecvBuf[5] & 0xFF) == 0x01) && ((nRecvBuf[6] & 0xFF) == 0x55)) {

                    allowAllBtnClick(true);
                    setNoticeInfo("升级成功..");

                    setProgres(100);
                } else {
                    allowAllBtnClick(true);

                    if (nRecvBuf == null) {
                        setNoticeInfo("验证数据失败..nRecvBuf=null");
                    } else {
                        setNoticeInfo("验证数据失败..nRecvBuf=" + HexDump.toHexString(nRecvBuf));
                    }

                }

            } else {
                allowAllBtnClick(true);
                setNoticeInfo("发送失败!");
                setProgres(0);
            }
        } else {
            allowAllBtnClick(true);

            // The verify-frame acknowledgement failed; the raw reply, possibly empty, is shown.
            setNoticeInfo("接收失败.." + Arrays.toString(nRecvBuf));
        }
    }


    // CRC-16/CCITT over nBuf[start, end)
    public static short CRC16CCITT(byte[] nBuf, int start, int end) {
        // Bitwise CRC with initial value 0xFFFF and polynomial 0x1021, most significant bit first,
        // no final XOR, end exclusive. Each byte is XORed into the high half, then eight shifts
        // apply the polynomial when the bit shifted out was set. v < 0 tests that bit, because a
        // short with 0x8000 set is negative. An empty range returns 0xFFFF (-1 as a short);
        // callers store the high byte, then the low byte.
        short i, v, wCRCIn = (short) 0xFFFF;
        while (start < end) {
            // The short cast keeps only the low 16 bits, dropping the sign-extension of negative
            // bytes.
            wCRCIn ^= (short) (nBuf[start++] << 8);
            for (i = 0; i < 8; i++) {
                v = (short) (wCRCIn & 0x8000);
                wCRCIn <<= 1;
                if (v < 0) {
                    wCRCIn ^= 0x1021;
                }
            }
        }
        return wCRCIn;
    }


    /**
     * Streams firmware_url into tempFile on a pool thread while reporting progress. It flashes
     * only when the bytes on disk equal the reported content length; any throwable re-enables the
     * buttons and shows a failure.
     */
    private void downloadAPK( final String strSn,final byte finalRecFlag, final int hardType, final String url) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URL urls = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) urls.openConnection();
                    // Only 200 or 206 responses are read.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK || conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                        //文件长度
                        long filelength = conn.getContentLength();

                        InputStream is = conn.getInputStream();
                        FileOutputStream fos = null;
                        try {
                            byte[] buf = new byte[1024];
                            int len = is.read(buf);
                            float readLength = len;
                            fos = new FileOutputStream(tempFile);
                            while (len > 0) {
                                fos.write(buf, 0, len);
                                fos.flush();
                                // Progress is bytes read so far over the content length, so 512 of
                                // 1024 shows 50.
                                setProgres((int) (readLength / (float) filelength * 100));
                                len = is.read(buf);
                                readLength += len;
                            }
                        } finally {
                            // Streams and the connection are closed before the size check, so the
                            // file length reflects everything written.
                            is.close();
                            if (fos != null) {
                                fos.close();
                            }
                            conn.disconnect();
                        }

                        if (filelength == tempFile.length()) {
                            continueUpdate(strSn, finalRecFlag,hardType, generalButtonCallback);
                        } else {
                            allowAllBtnClick(true);
                            setNoticeInfo("下载失败..");
                        }

                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    allowAllBtnClick(true);
                    setNoticeInfo("升级失败..");
                }

            }
        });
    }

    /**
     * Shows a prompt with the given title and text on the UI thread; the shared callback lets
     * confirm dismiss it.
     */
    public void showDialog(final String title, final String content) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.getInstance().configurationShowYiBKQX(getActivity(), title, content, generalButtonCallback);

            }
        });
    }

}
