/*
 * A dialog that lists the phone's bonded Bluetooth devices and scans for nearby unbonded ones, and
 * hands the device the user picks to a DiscoveryCallback. Tapping a bonded entry reports it at
 * once and closes the dialog. Tapping a scanned entry stops scanning and starts bonding, and
 * pairReceiver then waits for the outcome. Three receivers registered on the same context drive
 * the flow: mStateReceiver waits for the radio to turn on, mScanReceiver collects results and
 * keeps discovery going, and pairReceiver tracks curDevice. dismiss stops the scan and unregisters
 * whatever is still registered.
 */
package com.obvefen.bluetooth;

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
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravo.utils.ObjectUtils;
import com.obvefen.app.R;
import com.obvefen.app.adapter.DiaBluetoothAdapter;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.entity.BluetoothEntity;
import com.obvefen.new168.util.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.jessyan.autosize.AutoSizeCompat;

public class DialogBluetooth extends Dialog {
    @BindView(R.id.dia_bluetooth_rv_paired)
    RecyclerView rvPaired;
    @BindView(R.id.dia_bluetooth_rv_searched)
    RecyclerView rvSearched;
    @BindView(R.id.dia_bluetooth_tv_status)
    TextView tvStatus;
    @BindView(R.id.prompt_close)
    Button prompt_close;
    Context context;
    /**
     * Backing list for the bonded-device adapter; the adapter shares this instance, so adding to
     * it and then calling notifyDataSetChanged refreshes the view.
     */
    List<BluetoothEntity>pariedList;
    /**
     * Backing list for the scan-result adapter; entries are unique by address (see repeatCheck).
     */
    List<BluetoothEntity>searchList;
    Set<BluetoothEntity> searchSet;
    DiscoveryCallback discoveryCallback;
    /**
     * Device whose bond is in progress; pairReceiver ignores bond broadcasts for any other device.
     */
    BluetoothDevice curDevice;
    DiaBluetoothAdapter adapterBluetoothParied, adapterBluetoothSearch;
    /**
     * Receives the address of whichever device is finally chosen, whether it was already bonded or
     * bonded here.
     */
    ActiveObject activeObject;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter mBluetoothAdapter = null;//蓝牙适配器

