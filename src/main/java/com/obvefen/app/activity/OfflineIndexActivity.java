/*
 * Controls startup of the offline build. Devices below API level 24 see only a notice whose two
 * buttons both close the app, while newer devices must grant storage write permission. Once
 * permission is granted, the diagnosis data folder is checked. If the folder is missing, the
 * bundled zip is unpacked from assets on a background thread while a progress dialog shows. Once
 * unpacking finishes the app moves on to Main168Activity; on failure a toast shows, the partly
 * unpacked folder is removed so that the next start unpacks again, and the screen stays.
 */
package com.obvefen.app.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.app.utils.AssetsZip;
import com.obvefen.new168.Interface.GeneralButtonCallback;
import com.obvefen.new168.activity.Main168Activity;
import com.obvefen.new168.util.DialogUtils;
import com.obvefen.new168.util.FileUtils;
import com.obvefen.new168.util.ToastUtils;

import java.io.File;

public class OfflineIndexActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        // API level 24 is Android 7.0, which matches the notice shown to older devices.
        if (Build.VERSION.SDK_INT >= 24) {
            ReadPermissions();
        } else {
            DialogUtils.getInstance().configurationShowYi(this, "提示", "离线版，仅支持安卓系统7.0及以上使用", new GeneralButtonCallback() {
                @Override
                public void confirm(Dialog dialog) {
                    OfflineIndexActivity.this.finish();
                    // Both buttons end the whole process, not just this screen.
                    System.exit(0);
                }

                @Override
                public void cancel(Dialog dialog) {
                    OfflineIndexActivity.this.finish();
                    System.exit(0);
                }
            });
        }
    }

    private void ReadAssets() {
        final String filePath = LinyingConfig.diagnosisPath;
        File file = new File(filePath);
        // An existing folder is taken to mean the data is already unpacked, so extraction runs
        // only when the folder is absent.
        if (!file.exists()) {
            dialogConnectShow("正在初始化数据，请稍等...");
            final Handler handler = new Handler();
            new Thread() {
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void run() {
                    File file1 = new File(filePath);
                    file1.mkdirs();

                    Log.d("cy", "文件不存在，解压文件");

                    boolean ok = false;
                    try {
                        AssetsZip.UnZipAssetsFolder(OfflineIndexActivity.this, "eps168.zip", LinyingConfig.STORAGE);
                        ok = true;
                    } catch (Throwable e) {
                        e.printStackTrace();
                        FileUtils.deleteSDFile(filePath, true);
                    }

                    // The handoff waits for the extraction to finish.
                    final boolean done = ok;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dialogConnectHide();
                            if (done) {
                                startActivity();
                            } else {
                                ToastUtils.getInstance().toastforText(OfflineIndexActivity.this, "数据初始化失败，请检查存储空间后重新打开");
                            }
                        }
                    });
                }

            }.start();
        } else {
            Log.d("cy", "文件存在，" + filePath);
            startActivity();
        }
    }

    @SuppressLint("CheckResult")
    private void ReadPermissions() {
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                ReadAssets();
            } else {
                // On refusal only a toast appears; the screen stays open and nothing asks again.
                ToastUtils.getInstance().toastforText(OfflineIndexActivity.this, "没有授权存储权限，请在设置中打开授权");
            }
        });
    }

    /**
     * This no-argument overload opens Main168Activity and finishes this screen, so back does not
     * return to it.
     */
    public void startActivity() {
        Intent intent = new Intent();
        startActivity(intent.setClass(this, Main168Activity.class));
        finish();
    }
}
