/*
 * Runs the home screen: it shows the clock, the user's login details, the state of the device
 * connection and version texts, and sends each header or function tap to another screen or dialog.
 * At startup, onCreate registers a connectivity receiver, binds the views, fills in the data and
 * starts the minute clock receiver, checks the server for a newer app build, and schedules a
 * one-second account lock check. Updating runs checkRemoteDeviceUpdate, then the appUpgrade popup,
 * then the ok_type download, then installApk, which checks the signature first; the class_file
 * field keeps the downloaded package between popups. EventBus subscribers refresh the UI for
 * connection changes, login, VCI setup and the end of screen recording, and the static
 * LinyingConfig.isRecord flag tracks the recording state across screens. onDestroy unregisters
 * both receivers that the startup registers.
 */
package com.obvefen.new168.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codingending.popuplayout.PopupLayout;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.briravo.entity.ReqResponse;
import com.briravo.utils.DeviceInfo;
import com.obvefen.app.LinyingApplication;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.UpdateMenu;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.entity.AppVersion;
import com.obvefen.app.entity.DeviceStatus;
import com.obvefen.app.eventbus.UpdateScreenEvent;
import com.obvefen.app.net.HttpMethods;
import com.obvefen.app.utils.ScreenShot;
import com.obvefen.app.weight.DialogQrcode;
import com.obvefen.bluetooth.Bluetooth;
import com.obvefen.gui.ConnDevices;
import com.obvefen.gui.UsbCom;
import com.obvefen.new168.Interface.GeneralButtonCallback;
import com.obvefen.new168.db.SharePreHelper;
import com.obvefen.new168.eventbus.AppUserExitEvent;
import com.obvefen.new168.eventbus.ConnectionsStatusEvent;
import com.obvefen.new168.eventbus.LoginActivationEvent;
import com.obvefen.new168.eventbus.MessageEvent;
import com.obvefen.new168.eventbus.UpdateNetWorkEvent;
import com.obvefen.new168.eventbus.UpdateVCIEvent;
import com.obvefen.new168.eventbus.XCWYDialogEvent;
import com.obvefen.new168.receiver.NetWorkStateReceiver;
import com.obvefen.new168.service.ScreenRecordService;
import com.obvefen.new168.util.AsteriskHelper;
import com.obvefen.new168.util.CustomPopWindow;
import com.obvefen.new168.util.DialogUtils;
import com.obvefen.new168.util.GlideUtils;
import com.obvefen.new168.util.LogUtil;
import com.obvefen.new168.util.NetUtils;
import com.obvefen.new168.util.StringUtils;
import com.obvefen.new168.util.TimeFormatUtil;
import com.obvefen.new168.util.ToastUtils;
import com.obvefen.new168.util.VciDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Every header button and function tile uses this class as its click listener, so one switch in
 * onClick(View) handles them all; helpers such as dialogConnectShow, checkPermissions,
 * isDevicesConnected and the screen size fields are inherited from BaseActivity.
 */
public class Main168Activity extends BaseActivity implements View.OnClickListener  {

    /**
     * Holds the login and VCI state read throughout the screen; isIs_login and getVciTemp decide
     * most branches, and it is cleared on logout or on an account and device mismatch.
     */
    ActiveObject activeObject;
    /**
     * Stays null until a download succeeds; while it is non-null the upgrade popup offers install
     * instead of download, and it is set back to null when the signature check rejects the file,
     * so the next tap downloads again.
     */
    File class_file;//已下载的安装包
    private TextView isDebug;//测试标识
    private TextView tvAppUpgrade;//升级
    private TextView tvTechnologySupport;//技术支持包
    private TextView tvHelp;//帮助
    private TextView tvSetting;//设置
    private ImageView tvBluetooth;//蓝牙
    private ImageView tvBattery;//电池图标
    private ImageView tvScreenshots;//屏幕截屏
    private ImageView tvScreen_rec;//屏幕录制
    private ImageView ivUserPhoto;//用户图像
    private TextView tvUserInfo;//登录信息 退出登录 激活 登录 切换
    private TextView tvCurrentTime;//时间
    private TextView tvLastTime;//上次登录
    private TextView tvUserName;//用户名称
    private TextView tvBluetoothState;//蓝牙状态
    private TextView tvSequenceNo;//下位机序列号
    private TextView tvUserMobilePhone;//登录手机号
    private TextView tvUserChangePhone;//更换手机号
    private LinearLayout llFunction1;//功能按钮1
    private LinearLayout llFunction2;//功能按钮2
    private LinearLayout llFunction3;//功能按钮3
    private LinearLayout llFunction4;//功能按钮4
    private LinearLayout llFunction5;//功能按钮5

    private TextView tvAppName;//APP名称
    private TextView tv_tc_app;//退出app
    private TextView tvAppVersion;//App版本号
    private TextView tvServiceHotline;//客服电话
    /**
     * Created and registered in onCreate and unregistered in onDestroy; it only receives
     * connectivity broadcasts.
     */
    private NetWorkStateReceiver receiver;//网络变化广播接收器

