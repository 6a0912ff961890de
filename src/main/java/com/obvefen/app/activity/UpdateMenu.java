/*
 * Offers three update actions: open UpdateModuleActivity, check the server for a newer app build,
 * or show a diagnosis-update dialog when a device is connected. The app check sends the device
 * number from ActiveObject and compares the returned version code with the installed one. If the
 * server's is newer, a popup lets the user download the APK through NetUtils and then install it.
 * class_file carries the downloaded file from the download callback to later button taps.
 */
package com.obvefen.app.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.codingending.popuplayout.PopupLayout;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.briravo.entity.ReqResponse;
import com.briravo.utils.DeviceInfo;
import com.tonyodev.fetch.Fetch;
import com.tonyodev.fetch.listener.FetchListener;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.entity.AppVersion;
import com.obvefen.app.net.HttpMethods;
import com.obvefen.app.weight.DialogDiagUpdate;
import com.obvefen.new168.util.DialogUtils;
import com.obvefen.new168.util.LogUtil;
import com.obvefen.new168.util.NetUtils;
import com.obvefen.new168.util.ToastUtils;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateMenu extends BaseActivity implements FetchListener {
    @BindView(R.id.tv_app_version)
    TextView tv_app_version;
    /**
     * Null until a download succeeds; appUpgrade and its button test it to choose between starting
     * a download and installing this file.
     */
    File class_file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatemenu);
        ButterKnife.bind(this);
        initView();

    }

    @Override
    public void initView() {
        tv_app_version.setText("V" + DeviceInfo.getAppVersionName(this));
        setTitle("上一页");
    }

    /**
     * Removes every download that Fetch holds and releases the instance; onDestroy calls it after
     * the superclass has run.
     */
    private void clearAllDownloads() {
        Fetch fetc = Fetch.getInstance(this);
        fetc.removeAll();
        fetc.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearAllDownloads();
    }

    @OnClick({R.id.ll_module_update, R.id.ll_app_upgrade, R.id.ll_diagnosis_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_module_update:
                startActivity(new Intent().setClass(this, UpdateModuleActivity.class));
                break;
            case R.id.ll_app_upgrade:
                // A new ActiveObject supplies the device number the server request needs. When it
                // is empty, a prompt dialog is shown and neither the waiting dialog nor the
                // request starts.
                if (TextUtils.isEmpty(new ActiveObject().getVciTemp())) {
                    DialogUtils.getInstance().configurationShowYi(this, "提示", "设备号读取失败，请检查设备状态", null);
                    return;
                }
                // The waiting dialog is hidden in both onResponse and onFailure of the request
                // started next.
                dialogConnectShow("正在检查更新，请稍候...");
                checkRemoteDeviceUpdate();
                break;
            case R.id.ll_diagnosis_update:
                // isDevicesConnected from the base activity gates the dialog; when it returns
                // false, the tap does nothing here.
                if (isDevicesConnected()) {
                    new DialogDiagUpdate(this, "", 1).show();
                }
                break;
        }
    }

    /**
     * The Fetch progress callback is left empty; the APK download reports its progress through
     * NetUtils callbacks instead.
     */
    @Override
    public void onUpdate(long downloadId, int status, int progress, long downloadedBytes, long totalBytes, int error) {

    }

    public void checkRemoteDeviceUpdate() {
        // Retrofit runs the request in the background and delivers these callbacks on the main
        // thread, so dialogs and toasts can be touched directly.
        HttpMethods.getGitHubService().reqAppVersion(new ActiveObject().getVciTemp()).enqueue(new Callback<ReqResponse<AppVersion>>() {
            @Override
            public void onResponse(Call<ReqResponse<AppVersion>> call, Response<ReqResponse<AppVersion>> response) {
                dialogConnectHide();
                // The message of any returned body is toasted, whether or not its code means
                // success.
                if (response.body() != null) {
                    ToastUtils.getInstance().toastforText(UpdateMenu.this, response.body().getMessage());
                }

                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getCode() == 1) {
                        // An upgrade is offered only when the code is 1, a version string is
                        // present and the installed version code is lower. For example, installed
                        // 25 against versions "26" opens the popup, while "25" or "24" does not.
                        if (response.body().getData().getVersions() != null && DeviceInfo.getAppVersion(UpdateMenu.this) < Integer.parseInt(response.body().getData().getVersions())) {
                            AppVersion mInfo = response.body().getData();

                            appUpgrade(mInfo.getVname(), mInfo.getNotes(), mInfo.getApk_url());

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

    private void appUpgrade(String ver, String notes, final String apkUrl) {
        final View viewDialog = View.inflate(this, R.layout.zdy_app_sj, null);
        final PopupLayout popupLayout = PopupLayout.init(this, viewDialog);
        popupLayout.setPopcancelableOnTouchOutsid(false);
        popupLayout.show(PopupLayout.POSITION_CENTER);
        final NumberProgressBar numberProgressBar = (NumberProgressBar) viewDialog.findViewById(R.id.number_progress_bar);
        TextView tv_llq = (TextView) viewDialog.findViewById(R.id.tv_llq);
        TextView tv_app_version1 = (TextView) viewDialog.findViewById(R.id.tv_app_version1);
        TextView tv_app_version2 = (TextView) viewDialog.findViewById(R.id.tv_app_version2);
        TextView tv_gxnr = (TextView) viewDialog.findViewById(R.id.tv_gxnr);
        final TextView btn_ok = (TextView) viewDialog.findViewById(R.id.btn_ok);
        TextView btn_cancel = (TextView) viewDialog.findViewById(R.id.btn_cancel);


        tv_app_version1.setText("当前版本：V" + DeviceInfo.getAppVersionName(this));
        tv_app_version2.setText("升级到最新版本：V" + ver);
        tv_gxnr.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_gxnr.setText(notes);
        // This text opens the APK URL in an external browser, as an alternative to the in-app
        // download.
        tv_llq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBrowser(UpdateMenu.this, apkUrl);
            }
        });
        // The label reflects class_file when the popup opens, so reopening after a finished
        // download shows the install wording.
        if (class_file == null) {
            btn_ok.setText("立即更新");
        } else {
            btn_ok.setText("立即安装");
        }
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // class_file is read again at tap time, so the same button installs once the
                // download callback has set it.
                if (class_file == null) {
                    // The button is disabled and greyed before the download starts, so repeated
                    // taps cannot start parallel downloads; the download callbacks re-enable it.
                    btn_ok.post(new Runnable() {
                        @Override
                        public void run() {
                            btn_ok.setEnabled(false);
                            btn_ok.setTextColor(getResources().getColor(R.color.bg_gray));
                        }
                    });
                    ok_type(apkUrl, ver, btn_ok, numberProgressBar);
                } else {
                    installApk(class_file.getAbsoluteFile());
                }

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupLayout.dismiss();
            }
        });

    }

    private void ok_type(String apkUrl, String ver, final TextView btn_ok, final NumberProgressBar numberProgressBar) {
        String appPath = LinyingConfig.appPath;
        // The target directory and any missing parents are created first, so the download has
        // somewhere to write.
        if (!new File(appPath).exists()) {
            new File(appPath).mkdirs();
        }
        // The file name joins a fixed prefix, "_V" and the server's version name; for example, ver
        // "2.3" gives a name ending in "_V2.3.apk".
        NetUtils.getInstance().downloadFile(apkUrl, appPath, "eps168_V" + ver + ".apk", new NetUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final File file) {

                // Stored before the UI update, so any tap after this point installs instead of
                // downloading again.
                class_file = file;
                // Button changes go through post, so they run on the main thread whatever thread
                // NetUtils calls back on.
                btn_ok.post(new Runnable() {
                    @Override
                    public void run() {

                        btn_ok.setEnabled(true);
                        btn_ok.setTextColor(getResources().getColor(R.color.white));
                        btn_ok.setText("立即安装");

                    }
                });

                ToastUtils.getInstance().toastforText(UpdateMenu.this, "下载成功");
                installApk(file.getAbsoluteFile());

            }

            @Override
            public void onDownloading(final int progress) {
                numberProgressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        numberProgressBar.setProgress(progress);
                    }
                });

                LogUtil.d("progress:" + progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                // On failure the button is re-enabled with its download label kept and class_file
                // stays null, so the next tap retries the download.
                btn_ok.post(new Runnable() {
                    @Override
                    public void run() {

                        btn_ok.setEnabled(true);
                        btn_ok.setTextColor(getResources().getColor(R.color.white));

                    }
                });
                ToastUtils.getInstance().toastforText(UpdateMenu.this, "下载失败");
                e.printStackTrace();
            }
        });
    }

    public void installApk(File filename) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) { //判读版本是否在7.0以上
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            Uri apkUri = FileProvider.getUriForFile(this, "com.eps168.app.fileProvider", filename);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            grantUriPermission(getPackageName(), apkUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The read grant on the intent lets the receiving installer open the content URI;
            // without it the installer cannot read the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Below API 24 a plain file URI may still be passed to another app. From 24 on,
            // exposing one throws, which is why the branch above uses FileProvider.
            intent.setDataAndType(Uri.fromFile(filename), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    public void openBrowser(Context context, String downloadUrl) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(downloadUrl));
        // resolveActivity returns null when no installed app handles a view request for this URL;
        // in that case a toast is shown instead of the chooser.
        if (intent.resolveActivity(context.getPackageManager()) != null) {//可以接收
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器下载App"));
        } else {
            ToastUtils.getInstance().toastforText(UpdateMenu.this, "未检测到本地浏览器");
        }

    }
}
