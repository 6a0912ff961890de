/*
 * Connects a native GUI library to the Java display layer through one lazily created instance.
 * SendMessage and PostMessage read a request frame from the native GUI buffer with getGUIData and
 * branch on the form byte at offset 2 and the command byte at offset 3. They decode big-endian,
 * length-prefixed GB2312 strings and pass them to the static callback mCallback imported from
 * DiagService; replies go back through setGUIBuf at fixed addresses. getGUIData returns whatever
 * rxGUIData holds once the native getGUIBuf succeeds, and only genGUIBuf assigns that field
 * (getCOMData, rxCOMData and genCOMBuf work the same way). sendData, recvData and PurgeComm pass
 * straight through to DiagService.transfer, and setExePath must run before a root-path request can
 * succeed.
 */
package com.obvefen.gui;

import static com.obvefen.gui.DiagService.mCallback;

import android.os.RemoteException;
import android.util.Log;

import com.obvefen.app.LinyingConfig;
import com.obvefen.app.utils.FileUtils;
import com.obvefen.app.utils.P7ZipApi;
import com.obvefen.new168.util.CompatUtils;
import com.obvefen.new168.util.LogUtil;
import com.obvefen.new168.util.TestLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Holds the buffers and paths shared by every native exchange. The constructor is private and
 * loads the library, so callers obtain the object through instance().
 */
public class ComJni {
    /**
     * Stays null until the first call to instance() fills it.
     */
    public static ComJni comJni = null;
    /**
     * Latest copy of the GUI buffer made by genGUIBuf. Each call replaces it with a new array, so
     * arrays already returned by getGUIData keep their contents after later reads.
     */
    private byte[] rxGUIData = null;
    /**
     * Latest copy of the COM buffer, written by genCOMBuf and returned by getCOMData.
     */
    private byte[] rxCOMData = null;
    /**
     * Taken from LinyingConfig.LOGPATH when the instance is built.
     */
    public String dpath = LinyingConfig.LOGPATH;
    /**
     * getLogPath returns an empty string while this is null.
     */
    private File logFile;
    private byte[] sendHead = new byte[]{1};
    private byte[] reciveHead = new byte[]{2};
    /**
     * Bytes of the path given to setExePath, in the platform default charset. getExePath returns
     * them as they are, and they are null until setExePath runs.
     */
    private byte[] soPath;
    /**
     * Directory five levels above the exe path, with a trailing slash, built by setExePath.
     * SendMessage writes it back null-terminated for root-path requests.
     */
    private byte[] rootPath;
    /**
     * Text that getCurrentPath trims and encodes; it must be set before that call.
     */
    public String currentPath;

    private ComJni() {
        try {
            // Load failures are caught and only logged. nativeSetup still runs afterwards, and if
            // the library did not load, that native call throws UnsatisfiedLinkError out of the
            // constructor and out of instance().
            System.loadLibrary("gui-lib");
        } catch (Throwable e) {
            TestLog.i(Log.getStackTraceString(e));
        }
        // Runs after loading because a native method can only bind once its library has been
        // loaded.
        this.nativeSetup();
    }
    //静态方法，获取实例

    public static synchronized ComJni instance() {
        // The method is synchronized, so two threads racing on the first call build only one
        // instance, and the library load and nativeSetup happen once.
        if (comJni == null) {
            comJni = new ComJni();
        }
        return comJni;
    }