    /**
     * 更新 时间
     */
    private BroadcastReceiver mTimeRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // initData also registers ACTION_TIME_CHANGED, but only ACTION_TIME_TICK passes this
            // check, so a manual clock change shows up at the next minute tick.
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                // Builds the same two-line text as initData: the date from getTime2 on the first
                // line, then getTime6 and the weekday on the second.
                tvCurrentTime.setText(getSystemTime() + "\n" + TimeFormatUtil.getTime6() + " " + getSystemTimeWeek());
            }
        }
    };

    /**
     * The order matters: activeObject must exist before initView and initData, because
     * initUserInfo and the update check read it, and the views must be bound before initData
     * writes text into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main168);

        activeObject = new ActiveObject();

        //动态注册网络变化广播接收器
        IntentFilter filter = new IntentFilter();
        // CONNECTIVITY_ACTION broadcasts reach only receivers registered at runtime on newer
        // Android releases, so the receiver is registered here rather than in the manifest.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetWorkStateReceiver();
        registerReceiver(receiver, filter);
        //隐藏导航栏上的一二步按钮
        hidePrevNextBt();

        initView();

        initData();

        /**
         * 升级功能请求
         */
        checkRemoteDeviceUpdate();

        /**
         * 延时检查账号或设备是否被锁定
         */
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Runs one second after creation and warns only when the isAppnetwork setting is 1
                // and the isAppLock string is exactly "-1"; the defaults 0 and "0" skip the
                // dialog.
                if (SharePreHelper.getSettingShare().getInt(LinyingConfig.isAppnetwork, 0) == 1) {
                    //检测账号或设备是否异常
                    if(SharePreHelper.getSettingShare().getString(LinyingConfig.isAppLock, "0").equals("-1")){
                        DialogUtils.getInstance().configurationShowYiBKQX(Main168Activity.this, "异常提醒", "账号或设备异常，请联系厂家售后", null);
                    }
                }
            }
        }, 1000 * 1);

    }

    /**
     * 检查 App 升级
     */
    public void checkRemoteDeviceUpdate() {
        // Without a VCI value there is no request and no progress dialog, so a disconnected device
        // never triggers the update popup.
        if (TextUtils.isEmpty(activeObject.getVciTemp())) {
            LogUtil.i("VCI获取失败，不执行更新App");
            return;
        }
        // The progress dialog opened here is closed in both onResponse and onFailure, so it does
        // not stay on screen whichever way the call ends.
        dialogConnectShow("正在检查更新，请稍候....");
        Call<ReqResponse<AppVersion>> call;
        // The query is keyed by the VCI value read through a fresh ActiveObject, and Retrofit's
        // enqueue delivers both callbacks on the Android main thread.
        call = HttpMethods.getGitHubService().reqAppVersion(new ActiveObject().getVciTemp());
        call.enqueue(new retrofit2.Callback<ReqResponse<AppVersion>>() {
            @Override
            public void onResponse(Call<ReqResponse<AppVersion>> call, Response<ReqResponse<AppVersion>> response) {
                dialogConnectHide();
                // An HTTP status outside 2xx ends the check silently, with no popup and no toast.
                if (!response.isSuccessful()) {
                    return;
                }
                // Only a body code of 1 goes on; any other code is ignored, as is a response whose
                // versions field is null.
                if (response.body().getCode() == 1) {

                    if (response.body().getData().getVersions() == null) {
                        return;
                    }

                    // Compares the installed integer version code with the server's versions
                    // string parsed as an int, which must be a decimal integer or parseInt throws;
                    // for example installed 41 and server "42" opens the popup, while 42 against
                    // "42" does nothing.
                    if (DeviceInfo.getAppVersion(Main168Activity.this) < Integer.parseInt(response.body().getData().getVersions())) {
                        //弹窗，请更新，跳转浏览器下载连接
                        AppVersion appVersion = response.body().getData();
                        appUpgrade(appVersion.getVname(), appVersion.getNotes(), appVersion.getApk_url());
                    }
                }
            }

            @Override
            public void onFailure(Call<ReqResponse<AppVersion>> call, Throwable e) {
                // A network or parse failure only logs the stack trace after hiding the dialog;
                // the user sees no message.
                dialogConnectHide();
                e.printStackTrace();
            }
        });
    }

    /***
     * 呼出用户浏览器到下载路径进行程序下载
     * @param url           下载app的网络地址
     */
    public void openBrowser(Context callerContext, String url) {
        // Opens the download link through a system chooser so that the user picks the browser.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // resolveActivity returns null when no installed app handles the URL; checking first
        // avoids the ActivityNotFoundException that startActivity would throw, and shows a toast
        // instead.
        if (intent.resolveActivity(callerContext.getPackageManager()) != null) {//有可用的浏览器存在
            intent.resolveActivity(callerContext.getPackageManager());
            callerContext.startActivity(Intent.createChooser(intent, "请选择浏览器下载App"));
        } else {
            ToastUtils.getInstance().toastforText(Main168Activity.this, "未检测到本地浏览器");
        }
    }

    /**
     * 下载成功后安装APP
     *
     * @param class_file
     */
    public void installApk(File class_file) {
        // Installs only a package signed like the running app; on a mismatch the file is deleted
        // and the field cleared, so the popup falls back to downloading.
        if (!hasSameSignature(class_file)) {
            //安装包签名与当前应用不一致，删除后需重新下载
            ToastUtils.getInstance().toastforText(Main168Activity.this, "安装包校验失败，请重新下载");
            class_file.delete();
            this.class_file = null;
            return;
        }
        Intent install_intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the package installer start as its own task.
        install_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {                 //判读版本是否在7.0以上
            Uri apkUri = FileProvider.getUriForFile(this, "com.eps168.app.fileProvider", class_file);//在AndroidManifest中的android:authorities值
            this.grantUriPermission(this.getPackageName(), apkUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install_intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Below API 24 a plain file URI is still accepted by the installer.
            install_intent.setDataAndType(Uri.fromFile(class_file), "application/vnd.android.package-archive");
        }
        startActivity(install_intent);
    }

    /**
     * 比对安装包与当前应用的签名
     */
    private boolean hasSameSignature(File apk) {
        // Reads the signatures of the APK archive and of the installed package and compares them
        // with Arrays.equals, element by element and in order; an unreadable archive, missing or
        // empty signatures, or any exception all give false.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds the upgrade popup, which does not close on an outside touch: it shows the current and
     * new versions, scrollable release notes, a browser-download link and a button that downloads
     * or installs depending on class_file; cancel only dismisses the popup.
     */
    private void appUpgrade(String vname, String notes, String apk_url) {
        View view = View.inflate(this, R.layout.zdy_app_sj, null);
        //在指定的位置开启对话框
        PopupLayout popupLayout = PopupLayout.init(Main168Activity.this, view);
        popupLayout.setPopcancelableOnTouchOutsid(false);
        popupLayout.show(PopupLayout.POSITION_CENTER);
        //这是进度条
        NumberProgressBar numberProgressBar = view.findViewById(R.id.number_progress_bar);
        TextView tv_llq = view.findViewById(R.id.tv_llq);
        TextView tv_app_version1 = view.findViewById(R.id.tv_app_version1);//当前版本
        TextView tv_app_version2 = view.findViewById(R.id.tv_app_version2);//升级版本
        TextView tv_gxnr = view.findViewById(R.id.tv_gxnr);//更新内容
        TextView btn_ok = view.findViewById(R.id.btn_ok);//确定
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);//取消
        //显示版本
        tv_app_version1.setText("当前版本：V" + DeviceInfo.getAppVersionName(this));
        tv_app_version2.setText("升级到最新版本：V" + vname);
        //滚动条
        tv_gxnr.setMovementMethod(ScrollingMovementMethod.getInstance());
        //公告内容
        tv_gxnr.setText(notes);
        //浏览器下载
        tv_llq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBrowser(Main168Activity.this, apk_url);
            }
        });
        // The label is chosen once, when the popup is built, so reopening the popup after a
        // download offers install straight away.
        if (class_file == null) {
            //提示下载
            btn_ok.setText("立即更新");
        } else {
            //提示安装
            btn_ok.setText("立即安装");
        }
        //开始下载，选择方式
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // class_file is checked again at click time, because a download that finished
                // while the popup was open has set it by then.
                if (class_file == null) {
                    // Disables the button during the download so that repeated taps cannot start
                    // parallel downloads; the success and failure callbacks enable it again.
                    btn_ok.post(new Runnable() {
                        @Override
                        public void run() {
                            btn_ok.setEnabled(false);
                            btn_ok.setTextColor(getResources().getColor(R.color.bg_gray));
                        }
                    });
                    //触发文件下载
                    ok_type(apk_url, vname, btn_ok, numberProgressBar);
                } else {
                    //去安装
                    installApk(class_file.getAbsoluteFile());
                }
            }
        });
        //关闭
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayout.dismiss();
            }
        });
    }

    /**
     * 下载软件
     *
     * @param apk_url
     * @param vname
     * @param btn_ok
     * @param numberProgressBar
     */
    private void ok_type(String apk_url, String vname, TextView btn_ok, NumberProgressBar numberProgressBar) {
        // Makes sure the save directory exists and then downloads into LinyingConfig.appPath under
        // a name built from vname, for example vname "3.2" gives "eps168_V3.2.apk"; the UI changes
        // in the callbacks go through View.post so that they run on the UI thread.
        String downUrl = apk_url;
        String fileName = LinyingConfig.appPath;
        String pathUrl = fileName;
        File fileDir = new File(pathUrl);//保存目录
        if (!fileDir.exists()) {
            // The result of mkdirs is not checked; if the directory cannot be created, the failure
            // shows up as a download error.
            fileDir.mkdirs();
        }

        NetUtils.getInstance().downloadFile(downUrl, fileName, "eps168_V" + vname + ".apk", new NetUtils.OnDownloadListener() {

            @Override
            public void onDownloadSuccess(File class_file) {
                // Stores the file before installing, so that dismissing the installer and tapping
                // again installs without downloading again.
                Main168Activity.this.class_file = class_file;
                btn_ok.post(new Runnable() {
                    @Override
                    public void run() {
                        //更新UI 启动
                        btn_ok.setEnabled(true);
                        btn_ok.setTextColor(getResources().getColor(R.color.white));
                        btn_ok.setText("立即安装");
                    }
                });

                ToastUtils.getInstance().toastforText(Main168Activity.this, "下载成功");
                // Installation starts straight after the download, through the same signature
                // check used by the button.
                installApk(class_file.getAbsoluteFile());
            }

            @Override
            public void onDownloading(int progress) {
                // Each progress value is posted to the bar's UI thread, since the callback may
                // come from the download thread.
                numberProgressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        //更新UI 启动
                        numberProgressBar.setProgress(progress);
                    }
                });
                LogUtil.d("progress:" + progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {

                // Enables the button again so the user can retry; class_file stays null, so the
                // next tap starts a new download.
                btn_ok.post(new Runnable() {
                    @Override
                    public void run() {
                        //更新UI 启动
                        btn_ok.setEnabled(true);
                        btn_ok.setTextColor(getResources().getColor(R.color.white));
                    }
                });

                ToastUtils.getInstance().toastforText(Main168Activity.this, "下载失败");
                e.printStackTrace();
            }
        });
    }

    /**
     * 打开拨号界面
     *
     * @param phoneNum 电话号码
     */
    public void callPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no CALL_PHONE permission
        // is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.d("onNewIntent ,onNewIntent，onNewIntentonNewIntent，onNewIntent，");
        setImageDrawableRec();
    }

    @Override
    public void onResume() {
        // Recording may have been started or stopped while this screen was hidden, so the icon and
        // the MessageEvent are refreshed on every resume.
        super.onResume();
        LogUtil.e("Main168 生命周期 onResume");
        //重新启动，检测录屏状态
        setImageDrawableRec();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.e("Main168 生命周期 onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e("Main168 生命周期 onStop");
    }

    @Override
    public void initView() {
        // The debug label is always hidden.
        isDebug = findViewById(R.id.is_debug);
        isDebug.setVisibility(View.GONE);
        tvAppUpgrade = findViewById(R.id.tv_upgrade);
        tvTechnologySupport = findViewById(R.id.tv_technology_support);
        tvHelp = findViewById(R.id.tv_help);
        tvSetting = findViewById(R.id.tv_setting);
        tvBluetooth = findViewById(R.id.tv_bluetooth);
        tvBattery = findViewById(R.id.tv_battery);
        tvScreenshots = findViewById(R.id.tv_screenshots);
        tvScreen_rec = findViewById(R.id.tv_screen_rec);
        ivUserPhoto = findViewById(R.id.iv_user_photo);
        tvUserInfo = findViewById(R.id.tv_user_info);
        tvCurrentTime = findViewById(R.id.tv_current_time);
        tvLastTime = findViewById(R.id.tv_last_time);
        tvUserName = findViewById(R.id.tv_user_name);
        tvBluetoothState = findViewById(R.id.tv_bluetooth_state);
        tvSequenceNo = findViewById(R.id.tv_sequence_no);
        tvUserMobilePhone = findViewById(R.id.tv_user_mobile_phone);
        tvUserChangePhone = findViewById(R.id.tv_user_change_phone);
        llFunction1 = findViewById(R.id.ll_function_1);
        llFunction2 = findViewById(R.id.ll_function_2);
        llFunction3 = findViewById(R.id.ll_function_3);
        llFunction4 = findViewById(R.id.ll_function_4);
        llFunction5 = findViewById(R.id.ll_function_5);
        tvAppName = findViewById(R.id.tv_app_name);

        tv_tc_app = findViewById(R.id.tv_tc_app);
        View tvQr_code = findViewById(R.id.tv_qr_code);
        // Confirming exit finishes this activity, asks the application to finish its tracked
        // activities, then ends the process with System.exit(0).
        tv_tc_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.getInstance().configurationShowEr(Main168Activity.this, "提示",
                        getString(R.string.act_main_msg_exit_nr), new GeneralButtonCallback() {
                            @Override
                            public void confirm(Dialog dialog) {
                                finish();
                                LinyingApplication.instance().finishActivity();
                                System.exit(0); //终止此应用
                            }

                            @Override
                            public void cancel(Dialog dialog) {

                            }
                        });
            }
        });
        tvAppVersion = findViewById(R.id.tv_app_version);
        tvServiceHotline = findViewById(R.id.tv_service_hotline);//客服电话


        // All the other controls go to onClick(View), which first checks the storage permission.
        tvServiceHotline.setOnClickListener(this);
        tvAppUpgrade.setOnClickListener(this);
        tvTechnologySupport.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        tvBluetooth.setOnClickListener(this);
        tvBattery.setOnClickListener(this);
        tvScreenshots.setOnClickListener(this);
        tvScreen_rec.setOnClickListener(this);
        ivUserPhoto.setOnClickListener(this);
        tvUserChangePhone.setOnClickListener(this);
        llFunction1.setOnClickListener(this);
        llFunction2.setOnClickListener(this);
        llFunction3.setOnClickListener(this);
        llFunction4.setOnClickListener(this);
        llFunction5.setOnClickListener(this);
        tvUserInfo.setOnClickListener(this);
        tvQr_code.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Set once here because the first ACTION_TIME_TICK arrives only at the next minute
        // boundary.
        tvCurrentTime.setText(getSystemTime() + "\n" + TimeFormatUtil.getTime6() + " " + getSystemTimeWeek());
        initUserInfo();
        //动态注册时间广播(分钟变化)
        IntentFilter filter = new IntentFilter();
        // ACTION_TIME_TICK is delivered only to receivers registered at runtime, which is why it
        // is not in the manifest.
        filter.addAction(Intent.ACTION_TIME_TICK);//每分钟执行一次
        filter.addAction(Intent.ACTION_TIME_CHANGED);//系统时间改变
        // This receiver is unregistered in onDestroy, just like the connectivity receiver.
        registerReceiver(mTimeRefreshReceiver, filter);

    }

    private void initUserInfo() {
        // Fills in the user area in one of two states, logged in or logged out; it is called again
        // after logout, after an account mismatch and when a LoginActivationEvent arrives.
        LogUtil.d("initUserInfo更新UI :" + activeObject.isIs_login());
        //更新UI 界面
        if (activeObject.isIs_login()) {
            tvUserInfo.setText("退出账号");
            // The bound phone number is shown masked through AsteriskHelper.
            tvUserMobilePhone.setText("绑定手机号：" + AsteriskHelper.getEncryptingMobile(activeObject.getUserPhone()));
            tvUserName.setText(TextUtils.isEmpty(activeObject.getNickname()) ? activeObject.getNickname() + " 欢迎您！" : activeObject.getNickname() + " , 欢迎您！");
            // A stored login time of "0" or an empty one is shown as a failed lookup instead of a
            // time.
            if (activeObject.getLoginTime().equals("0") || TextUtils.isEmpty(activeObject.getLoginTime())) {
                tvLastTime.setText("上次登录：获取失败");
            } else {
                tvLastTime.setText("上次登录：" + activeObject.getLoginTime());
            }

            //头像
            if (!TextUtils.isEmpty(activeObject.getLocalURL())) {
                GlideUtils.loadPhoto(this, ivUserPhoto, activeObject.getLocalURL());
            } else {
                if (!TextUtils.isEmpty(activeObject.getHeadimgurl())) {
                    GlideUtils.loadPhoto(this, ivUserPhoto, activeObject.getHeadimgurl());
                } else {
                    GlideUtils.loadPhoto(this, R.drawable.user_img, ivUserPhoto);
                }
            }
        } else {
            // Logged-out placeholders; tapping tvUserInfo in this state leads to the login and
            // activation flow in onClick.
            tvUserInfo.setText(" 登录 | 激活 ");
            tvUserMobilePhone.setText("绑定手机号：请先登录账号");
            tvUserName.setText("xxx , 欢迎您！");
            tvLastTime.setText("上次登录：请先登录账号");
            //头像
            GlideUtils.loadPhoto(this, R.drawable.user_img, ivUserPhoto);
        }
    }

    /**
     * Delivered on the main thread and handled exactly like setConnectionStatus, through setLanya.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionsStatusEvent(ConnectionsStatusEvent messageEvent) {
        LogUtil.e("Main168 收到更新蓝牙 信息2");
        setLanya(messageEvent.getResId(), messageEvent.getDeviceStatus());
    }

    /**
     * Checks the saved VciBluetoothName against the current LinyingConfig.BluetoothName: if they
     * are equal, or if nothing was saved (never logged in), nothing changes; otherwise the login
     * data is cleared and the user area reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppUserExitEvent(AppUserExitEvent messageEvent) {
        LogUtil.i("Main168 收到 检查账号与盒子  是否一致的广播 ");
        String hcName = SharePreHelper.getSettingShare().getString("VciBluetoothName", "");
        if (LinyingConfig.BluetoothName.equals(hcName)) {
            LogUtil.d("清空账号", "账号 盒子 一致");
        } else if (TextUtils.isEmpty(hcName)) {
            LogUtil.d("清空账号", "getBluetoothName 为空  没有进行登录过");
        } else {
            LogUtil.d("清空账号", "账号与168下位机不匹配，请重新登录账号！");
            ToastUtils.getInstance().toastforText(context, "账号与168下位机不匹配，请重新登录账号！");
            //清空活动信息(VCI连接 登录信息 )
            LinyingApplication.instance.applicationSP.clear();
            activeObject.clear();
            LogUtil.e("设置VCI：" + LinyingConfig.BluetoothName);
            // This must run before BluetoothName is blanked two lines below, so that the connected
            // device's serial survives as the VCI value after the login data is cleared.
            activeObject.setVciTemp(LinyingConfig.BluetoothName);
            SharePreHelper.getSettingShare().setValue("VciBluetoothName", "");
            LinyingConfig.BluetoothName = "";
            initUserInfo();
        }
    }

    //更新版本号
    private void setTvAppVersion(DeviceStatus deviceStatus) {
        // The hardware version from the applicationSP key "hardWare" is appended only while
        // connected over USB or Bluetooth; otherwise only the software version name is shown.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("软件版本：" + DeviceInfo.getAppVersionName(this));
        if (DeviceStatus.UsbConn.equals(deviceStatus) || DeviceStatus.BluetoothConn.equals(deviceStatus)) {
            stringBuffer.append("   硬件版本：" + LinyingApplication.instance().applicationSP.getValue("hardWare"));
        }
        tvAppVersion.setText(stringBuffer.toString());
    }

    /**
     * Same path as the EventBus subscriber onConnectionsStatusEvent.
     */
    @Override
    public void setConnectionStatus(Integer res, DeviceStatus deviceStatus) {
        LogUtil.e("Main168 收到更新蓝牙 信息1");
        setLanya(res, deviceStatus);
    }

    private void setLanya(Integer res, DeviceStatus deviceStatus) {
        // Posted to the UI thread because connection updates can come from worker threads.
        Main168Activity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check skips the update if a status arrives before initView has bound
                // the views.
                if (tvBluetooth != null) {
                    tvBluetooth.setImageResource(res);
                    String deviceState;
                    // deviceStatus must not be null, since a switch on a null enum throws
                    // NullPointerException; any value without its own case shows as not connected.
                    switch (deviceStatus) {
                        case UsbNoConn:
                            deviceState = "设备未连接";
                            break;
                        case UsbConn:
                            deviceState = "设备已连接";
                            break;
                        case BlueError:
                            deviceState = "蓝牙设备错误";
                            break;
                        case BlueNoConn:
                            deviceState = "蓝牙设备未连接";
                            break;
                        case BluetoothConn:
                            deviceState = "蓝牙设备已经连接";
                            break;
                        default:
                            deviceState = "设备未连接";
                            break;
                    }
                    tvBluetoothState.setText("设备状态：" + deviceState);

                    // The serial number is shown only for the two connected states; every other
                    // state asks the user to connect first.
                    if (DeviceStatus.UsbConn.equals(deviceStatus) || DeviceStatus.BluetoothConn.equals(deviceStatus)) {
                        tvSequenceNo.setText("设备序列号：" + new ActiveObject().getVciTemp());

                    } else {
                        tvSequenceNo.setText("设备序列号：请先连接设备");
                    }

                    setTvAppVersion(deviceStatus);
                }
            }
        });
    }

    /**
     * Both time helpers wrap TimeFormatUtil, so the clock format is set in one place, shared by
     * initData and the minute receiver.
     */
    private String getSystemTime() {
        return TimeFormatUtil.getTime2();
    }

    private String getSystemTimeWeek() {
        return TimeFormatUtil.getTimeXQ(new Date());
    }

    /**
     * The storage permission check comes before the switch, so every button, including the hotline
     * and logout, does nothing but request the permission until it is granted.
     */
    @Override
    public void onClick(View view) {
        //先检查全部权限，在配置权限
        if (!checkPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
            ToastUtils.getInstance().toastforText(this, "权限不足，请授权之后再使用");
            requestPermissionWRITE_EXTERNAL_STORAGE();
            return;
        }
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_service_hotline://电话客服
                DialogUtils.getInstance().configurationShowEr(this, "", "是否前往拨打客服电话",
                        new GeneralButtonCallback() {
                            @Override
                            public void confirm(Dialog dialog) {
                                // Confirming opens the dialer with the support number already
                                // filled in.
                                callPhone("4001234567");
                            }

                            @Override
                            public void cancel(Dialog dialog) {

                            }
                        });
                break;
            case R.id.tv_technology_support://技术支持包
                startActivity(new Intent().setClass(this, TechnicalSupportActivity.class));
                break;
            case R.id.tv_help://帮助
                // The help page opens inside MyWebViewActivity, which receives the address through
                // the "url" extra.
                intent.putExtra("url", "http://help.example/self.php");
                startActivity(intent.setClass(Main168Activity.this, MyWebViewActivity.class));
                break;
            case R.id.tv_setting://设置中心
                startActivity(new Intent().setClass(this, SetCenterActivity.class));
                break;
            case R.id.tv_bluetooth://蓝牙
                // Bluetooth device discovery needs location permission on Android 6 and later, so
                // both location permissions are checked before the connect dialog.
                String[] permissions = new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                };

                if (checkPermissions(permissions)) {
                    LogUtil.d("cy", "全部权限通过");
                    //第二步：弹窗  是否蓝牙连接
                    vciDialogMet();
                } else {
                    ToastUtils.getInstance().toastforText(this, "权限被拒绝，请手动赋予权限");
                    requestPermissions(permissions);
                }

                break;
            case R.id.tv_screenshots://屏幕截屏
                ScreenShot.init().captureScreenshot(Main168Activity.this);
                break;
            case R.id.tv_screen_rec://屏幕录制
                getScreenBaseInfo();
                //第一步：弹窗  权限检查
                permissions = new String[]{
                        "android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO",
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };

                if (checkPermissions(permissions)) {
                    LogUtil.d("cy", "全部权限通过");
                    //第二步：弹窗  是否启动录制
                    if (LinyingConfig.isRecord) {
                        //关闭录制
                        stopScreenRecord();
                    } else {
                        // 开始录制
                        startScreenRecord();
                    }
                } else {
                    ToastUtils.getInstance().toastforText(this, "录屏启动失败，权限被拒绝，请手动赋予权限");
                    requestPermissions(permissions);
                }
                break;
            case R.id.tv_user_info://clear
                // Logout order: clear the stored and in-memory login data, drop the Bluetooth
                // link, set the device status, update this screen and post the status to other
                // subscribers, blank the Bluetooth name, close USB, then redraw the user area.
                if (activeObject.isIs_login()) {
                    //退出账号
                    DialogUtils.getInstance().configurationShowEr(this, "提示", getString(R.string.act_setting_exit_account_tips),
                            new GeneralButtonCallback() {
                                @Override
                                public void confirm(Dialog dialog) {
                                    //清空活动信息(VCI连接 登录信息 )
                                    LinyingApplication.instance.applicationSP.clear();
                                    activeObject.clear();
                                    //断开蓝牙连接
                                    Bluetooth.instance().breakOffConnect();
                                    //更新UI
                                    ConnDevices.instance(Main168Activity.this).setDeviceStatus(DeviceStatus.BlueNoConn);
                                    //更新蓝牙图标，修改状态
                                    setConnectionStatus(R.drawable.bt_disconnect, DeviceStatus.BlueNoConn);
                                    EventBus.getDefault().post(new ConnectionsStatusEvent(R.drawable.bt_disconnect, DeviceStatus.BlueNoConn));
                                    LinyingConfig.BluetoothName = "";

                                    UsbCom.instance().close();

                                    initUserInfo();
                                }

                                @Override
                                public void cancel(Dialog dialog) {

                                }
                            });
                } else {
                    // When logged out, login requires a connected device and a VCI value made only
                    // of digits, which is passed to LoginActivationActivity as the "xlh" extra.
                    if (isDevicesConnected()) {
                        if (StringUtils.isDigital(activeObject.getVciTemp())) {
                            intent.putExtra("xlh", activeObject.getVciTemp());
                            startActivity(intent.setClass(Main168Activity.this, LoginActivationActivity.class));
                        } else {
                            ToastUtils.getInstance().toastforText(this, "设备号读取失败！");
                        }
                    }
                }
                break;
            case R.id.tv_upgrade://升级
                // The upgrade menu opens only once a VCI value has been read; otherwise a dialog
                // asks the user to check the device.
                if (TextUtils.isEmpty(new ActiveObject().getVciTemp())) {
                    DialogUtils.getInstance().configurationShowYi(this, "提示", "设备号读取失败，请检查设备状态", null);
                } else {
                    startActivity(new Intent().setClass(this, UpdateMenu.class));
                }
                break;
            case R.id.tv_user_change_phone: //更换:登录手机号
                // Changing the bound phone number requires a login and passes the VCI value as
                // "xlh".
                if (activeObject.isIs_login()) {
                    //更换绑定手机号
                    intent.putExtra("xlh", activeObject.getVciTemp());
                    startActivity(intent.setClass(this, UserConfigurationChangeActivity.class));
                } else {
                    ToastUtils.getInstance().toastforText(this, "账号未登录，请先登录账号！");
                }
                break;
            // Tiles 1, 3, 4 and 5 open VehicleTypeActivity with a fixed "path" extra once isUse
            // passes; tile 2 first opens a chooser popup through appHCL.
            case R.id.ll_function_1: // SCR系统
                if (isUse()) {
                    intent.putExtra("path", "eps168/Diagnosis/168an/SCR");
                    startActivity(intent.setClass(this, VehicleTypeActivity.class));
                }
                break;
            case R.id.ll_function_2: // 后处理系统
                if (isUse()) {
                    //后处理系统：选择诊断或刷新
                    appHCL(intent);
                }
                break;
            case R.id.ll_function_3: // 汽车传感器
                if (isUse()) {
                    intent.putExtra("path", "eps168/Diagnosis/168an/Sensor");
                    startActivity(intent.setClass(this, VehicleTypeActivity.class));
                }
                break;
            case R.id.ll_function_4: // 执行器测试
                //汽车执行器
                if (isUse()) {
                    intent.putExtra("path", "eps168/Diagnosis/168an/Actuator");
                    startActivity(intent.setClass(this, VehicleTypeActivity.class));
                }
                break;
            case R.id.ll_function_5: // egr测试
                //进入  egr 测试
                if (isUse()) {
                    intent.putExtra("path", "eps168/Diagnosis/168an/EGR");
                    startActivity(intent.setClass(this, VehicleTypeActivity.class));
                }
                break;
            case R.id.tv_qr_code://动态扫码
                new DialogQrcode(Main168Activity.this, "", 1).show();
                break;

            default:
                break;
        }
    }

    /**
     * Login is checked first and shows its own toast; only then is the connection checked, and
     * both must hold for a function tile to open.
     */
    private boolean isUse() {
        boolean isLogin = activeObject.isIs_login();
        boolean isConn;

        if (!activeObject.isIs_login()) {
            ToastUtils.getInstance().toastforText(this, "账号未登录，请先登录账号！");
            return false;
        }
        isConn = isDevicesConnected();
        return isLogin && isConn;
     }

    private void vciDialogMet() {

        // Three outcomes: with no Bluetooth or USB connection, a dialog offers to connect; with
        // Bluetooth connected, a confirm dialog disconnects it; with USB connected, nothing
        // happens.
        if ((ConnDevices.instance(Main168Activity.this).getDeviceStatus() != DeviceStatus.BluetoothConn && ConnDevices.instance(Main168Activity.this).getDeviceStatus() != DeviceStatus.UsbConn)) {
            VciDialog vciDialog = new VciDialog(Main168Activity.this);
            vciDialog.setCancelableFlag(false);
            vciDialog.setCanceledOnTouchOutsideFlag(false);
            vciDialog.setTitle("168下位机连接");
            vciDialog.setMessage("检测到168下位机尚未连接，是否进行无线连接？\n1.连接前请将168下位机接通电源（红灯亮）\n2.连接前请确保平板蓝牙已经正确匹配\n3.连接过程可能需要几秒或十几秒时间\n4.连接成功后168下位机有蓝灯或橙灯亮起（常亮）\n5.取消后您也可以轻触右上角蓝牙进行连接");
            vciDialog.setConfirmButton(getResources().getString(R.string.comm_sure), new VciDialog.OnConfirmButtonClickListener() {
                @Override
                public void onConfirmButtonClick(Dialog dialog) {
                    // The dialog is dismissed before connectDevices starts, so it does not stay
                    // open while the connection is made.
                    dialog.dismiss();
                    //连接设备
                    getBasePersoner().connectDevices();
                }
            }).setCancelButton(getResources().getString(R.string.comm_cancel), new VciDialog.OnCancelButtonClickListener() {
                @Override
                public void onCancelButtonClick(Dialog dialog) {
                    dialog.dismiss();
                }
            })
                    .show();
        } else if (ConnDevices.instance(Main168Activity.this).getDeviceStatus() == DeviceStatus.BluetoothConn) {
            DialogUtils.getInstance().configurationShowEr(this, "提示",
                    "蓝牙设备已经成功连接，此操作会断开当前连接的设备", new GeneralButtonCallback() {
                        @Override
                        public void confirm(Dialog dialog) {
                            //断开Bluetooth
                            Bluetooth.instance().breakOffConnect();
                        }

                        @Override
                        public void cancel(Dialog dialog) {

                        }
                    });
        }
    }

    /**
     * Both receivers are non-null here, since one is set in a field initializer and the other in
     * onCreate, so each unregister matches a registration; the ConnDevices service is then
     * unbound.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e("Main168 生命周期 onDestroy");
        if (mTimeRefreshReceiver != null) {
            this.unregisterReceiver(mTimeRefreshReceiver);
        }
        if (receiver != null) {
            this.unregisterReceiver(receiver);
        }

        ConnDevices.instance(Main168Activity.this).unbindService(true);//进行解绑定
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.e("Main168 生命周期 onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.e("Main168 生命周期 onRestart");
    }


    /**
     * Shows a centered popup with diagnosis and flashing options; both write their own "path" into
     * the same intent passed in from onClick, start VehicleTypeActivity and close the popup.
     */
    private void appHCL(Intent intent) {
        View view = View.inflate(this, R.layout.zdy_main_hcl, null);

        CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) // 设置显示的大小
                .setFocusable(true) // 是否获取焦点
                .setOutsideTouchable(true) // 是否PopupWindow 以外触摸dissmiss
                .setOutsideTouchable(true)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .create()
                .showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        LinearLayout ll_zd = view.findViewById(R.id.ll_hcl_zd);
        LinearLayout ll_sx = view.findViewById(R.id.ll_hcl_sx);

        //诊断
        ll_zd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入「诊断」
                intent.putExtra("path", "eps168/Diagnosis/168an/SCRDiagnosis");
                startActivity(intent.setClass(Main168Activity.this, VehicleTypeActivity.class));
                mCustomPopWindow.dissmiss();
            }
        });

        ll_sx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入「刷新」
                intent.putExtra("path", "eps168/Diagnosis/168an/SCRBrush");
                startActivity(intent.setClass(Main168Activity.this, VehicleTypeActivity.class));
                mCustomPopWindow.dissmiss();
            }
        });
    }

    /**
     * createScreenCaptureIntent shows the system's screen capture consent dialog; the answer
     * returns to onActivityResult under request code 1100.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void startScreenRecord() {
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
        startActivityForResult(captureIntent, 1100);
    }

    /**
     * Shows the recording or idle icon to match LinyingConfig.isRecord and posts a MessageEvent so
     * that other subscribers can follow the state.
     */
    private void setImageDrawableRec() {
        if (LinyingConfig.isRecord) {
            tvScreen_rec.setImageDrawable(getDrawable(R.drawable.recording));
        } else {
            tvScreen_rec.setImageDrawable(getDrawable(R.drawable.prepare_record));
        }
        EventBus.getDefault().post(new MessageEvent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1100 matches the request started in startScreenRecord; on consent, the projection result
        // and the screen width, height and density are passed to ScreenRecordService, and only
        // then is the flag set and the icon changed.
        if (requestCode == 1100) {

            if (resultCode == Activity.RESULT_OK) {

                Intent intent = new Intent(this, ScreenRecordService.class);
                intent.putExtra("resultCode", resultCode);
                intent.putExtra("resultData", data);
                intent.putExtra("mScreenWidth", mScreenWidth);
                intent.putExtra("mScreenHeight", mScreenHeight);
                intent.putExtra("mScreenDensity", mScreenDensity);
                startService(intent);

                //开始录屏
                ToastUtils.getInstance().toastforText(this, "录屏开始");

                LinyingConfig.isRecord = true;

                setImageDrawableRec();

            } else {
                // Refused consent keeps the flag false, so the icon still shows idle and the next
                // tap asks again.
                LinyingConfig.isRecord = false;
                ToastUtils.getInstance().toastforText(this, "录屏失败");
            }
        }
    }

    /**
     * Stops the service, clears the shared flag, then redraws the icon; it serves both a manual
     * stop and the automatic stop at the time limit.
     */
    private void stopScreenRecord() {
        Intent service = new Intent(this, ScreenRecordService.class);
        stopService(service);

        LinyingConfig.isRecord = false;

        ToastUtils.getInstance().toastforText(this, "录屏成功");
        setImageDrawableRec();
    }

    /**
     * Arrives when the recording service reports that the maximum length was reached; stopping
     * runs the same path as a manual stop.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateScreenEvent(UpdateScreenEvent messageEvent) {
        LogUtil.i("Main168Activity收到 结束录制的广播");
        ToastUtils.getInstance().toastforText(this, "录制到达最大限度5分钟，已自动停止录制！");
        stopScreenRecord();
    }

    /**
     * Time of the last armed back press; starting at 0 means the first press only arms the exit.
     */
    private long temptime = 0;

    @Override
    public void onBackPressed() {
        //连续点击2次退出
        if (System.currentTimeMillis() - temptime > 2000) {
            temptime = System.currentTimeMillis();
            return;
        }

        DialogUtils.getInstance().configurationShowEr(this, "提示", getString(R.string.act_main_msg_exit_nr),
                new GeneralButtonCallback() {
                    @Override
                    public void confirm(Dialog dialog) {
                        finish();
                        LinyingApplication.instance().finishActivity();
                        System.exit(0); //终止此应用
                    }

                    @Override
                    public void cancel(Dialog dialog) {

                    }
                });
    }

    /**
     * 获取下位机序列号和版本号，并更新界面
     */
    private void getVcihardware() {
        //获取版本号和序列号
        new Thread(new Runnable() {
            // Runs on a worker thread because the device queries block: it requests the serial,
            // waits one second, requests the version, then posts the UI update; any exception
            // hides the progress dialog and is logged.
            @Override
            public void run() {
                try {
                    dialogConnectShow("正在获取版本号及序列号...");
                    //获取序列号
                    ConnDevices.instance(Main168Activity.this).setSn();
                    Thread.sleep(1000);//休眠 1秒
                    //获取版本号
                    ConnDevices.instance(Main168Activity.this).setVersion();
                    Main168Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //更新UI 内容
                            if (DeviceStatus.UsbConn.equals(ConnDevices.instance(Main168Activity.this).getDeviceStatus()) || DeviceStatus.BluetoothConn.equals(ConnDevices.instance(Main168Activity.this).getDeviceStatus())) {
                                if (TextUtils.isEmpty(new ActiveObject().getVciTemp())) {
                                    tvSequenceNo.setText("设备序列号：获取失败");
                                } else {
                                    tvSequenceNo.setText("设备序列号：" + new ActiveObject().getVciTemp());
                                    // Once a serial is known, UpdateNetWorkEvent is posted so that
                                    // other subscribers can act on it.
                                    EventBus.getDefault().post(new UpdateNetWorkEvent());
                                }

                                setTvAppVersion(ConnDevices.instance(Main168Activity.this).getDeviceStatus());
                            } else {
                                tvSequenceNo.setText("设备序列号：请先连接设备");
                            }
                        }
                    });
                    // The dialog closes right after the UI update is posted, which may be before
                    // that update has actually run.
                    dialogConnectHide();
                } catch (Exception ex) {
                    dialogConnectHide();
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 接收登录激活通知，刷新用户信息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginActivationEvent(LoginActivationEvent event) {
        // Redraws the user area after a login or activation completes elsewhere.
        LogUtil.i("Main168Activity收到 更新initUserInfo");
        initUserInfo();
    }

    /**
     * 接收 初始化 VCI 通知，初始化成功后更新序列号
     * 更新UI
     *
     * @param updateVCIEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateVCIEventEvent(UpdateVCIEvent updateVCIEvent) {
        // Each VCI setup event starts a new background read of the serial and hardware version.
        LogUtil.i("Main168Activity收到 获取VCI的广播");
        getVcihardware();
    }

    /**
     * Shows a centered image popup over a background dimmed to 0.7 alpha; it closes on the OK
     * button or on an outside touch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXCWYDialogEvent(XCWYDialogEvent dialogEvent) {
        LogUtil.i("Main168Activity收到 修车无忧的广播");
        View view = View.inflate(this, R.layout.dialog_xiucewuyou_image_info_fb, null);

        CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) // 设置显示的大小
                .setFocusable(true) // 是否获取焦点
                .setOutsideTouchable(true) // 是否PopupWindow 以外触摸dissmiss
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .create()
                .showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        TextView tvModify = view.findViewById(R.id.ok_bt);
        tvModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
            }
        });
    }

}
