package com.obvefen.app.activity.base;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.entity.DeviceStatus;
import com.obvefen.app.eventbus.UpdateScreenEvent;
import com.obvefen.app.weight.DialogDeviceStatus;
import com.obvefen.gui.ConnDeviceCallback;
import com.obvefen.gui.ConnDevices;
import com.obvefen.new168.eventbus.ConnectionsStatusEvent;
import com.obvefen.new168.eventbus.MessageEvent;
import com.obvefen.new168.service.ScreenRecordService;
import com.obvefen.new168.util.LogUtil;
import com.obvefen.new168.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen: title bar buttons (prev/next/back/help/update), the connection progress
 * dialog, permissions, the screen-recording indicator and the link to the VCI box.
 * The box state comes from ConnDevices: the resumed screen's BasePersoner is the ConnDevices
 * callback, and every change is passed to setConnectionStatus and posted as
 * ConnectionsStatusEvent for the screens below it.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Request code of requestPermissions(String[]).
     */
    private static final int REQUEST_PERMISSIONS = 1001;

    /**
     * Sent by DialogDeviceStatus when the user asks to connect again.
     */
    private static final String ACTION_REFLASH_CONNEC = "REFLASH_CONNEC";

    // 标题栏上一页、下一页按钮，布局中没有时为null
    @Nullable
    @BindView(R.id.prev)
    public ImageView prev;
    @Nullable
    @BindView(R.id.next)
    public ImageView next;

    public Context context;

    // 屏幕宽高和密度，录屏服务使用
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected int mScreenDensity;

    private BasePersoner basePersoner;
    // 当前设置给ConnDevices的回调
    private static BasePersoner connCallback;
    private ProgressDialog dialogConnect;
    private Dialog baseDialog;
    private ImageView screenRecView;

    /**
     * Registered only while the screen is resumed, so a reconnect request is handled once.
     */
    private BroadcastReceiver reflashReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getBasePersoner().connectDevices();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        basePersoner = new BasePersoner();
        // Registered for the whole life of the screen, so home still receives UpdateScreenEvent
        // while another screen is on top.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(reflashReceiver, new IntentFilter(ACTION_REFLASH_CONNEC));
        refreshScreenRecView();
        // The resumed screen takes over the connection callback and shows the current state.
        ConnDevices connDevices = ConnDevices.instance(getApplicationContext());
        connDevices.setConnDeviceCallback(basePersoner);
        connCallback = basePersoner;
        setConnectionStatus(statusIcon(connDevices.getDeviceStatus()), connDevices.getDeviceStatus());
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(reflashReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (connCallback == basePersoner) {
            ConnDevices.instance(getApplicationContext()).setConnDeviceCallback(null);
            connCallback = null;
        }
        if (dialogConnect != null && dialogConnect.isShowing()) {
            dialogConnect.dismiss();
        }
        if (baseDialog != null && baseDialog.isShowing()) {
            baseDialog.dismiss();
        }
    }

    // 初始化控件，子类实现
    public void initView() {
    }

    // 初始化数据，子类实现
    public void initData() {
    }

    /**
     * Called with the status icon and the new state whenever the box connects or drops, and on
     * resume. It may run on a device thread.
     */
    public void setConnectionStatus(Integer res, DeviceStatus deviceStatus) {
        LogUtil.i("设备状态：" + deviceStatus);
    }

    /**
     * Called on the callback thread after the box has connected; the device number is the one
     * stored in ActiveObject.
     */
    public void reflashVci() {
        LogUtil.i("设备号：" + new ActiveObject().getVciTemp());
    }

    public BasePersoner getBasePersoner() {
        return basePersoner;
    }

    /**
     * USB or Bluetooth connected gives true; otherwise DialogDeviceStatus offers a reconnect.
     */
    public boolean isDevicesConnected() {
        DeviceStatus deviceStatus = ConnDevices.instance(getApplicationContext()).getDeviceStatus();
        if (deviceStatus == DeviceStatus.UsbConn || deviceStatus == DeviceStatus.BluetoothConn) {
            return true;
        }
        new DialogDeviceStatus(this).show();
        return false;
    }

    /**
     * May be called from worker threads; the dialog is handled on the UI thread.
     */
    public void dialogConnectShow(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (dialogConnect == null) {
                    dialogConnect = new ProgressDialog(BaseActivity.this);
                    dialogConnect.setCanceledOnTouchOutside(false);
                }
                dialogConnect.setMessage(msg);
                if (!dialogConnect.isShowing()) {
                    dialogConnect.show();
                }
            }
        });
    }

    public void dialogConnectHide() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialogConnect != null && dialogConnect.isShowing()) {
                    dialogConnect.dismiss();
                }
            }
        });
    }

    /**
     * Shows the dialog and keeps it, so it is dismissed with the screen.
     */
    public void showDia(Dialog dialog) {
        baseDialog = dialog;
        baseDialog.show();
    }

    // 隐藏上一页、下一页按钮
    public void hidePrevNextBt() {
        setTitleViewVisibility(R.id.prev, View.GONE);
        setTitleViewVisibility(R.id.next, View.GONE);
    }

    // 隐藏帮助按钮
    public void hideHelp() {
        setTitleViewVisibility(R.id.tv_help, View.GONE);
    }

    // 显示升级按钮
    public void showUpdateBt() {
        setTitleViewVisibility(R.id.update, View.VISIBLE);
    }

    /**
     * Marks the update button while the remote version list is open.
     */
    public void setUpdateLayout(boolean show) {
        View update = findViewById(R.id.update);
        if (update != null) {
            update.setSelected(show);
        }
    }

    // 返回按钮：关闭当前页面
    public void backBt() {
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    // 标题显示在标题栏上
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        View titleText = findViewById(R.id.title_text);
        if (titleText instanceof TextView) {
            ((TextView) titleText).setText(title);
        }
    }

    private void setTitleViewVisibility(int id, int visibility) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Adds the recording indicator over the screen's content; it shows while a recording runs
     * and a tap stops the recording.
     */
    public void initScreenRecView() {
        if (screenRecView == null) {
            int size = getResources().getDimensionPixelSize(R.dimen.core_screen_rec_size);
            screenRecView = new ImageView(this);
            screenRecView.setImageResource(R.drawable.recording);
            screenRecView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopService(new Intent(BaseActivity.this, ScreenRecordService.class));
                    LinyingConfig.isRecord = false;
                    ToastUtils.getInstance().toastforText(BaseActivity.this, "录屏成功");
                    refreshScreenRecView();
                }
            });
            ViewGroup content = findViewById(android.R.id.content);
            content.addView(screenRecView, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        }
        refreshScreenRecView();
    }

    private void refreshScreenRecView() {
        if (screenRecView != null) {
            screenRecView.setVisibility(LinyingConfig.isRecord ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The recording service stopped itself after its time limit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateScreenEvent(UpdateScreenEvent messageEvent) {
        LinyingConfig.isRecord = false;
        refreshScreenRecView();
    }

    /**
     * Home posts this whenever its recording icon changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        refreshScreenRecView();
    }

    // 获取屏幕宽高和密度
    public void getScreenBaseInfo() {
        final DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);

        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mScreenDensity = metrics.densityDpi;
    }

    /**
     * True only when every permission is already granted.
     */
    public boolean checkPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(String[] permissions) {
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
    }

    /**
     * True when storage may be written; otherwise the permission is asked for and false returned.
     */
    public boolean requestPermissionWRITE_EXTERNAL_STORAGE() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (checkPermissions(permissions)) {
            return true;
        }
        requestPermissions(permissions);
        return false;
    }

    private int statusIcon(DeviceStatus deviceStatus) {
        if (deviceStatus == DeviceStatus.UsbConn) {
            return R.drawable.usb_connect;
        }
        if (deviceStatus == DeviceStatus.BluetoothConn) {
            return R.drawable.bt_connect;
        }
        return R.drawable.bt_disconnect;
    }

    /**
     * Connects the box and receives its state from ConnDevices for this screen.
     */
    public class BasePersoner implements ConnDeviceCallback {

        // 连接设备：USB优先，没有USB设备时连接保存的蓝牙地址
        public void connectDevices() {
            ConnDevices connDevices = ConnDevices.instance(getApplicationContext());
            connDevices.setConnDeviceCallback(this);
            connCallback = this;
            connecting();
            connDevices.startConnecting();
        }

        @Override
        public void connecting() {
            ToastUtils.getInstance().toastforText(BaseActivity.this, "正在连接设备...");
        }

        @Override
        public void connFaild(DeviceStatus deviceStatus) {
            updateStatus(deviceStatus);
        }

        @Override
        public void connSucc(DeviceStatus deviceStatus) {
            updateStatus(deviceStatus);
            reflashVci();
        }

        @Override
        public void connFaild(DeviceStatus deviceStatus, String str) {
            LogUtil.e("设备连接失败：" + str);
            updateStatus(deviceStatus);
        }

        private void updateStatus(DeviceStatus deviceStatus) {
            int res = statusIcon(deviceStatus);
            setConnectionStatus(res, deviceStatus);
            EventBus.getDefault().post(new ConnectionsStatusEvent(res, deviceStatus));
        }
    }
}