    /**
     * Every string carried in the native frames is decoded here.
     */
    String bytes2Str(byte[] buf) {
        // Decodes the bytes as GB2312, a Chinese charset. If the runtime lacks that charset, the
        // exception is printed and callers receive "" instead of a failure.
        try {
            return new String(buf, "GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Callers pass the buffer and the index of a length field.
     */
    int getOC16(byte[] data, int i) {
        // Reads an unsigned big-endian 16-bit value from data[i] and data[i+1]; masking with 0xff
        // stops sign extension. Example: bytes 0x01, 0x2C give 1*256 + 44 = 300, and 0xFF, 0xFF
        // give 65535. The array must hold at least i+2 bytes or the index throws.
        int temp = (data[i] & 0xff) * 256 + (data[i + 1] & 0xff);
        return temp;
    }

    public void createLogFile(String logPath) {
    }

    public void breakOffBluetooth() {
    }


    /**
     * Returns "" when no log file is set and otherwise the file's absolute path.
     */
    public String getLogPath() {
        if (logFile == null)
            return "";
        else
            return logFile.getAbsolutePath();
    }

    /**
     * Strips the last path component. A string with no slash, or with its only slash at index 0,
     * comes back unchanged.
     */
    public String getLastPath(String paths) {
        // Examples: "/a/b" becomes "/a", "/a" stays "/a", "abc" stays "abc", and "/a/" becomes
        // "/a".
        int s = paths.lastIndexOf("/");
        return s <= 0 ? paths : paths.substring(0, s);
    }

    /**
     * The value is stored untrimmed; getCurrentPath trims it when it is read.
     */
    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
    }

    /**
     * Always returns true. It makes no checks on the input, and a null argument throws at
     * getBytes.
     */
    public boolean setExePath(String s) {
        // The full path is kept as bytes in the default charset for getExePath.
        soPath = s.getBytes();
        String root = s;
        // Walks up five levels. Example: "/a/b/c/d/e/f/lib.so" goes to "/a/b/c/d/e/f",
        // "/a/b/c/d/e", "/a/b/c/d", "/a/b/c" and then "/a/b", which becomes "/a/b/" once the slash
        // is added. With fewer levels getLastPath stops shrinking, so "/x/y" ends as "/x/".
        for (int i = 0; i < 5; i++) {
            root = getLastPath(root);
        }
        root = root + "/";
          LogUtil.d(root);
        rootPath = root.getBytes();
        return true;
    }

    /**
     * Logs the command, delegates to P7ZipApi.executeCommand, logs the integer result and returns
     * it unchanged.
     */
    int executeCommand(String command) {
        LogUtil.i("command:" + command);
        int result = P7ZipApi.executeCommand(command);
        LogUtil.i("exact result:" + result);
        return result;
    }


    /**
     * Trims surrounding whitespace and encodes in the default charset. setCurrentPath must have
     * run first, because a null value throws here.
     */
    byte[] getCurrentPath() {
        return currentPath.trim().getBytes();
    }


    /**
     * Not synchronized, unlike sendData and recvData.
     */
    public void PurgeComm() {
        // A RemoteException from the remote purge is printed and swallowed, so the caller gets no
        // sign of failure.
        try {
            DiagService.transfer.purge();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Synchronized on this instance, the same monitor recvData uses, so a send and a receive
     * through this object never overlap.
     */
    public synchronized int sendData(byte[] data, int len) {
        // Stays 0 when the remote call throws, so 0 also serves as the failure result.
        int ret = 0;

        try {
            ret = DiagService.transfer.sendData(data, len);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns null when the remote call throws a RemoteException; otherwise it returns whatever
     * transfer.recvData gives for the requested length.
     */
    public synchronized byte[] recvData(int len) {
        byte[] recvData = null;

        try {
            recvData = DiagService.transfer.recvData(len);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return recvData;
    }


    //JNI函数，加载库后初始化
    public native void nativeSetup();

    //JNI函数，加载完成后再调用
    public native boolean getGUIBuf(int i, int n);

    //JNI函数，加载完成后再调用
    public native boolean setGUIBuf(int addr, byte[] buf, int len);

    //JNI函数，加载完成后再调用
    public native boolean getCOMBuf(int i, int n);

    //JNI函数，加载完成后再调用
    public native boolean setCOMBuf(int addr, byte[] buf, int len);

    //返回so库路径
    byte[] getExePath() {
        // Null until setExePath has been called.
        return soPath;
    }

    //向程序发送弹框提示信息及回调响应,GUI函数向JNI传递
    int MessageBox(String CaptionMsg, String InfoMsg, long iBoxId) {
        // Logs the caption and text, then passes both, with the box id, to the callback when one
        // is registered. The result is always 0, whether the callback ran, was missing or threw.
        Log.d("GUI", String.format("MessageBox,%s,%s", CaptionMsg, InfoMsg));
        try {
            if (mCallback != null)
                mCallback.MessageBox(CaptionMsg, InfoMsg, iBoxId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    //通知显示层显示获取GUI数据，GUI函数向JNI传递
    long SendMessage(long nMsg, long wParam, long lParam) {
        // Dispatches on wParam. PARAM_GUI decodes a display request, PARAM_COM hex-logs a COM
        // frame, PARAM_GUI_ROOT_PATH writes the root path back, and other values fall through to
        // 1. For PARAM_GUI, 0 means the request was unknown or its callback returned false or
        // threw, and 1 means it was handled.
        if (wParam == GuiDefine.PARAM_GUI) {
            //通知显示层显示获取GUI数据
            if (mCallback == null)
                return 0;
            // Without a callback nothing can show the data, so the frame is not read at all. The
            // header read here gives the form at index 2 and the command at index 3.
            byte[] dat = getGUIData(0, 0xFFFF);
            if (dat == null)
                return 0;
            // The pump, NOx, simulated-NOx, actuator and EGR forms go to helpers that return true
            // when SendMessage should return 0. On false, control falls through to the hex log and
            // the result is 1. The simulated-NOx form shares jniNox.
            if (dat[2] == GuiDefine.FORM_PUMP) {
                if (jniNSB(dat, dat[3])) {
                    return 0;
                }
            } else if (dat[2] == GuiDefine.FORM_NOX) {
                if (jniNox(dat, dat[3])) {
                    return 0;
                }
            } else if (dat[2] == GuiDefine.FORM_SIMULATE_NOX) {
                if (jniNox(dat, dat[3])) {
                    return 0;
                }
            } else if (dat[2] == GuiDefine.FORM_ACTUATOR) {    //Zxq
                if (jniZXQ(dat, dat[3])) {
                    return 0;
                }
            } else if (dat[2] == GuiDefine.FORM_EGR) {    //ECTrvlv
                if (jniEGR(dat, dat[3])) {
                    return 0;
                }
            } else if (dat[2] == GuiDefine.FORM_GUI_OPEN) {
                // Open, close and quit each map to a single callback; a false result or an
                // exception gives 0.
                try {
                    if (!mCallback.GuiOpen())
                        return 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            } else if (dat[2] == GuiDefine.FORM_GUI_CLOSE) {
                try {
                    if (!mCallback.GuiClose())
                        return 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            } else if (dat[2] == GuiDefine.FORM_QUIT) {
                try {
                    if (!mCallback.SendDiagnoseQuitMsg2Display())
                        return 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            } else if (dat[2] == GuiDefine.FORM_MENU) {
                // Menu commands are init, an add that carries one string, and show; any other
                // command returns 0 without calling back.
                if (dat[3] == GuiDefine.FORM_MENU_INIT) {
                    try {
                        if (!mCallback.MenuInit())
                            return 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                } else if (dat[3] == GuiDefine.FORM_MENU_ADD) {//menu add
                    String v1 = "";
                    // Layout of every single-string add: a big-endian length at offsets 4-5 and
                    // the text from offset 6. Example: length bytes 0x00 0x05 read five bytes,
                    // offsets 6 to 10. A failed read leaves the string empty, but the callback
                    // still runs.
                    int pos = getOC16(dat, 4);
                    byte[] rdat = getGUIData(6, pos);
                    if (rdat != null)
                        v1 = bytes2Str(rdat);
                    try {
                        LogUtil.i("—————FORM_MENU_ADD!!!");
                        if (!mCallback.MenuAdd(v1))
                            return 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                } else if (dat[3] == GuiDefine.FORM_MENU_SHOW) {
                    try {// 菜单选择 显示
                        LogUtil.i("—————MenuShow!!!");
                        if (!mCallback.MenuShow())
                            return 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                } else {
                    return 0;
                }
            } else if (dat[2] == GuiDefine.FORM_DTC) {
                if (dat[3] == GuiDefine.FORM_DTC_INIT) {
                    try {
                        if (!mCallback.DtcInit())
                            return 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                } else if (dat[3] == GuiDefine.FORM_DTC_ADD) {
                    String v1 = "", v2 = "";
                    // Two-string layout: the first string of length pos starts at offset 6, one
                    // byte at pos+6 is skipped, a 2-byte length sits at pos+7, and the second text
                    // starts at pos+9. Example: pos 5 puts text one at 6..10, skips 11, reads the
                    // length at 12..13 and reads text two from 14.
                    int pos = getOC16(dat, 4);
                    byte[] rdat = getGUIData(6, pos);
                    if (rdat != null)
                        v1 = bytes2Str(rdat);
                    // The second length is fetched as its own 2-byte read and decoded at index 0
                    // of that reply, not taken from dat. The second string is read only when this
                    // read succeeds.
                    rdat = getGUIData(pos + 7, 2);
                    if (rdat != null) {
                        int len = getOC16(rdat, 0);
                        rdat = getGUIData(pos + 9, len);
                        if (rdat != null)
                            v2 = bytes2Str(rdat);
                    }
                    try {
                        if (!mCallback.DtcAdd(v1, v2))
                            return 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                } else if (dat[3] == GuiDefine.FORM_DTC_SHOW) {
                    try {
                        if (!mCallback.DtcShow())
                            return 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                } else {
                    return 0;
                }
            } else if (dat[2] == GuiDefine.FORM_VER) {
                if (dat[3] == GuiDefine.FORM_VER_INIT) {
                    try {
                        if (!mCallback.VerInit())
                            return 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                } else if (dat[3] == GuiDefine.FORM_VER_ADD) {
                    // Uses the same two-string layout as the DTC add, and passes the result to
                    // VerAdd.
                    String v1 = "", v2 = "";
                    int pos = getOC16(dat, 4);
                    byte[] rdat = getGUIData(6, pos);
                    if (rdat != null)
                        v1 = bytes2Str(rdat);
                    rdat = getGUIData(pos + 7, 2);
                    if (rdat != null) {
                        int len = getOC16(rdat, 0);
                        rdat = getGUIData(pos + 9, len);
                        if (rdat != null)
                            v2 = bytes2Str(rdat);
                    }
                    try {
                        if (!mCallback.VerAdd(v1, v2))
                            return 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                } else if (dat[3] == GuiDefine.FORM_VER_SHOW) {
                    try {
                        if (!mCallback.VerShow())
                            return 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                } else {
                    return 0;
                }
            } else if (dat[2] == GuiDefine.FORM_CDS_SELECT) {
                if (dat[3] == GuiDefine.FORM_CDS_SELECT_INIT) {
                    boolean bBrushInd = false;
                    // Only a byte of exactly 1 at offset 6 sets the flag; any other value leaves
                    // it false.
                    if (dat[6] == 1)
                        bBrushInd = true;
                    try {
                        if (!mCallback.CdsSelectInit(bBrushInd))
                            return 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                } else if (dat[3] == GuiDefine.FORM_CDS_SELECT_ADD) {
                    String v1 = "", v2 = "";
                    // Uses the same two-string layout as the DTC add.
                    int pos = getOC16(dat, 4);
                    byte[] rdat = getGUIData(6, pos);
                    if (rdat != null)
                        v1 = bytes2Str(rdat);
                    rdat = getGUIData(pos + 7, 2);
                    if (rdat != null) {
                        int len = getOC16(rdat, 0);
                        rdat = getGUIData(pos + 9, len);
                        if (rdat != null)
                            v2 = bytes2Str(rdat);
                    }
                    try {
                        if (!mCallback.CdsSelectAdd(v1, v2))
                            return 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                } else if (dat[3] == GuiDefine.FORM_CDS_SELECT_SHOW) {
                    try {
                        if (!mCallback.CdsSelectShow())
                            return 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                } else if (dat[3] == GuiDefine.FORM_CDS_SELECT_GET_ITEM) {
                    byte[] sdat = null;
                    try {
                        // The selection goes back at address 0 with a one-byte count in front.
                        // Three bytes a, b, c become {3, a, b, c}, and a null selection becomes
                        // the single byte {0}. Because the count is cast to byte, lengths above
                        // 255 wrap: 256 is written as 0.
                        sdat = mCallback.CdsSelectGetItem();
                        TestLog.i("sdat.size=" + (sdat == null ? 0 : sdat.length));
                        if (sdat != null) {
                            byte byte_sdat[] = new byte[sdat.length + 1];
                            byte_sdat[0] = (byte) sdat.length;
                            System.arraycopy(sdat, 0, byte_sdat, 1, sdat.length);
                            // The result of setGUIBuf is ignored; this branch returns 1 once the
                            // write has been attempted.
                            setGUIBuf(0, byte_sdat, byte_sdat.length);
                        } else {
                            byte byte_sdat[] = new byte[1];
                            byte_sdat[0] = 0;
                            setGUIBuf(0, byte_sdat, byte_sdat.length);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                } else {
                    return 0;
                }
            } else if (dat[2] == GuiDefine.FORM_CDS_SHOW) {
                // CDS show commands: init, a two-string add with a leading flag byte, a
                // three-string add, and show, which writes the callback's byte reply.
                if (dat[3] == GuiDefine.FORM_CDS_SHOW_INIT) {
                    try {
                        if (!mCallback.CdsInit())
                            return 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                } else if (dat[3] == GuiDefine.FORM_CDS_SHOW_ADD1) { //two lines
                    String v1 = "", v2 = "";
                    int i;
                    // This add has its own layout: a flag byte at offset 4, the first length at
                    // 5-6 and its text from 7, then the second length directly at pos+7, with no
                    // skipped byte, and its text at pos+9. Example: pos 4 puts text one at 7..10,
                    // the length at 11..12 and text two from 13.
                    byte bbr = dat[4];
                    int pos = getOC16(dat, 5);
                    byte[] rdat = getGUIData(7, pos);
                    if (rdat != null)
                        v1 = bytes2Str(rdat);
                    rdat = getGUIData(pos + 7, 2);
                    if (rdat != null) {
                        i = getOC16(rdat, 0);
                        rdat = getGUIData(pos + 9, i);
                        if (rdat != null)
                            v2 = bytes2Str(rdat);
                    }
                    try {
                        if (!mCallback.CdsAdd1(bbr, v1, v2))
                            return 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                } else if (dat[3] == GuiDefine.FORM_CDS_SHOW_ADD2) { //three lines
                    String v1 = "", v2 = "", v3 = "";
                    int i;
                    // Three-string layout: the first two strings sit as in the two-string add. pos
                    // then grows by the second length, so the third length sits at pos+10 and its
                    // text at pos+12. Example: pos 5 and a second length of 3 put text two at
                    // 14..16 and skip 17; with pos now 8, the third length is read at 18..19 and
                    // its text from 20. The third string is read only if the second one was.
                    int pos = getOC16(dat, 4);
                    byte[] rdat = getGUIData(6, pos);
                    if (rdat != null)
                        v1 = bytes2Str(rdat);
                    rdat = getGUIData(pos + 7, 2);
                    if (rdat != null) {
                        i = getOC16(rdat, 0);
                        rdat = getGUIData(pos + 9, i);
                        if (rdat != null) {
                            v2 = bytes2Str(rdat);
                            pos = pos + i;
                            rdat = getGUIData(pos + 10, 2);
                            if (rdat != null) {
                                i = getOC16(rdat, 0);
                                rdat = getGUIData(pos + 12, i);
                                if (rdat != null) {
                                    v3 = bytes2Str(rdat);
                                }
                            }
                        }
                    }
                    try {
                        if (!mCallback.CdsAdd2(v1, v2, v3))
                            return 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                } else if (dat[3] == GuiDefine.FORM_CDS_SHOW_SHOW) {
                    try {
                        byte byte_Buf[] = new byte[1];
                        // The byte from CdsShow is written alone at address 0xFFFE, and the result
                        // of the write is ignored.
                        byte_Buf[0] = mCallback.CdsShow();
                        setGUIBuf(0xFFFE, byte_Buf, byte_Buf.length);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                } else {
                    return 0;
                }
            } else if (dat[2] == GuiDefine.FORM_ACT) {     //function test
                // Function-test commands: init, a three-string add, a button add, a prompt add,
                // and show.
                if (dat[3] == GuiDefine.FORM_ACT_INIT) {

                    try {
                        if (!mCallback.ActInit()) {
                            return 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }


                } else if (dat[3] == GuiDefine.FORM_ACT_ADD) {
                    String v1 = "", v2 = "", v3 = "";
                    int i;
                    // Uses the same three-string layout as the CDS three-string add, and passes
                    // the result to ActAdd.
                    int pos = getOC16(dat, 4);
                    byte[] rdat = getGUIData(6, pos);
                    if (rdat != null)
                        v1 = bytes2Str(rdat);
                    rdat = getGUIData(pos + 7, 2);
                    if (rdat != null) {
                        i = getOC16(rdat, 0);
                        rdat = getGUIData(pos + 9, i);
                        if (rdat != null) {
                            v2 = bytes2Str(rdat);
                            pos = pos + i;
                            rdat = getGUIData(pos + 10, 2);
                            if (rdat != null) {
                                i = getOC16(rdat, 0);
                                rdat = getGUIData(pos + 12, i);
                                if (rdat != null) {
                                    v3 = bytes2Str(rdat);
                                }
                            }
                        }
                    }
                    try {
                        if (!mCallback.ActAdd(v1, v2, v3))
                            return 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                } else if (dat[3] == GuiDefine.FORM_ACT_ADD_BUTTON) {
                    String v1 = "";
                    // Button frames carry a type byte at offset 4, so the length moves to 5-6 and
                    // the text starts at 7.
                    byte Type = dat[4];
                    int pos = getOC16(dat, 5);
                    byte[] rdat = getGUIData(6 + 1, pos);
                    if (rdat != null)
                        v1 = bytes2Str(rdat);
                    try {
                        // The second argument passed here is always an empty string.
                        if (!mCallback.ActAddButton(v1, "", Type))
                            return 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                } else if (dat[3] == GuiDefine.FORM_ACT_ADD_PROMPT) {
                    String v1 = "";
                    // A single string: its length at 4-5 and its text from offset 6.
                    int pos = getOC16(dat, 4);
                    byte[] rdat = getGUIData(6, pos);
                    if (rdat != null)
                        v1 = bytes2Str(rdat);
                    try {
                        if (!mCallback.ActAddPrompt(v1))
                            return 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                } else if (dat[3] == GuiDefine.FORM_ACT_SHOW) {
                    //发送Button Menu 返回值
                    try {
                        byte byte_Type[] = new byte[1];
                        // The byte from ActShow is written at 0xFFFB, the same address the
                        // pump-form helpers use for a selected index.
                        byte_Type[0] = mCallback.ActShow();
                        setGUIBuf(0xFFFB, byte_Type, byte_Type.length);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                } else {
                    return 0;
                }
            } else if (dat[2] == GuiDefine.FORM_LIST) {
                // List commands are init, a two-string add and show.
                if (dat[3] == GuiDefine.FORM_LIST_INIT) {
                    try {
                        if (!mCallback.ListInit())
                            return 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                } else if (dat[3] == GuiDefine.FORM_LIST_ADD) {
                    String v1 = "", v2 = "";
                    // Uses the same two-string layout as the DTC add.
                    int pos = getOC16(dat, 4);
                    byte[] rdat = getGUIData(6, pos);
                    if (rdat != null)
                        v1 = bytes2Str(rdat);
                    rdat = getGUIData(pos + 7, 2);
                    if (rdat != null) {
                        int len = getOC16(rdat, 0);
                        rdat = getGUIData(pos + 9, len);
                        if (rdat != null)
                            v2 = bytes2Str(rdat);
                    }
                    try {
                        if (!mCallback.Listadd(v1, v2))
                            return 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                } else if (dat[3] == GuiDefine.FORM_LIST_SHOW) {
                    try {
                        if (!mCallback.ListShow())
                            return 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                }
                return 0;
            } else {
                // An unknown form byte returns 0.
                return 0;
            }
            // Reached only when a form branch finishes without returning 0; the header frame is
            // hex-logged and then 1 is returned.
            Log.d("GUI", FileUtils.bytesToHexStrings(dat));
        } else if (wParam == GuiDefine.PARAM_COM) {
            // COM frames carry their payload length at offsets 3-4. The whole frame is then read
            // again as that length plus 5 bytes, so a length of 0x0010 reads 21 bytes from offset
            // 0. The frame is only logged, and the result is 1 even if a read fails.
            byte[] dat = getCOMData(3, 2);
            if (dat != null) {
                dat = getCOMData(0, getOC16(dat, 0) + 5);
                Log.d("COM", FileUtils.bytesToHexStrings(dat));
            }
        } else if (wParam == GuiDefine.PARAM_GUI_ROOT_PATH) {
            // Only setExePath sets rootPath, so this request returns 0 until that method has run.
            if (rootPath == null) {
                Log.d("ROOT_PATH", "get root path error!!!");
                return 0;
            }
            // A zero byte follows the path bytes, ending them like a C string. "/a/b/" is written
            // as five path bytes plus 0, six bytes in all, at address 0.
            byte[] sdat = new byte[rootPath.length + 1];
            System.arraycopy(rootPath, 0, sdat, 0, rootPath.length);
            sdat[rootPath.length] = 0;
            setGUIBuf(0, sdat, sdat.length);
        }
        return 1;
    }


    /**
     * Handles actuator-form commands chosen by b, which is dat[3]. It returns true when
     * SendMessage should return 0, and false when the command was handled. Commands 1, 2, 3, 5, 6,
     * 7 and 8 are handled; 4 and any other value return true, as does any callback that returns
     * false or throws.
     */
    private boolean jniZXQ(byte[] dat, byte b) {
        if (b == 1) {
            //Zxq pump form
            //pump initialize
            LogUtil.i("Zxq—————FORM_PUMP_01!!!");
            try {
                // Before MenuInit, the callback receives one of the two notice texts from
                // getVotageNoticeInfo, chosen by whether offset 6 holds exactly 1. An exception
                // here skips MenuInit and returns true.
                mCallback.showVoltageNotice(getVotageNoticeInfo(dat[6] == 1));
                if (!mCallback.MenuInit())
                    return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else if (b == 2) {
            LogUtil.i("Zxq—————FORM_PUMP_02!!!");
            //pump add xml
            String v1 = "", v2 = "", v3 = "";
            // Uses the same three-string layout as the CDS three-string add in SendMessage.
            int pos = getOC16(dat, 4);
            byte[] rdat = getGUIData(6, pos);
            if (rdat != null)
                v1 = bytes2Str(rdat);
            rdat = getGUIData(pos + 7, 2);
            if (rdat != null) {
                int len = getOC16(rdat, 0);
                rdat = getGUIData(pos + 9, len);
                if (rdat != null) {
                    v2 = bytes2Str(rdat);
                    pos = pos + len;
                    rdat = getGUIData(pos + 10, 2);
                    if (rdat != null) {
                        len = getOC16(rdat, 0);
                        rdat = getGUIData(pos + 12, len);
                        if (rdat != null) {
                            v3 = bytes2Str(rdat);
                            // Logs the byte just after the third string, taken from the header
                            // array dat and not from the string reply.
                            LogUtil.i("nlist::::" + (dat[pos + len + 12]));
                        }
                    }
                }
            }
            LogUtil.i("FORM_PUMP" + "    V1:" + v1 + "V2:" + v2 + "V3:" + v3);
            try {

                // A semicolon in the first string marks a packed list. All three strings are split
                // on ";" and CdsAdd2 is called once per name with the matching entries, with its
                // results ignored. Example: "A;B", "1;2" and "x;y" give CdsAdd2("A","1","x") and
                // then CdsAdd2("B","2","y"). Fewer entries in the second or third string throw an
                // index exception, which is caught as a true result. split drops trailing empty
                // entries, so "A;B;" yields two names.
                if (v1.contains(";")) {


                    String[] contentnames = v1.trim().split(";");
                    String[] notevalues = v2.trim().split(";");
                    String[] unitvalues = v3.trim().split(";");

                    for (int items = 0; items < contentnames.length; items++) {
                        String contentname = contentnames[items];
                        String notevalue = notevalues[items];
                        String unitvalue = unitvalues[items];

                        mCallback.CdsAdd2(contentname, notevalue, unitvalue);
                    }

                } else {
                    if (!mCallback.CdsAdd2(v1, v2, v3)) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else if (b == 3) {
            //pump show xml
            LogUtil.i("Zxq—————FORM_PUMP_03!!!");
            try {
                if (!mCallback.MenuShow())
                    return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else if (b == 5) {
            // Command 5 carries an id at offset 4 and a status at offset 5. It carries no name, so
            // ButtonShow receives "".
            LogUtil.i("Zxq—————FORM_PUMP_05!!!");
            //pump get menu information
            byte szId = dat[4];
            byte bStatus = dat[5];
            try {
                LogUtil.i("555555：" + "pszId:" + szId + ",bStatus" + bStatus);
                // The reply's fields are separated by "@": field 0 is a flag, field 1 an index
                // that must parse as a byte, and field 2 a list separated by "=". All three fields
                // are parsed before the flag is checked, so even a flag-1 reply needs a third
                // field. Example: "2@0@3=无=1" gives flag "2", index 0 and the parameters 3, 无 and
                // 1.
                String str = mCallback.ButtonShow(szId, bStatus, "");
                String[] strs = str.split("@");
                String flag = strs[0];
                String[] params = strs[2].split("=");
                // Byte.parseByte accepts only -128 to 127. "200" throws NumberFormatException,
                // which the catch turns into a true result.
                byte index = Byte.parseByte(strs[1]);
                // An index of -1 writes nothing back.
                if (index != -1) {
                    LogUtil.i("选择功能 选中：：" + index + "类型是：" + flag);
                    // Flag "1" writes only the index, at 0xFFFB.
                    if (flag.equals("1")) {
                        byte indexBuf[] = new byte[1];
                        indexBuf[0] = index;
                        setGUIBuf(0xFFFB, indexBuf, indexBuf.length);
                    } else if (flag.equals("2")) {
                        // Flag "2" writes the third parameter at 0xFFF5. It then writes the first
                        // at 0xFFF4 unless that is the literal "无", and the second at 0xFFF3
                        // unless that is "无"; the second is considered only when the first was
                        // written. Each value is cast to byte, so 300 is stored as 44. Tracing
                        // "2@0@3=无=1": 1 goes to 0xFFF5, 3 goes to 0xFFF4, and the second
                        // parameter is skipped. Any other flag writes nothing.
                        byte statusBuf[] = new byte[1];
                        byte status = (byte) CompatUtils.parseInt(params[2]);
                        statusBuf[0] = status;
                        LogUtil.i("选择功能 选中222 开启状态 :" + status);
                        setGUIBuf(0xFFF5, statusBuf, statusBuf.length);
                        if (params[0].trim().equals("无")) {
                            LogUtil.i("未勾选精度复选框！！！");
                        } else {
                            byte precisionBuf[] = new byte[1];
                            precisionBuf[0] = (byte) CompatUtils.parseInt(params[0]);
                            setGUIBuf(0xFFF4, precisionBuf, precisionBuf.length);
                            if (params[1].trim().equals("无")) {
                                LogUtil.i("未勾选精度复选框！！！");
                            } else {
                                byte precisionBuf2[] = new byte[1];
                                precisionBuf2[0] = (byte) CompatUtils.parseInt(params[1]);
                                setGUIBuf(0xFFF3, precisionBuf2, precisionBuf2.length);
                            }
                        }
                    }
                }
            } catch (Exception ee) {
                ee.printStackTrace();
                return true;
            }
        } else if (b == 6) {
            LogUtil.i("Zxq—————FORM_PUMP_06!!!");
            //pump get menu information
            String v1 = "";
            // Command 6 adds a name: the id at 4, the status at 5, the name's length at 6-7 and
            // its text from 8, all passed to ButtonShow.
            int pos = getOC16(dat, 6);
            byte[] rdat = getGUIData(6 + 2, pos);
            if (rdat != null)
                v1 = bytes2Str(rdat);
            byte szId = dat[4];
            byte bStatus = dat[5];
            try {
                LogUtil.i("66666：" + "pszId:" + szId + ",bStatus" + bStatus + "szCdsName:" + v1);
                // The reply is handled as in command 5, except that the second precision value
                // goes to 0xFFF2 instead of 0xFFF3.
                String str = mCallback.ButtonShow(szId, bStatus, v1);
                String[] strs = str.split("@");
                String flag = strs[0];
                String[] params = strs[2].split("=");
                byte index = Byte.parseByte(strs[1]);
                LogUtil.i("jniZXQ 代码传值分割：" + Arrays.toString(strs));
                if (index != -1) {
                    LogUtil.i("选择功能 选中：：" + index + "类型是：" + flag);
                    if (flag.equals("1")) {
                        byte indexBuf[] = new byte[1];
                        indexBuf[0] = index;
                        setGUIBuf(0xFFFB, indexBuf, indexBuf.length);
                    } else if (flag.equals("2")) {
                        byte statusBuf[] = new byte[1];
                        byte status = (byte) CompatUtils.parseInt(params[2]);
                        statusBuf[0] = status;
                        LogUtil.i("选择功能 选中222 开启状态 :" + status);
                        setGUIBuf(0xFFF5, statusBuf, statusBuf.length);
                        if (params[0].trim().equals("无")) {
                            LogUtil.i("未勾选精度复选框！！！");
                        } else {
                            byte precisionBuf[] = new byte[1];
                            precisionBuf[0] = (byte) CompatUtils.parseInt(params[0]);
                            setGUIBuf(0xFFF4, precisionBuf, precisionBuf.length);
                            if (params[1].trim().equals("无")) {
                                LogUtil.i("未勾选精度复选框！！！");
                            } else {
                                byte precisionBuf2[] = new byte[1];
                                precisionBuf2[0] = (byte) CompatUtils.parseInt(params[1]);
                                setGUIBuf(0xFFF2, precisionBuf2, precisionBuf2.length);
                            }
                        }
                    }
                }
            } catch (Exception ee) {
                ee.printStackTrace();
                return true;
            }
        } else if (b == 7) {
            LogUtil.i("Zxq—————FORM_PUMP_07!!!");
            //pump get menu information
            String v1 = "";
            // Command 7 reads one string, with its length at 4-5 and its text from 6, and passes
            // it to ActAddPrompt.
            int pos = getOC16(dat, 4);
            byte[] rdat = getGUIData(6, pos);
            if (rdat != null)
                v1 = bytes2Str(rdat);
            LogUtil.i("777777777777777：" + "pszText:" + v1);
            try {
                if (!mCallback.ActAddPrompt(v1))
                    return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else if (b == 8) {
            // Command 8 asks the callback to clear prompts, passing an empty string.
            LogUtil.i("收到清空日志命令");
            try {
                if (!mCallback.ClearAllPrompt("")) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else {
            return true;
        }
        // Every handled command ends here with false, which lets SendMessage go on to return 1.
        return false;
    }

    /**
     * Returns true whatever it is given; SendMessage sends the simulated-NOx form to jniNox, not
     * to this method.
     */
    private boolean jniSimulNox(final byte[] dat, final byte b) {
        return true;

    }

    /**
     * Has the same commands, frame layouts and return rule as jniZXQ, with two differences:
     * command 1 shows no voltage notice, and command 2 always makes a single CdsAdd2 call without
     * splitting on semicolons.
     */
    private boolean jniNox(byte[] dat, byte b) {
        if (b == 1) {
            //Nox pump form
            //pump initialize
            LogUtil.i("Nox—————FORM_PUMP_01!!!");
            try {
                if (!mCallback.MenuInit())
                    return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else if (b == 2) {
            LogUtil.i("Nox—————FORM_PUMP_02!!!");
            //pump add xml
            String v1 = "", v2 = "", v3 = "";
            // Uses the three-string layout: the first string from 6, the second length at pos+7,
            // and the third length at pos+10 once pos has grown by the second length.
            int pos = getOC16(dat, 4);
            byte[] rdat = getGUIData(6, pos);
            if (rdat != null)
                v1 = bytes2Str(rdat);
            rdat = getGUIData(pos + 7, 2);
            if (rdat != null) {
                int len = getOC16(rdat, 0);
                rdat = getGUIData(pos + 9, len);
                if (rdat != null) {
                    v2 = bytes2Str(rdat);
                    pos = pos + len;
                    rdat = getGUIData(pos + 10, 2);
                    if (rdat != null) {
                        len = getOC16(rdat, 0);
                        rdat = getGUIData(pos + 12, len);
                        if (rdat != null) {
                            v3 = bytes2Str(rdat);
                            LogUtil.i("nlist::::" + (dat[pos + len + 12]));
                        }
                    }
                }
            }
            LogUtil.i("FORM_PUMP" + "    V1:" + v1 + "V2:" + v2 + "V3:" + v3);
            try {
                if (!mCallback.CdsAdd2(v1, v2, v3)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else if (b == 3) {
            //pump show xml
            LogUtil.i("Nox—————FORM_PUMP_03!!!");
            try {
                if (!mCallback.MenuShow())
                    return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else if (b == 5) {
            LogUtil.i("Nox—————FORM_PUMP_05!!!");
            //pump get menu information
            byte szId = dat[4];
            byte bStatus = dat[5];
            try {
                LogUtil.i("555555：" + "pszId:" + szId + ",bStatus" + bStatus);
                // The "@"/"=" reply is parsed exactly as in jniZXQ command 5, including the 0xFFF3
                // address for the second precision value.
                String str = mCallback.ButtonShow(szId, bStatus, "");
                String[] strs = str.split("@");
                LogUtil.i("jniNox代码传值分割：" + Arrays.toString(strs));
                String flag = strs[0];
                String[] params = strs[2].split("=");
                byte index = Byte.parseByte(strs[1]);
                if (index != -1) {
                    LogUtil.i("选择功能 选中：：" + index + "类型是：" + flag);
                    if (flag.equals("1")) {
                        byte indexBuf[] = new byte[1];
                        indexBuf[0] = index;
                        setGUIBuf(0xFFFB, indexBuf, indexBuf.length);
                    } else if (flag.equals("2")) {
                        byte statusBuf[] = new byte[1];
                        byte status = (byte) CompatUtils.parseInt(params[2]);
                        statusBuf[0] = status;
                        LogUtil.i("选择功能 选中222 开启状态 :" + status);
                        setGUIBuf(0xFFF5, statusBuf, statusBuf.length);
                        if (params[0].trim().equals("无")) {
                            LogUtil.i("未勾选精度复选框！！！");
                        } else {
                            byte precisionBuf[] = new byte[1];
                            precisionBuf[0] = (byte) CompatUtils.parseInt(params[0]);
                            setGUIBuf(0xFFF4, precisionBuf, precisionBuf.length);
                            if (params[1].trim().equals("无")) {
                                LogUtil.i("未勾选精度复选框！！！");
                            } else {
                                byte precisionBuf2[] = new byte[1];
                                precisionBuf2[0] = (byte) CompatUtils.parseInt(params[1]);
                                setGUIBuf(0xFFF3, precisionBuf2, precisionBuf2.length);
                            }
                        }
                    }
                }
            } catch (Exception ee) {
                ee.printStackTrace();
                return true;
            }
        } else if (b == 6) {
            LogUtil.i("Nox—————FORM_PUMP_06!!!");
            //pump get menu information
            String v1 = "";
            // The name's length is at offsets 6-7 and its text from 8, after the id and status
            // bytes.
            int pos = getOC16(dat, 6);
            byte[] rdat = getGUIData(6 + 2, pos);
            if (rdat != null)
                v1 = bytes2Str(rdat);
            byte szId = dat[4];
            byte bStatus = dat[5];
            try {
                LogUtil.i("66666：" + "pszId:" + szId + ",bStatus" + bStatus + "szCdsName:" + v1);
                // The reply is handled as in command 5, but the second precision value goes to
                // 0xFFF2.
                String str = mCallback.ButtonShow(szId, bStatus, v1);
                String[] strs = str.split("@");
                String flag = strs[0];
                String[] params = strs[2].split("=");
                byte index = Byte.parseByte(strs[1]);
                LogUtil.i("jniNox代码传值分割：" + Arrays.toString(strs));
                if (index != -1) {
                    LogUtil.i("选择功能 选中：：" + index + "类型是：" + flag);
                    if (flag.equals("1")) {
                        byte indexBuf[] = new byte[1];
                        indexBuf[0] = index;
                        setGUIBuf(0xFFFB, indexBuf, indexBuf.length);
                    } else if (flag.equals("2")) {
                        byte statusBuf[] = new byte[1];
                        byte status = (byte) CompatUtils.parseInt(params[2]);
                        statusBuf[0] = status;
                        LogUtil.i("选择功能 选中222 开启状态 :" + status);
                        setGUIBuf(0xFFF5, statusBuf, statusBuf.length);
                        if (params[0].trim().equals("无")) {
                            LogUtil.i("未勾选精度复选框！！！");
                        } else {
                            byte precisionBuf[] = new byte[1];
                            precisionBuf[0] = (byte) CompatUtils.parseInt(params[0]);
                            setGUIBuf(0xFFF4, precisionBuf, precisionBuf.length);
                            if (params[1].trim().equals("无")) {
                                LogUtil.i("未勾选精度复选框！！！");
                            } else {
                                byte precisionBuf2[] = new byte[1];
                                precisionBuf2[0] = (byte) CompatUtils.parseInt(params[1]);
                                setGUIBuf(0xFFF2, precisionBuf2, precisionBuf2.length);
                            }
                        }
                    }
                }
            } catch (Exception ee) {
                ee.printStackTrace();
                return true;
            }
        } else if (b == 7) {
            LogUtil.i("Nox—————FORM_PUMP_07!!!");
            //pump get menu information
            String v1 = "";
            int pos = getOC16(dat, 4);
            byte[] rdat = getGUIData(6, pos);
            if (rdat != null)
                v1 = bytes2Str(rdat);
            LogUtil.i("777777777777777：" + "pszText:" + v1);
            try {
                if (!mCallback.ActAddPrompt(v1))
                    return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else if (b == 8) {
            LogUtil.i("收到清空日志命令");
            try {
                if (!mCallback.ClearAllPrompt("")) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Handles the pump form with the same commands, layouts and true/false rule as jniNox; only
     * the log texts differ.
     */
    private boolean jniNSB(byte[] dat, byte b) {
        if (b == 1) {
            LogUtil.i("FORM_PUMP—————FORM_MENU_INIT初始化!!!");
            //Menu initialize
            try {
                if (!mCallback.MenuInit())
                    return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else if (b == 2) {
            LogUtil.i("FORM_PUMP—————FORM_MENU_ADD!!!");
            //pump add xml
            String v1 = "", v2 = "", v3 = "";
            // Uses the three-string layout shared with the other pump-form helpers.
            int pos = getOC16(dat, 4);
            byte[] rdat = getGUIData(6, pos);
            if (rdat != null)
                v1 = bytes2Str(rdat);
            rdat = getGUIData(pos + 7, 2);
            if (rdat != null) {
                int len = getOC16(rdat, 0);
                rdat = getGUIData(pos + 9, len);
                if (rdat != null) {
                    v2 = bytes2Str(rdat);
                    pos = pos + len;
                    rdat = getGUIData(pos + 10, 2);
                    if (rdat != null) {
                        len = getOC16(rdat, 0);
                        rdat = getGUIData(pos + 12, len);
                        if (rdat != null) {
                            v3 = bytes2Str(rdat);
                            LogUtil.i("nlist::::" + (dat[pos + len + 12]));
                        }
                    }
                }
            }
            LogUtil.i("FORM_PUMP" + "    V1:" + v1 + "V2:" + v2 + "V3:" + v3);
            try {
                if (!mCallback.CdsAdd2(v1, v2, v3)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else if (b == 3) {
            //pump show xml
            LogUtil.i("FORM_PUMP—————FORM_MENU_SHOW!!!");
            try {
                LogUtil.i("—————MenuShow1!!!");
                if (!mCallback.MenuShow())
                    return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else if (b == 5) {
            byte szId = dat[4];
            byte bStatus = dat[5];
            try {
                LogUtil.i("555555：" + "pszId:" + szId + ",bStatus" + bStatus);
                // Command 5 sends ButtonShow an empty name. The reply's flag, index and "=" list
                // then set 0xFFFB, or 0xFFF5, 0xFFF4 and 0xFFF3.
                String str = mCallback.ButtonShow(szId, bStatus, "");
                String[] strs = str.split("@");
                LogUtil.i("jniNSB代码传值分割：" + Arrays.toString(strs));
                String flag = strs[0];
                String[] params = strs[2].split("=");
                byte index = Byte.parseByte(strs[1]);
                if (index != -1) {
                    LogUtil.i("选择功能 选中：：" + index + "类型是：" + flag);
                    if (flag.equals("1")) {
                        byte indexBuf[] = new byte[1];
                        indexBuf[0] = index;
                        setGUIBuf(0xFFFB, indexBuf, indexBuf.length);
                    } else if (flag.equals("2")) {
                        byte statusBuf[] = new byte[1];
                        byte status = (byte) CompatUtils.parseInt(params[2]);
                        statusBuf[0] = status;
                        LogUtil.i("选择功能 选中222 开启状态 :" + status);
                        setGUIBuf(0xFFF5, statusBuf, statusBuf.length);
                        if (params[0].trim().equals("无")) {
                            LogUtil.i("未勾选精度复选框！！！");
                        } else {
                            byte precisionBuf[] = new byte[1];
                            precisionBuf[0] = (byte) CompatUtils.parseInt(params[0]);
                            setGUIBuf(0xFFF4, precisionBuf, precisionBuf.length);
                            if (params[1].trim().equals("无")) {
                                LogUtil.i("未勾选精度复选框！！！");
                            } else {
                                byte precisionBuf2[] = new byte[1];
                                precisionBuf2[0] = (byte) CompatUtils.parseInt(params[1]);
                                setGUIBuf(0xFFF3, precisionBuf2, precisionBuf2.length);
                            }
                        }
                    }
                }
            } catch (Exception ee) {
                ee.printStackTrace();
                return true;
            }
        } else if (b == 6) {
            //pump get menu information
            String v1 = "";
            // Command 6 reads a name with its length at 6-7; its second precision value goes to
            // 0xFFF2.
            int pos = getOC16(dat, 6);
            byte[] rdat = getGUIData(6 + 2, pos);
            if (rdat != null)
                v1 = bytes2Str(rdat);
            byte szId = dat[4];
            byte bStatus = dat[5];
            try {
                LogUtil.i("66666：" + "pszId:" + szId + ",bStatus" + bStatus + "szCdsName:" + v1);
                String str = mCallback.ButtonShow(szId, bStatus, v1);
                String[] strs = str.split("@");
                LogUtil.i("jniNSB 代码传值分割：" + Arrays.toString(strs));
                String flag = strs[0];
                String[] params = strs[2].split("=");
                byte index = Byte.parseByte(strs[1]);
                if (index != -1) {
                    LogUtil.i("选择功能 选中：：" + index + "类型是：" + flag);
                    if (flag.equals("1")) {
                        byte indexBuf[] = new byte[1];
                        indexBuf[0] = index;
                        setGUIBuf(0xFFFB, indexBuf, indexBuf.length);
                    } else if (flag.equals("2")) {
                        byte statusBuf[] = new byte[1];
                        byte status = (byte) CompatUtils.parseInt(params[2]);
                        statusBuf[0] = status;
                        LogUtil.i("选择功能 选中222 开启状态 :" + status);
                        setGUIBuf(0xFFF5, statusBuf, statusBuf.length);
                        if (params[0].trim().equals("无")) {
                            LogUtil.i("未勾选精度复选框！！！");
                        } else {
                            byte precisionBuf[] = new byte[1];
                            precisionBuf[0] = (byte) CompatUtils.parseInt(params[0]);
                            setGUIBuf(0xFFF4, precisionBuf, precisionBuf.length);
                            if (params[1].trim().equals("无")) {
                                LogUtil.i("未勾选精度复选框！！！");
                            } else {
                                byte precisionBuf2[] = new byte[1];
                                precisionBuf2[0] = (byte) CompatUtils.parseInt(params[1]);
                                setGUIBuf(0xFFF2, precisionBuf2, precisionBuf2.length);
                            }
                        }
                    }
                }
            } catch (Exception ee) {
                ee.printStackTrace();
                return true;
            }
        } else if (b == 7) {
            //pump get menu information
            String v1 = "";
            int pos = getOC16(dat, 4);
            byte[] rdat = getGUIData(6, pos);
            if (rdat != null)
                v1 = bytes2Str(rdat);
            LogUtil.i("777777777777777：" + "pszText:" + v1);
            try {
                if (!mCallback.ActAddPrompt(v1))
                    return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else if (b == 8) {
            LogUtil.i("收到清空日志命令");
            try {
                if (!mCallback.ClearAllPrompt("")) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Matches jniZXQ command for command, except command 2, which passes the three strings to
     * CdsAdd2 once without splitting on semicolons.
     */
    private boolean jniEGR(byte[] dat, byte b) {
        if (b == 1) {
            //EGR pump form
            //pump initialize
            LogUtil.i("EGR—————FORM_PUMP_01!!!");
            try {
                // The voltage notice is chosen by whether offset 6 is 1, and is shown before
                // MenuInit, as in jniZXQ.
                mCallback.showVoltageNotice(getVotageNoticeInfo(dat[6] == 1));
                if (!mCallback.MenuInit())
                    return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else if (b == 2) {
            LogUtil.i("EGR—————FORM_PUMP_02!!!");
            //pump add xml
            String v1 = "", v2 = "", v3 = "";
            // Uses the three-string layout shared with the other pump-form helpers.
            int pos = getOC16(dat, 4);
            byte[] rdat = getGUIData(6, pos);
            if (rdat != null)
                v1 = bytes2Str(rdat);
            rdat = getGUIData(pos + 7, 2);
            if (rdat != null) {
                int len = getOC16(rdat, 0);
                rdat = getGUIData(pos + 9, len);
                if (rdat != null) {
                    v2 = bytes2Str(rdat);
                    pos = pos + len;
                    rdat = getGUIData(pos + 10, 2);
                    if (rdat != null) {
                        len = getOC16(rdat, 0);
                        rdat = getGUIData(pos + 12, len);
                        if (rdat != null) {
                            v3 = bytes2Str(rdat);
                            LogUtil.i("nlist::::" + (dat[pos + len + 12]));
                        }
                    }
                }
            }
            LogUtil.i("FORM_PUMP" + "    V1:" + v1 + "V2:" + v2 + "V3:" + v3);

            try {
                if (!mCallback.CdsAdd2(v1, v2, v3)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else if (b == 3) {
            //pump show xml
            LogUtil.i("EGR—————FORM_PUMP_03!!!");
            try {
                if (!mCallback.MenuShow())
                    return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else if (b == 5) {
            LogUtil.i("EGR—————FORM_PUMP_05!!!");
            //pump get menu information
            byte szId = dat[4];
            byte bStatus = dat[5];
            try {
                LogUtil.i("555555：" + "pszId:" + szId + ",bStatus" + bStatus);
                // Parses the same "@"/"=" reply as the other helpers; a reply with fewer than
                // three fields throws and the helper returns true.
                String str = mCallback.ButtonShow(szId, bStatus, "");
                String[] strs = str.split("@");
                String flag = strs[0];
                String[] params = strs[2].split("=");
                byte index = Byte.parseByte(strs[1]);
                if (index != -1) {
                    LogUtil.i("选择功能 选中：：" + index + "类型是：" + flag);
                    if (flag.equals("1")) {
                        byte indexBuf[] = new byte[1];
                        indexBuf[0] = index;
                        setGUIBuf(0xFFFB, indexBuf, indexBuf.length);
                    } else if (flag.equals("2")) {
                        byte statusBuf[] = new byte[1];
                        byte status = (byte) CompatUtils.parseInt(params[2]);
                        statusBuf[0] = status;
                        LogUtil.i("选择功能 选中222 开启状态 :" + status);
                        setGUIBuf(0xFFF5, statusBuf, statusBuf.length);
                        if (params[0].trim().equals("无")) {
                            LogUtil.i("未勾选精度复选框！！！");
                        } else {
                            byte precisionBuf[] = new byte[1];
                            precisionBuf[0] = (byte) CompatUtils.parseInt(params[0]);
                            setGUIBuf(0xFFF4, precisionBuf, precisionBuf.length);
                            if (params[1].trim().equals("无")) {
                                LogUtil.i("未勾选精度复选框！！！");
                            } else {
                                byte precisionBuf2[] = new byte[1];
                                precisionBuf2[0] = (byte) CompatUtils.parseInt(params[1]);
                                setGUIBuf(0xFFF3, precisionBuf2, precisionBuf2.length);
                            }
                        }
                    }
                }
            } catch (Exception ee) {
                ee.printStackTrace();
                return true;
            }
        } else if (b == 6) {
            LogUtil.i("EGR—————FORM_PUMP_06!!!");
            //pump get menu information
            String v1 = "";
            // The name's length is at 6-7 and its text from 8; the second precision value goes to
            // 0xFFF2.
            int pos = getOC16(dat, 6);
            byte[] rdat = getGUIData(6 + 2, pos);
            if (rdat != null)
                v1 = bytes2Str(rdat);
            byte szId = dat[4];
            byte bStatus = dat[5];
            try {
                LogUtil.i("66666：" + "pszId:" + szId + ",bStatus" + bStatus + "szCdsName:" + v1);
                String str = mCallback.ButtonShow(szId, bStatus, v1);
                String[] strs = str.split("@");
                String flag = strs[0];
                String[] params = strs[2].split("=");
                byte index = Byte.parseByte(strs[1]);
                LogUtil.i("jniEGR代码传值分割：" + Arrays.toString(strs));
                if (index != -1) {
                    LogUtil.i("选择功能 选中：：" + index + "类型是：" + flag);
                    if (flag.equals("1")) {
                        byte indexBuf[] = new byte[1];
                        indexBuf[0] = index;
                        setGUIBuf(0xFFFB, indexBuf, indexBuf.length);
                    } else if (flag.equals("2")) {
                        byte statusBuf[] = new byte[1];
                        byte status = (byte) CompatUtils.parseInt(params[2]);
                        statusBuf[0] = status;
                        LogUtil.i("选择功能 选中222 开启状态 :" + status);
                        setGUIBuf(0xFFF5, statusBuf, statusBuf.length);
                        if (params[0].trim().equals("无")) {
                            LogUtil.i("未勾选精度复选框！！！");
                        } else {
                            byte precisionBuf[] = new byte[1];
                            precisionBuf[0] = (byte) CompatUtils.parseInt(params[0]);
                            setGUIBuf(0xFFF4, precisionBuf, precisionBuf.length);
                            if (params[1].trim().equals("无")) {
                                LogUtil.i("未勾选精度复选框！！！");
                            } else {
                                byte precisionBuf2[] = new byte[1];
                                precisionBuf2[0] = (byte) CompatUtils.parseInt(params[1]);
                                setGUIBuf(0xFFF2, precisionBuf2, precisionBuf2.length);
                            }
                        }
                    }
                }
            } catch (Exception ee) {
                ee.printStackTrace();
                return true;
            }
        } else if (b == 7) {
            LogUtil.i("EGR—————FORM_PUMP_07!!!");
            String v1 = "";
            // A single string for ActAddPrompt: its length at 4-5 and its text from 6.
            int pos = getOC16(dat, 4);
            byte[] rdat = getGUIData(6, pos);
            if (rdat != null)
                v1 = bytes2Str(rdat);
            LogUtil.i("777777777777777：" + "pszText:" + v1);
            try {
                if (!mCallback.ActAddPrompt(v1))
                    return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else if (b == 8) {
            LogUtil.i("收到清空日志命令");
            try {
                if (!mCallback.ClearAllPrompt("")) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Handles set-message frames (plain message, image message, input box, file dialog), the
     * closing of a wait window, and task begin and end, forwarding each to the callback when one
     * is registered. It returns 0 when the 6-byte header read fails or a callback throws. It
     * returns 1 otherwise, including when no callback is registered or wParam is unknown.
     */
    long PostMessage(long nMsg, long wParam, long lParam) {
        if (wParam == GuiDefine.MSG_WAIT_SET_MESSAGE) {
            // Only 6 bytes are read at first: the form at 2, the control byte at 3 and the first
            // length at 4-5.
            byte[] dat = getGUIData(0, 6);
            Log.v("JNIDEBUG", "PostMessage3  getGUIData " + Arrays.toString(dat));
            if (dat == null)
                return 0;
            byte type = dat[2];
            byte ctrl = dat[3];
            if (type == GuiDefine.FORM_MSG) {
                // Control value 18 selects a message with an image. The buffer is read again in
                // full; the text length sits at 4-5 with the text from 6, and the image string's
                // length sits at fixed offset 2000 with its text from 2002. The callback receives
                // ctrl minus 16, so 18 is sent as 2.
                if (ctrl == 18) {
                    byte[] rdat = getGUIData(0, 65520);
                    int msgSize = getOC16(rdat, 4);
                    int imgSize = getOC16(rdat, 2000);
                    byte msg[] = new byte[msgSize];
                    System.arraycopy(rdat, 6, msg, 0, msgSize);
                    byte img[] = new byte[imgSize];
                    System.arraycopy(rdat, 2002, img, 0, imgSize);
                    String msgStr = bytes2Str(msg);
                    String imgUrl = bytes2Str(img);
                    try {
                        if (mCallback != null) {
                            mCallback.MsgShowMessageImage(msgStr, imgUrl, (byte) (ctrl - 16));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                } else {
                    // Any other control value means one string at offset 6, and ctrl is passed to
                    // MsgShowMessage unchanged.
                    String text = "";
                    int pos = getOC16(dat, 4);
                    byte[] rdat = getGUIData(6, pos);
                    if (rdat != null)
                        text = bytes2Str(rdat);
                    TestLog.i("PostMessage MsgShowMessage " + text);
                    try {
                        if (mCallback != null) {
                            mCallback.MsgShowMessage(text, ctrl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                }
            } else if (type == GuiDefine.FORM_INPUT) {
                // Input-box fields sit in fixed slots. The title's length is at 4-5 with its text
                // from 6; the default text, left message and right message each have a 2-byte
                // length at 2000, 4000 and 6000, with their text two bytes later. A failed read
                // leaves that field empty.
                String title = "";
                int pos = getOC16(dat, 4);
                byte[] rdat = getGUIData(6, pos);
                if (rdat != null)
                    title = bytes2Str(rdat);
                String defaultText = "";
                rdat = getGUIData(2000, 2);
                if (rdat != null) {
                    pos = getOC16(rdat, 0);
                    rdat = getGUIData(2002, pos);
                    if (rdat != null)
                        defaultText = bytes2Str(rdat);
                }
                String lmsg = "";
                rdat = getGUIData(4000, 2);
                if (rdat != null) {
                    pos = getOC16(rdat, 0);
                    rdat = getGUIData(4002, pos);
                    if (rdat != null)
                        lmsg = bytes2Str(rdat);
                }
                String rmsg = "";
                rdat = getGUIData(6000, 2);
                if (rdat != null) {
                    pos = getOC16(rdat, 0);
                    rdat = getGUIData(6002, pos);
                    if (rdat != null)
                        rmsg = bytes2Str(rdat);
                }
                try {
                    if (mCallback != null) {
                        mCallback.MsgInputBox(title, defaultText, ctrl, lmsg, rmsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            } else if (type == GuiDefine.FORM_FILEDIALOG) {
                //open or save
                boolean open = false;
                String title = "";
                // File-dialog frames put the title at offset 6 as usual, and the path's length at
                // 1000 with its text from 1002.
                int pos = getOC16(dat, 4);
                byte[] rdat = getGUIData(6, pos);
                if (rdat != null)
                    title = bytes2Str(rdat);
                String path = "";
                rdat = getGUIData(1000, 2);
                if (rdat != null) {
                    pos = getOC16(rdat, 0);
                    rdat = getGUIData(1002, pos);
                    if (rdat != null) {
                        path = bytes2Str(rdat);
                        // Backslashes become forward slashes, so C:\a\b is passed as C:/a/b.
                        path = path.replace('\\', '/');
                    }
                }
                // ctrl is a signed byte, so only the values 1 to 127 set open to true. 0 and the
                // bytes 0x80 to 0xFF, which are negative, give false.
                if (ctrl > 0) {
                    open = true;
                } else {
                    open = false;
                }
                try {
                    if (mCallback != null) {
                        mCallback.FileDialog(open, title, path);
                        LogUtil.d(path);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            } else if (dat[2] == GuiDefine.FORM_SIMULATE_NOX) {
                Log.d("PostMessage", "dat[2] == GuiDefine.FORM_SIMULATE_NOX");
            }
        } else if (wParam == GuiDefine.MSG_WAIT_WINDOW_CLOSE) {
            // Closes the wait window through the callback when one is registered.
            Log.d("GUI", "PostMessage,MSG_WAIT_WINDOW_CLOSE");
            //关闭等待窗口
            try {
                if (mCallback != null)
                    mCallback.CloseDialogWait();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } else if (wParam == GuiDefine.PARAM_GUI_TASK_ID_BEGIN) {
            // Task begin and end both call TaskStatus, with true for begin and false for end;
            // lParam only appears in the log.
            Log.d("GUI", String.format("PostMessage,PARAM_GUI_TASK_ID_BEGIN:%d", lParam));
            //gui任务开始
            try {
                if (mCallback != null)
                    mCallback.TaskStatus(true);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } else if (wParam == GuiDefine.PARAM_GUI_TASK_ID_END) {
            Log.d("GUI", String.format("PostMessage,PARAM_GUI_TASK_ID_END:%d", lParam));
            //gui任务结束
            try {
                if (mCallback != null)
                    mCallback.TaskStatus(false);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 1;
    }

    /**
     * Logs v under the DEBUG tag and always returns 0.
     */
    int test(String v) {
        Log.d("DEBUG", v);    //test

        return 0;
    }

    /**
     * Concatenating the array with "" logs its type and identity hash, not its contents.
     */
    void getvalue(byte[] buff, int index) {
        Log.d("123", buff + "");    //test
    }

    /**
     * Returns null when the native read fails; otherwise it returns rxGUIData as it stands after
     * the call. Callers treat i as an offset and n as a length, for example (0, 6) for a header
     * and (pos + 7, 2) for a length field.
     */
    byte[] getGUIData(int i, int n) {
        if (!getGUIBuf(i, n))
            return null;
        return rxGUIData;
    }

    /**
     * The COM-buffer counterpart of getGUIData, backed by getCOMBuf and rxCOMData.
     */
    byte[] getCOMData(int i, int n) {
        if (!getCOMBuf(i, n))
            return null;
        return rxCOMData;
    }

    /**
     * Builds an eight-byte frame, writes it at address 0, and returns false when the native write
     * fails.
     */
    public boolean setTaskID(long taskID) {
        // Four fixed header bytes are followed by the low 32 bits of taskID in big-endian order.
        // Example: 0x12345678 ends the frame with 0x12, 0x34, 0x56, 0x78; higher bits of the long
        // are dropped.
        byte[] dat = new byte[]{(byte) 0x55, (byte) 0x02, (byte) 0x01, (byte) 0x10, (byte) (taskID >> 24 & 0xFF), (byte) (taskID >> 16 & 0xFF), (byte) (taskID >> 8 & 0xFF), (byte) (taskID & 0xFF)};
        if (!setGUIBuf(0, dat, dat.length))
            return false;
        return true;
    }

    /**
     * Only the log is guarded against null or empty input. The copy dereferences rdat, so callers
     * must pass a non-null array; an empty array yields an empty buffer.
     */
    boolean genGUIBuf(byte[] rdat) {
        if (rdat != null && rdat.length > 0) {
            TestLog.i("len=" + rdat.length + " data " + Arrays.toString(rdat));
        }
        // A fresh array each time keeps earlier getGUIData results intact when the next read
        // arrives. The method always returns true.
        rxGUIData = new byte[rdat.length];
        System.arraycopy(rdat, 0, rxGUIData, 0, rdat.length);
        return true;
    }

    /**
     * Makes the same fresh copy for the COM buffer, without logging. rdat must be non-null, and
     * the method always returns true.
     */
    boolean genCOMBuf(byte[] rdat) {
        rxCOMData = new byte[rdat.length];
        System.arraycopy(rdat, 0, rxCOMData, 0, rdat.length);
        return true;
    }

    /**
     * Chooses between two fixed notice texts. jniZXQ and jniEGR pass true when offset 6 of the
     * init frame holds 1.
     */
    String getVotageNoticeInfo(boolean vBrush) {
        if (vBrush)
            return "提示:请选择输出类型和输出电压..";
        else
            return "提示:暂不支持，12vEGR阀请用12v电源，24vEGR阀请用24v电源";
    }
}
