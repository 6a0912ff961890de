/*
 * Holds app-wide constants and a few mutable static fields: storage paths built once from the
 * external storage root, server addresses, setting key names, USB device IDs and list page sizes.
 * Path and URL fields are assembled from BASE_PATH, BASE_FOLDER and BASEURL, so changing one of
 * those moves every value built on it. The non-final statics (isRecord, BluetoothName,
 * ConnectionStatus, ALLUSECOUNT and the two key strings) are global state that any class can read
 * or overwrite at runtime.
 */
package com.obvefen.app;

import android.os.Environment;

import java.io.File;

public class LinyingConfig {

    /**
     * 用于选择从资源管理器返回的是源文件还是目标文件 0源文件 1目标文件
     */
    public final static int REQUEST_CODE_SRC = 0;

    /**
     * The two codes differ so a result handler can tell a returned source file from a target file;
     * any new code must not reuse 0 or 1.
     */
    public final static int REQUEST_CODE_DST = 1;

    /**
     * 设备上后台线程池死数量
     */
    public final static Integer THREAD_COUNT = 1;

    public static String isAppLock = "isAppLock";
    public static String isAppnetwork = "isAppnetwork";
    public final static Integer DEVICE_FOREVER = 3; //永久连接模式

    /**
     * Read once when the class is first loaded, so every path below stays fixed for the life of
     * the process even if the storage root changes later; it ends with a separator, giving
     * <root>/.
     */
    public static final String STORAGE = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    /**
     * BASE_FOLDER is declared further down but is a compile-time constant, so its value is inlined
     * here rather than read before it is set; with the current value this yields <root>/eps168/,
     * and if BASE_FOLDER were ever computed at runtime this line would embed "null" instead.
     */
    public static final String BASE_PATH = STORAGE + LinyingConfig.BASE_FOLDER + File.separator;       //基础路径
    public static final String PHOTOPATH = BASE_PATH + "Captures" + File.separator;      //截图保存地址
    public static final String recPath = BASE_PATH + "RecordingScreen" + File.separator; //录屏保存地址
    public static final String appPath = BASE_PATH + "AppUpdate" + File.separator;       //更新保存文件地址
    public static final String setupFilePath = BASE_PATH + "download" + File.separator;  //下载刷写文件地址
    /**
     * Unlike the folders above, DOWNLOADFOLDER, BrushDataPath, LOGFOLDER and ecuReportPath have no
     * trailing separator, so callers must add one before appending a file name.
     */
    public static final String DOWNLOADFOLDER = BASE_PATH + "Download/webViewDownload";  //网页下载地址
    /**
     * Names the same folder as diagnosisPath, minus the trailing separator.
     */
    public static final String BrushDataPath = BASE_PATH + "Diagnosis";                  //刷写数据下载地址


    public static final String LogsPath = BASE_PATH+"AppLogs"+ File.separator;
    public static final String diagnosisPath = BASE_PATH+"Diagnosis"+File.separator;//私有诊断文件路径
    public static final String JCdiagnosisPath = BASE_PATH+"Diagnosis"+File.separator+"168an"+File.separator;//私有诊断文件路径
    public static final String diagnosisPath_JSZC = BASE_PATH+File.separator+"168an"+File.separator;//技术支持私有文件路径

    public static final String LOGFOLDER = BASE_PATH + "Record";    //日志文件
    /**
     * Built from LOGFOLDER, so it resolves to <root>/eps168/Record/log.
     */
    public static final String LOGPATH = LinyingConfig.LOGFOLDER + "/log"; //日志文件的地址
    public static final String circuitPath = diagnosisPath_JSZC+"Technical/Support/CircuitDiagram";//技术支持-电路图
    public static final String repairPath = diagnosisPath_JSZC+"Technical/Support/RepairDocument";//维修资料
    public static final String testReportPath = diagnosisPath_JSZC+"Technical/Support/TestReport";//检测程序

    public static final String ecuReportPath = BASE_PATH+"ECU";
    /**
     * Not final, so any class can change this shared count at runtime; nothing in this class
     * guards concurrent writes.
     */
    public static int ALLUSECOUNT = 50;

    public static final String ECUVERSION = BASE_PATH + "ECU/ECU.txt";
    public static final String DATAVERSION = BASE_PATH + "Data/Data.txt";
    public static final String SUPPORTVERSION = BASE_PATH + "168an/Technical/Support/Support.txt";
    //离线刷写更新
    public static final String UPDATE_MCU =LinyingConfig.BASEURL+"/Upgrade/firmware";

    public final static String SETTING_NAME = "AppSetting";    //应用配置文件内容的名字
    public final static String ISWDJP = "ISWDJP";    //转档界面配置文件内容的名字
    public final static String VciBluetoothName = "VciBluetoothName";    //临时记录蓝牙
    public final static String HARDWARE = "hardWare";    //硬件
    public final static String PSL = "PSL";    //配速率