    public DialogBluetooth(@NonNull Context context,DiscoveryCallback discoveryCallback ) {
        super(context, R.style.AppDialogTheme);
        this.context = context;
        this.discoveryCallback=discoveryCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Density is adjusted before setContentView, so the inflated layout is measured with the
        // converted values.
        AutoSizeCompat.autoConvertDensityOfGlobal(context.getResources());
        setContentView(R.layout.dialog_bluetooth);
        // Binding must follow setContentView, because the views are looked up in the dialog
        // window's decor view.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);

        // BluetoothManager exists from API 18; older releases use the default adapter. Either path
        // leaves mBluetoothAdapter null on hardware without Bluetooth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager != null) {
                mBluetoothAdapter = bluetoothManager.getAdapter();
            }
        } else {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // enable() only requests power-on and returns before the radio is ready; mStateReceiver
        // lists bonded devices and scans once the radio reports STATE_ON.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            context.registerReceiver(mStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            mBluetoothAdapter.enable();
        }
        activeObject=new ActiveObject();

        pariedList=new ArrayList<>();
        searchList=new ArrayList<>();
        searchSet=new HashSet<>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(context);

        adapterBluetoothParied = new DiaBluetoothAdapter(R.layout.dialog_adapter_bluetooth, pariedList);
        adapterBluetoothSearch = new DiaBluetoothAdapter(R.layout.dialog_adapter_bluetooth, searchList);
        rvSearched.setLayoutManager(mLayoutManager);
        rvPaired.setLayoutManager(mLayoutManager2);
        rvPaired.setAdapter(adapterBluetoothParied);
        rvSearched.setAdapter(adapterBluetoothSearch);

        adapterBluetoothParied.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bonded entry is used as is: no bonding step, just store the address, report
                // it and close.
                activeObject.setVciAddress(pariedList.get(position).getBlueAddr());
                discoveryCallback.onDevicePaired(pariedList.get(position).getDevice());
                dismiss();
            }
        });

        adapterBluetoothSearch.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try{
                    // Discovery is cancelled and the scan receiver removed before bonding, so no
                    // further results arrive while the bond runs.
                    searchDevices(false);
                    // Unregistering first keeps one registration when the user taps several
                    // entries in turn.
                    unregisterQuietly(pairReceiver);
                    context.registerReceiver(pairReceiver, new IntentFilter(
                            BluetoothDevice.ACTION_BOND_STATE_CHANGED));
                    // Close stays disabled while bonding; it is re-enabled by pairReceiver on
                    // failure or below if the call throws.
                    prompt_close.setEnabled(false);
                    tvStatus.setText("正在配对设备:"+searchList.get(position).getBlueName());
                    try {
                        curDevice=searchList.get(position).getDevice();
                        // createBond is invoked reflectively
                        Method createBondMethod = curDevice.getClass().getMethod("createBond", (Class[]) null);
                        createBondMethod.invoke(curDevice, (Object[]) null);
                    } catch (Exception e) {
                        prompt_close.setEnabled(true);
                        LogUtil.i("配对错误");
                        discoveryCallback.onDeviceUnpaired(curDevice);
                    }
                }catch (Exception e){
                    // Any other exception is printed and swallowed, and the dialog stays open.
                    e.printStackTrace();

                }

            }
        });
        // The bonded list is filled first and scanning starts afterwards; when the radio was off,
        // mStateReceiver repeats both steps once it is on.
        handPariedDevice();
        searchDevices(true);
    }

    /**
     * Appends every bonded device to pariedList without clearing it first. It returns early when
     * there is no adapter.
     */
    private void handPariedDevice() {
        if (mBluetoothAdapter == null) {
            return;
        }
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();//得到已匹配的设备信息
        // An empty set leaves the list and the view untouched.
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                pariedList.add(new BluetoothEntity(device.getName(),device.getAddress(),device));
            }
            adapterBluetoothParied.notifyDataSetChanged();
        }
    }

    /**
     * Close cancels any discovery when an adapter exists and always dismisses.
     */
    @OnClick({R.id.prompt_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.prompt_close:
                if (mBluetoothAdapter != null) {
                    if (mBluetoothAdapter.isDiscovering()) {
                        mBluetoothAdapter.cancelDiscovery();
                    }
                }
                dismiss();
                break;
        }
    }

    private final BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices are skipped because the other list already shows them. Names must
                // be non-null and exactly 12 or 16 characters long: an 11-character name or a null
                // name is dropped.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    if(device.getName()!=null&&(device.getName().length()==12||device.getName().length()==16)){
                        // ACTION_FOUND can repeat for the same device, especially across discovery
                        // restarts, so updateFoundedDevices drops addresses already listed.
                        updateFoundedDevices(new BluetoothEntity(ObjectUtils.convertToStr(device.getName(),"未知"),device.getAddress(), device));
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Discovery ends on its own after a while; restarting here keeps scanning until
                // dismiss. searchDevices replaces the earlier registration of mScanReceiver.
                searchDevices(true);
            }
        }
    };
    private final BroadcastReceiver pairReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Log.d("BLE", "PAIR RECEIVER");
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Broadcasts for other devices, or ones that carry no device, are ignored.
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action) && device != null && device.equals(curDevice)) {
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                int prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);
                // BONDING to BONDED is success: the receiver unregisters itself, the address is
                // stored and reported, and the dialog closes. The later quiet unregister in
                // dismiss then finds nothing to remove.
                if (state == BluetoothDevice.BOND_BONDED && prevState == BluetoothDevice.BOND_BONDING) {
                    context.unregisterReceiver(pairReceiver);
                    activeObject.setVciAddress(curDevice.getAddress());
                    discoveryCallback.onDevicePaired(curDevice);
                    dismiss();
                } else if (state == BluetoothDevice.BOND_NONE && prevState == BluetoothDevice.BOND_BONDED) {
                    //unpaired
                    context.unregisterReceiver(pairReceiver);
                } else if(state == BluetoothDevice.BOND_NONE){
                    prompt_close.setEnabled(true);
                    tvStatus.setText("与设备配对失败,请重试.");
                }
            }
    }};

    /**
     * Registered only when the adapter was off at creation. It acts once, on STATE_ON, and ignores
     * intermediate states such as TURNING_ON.
     */
    private final BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                unregisterQuietly(mStateReceiver);
                handPariedDevice();
                searchDevices(true);
            }
        }
    };


    /**
     * true starts scanning with a fresh receiver registration, and false stops it and unregisters.
     * Any exception is printed and swallowed, so callers never see a failure.
     */
    public void searchDevices(boolean sign) {
        try{
            if (sign) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(BluetoothDevice.ACTION_FOUND);
                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                // Unregistering before registering leaves exactly one registration, even though
                // onCreate, show, mStateReceiver and DISCOVERY_FINISHED all call this.
                unregisterQuietly(mScanReceiver);
                context.registerReceiver(mScanReceiver, filter);

                tvStatus.setText("正在搜索...");
                if (!mBluetoothAdapter.isDiscovering()) {
                    mBluetoothAdapter.startDiscovery();
                }

            } else {
                tvStatus.setText("搜索结束");
                if (mBluetoothAdapter.isDiscovering()) {
                    mBluetoothAdapter.cancelDiscovery();
                }
                // A plain unregister throws IllegalArgumentException when the receiver is not
                // registered. The catch below absorbs it, for example on a second dismiss.
                context.unregisterReceiver(mScanReceiver);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * onCreate already starts a scan on first show; this call replaces that scan receiver
     * registration rather than adding a second one.
     */
    @Override
    public void show() {
        super.show();
        try{
            searchDevices(true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Each cleanup step tolerates receivers that were never registered or are already gone, so
        // calling it repeatedly has no further effect.
        super.dismiss();
        try{
            searchDevices(false);
        }catch (Exception e){
            e.printStackTrace();
        }
        unregisterQuietly(pairReceiver);
        unregisterQuietly(mStateReceiver);
    }

    /**
     * Lets callers unregister unconditionally: unregisterReceiver throws IllegalArgumentException
     * for a receiver that is not registered, and that case is ignored.
     */
    private void unregisterQuietly(BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }

    /**
     * Appends the entry and refreshes the list only when its address is new.
     */
    public void updateFoundedDevices(BluetoothEntity deviceInfo) {
        if (!repeatCheck(deviceInfo)) {
            searchList.add(deviceInfo);
            adapterBluetoothSearch.notifyDataSetChanged();
        }
    }

    /**
     * Linear scan of searchList comparing addresses. A device found twice with the same address
     * returns true the second time, so it is not appended again.
     */
    public boolean  repeatCheck(BluetoothEntity bluetooth){
        boolean isRepeat=false;
        for(BluetoothEntity entity:searchList){
            if(bluetooth.getBlueAddr().equals(entity.getBlueAddr())){
                isRepeat=true;
                break;
            }
        }
        return isRepeat;
    }
}
