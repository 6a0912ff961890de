/*
 * Settings screen whose five rows open user info, Bluetooth connection settings, an about page in
 * MyWebViewActivity, feedback, and an app upgrade check. The Bluetooth and login labels are
 * refreshed on every resume, and the Bluetooth label is also refreshed on
 * BluetoothVCIStateChangeEvent. The upgrade path starts in checkRemoteDeviceUpdate, which asks the
 * server for the latest version for the stored device number. When that version is newer than the
 * installed version code, appUpgrade opens a popup. From the popup the user can download the APK
 * through ok_type, which keeps the file in class_file and hands it to installApk, or open the
 * download address in a browser instead.
 */
package com.obvefen.new168.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.codingending.popuplayout.PopupLayout;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.briravo.entity.ReqResponse;
import com.briravo.utils.DeviceInfo;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.entity.AppVersion;
import com.obvefen.app.net.HttpMethods;
import com.obvefen.new168.eventbus.BluetoothVCIStateChangeEvent;
import com.obvefen.new168.util.AsteriskHelper;
import com.obvefen.new168.util.DialogUtils;
import com.obvefen.new168.util.LogUtil;
import com.obvefen.new168.util.NetUtils;
import com.obvefen.new168.util.TestLog;
import com.obvefen.new168.util.ToastUtils;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetCenterActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_app_sj;

    private LinearLayout llYhxx;
    private LinearLayout llLjsz;
    private LinearLayout llGm;
    private LinearLayout llYjfk;
    private TextView tvBd;
    private TextView tvLj;
    private TextView tv_app_version;
    /**
     * Set once a download succeeds; while it is null the popup button downloads, and afterwards it
     * installs. It lives as long as the activity, so a popup opened later reuses the earlier file.
     */
    File class_file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_center);
        // This class declares no bound fields; its views are looked up by hand in initView.
        ButterKnife.bind(this);
        setTitle("设置");
        initScreenRecView();
        initData();
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        llYhxx = ((LinearLayout) findViewById(R.id.ll_yhxx));
        llLjsz = ((LinearLayout) findViewById(R.id.ll_ljsz));
        llGm = ((LinearLayout) findViewById(R.id.ll_gm));
        llYjfk = ((LinearLayout) findViewById(R.id.ll_yjfk));
        ll_app_sj = ((LinearLayout) findViewById(R.id.ll_app_sj));

        tvBd = ((TextView) findViewById(R.id.tv_bd));
        tvLj = ((TextView) findViewById(R.id.tv_lj));
        tv_app_version = (TextView) findViewById(R.id.tv_app_version);
        // The installed version name is prefixed with V, so 2.1.0 shows as V2.1.0.
        tv_app_version.setText("V" + DeviceInfo.getAppVersionName(this));
        llYhxx.setOnClickListener(this);
        llLjsz.setOnClickListener(this);
        llGm.setOnClickListener(this);
        llYjfk.setOnClickListener(this);
        ll_app_sj.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread on every resume so that changes made on other screens show on return; an empty
        // BluetoothName means not connected.
        tvLj.setText(TextUtils.isEmpty(LinyingConfig.BluetoothName) ? "蓝牙未连接" : "蓝牙已连接" + LinyingConfig.BluetoothName);
        tvBd.setText(new ActiveObject().isIs_login() ? "已登录" + AsteriskHelper.getEncryptingMobile(new ActiveObject().getUserPhone()) : "未登录");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.ll_yhxx): {//用户信息
                // User info opens only for a logged-in account; otherwise the user gets a toast.
                if (new ActiveObject().isIs_login()) {
                    startActivity(new Intent().setClass(this, SetCenterUserInfoActivity.class));
                } else {
                    ToastUtils.getInstance().toastforText(this, "请先登录账号");
                }
                break;
            }
            case (R.id.ll_ljsz): {//连接设置
                //检查蓝牙的开关
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // When Bluetooth is on, the connection screen opens only if all four location and
                // Bluetooth permissions are granted; otherwise they are requested and this tap
                // goes no further.
                if (mBluetoothAdapter.isEnabled()) {
                    //检查权限
                    String[] mPermissions = new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH,
                            Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION,
                    };
                    boolean checkPermissions = checkPermissions(mPermissions);
                    if (checkPermissions) {
                       LogUtil.d("cy", "全部权限通过");
                        startActivity(new Intent().setClass(this, BluetoothSettingActivity.class));
                    } else {
                        ToastUtils.getInstance().toastforText(this, "权限被拒绝，请手动赋予权限");
                        requestPermissions(mPermissions);
                    }
                } else {
                    // When Bluetooth is off, enable() asks for it to be switched on, and this tap
                    // does not open the connection screen.
                    ToastUtils.getInstance().toastforText(this, "蓝牙未开启，请授权打开蓝牙功能");
                    //直接打开蓝牙
                    mBluetoothAdapter.enable();
                }

                break;
            }
            case (R.id.ll_gm): {//关于
                Intent intent = new Intent();
                // MyWebViewActivity reads this "url" extra as the page to load.
                intent.putExtra("url", "http://www.vendor.example/addrss.html");
                startActivity(intent.setClass(this, MyWebViewActivity.class));
                break;
            }
            case (R.id.ll_yjfk): {//意见反馈
                startActivity(new Intent().setClass(this, FeedbackActivity.class));
                break;
            }
            case (R.id.ll_app_sj): {//app升级
                // The upgrade request is keyed by the stored device number from getVciTemp; if it
                // is empty, a dialog explains the failure and no request is sent.
                if (TextUtils.isEmpty(new ActiveObject().getVciTemp())) {
                    DialogUtils.getInstance().configurationShowYi(this, "提示", "设备号读取失败，请检查设备状态", null);
                } else {
                    // The progress dialog stays up until a callback in checkRemoteDeviceUpdate
                    // hides it, on either success or failure.
                    dialogConnectShow("正在检查更新，请稍候.....");
                    checkRemoteDeviceUpdate();
                }
                break;
            }
        }

    }

    /**
     * 检查远程app版本更新
     */
    public void checkRemoteDeviceUpdate() {
        // An asynchronous Retrofit call; on Android its callbacks run on the main thread, so they
        // can touch the UI directly.
        HttpMethods.getGitHubService().reqAppVersion(new ActiveObject().getVciTemp()).enqueue(new Callback<ReqResponse<AppVersion>>() {
            @Override
            public void onResponse(Call<ReqResponse<AppVersion>> call, Response<ReqResponse<AppVersion>> response) {
                // The dialog is hidden first so that every return path below leaves it closed.
                dialogConnectHide();
                // A response without a body, such as an HTTP error, ends here with no message to
                // the user.
                if (response.body() == null) {
                    return;
                }
                ToastUtils.getInstance().toastforText(SetCenterActivity.this, response.body().getMessage());
                AppVersion versions = response.body().getData();
                if (versions != null) {
                    TestLog.i("SetCenterActivity " + versions.getVname() + " " + versions.getNotes() + " " + versions.getApk_url());
                    // An upgrade is offered only when the call succeeded, the server code is 1,
                    // and the versions string, parsed as an integer, is greater than the installed
                    // version code; for example, installed 12 with remote "13" opens the popup,
                    // and remote "12" does not.
                    if (response.isSuccessful() && response.body().getCode() == 1) {
                        if (response.body().getData().getVersions()!=null){
                            if (DeviceInfo.getAppVersion(SetCenterActivity.this) < Integer.parseInt(response.body().getData().getVersions())){//比较当前的版本和远程看是否要更新
                                // Vname is shown as the target version, Notes as the change text,
                                // and Apk_url is the download address.
                                appUpgrade(versions.getVname(), versions.getNotes(), versions.getApk_url());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ReqResponse<AppVersion>> call, Throwable t) {
                dialogConnectHide();
                t.printStackTrace();
            }
        });
    }

    /**
     * Lets the user pick a browser through a chooser; if no installed app can view the URI, only a
     * toast is shown.
     */
    public void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        //有可用浏览器时让用户选择浏览器打开
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent,"请选择浏览器下载App"));
        } else {
            ToastUtils.getInstance().toastforText(this,"未检测到本地浏览器");
        }
    }

    /**
     * apk安装
     */
    public void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //版本在7.0以上是不能直接通过uri访问的
        if (Build.VERSION.SDK_INT >= 24) {
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            Uri apkUri = FileProvider.getUriForFile(SetCenterActivity.this, "com.eps168.app.fileProvider", file);
            //给目标应用一个临时授权
            grantUriPermission(getPackageName(), apkUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The read grant on the intent lets the installer open the content URI built by
            // FileProvider.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

        } else {
            // Below API 24 a plain file URI is passed to the installer.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * app升级
     *
     * @param currentVersion
     * @param seniorVersion
     * @param downLoadUrl
     */
    private void appUpgrade(final String currentVersion, String seniorVersion, final String downLoadUrl) {

        // The parameters are used as follows: currentVersion is the target version shown,
        // seniorVersion holds the change notes, and downLoadUrl is the APK address for both the
        // in-app download and the browser link.
        View inflate1 = View.inflate(this, R.layout.zdy_app_sj, null);

        // Touching outside the popup does not close it, so only the cancel button dismisses it.
        final PopupLayout popupLayout = PopupLayout.init(SetCenterActivity.this, inflate1);
        //设置是否可以关闭当点击其他地方,默认为True
        popupLayout.setPopcancelableOnTouchOutsid(false);
        //默认弹出动画为中间弹出
        popupLayout.show(PopupLayout.POSITION_CENTER);

        final NumberProgressBar number_progress_bar = (NumberProgressBar) inflate1.findViewById(R.id.number_progress_bar);
        TextView tv_llq = (TextView) inflate1.findViewById(R.id.tv_llq);//使用浏览器
        //app版本升级对话框
        TextView tv_app_version1 = (TextView) inflate1.findViewById(R.id.tv_app_version1);//当前版本
        TextView tv_app_version2 = (TextView) inflate1.findViewById(R.id.tv_app_version2);//升级版本
        TextView tv_gxnr = (TextView) inflate1.findViewById(R.id.tv_gxnr);//升级内容
        final TextView btn_ok = (TextView) inflate1.findViewById(R.id.btn_ok);
        TextView btn_cancel = (TextView) inflate1.findViewById(R.id.btn_cancel);
        tv_app_version1.setText("当前版本：V" + DeviceInfo.getAppVersionName(SetCenterActivity.this));
        tv_app_version2.setText("升级到最新版本：V" + currentVersion);
        // Lets long release notes scroll inside their text view.
        tv_gxnr.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_gxnr.setText(seniorVersion);
        tv_llq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBrowser(SetCenterActivity.this, downLoadUrl);
            }
        });
        // The button label reflects whether an APK was already downloaded during this activity's
        // lifetime.
        if (class_file==null){
            btn_ok.setText("立即更新");
        }else{
            btn_ok.setText("立即安装");
        }
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (class_file==null){//尚未下载，开始下载
                    // The button is disabled during the download so repeated taps cannot start
                    // parallel downloads; ok_type enables it again on success or failure.
                    btn_ok.post(new Runnable() {
                        @Override
                        public void run() {
                            btn_ok.setEnabled(false);
                            btn_ok.setTextColor(getResources().getColor(R.color.bg_gray));
                        }
                    });
                    ok_type(downLoadUrl, currentVersion, btn_ok, number_progress_bar);
                }else{
                    // Installs the earlier download without fetching it again.
                    installApk(class_file.getAbsoluteFile());
                }

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the popup does not cancel a running download.
                popupLayout.dismiss();
            }
        });
    }

    /**
     * 接受蓝牙的状态监听事件
     *
     * @param eventAsteriskChange
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothVCIStateChangeEventEvent(BluetoothVCIStateChangeEvent eventAsteriskChange) {
        LogUtil.i("BluetoothSettingActivity 收到 蓝牙断开或者连接成功的广播 " + LinyingConfig.BluetoothName);
        // The subscription runs on the main thread, so the label can be set directly.
        tvLj.setText(TextUtils.isEmpty(LinyingConfig.BluetoothName) ? "蓝牙未连接" : "已成功连接到" + LinyingConfig.BluetoothName);
    }

    private void ok_type(String downLoadUrl,
                         String currentVersion, final TextView btn_ok, final NumberProgressBar number_progress_bar) {
        // The APK folder is created if it is missing; the file is then saved there under a fixed
        // prefix plus V and currentVersion, for example the prefix followed by V2.1.0.apk.
        String apkPath = LinyingConfig.appPath;
        File file1 = new File(apkPath);
        if (!file1.exists()) file1.mkdirs();
        // Each view change in these callbacks goes through View.post so it runs on the UI thread,
        // whatever thread the callback comes from.
        NetUtils.getInstance().downloadFile(downLoadUrl, apkPath, "eps168_V" + currentVersion + ".apk", new NetUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File loadFile) {
                // Kept so a later tap on the button installs this file instead of downloading it
                // again.
                class_file=loadFile;
                btn_ok.post(new Runnable() {
                    @Override
                    public void run() {
                        btn_ok.setEnabled(true);
                        btn_ok.setTextColor(getResources().getColor(R.color.white));
                        btn_ok.setText("立即安装");
                    }
                });
                ToastUtils.getInstance().toastforText(SetCenterActivity.this, "下载成功");
                // Installation starts as soon as the download succeeds, without another tap.
                installApk(loadFile.getAbsoluteFile());
            }

            @Override
            public void onDownloading(final int progress) {
                number_progress_bar.post(new Runnable() {
                    @Override
                    public void run() {
                        // The bar shows each progress value exactly as NetUtils reports it.
                        number_progress_bar.setProgress(progress);
                    }
                });
                LogUtil.d("progress:" + progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                // The button is enabled again with its old label, and because class_file is still
                // null, the next tap retries the download.
                btn_ok.post(new Runnable() {
                    @Override
                    public void run() {
                        btn_ok.setEnabled(true);
                        btn_ok.setTextColor(getResources().getColor(R.color.white));
                    }
                });
                ToastUtils.getInstance().toastforText(SetCenterActivity.this, "下载失败");
                e.printStackTrace();
            }
        });
    }
}