    public final static String PSSJ = "PSSJ";    //配速


    public final static String EGRZKB = "EGRZKB";    //EGR-占空比
    public final static String EGRDY = "EGRDY";    //EGR-电压
    public final static String EGRTYPE = "EGRTYPE";    //EGR-类型

    /**
     * 页面菜单栏标识，不能重复
     */
    public final static String tv_psl_gn1 = "tv_psl_gn1";
    public final static String tv_psl_gn2 = "tv_psl_gn2";
    public final static String tv_psl_gn3 = "tv_psl_gn3";
    public final static String tv_psl_gn4_1 = "tv_psl_gn4_1";
    public final static String tv_psl_gn4_2 = "tv_psl_gn4_2";
    public final static String tv_psl_gn4_3 = "tv_psl_gn4_3";
    public final static String tv_psl_gn5_1 = "tv_psl_gn5_1";
    public final static String tv_psl_gn5_2 = "tv_psl_gn5_2";
    public final static String tv_psl_gn1_2 = "tv_psl_gn1_2";
    public final static String tv_psl_gn1_3 = "tv_psl_gn1_3";


    /**
     * 占空比
     */
    public final static String tv_zkb_gn1 = "tv_zkb_gn1";
    public final static String tv_zkb_gn1_2 = "tv_zkb_gn1_2";
    public final static String tv_zkb_gn5_1 = "tv_zkb_gn5_1";
    public final static String tv_zkb_gn5_2 = "tv_zkb_gn5_2";



    public final static String tv_dj_gn5_1 = "tv_dj_gn5_1";
    public final static String tv_dj_gn5_2 = "tv_dj_gn5_2";

    public static final int HTTPTIMEOUT = 15;
    public static final int AUTHCODETIMESOUT = 60;

    public static final String BASE_FOLDER = "eps168";
    public static final String PLATFORM_EPS158 = "eps168";
    public static final String PLATFORM_RLT158 = "rlt158";
    public static final String PLATFORM_DACHEN158 = "dachen158";
    /**
     * A standard Java charset name, usable with String and Charset APIs to read and write files in
     * GBK.
     */
    public static final String FILE_ECODING = "GBK";

    public  static boolean isRecord=false;
    public static final int pid = 0x6001;  /* 设备的PID */
    public static final int vid = 0x0403;  /* 设备的VID */
    public static final int pid3 = 0x5710;  /* 设备的PID */
    public static final int vid3 = 0x0483;  /* 设备的VID */

    /**
     * Items per page for each list screen; with 12 per page, a list of 30 spans 3 pages.
     */
    public static final int pageSizeGrid = 12;  //车型列表分页
    public static final int pageSizeList = 8;  //自动检测车型车型列表分页
    public static final int pageSizeUpdate = 4;    //升级车型列表分页

    public static final String BASEURL = "https://app.vendor.example";
    public static final String HTTPURL = BASEURL + "/index.php/";
    public static final String UpdateFileUrl = BASEURL + "/Diagnosis/";
    public static final String imgUrl = BASEURL + "/Diagnosis/";
    public static final String HELPURL = "http://temp.vendor.example/self.php";
    /**
     * These paths start from BASE_FOLDER, not STORAGE, so they are relative
     * (eps168/Diagnosis/168an/...) and a caller must put a root directory in front before using
     * them as files.
     */
    public static final String Diagnosis_path_Sensor = BASE_FOLDER +"/Diagnosis/168an/Sensor";
    public static final String Diagnosis_path_Actuator = BASE_FOLDER+"/Diagnosis/168an/Actuator";
    public static final String Diagnosis_path_EGR = BASE_FOLDER+"/Diagnosis/168an/EGR";
    public static final String Diagnosis_path_SCR = BASE_FOLDER+"/Diagnosis/168an/SCR";
    public static final String Diagnosis_path_SCRDiagnosis = BASE_FOLDER+"/Diagnosis/168an/SCRDiagnosis";
    public static final String Diagnosis_path_SCRBrush = BASE_FOLDER+"/Diagnosis/168an/SCRBrush";
    public static final String XIU_CE_WU_YOU = BASEURL + "/index.php/Index/xcwyRedirection";//修车无忧的网址
    /**
     * Shared Bluetooth name and connection state; they start as empty and 0 until some other code
     * sets them.
     */
    public static String BluetoothName = "";//蓝牙

    public static int ConnectionStatus = 0;  //蓝牙连接状态
//------------------------------- 通用键 -------------------------------//
    public final static Integer VCINUM_LENGTH_Min = 12;  //vci卡号最小长度
    public final static Integer VCINUM_LENGTH_Max = 16;  //vci卡号最大长度
    /**
     * A compile-time false constant, so any block guarded by if (Debug) is left out of the
     * compiled code until this is changed to true.
     */
    public final static boolean Debug = false; //是否为debug 模式
}
