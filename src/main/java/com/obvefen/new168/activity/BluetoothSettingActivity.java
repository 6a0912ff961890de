/*
 * Switches the Bluetooth adapter on and shows bonded devices and discovered devices in two lists.
 * The user can connect to a bonded device or bond with a discovered one. mScanReceiver adds
 * unbonded devices whose names are 12 or 16 characters long, drops duplicates by address, and
 * starts a new scan each time discovery finishes. Tapping a found device stops discovery,
 * registers pairReceiver and calls createBond through reflection. When bonding completes, the
 * device's address and name go into activeObject and getBasePersoner() is asked to connect. The
 * switch and EventBus state events both go through blustach, which either reloads both lists or
 * disables the radio and stops scanning.
 */
package com.obvefen.new168.activity;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravo.utils.ObjectUtils;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.app.adapter.BluetoothActivityAdapter;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.entity.BluetoothEntity;
import com.obvefen.app.entity.DeviceStatus;
import com.obvefen.app.utils.RecycleViewDivider;
import com.obvefen.bluetooth.Bluetooth;
import com.obvefen.gui.ConnDevices;
import com.obvefen.new168.Interface.GeneralButtonCallback;
import com.obvefen.new168.eventbus.BluetoothStateChangeEvent;
import com.obvefen.new168.eventbus.BluetoothVCIStateChangeEvent;
import com.obvefen.new168.util.DialogUtils;
import com.obvefen.new168.util.LogUtil;
import com.obvefen.new168.util.ToastUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BluetoothSettingActivity extends BaseActivity {

    /**
     * Stays null when no adapter is available. handPariedDevice and onDestroy check for null
     * before using it.
     */
    private BluetoothAdapter mBluetoothAdapter = null;
    @BindView(R.id.dia_bluetooth_rv_paired)
    RecyclerView rvPaired;
    @BindView(R.id.dia_bluetooth_rv_searched)
    RecyclerView rvSearched;
    @BindView(R.id.ll_sw)
    LinearLayout ll_sw;
    BluetoothActivityAdapter adapterBluetoothParied;
    BluetoothActivityAdapter adapterBluetoothSearch;
    /**
     * These lists are given to the two adapters in onCreate. Code changes them in place and then
     * calls notifyDataSetChanged on the matching adapter.
     */
    List<BluetoothEntity> pariedList;
    List<BluetoothEntity> searchList;
    Set<BluetoothEntity> searchSet;
    /**
     * The device whose bond was last requested from the search list. pairReceiver ignores bond
     * events for every other device.
     */
    BluetoothDevice curDevice;
    /**
     * Holds the VCI address, and in pairReceiver also the name, set just before connectDevices is
     * called.
     */
    ActiveObject activeObject;
    @BindView(R.id.blu_switch)
    Switch blu_switch;
    private BluetoothManager bluetoothManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_setting);
        ButterKnife.bind(this);
        // From JELLY_BEAN_MR2 on, the adapter comes from BluetoothManager; earlier releases use
        // the static default adapter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager != null) {
                mBluetoothAdapter = bluetoothManager.getAdapter();
            }
        } else {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // Asks for the radio to be switched on only when an adapter exists and is currently off.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }
        activeObject = new ActiveObject();
        pariedList = new ArrayList<>();//已配对设备
        searchList = new ArrayList<>();//搜索设备
        searchSet = new HashSet<>();

        LinearLayoutManager linearLayoutManagerPaired = new LinearLayoutManager(this);
        LinearLayoutManager linearLayoutManagerSearched = new LinearLayoutManager(this);
        adapterBluetoothParied = new BluetoothActivityAdapter(R.layout.adapter_bluetooth, pariedList);
        adapterBluetoothSearch = new BluetoothActivityAdapter(R.layout.adapter_bluetooth, searchList);
        rvSearched.setLayoutManager(linearLayoutManagerPaired);
        rvPaired.setLayoutManager(linearLayoutManagerSearched);
        rvPaired.setAdapter(adapterBluetoothParied);
        rvSearched.setAdapter(adapterBluetoothSearch);

        rvPaired.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        rvSearched.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        //已经配对的设备FOR VCI  //点击去连接
        adapterBluetoothParied.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // While a Bluetooth connection is up, a tap only opens a dialog whose confirm
                // breaks that connection. Connecting then needs another tap.
                if (ConnDevices.instance(BluetoothSettingActivity.this).getDeviceStatus() == DeviceStatus.BluetoothConn) {
                    DialogUtils.getInstance().configurationShowEr(BluetoothSettingActivity.this, "提示", "当前蓝牙已经成功连接，此操作会断开当前连接的蓝牙设备", new GeneralButtonCallback() {
                        @Override
                        public void confirm(Dialog dialog) {
                            Bluetooth.instance().breakOffConnect();
                        }

                        @Override
                        public void cancel(Dialog dialog) {
                        }
                    });
                } else {
                    dialogConnectShow("正在配对设备...");
                    // The address comes from the tapped row of pariedList, so position must index
                    // that list as adapterBluetoothParied shows it.
                    activeObject.setVciAddress(pariedList.get(position).getBlueAddr());
                    LogUtil.e("设置VCI：" + pariedList.get(position).getDevice().getName());
                    ActiveObject ac = new ActiveObject();
                    ac.setVciTemp(pariedList.get(position).getDevice().getName());
                    getBasePersoner().connectDevices();
                    // The progress dialog hides after 5 seconds whatever the connection result.
                    // The search path waits 8 seconds.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dialogConnectHide();
                        }
                    }, 5000L);
                }
            }
        });
        //搜索的配对设备FOR VCI   //点击去配对
        adapterBluetoothSearch.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ConnDevices.instance(BluetoothSettingActivity.this).getDeviceStatus() == DeviceStatus.BluetoothConn) {
                    DialogUtils.getInstance().configurationShowEr(BluetoothSettingActivity.this, "提示", "当前蓝牙已经成功连接，此操作会断开当前连接的蓝牙设备", new GeneralButtonCallback() {
                        @Override
                        public void confirm(Dialog dialog) {
                            Bluetooth.instance().breakOffConnect();
                        }

                        @Override
                        public void cancel(Dialog dialog) {
                        }
                    });
                } else {
                    dialogConnectShow("正在配对连接新设备...");
                    try {
                        // Discovery is stopped before bonding. Any earlier registration is removed
                        // before each tap registers again; the bond result arrives in pairReceiver.
                        searchDevices(false);
                        unregisterQuietly(pairReceiver);
                        registerReceiver(pairReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
                        setTitle("正在配对设备:" + searchList.get(position).getBlueName());
                        try {
                            curDevice = searchList.get(position).getDevice();
                            // createBond is looked up by name and invoked on the device. If that
                            // throws, the dialog hides and a reconnect toast appears instead.
                            Method method = curDevice.getClass().getMethod("createBond");
                            method.invoke(curDevice);
                        } catch (Exception e) {
                            dialogConnectHide();
                            ToastUtils.getInstance().toastforText(BluetoothSettingActivity.this, getString(R.string.comm_bluetooth_reconnect));
                            LogUtil.i("配对错误");
                        }
                    } catch (Exception e) {
                        dialogConnectHide();
                        e.printStackTrace();
                    }
                    // Hides the dialog after 8 seconds even if pairReceiver has not yet seen a
                    // bond result.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dialogConnectHide();
                        }
                    }, 8000L);
                }
            }
        });
        // First fill: bonded devices are listed, then discovery starts with mScanReceiver
        // registered.
        handPariedDevice();
        searchDevices(true);
        // CompoundButton only notifies on a real state change, so the setChecked calls inside
        // blustach re-enter this listener whenever they flip the switch.
        blu_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                blustach(isChecked);
            }
        });
    }

    /**
     * Runs on the main thread and only redraws both lists from their current contents; it does not
     * reload them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothVCIStateChangeEventEvent(BluetoothVCIStateChangeEvent bluetoothVCIStateChangeEvent) {
        LogUtil.i("BluetoothSettingActivity 收到 蓝牙断开或者连接成功的广播 " + LinyingConfig.BluetoothName);
        adapterBluetoothParied.notifyDataSetChanged();
        adapterBluetoothSearch.notifyDataSetChanged();
    }

    /**
     * 模块配对连接
     */
    private void blustach(boolean type) {
        if (type) {
            //判断是否开启蓝牙
            if (!mBluetoothAdapter.isEnabled()) {
                ToastUtils.getInstance().toastforText(BluetoothSettingActivity.this, "蓝牙未开启，请授权打开蓝牙功能");
                mBluetoothAdapter.enable();
                blu_switch.setChecked(false);
            } else {
                String[] permissions = {
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_ADMIN,
                        Manifest.permission.ACCESS_FINE_LOCATION
                };
                // If any of the four permissions is missing, a request is made and the lists stay
                // as they are.
                if (!checkPermissions(permissions)) {
                    ToastUtils.getInstance().toastforText(BluetoothSettingActivity.this, "权限被拒绝，为了更好搜索蓝牙设备请授权");
                    requestPermissions(permissions);
                } else {
                    LogUtil.d("cy", "全部权限通过");
                    ToastUtils.getInstance().toastforText(BluetoothSettingActivity.this, "正在开启蓝牙");
                    ll_sw.setVisibility(View.VISIBLE);
                    // Both lists are emptied and redrawn before reloading so rows from an earlier
                    // pass don't linger. handPariedDevice appends without clearing, so this clear
                    // is required.
                    pariedList.clear();
                    searchList.clear();
                    adapterBluetoothParied.notifyDataSetChanged();
                    adapterBluetoothSearch.notifyDataSetChanged();
                    searchDevices(true);
                    handPariedDevice();
                    blu_switch.setChecked(true);
                }
            }
        } else {
            // Turning off disables the radio, hides the list area, empties both lists and stops
            // discovery; searchDevices(false) also unregisters mScanReceiver.
            ToastUtils.getInstance().toastforText(BluetoothSettingActivity.this, "正在关闭蓝牙");
            mBluetoothAdapter.disable();
            blu_switch.setChecked(false);
            ll_sw.setVisibility(View.GONE);
            pariedList.clear();
            searchList.clear();
            adapterBluetoothParied.notifyDataSetChanged();
            adapterBluetoothSearch.notifyDataSetChanged();
            searchDevices(false);
        }
    }

    /**
     * Adapter on/off events from EventBus follow the same path as the switch, using the event's
     * state as the target.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateChangeEventEvent(BluetoothStateChangeEvent bluetoothStateChangeEvent) {
        LogUtil.i("BluetoothSettingActivity 收到 蓝牙改变" + bluetoothStateChangeEvent.isBluetoothState());
        blustach(bluetoothStateChangeEvent.isBluetoothState());
    }

    /**
     * Appends one entity per bonded device to pariedList. It never clears first, so any caller
     * that reloads must clear the list beforehand.
     */
    private void handPariedDevice() {
        if (mBluetoothAdapter == null) return;
        Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
        // An empty bonded set leaves the list and the view unchanged.
        if (devices.size() > 0) {
            for (BluetoothDevice bluetoothDevice : devices) {
                pariedList.add(new BluetoothEntity(bluetoothDevice.getName(), bluetoothDevice.getAddress(), bluetoothDevice));
            }
            adapterBluetoothParied.notifyDataSetChanged();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a scan still in progress on the adapter so it doesn't outlive the activity. Then
        // both receivers are removed, even ones that were never registered.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        unregisterQuietly(mScanReceiver);
        unregisterQuietly(pairReceiver);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered.
     * Swallowing it lets every caller unregister unconditionally, even before the first
     * registration.
     */
    private void unregisterQuietly(BroadcastReceiver receiver) {
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }

    /**
     * true registers mScanReceiver and starts discovery; false cancels discovery and unregisters
     * mScanReceiver, so its finished broadcast starts no new scan. Errors are logged and ignored.
     */
    public void searchDevices(boolean type) {
        try {
            if (type) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(BluetoothDevice.ACTION_FOUND);
                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                // Unregistering first keeps at most one registration of mScanReceiver when this
                // runs repeatedly, as it does after every finished scan.
                unregisterQuietly(mScanReceiver);
                registerReceiver(mScanReceiver, filter);
                setTitle("正在搜索蓝牙设备...");
                // While a scan is already running, a repeat call only refreshes the registration
                // and the title.
                if (!mBluetoothAdapter.isDiscovering()) {
                    mBluetoothAdapter.startDiscovery();
                }
            } else {
                setTitle("蓝牙已关闭");
                unregisterQuietly(mScanReceiver);
                if (mBluetoothAdapter.isDiscovering()) {
                    mBluetoothAdapter.cancelDiscovery();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 蓝牙适配器广播
     */
    private final BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Keeps only unbonded devices whose name is exactly 12 or 16 characters long. For
                // example, a 12-character name passes, while an 11-character name or a null name
                // is dropped. Bonded devices already appear in pariedList.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED && device.getName() != null && (device.getName().length() == 12 || device.getName().length() == 16)) {
                    updateFoundedDevices(new BluetoothEntity(ObjectUtils.convertToStr(device.getName(), "未知"), device.getAddress(), device));
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Each finished scan starts another while this receiver stays registered, so
                // discovery repeats until searchDevices(false) or onDestroy unregisters it.
                searchDevices(true);
            }
        }
    };


    /**
     * ACTION_FOUND can report the same device more than once in a scan and again across the
     * repeated scans, so an address already listed is skipped.
     */
    public void updateFoundedDevices(BluetoothEntity device) {
        if (repeatCheck(device))
            return;
        searchList.add(device);
        adapterBluetoothSearch.notifyDataSetChanged();
    }

    /**
     * 检查重复设备，按 getBlueAddr() 地址进行比较
     */
    public boolean repeatCheck(BluetoothEntity device) {
        boolean repeat = false;

        // Walks searchList comparing addresses one by one; an empty list gives false.
        for (BluetoothEntity entity : searchList)
            if (device.getBlueAddr().equals(entity.getBlueAddr())) {
                repeat = true;
                break;
            }

        return repeat;
    }

    /**
     * Registered for ACTION_BOND_STATE_CHANGED when a search row is tapped. It acts only on events
     * whose device equals curDevice.
     */
    private final BroadcastReceiver pairReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("BLE", "PAIR RECEIVER");
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action) && device != null && device.equals(curDevice)) {
                int state, prevState;
                state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);
                // A change from BONDING to BONDED means the bond just formed. The address and name
                // go into activeObject and a connection is requested, as when a bonded row is
                // tapped.
                if (state == BluetoothDevice.BOND_BONDED && prevState == BluetoothDevice.BOND_BONDING) {
                    activeObject.setVciAddress(curDevice.getAddress());
                    LogUtil.e("设置VCI：" + curDevice.getName());
                    activeObject.setVciTemp(curDevice.getName());
                    getBasePersoner().connectDevices();

                } else if (state == BluetoothDevice.BOND_NONE && prevState == BluetoothDevice.BOND_BONDED) {
                    //已配对设备被解除配对，不做处理

                } else if (state == BluetoothDevice.BOND_NONE) {
                    // Any other drop to BOND_NONE, such as from BONDING, is reported as a pairing
                    // failure. The change from BONDED to NONE was already matched by the branch
                    // above.
                    setTitle("与设备配对失败,请重试.");
                    ToastUtils.getInstance().toastforText(BluetoothSettingActivity.this, "与设备配对失败,请重试.");
                }
            }
        }
    };
}
