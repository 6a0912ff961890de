/*
 * Shows a single button that toggles screen recording. Pressing it while idle asks the system for
 * screen-capture consent, and onActivityResult passes the granted result plus the screen size and
 * density read in onCreate to ScreenRecordService. Pressing it again stops that service. The
 * isRecord flag and the button label are the shared state that both paths keep in step.
 */
package com.obvefen.new168.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.new168.service.ScreenRecordService;
import com.obvefen.new168.util.ToastUtils;

public class DemoActivity extends BaseActivity {
    private Button buttonRecord = null;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Width and height are in pixels and density is in dpi; all three are filled once by
     * getScreenBaseInfo in onCreate and later forwarded to the service.
     */
    private int mScreenDensity;
    /**
     * Set true when the consent dialog is launched and reset if the user refuses it.
     */
    private boolean isRecord = false;//视频标志，录屏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo);
        getScreenBaseInfo();
        initView2();
        initClick();
    }
    @Override
    protected void onStart(){
        super.onStart();

        // This runs on every onStart, so returning to the activity asks again for any permission
        // still missing; requestEach reports one Permission result per name.
        RxPermissions rxPermissions = new RxPermissions(this); // 在activity中创建对象
        rxPermissions
                .requestEach(Manifest.permission.CAMERA, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SYSTEM_ALERT_WINDOW)
                .subscribe((Permission permission) -> {
                    // Only the storage permission result decides whether the toast is shown.
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission.name) && !permission.granted) {
                        ToastUtils.getInstance().toastforText(DemoActivity.this, "没有授权存储权限，请在设置中打开授权");
                    }

                });
    }
    private void initClick() {
        buttonRecord.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                // isRecord is already true while the consent dialog is open, so a second tap
                // before the user answers takes the stop branch.
                if (isRecord) {
                    stopScreenRecord();
                } else {
                    startScreenRecord();
                }
            }
        });
    }

    private void initView2() {
        buttonRecord = (Button) findViewById(R.id.buttonRecord);
    }

    // 获取录屏权限，如果用户同意录屏，就开始录屏
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used by startScreenRecord; results for any other request are
        // ignored here.
        if (requestCode != 1000) {
            return;
        }

        // 获取录屏权限
        if (resultCode != RESULT_OK) {
            // On refusal this undoes the flag and label change that startScreenRecord made before
            // launching the dialog.
            isRecord = false;
            buttonRecord.setText("开始录屏");
            ToastUtils.getInstance().toastforText(DemoActivity.this,"录屏失败");
            return;
        }

        // 通过服务开启录屏
        Intent intent = new Intent(this, ScreenRecordService.class);
        // The service receives the consent result code and data together with the display metrics;
        // the extra names are the keys the service must read them back under.
        intent.putExtra("resultCode", resultCode);
        intent.putExtra("resultData", data);
        intent.putExtra("mScreenWidth", mScreenWidth);
        intent.putExtra("mScreenHeight", mScreenHeight);
        intent.putExtra("mScreenDensity", mScreenDensity);
        startService(intent);

        ToastUtils.getInstance().toastforText(DemoActivity.this,"录屏开始");
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void startScreenRecord() {
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
        // The result arrives asynchronously in onActivityResult with request code 1000.
        startActivityForResult(captureIntent, 1000);

        // The flag and label flip here; onActivityResult flips them back if consent is refused.
        isRecord = true;
        buttonRecord.setText("停止录屏");
    }

    /**
     * Stopping the service ends recording; the flag and label go back to the idle state.
     */
    private void stopScreenRecord() {
        Intent service = new Intent(this, ScreenRecordService.class);
        stopService(service);
        isRecord = false;
        buttonRecord.setText("开始录屏");
        ToastUtils.getInstance().toastforText(DemoActivity.this,"录屏成功");
    }

    @Override
    public void getScreenBaseInfo() {
        // Metrics come from the default display, so the size reflects the current orientation when
        // onCreate runs.
        final DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);

        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mScreenDensity = metrics.densityDpi;
    }
}
