/*
 * Lists the module folders found under an external-storage path passed in the intent, lets the
 * user pick a module and then one of its locally installed versions, and either opens a module
 * list or loads that version's data rows into a second list whose rows open a data screen. On
 * creation the folder tree is read on an IO thread, and a signed remote request then flags modules
 * whose remote version is higher than the highest local one. A separate update panel fetches the
 * downloadable versions for the selected module and drops those already on disk. It downloads the
 * checked ones through Fetch, with the item adapter receiving progress as a listener. Shared state
 * ties these paths together: path is the intent root, intentPath the selected module directory,
 * filePath the selected version, and the lists are mutated in place so their adapters see every
 * change.
 */
package com.obvefen.new168.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravo.entity.ReqResponse;
import com.tonyodev.fetch.Fetch;
import com.tonyodev.fetch.request.Request;
import com.tonyodev.fetch.request.RequestInfo;
import com.obvefen.app.AppInterface.ActionListener;
import com.obvefen.app.LinyingApplication;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.DYDataesShowActivity;
import com.obvefen.app.activity.DataesShowActivity;
import com.obvefen.app.activity.EGRDataesShowActivity;
import com.obvefen.app.activity.ModuleItemsActivity;
import com.obvefen.app.activity.ZXQDataesShowActivity;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.app.adapter.DividerItemDecoration;
import com.obvefen.app.adapter.ItemVersionAdapter;
import com.obvefen.app.adapter.ModuleItemUpdateAdapter;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.entity.DeviceStatus;
import com.obvefen.app.entity.DieseData;
import com.obvefen.app.entity.DieseGridData;
import com.obvefen.app.entity.ModuleVersion;
import com.obvefen.app.entity.MotorcycleItem;
import com.obvefen.app.entity.Transfer;
import com.obvefen.app.net.HttpMethods;
import com.obvefen.app.utils.CharUitls;
import com.obvefen.app.utils.FileUtils;
import com.obvefen.app.utils.RecycleViewDivider;
import com.obvefen.app.weight.DialogDeviceStatus;
import com.obvefen.app.weight.SelectInfo;
import com.obvefen.bluetooth.Bluetooth;
import com.obvefen.gui.ConnDevices;
import com.obvefen.new168.Interface.GeneralButtonCallback;
import com.obvefen.new168.adapter.LeftGeneralTypeAdapter;
import com.obvefen.new168.adapter.RightGeneralTypeAdapter;
import com.obvefen.new168.util.AppHelper;
import com.obvefen.new168.util.CheckEmptyUtil;
import com.obvefen.new168.util.DialogUtils;
import com.obvefen.new168.util.LogUtil;
import com.obvefen.new168.util.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements ActionListener so the module update adapter, which is built with this activity as its
 * listener, can route per-row pause, resume, remove and retry actions and download completion back
 * to the shared Fetch instance.
 */
public class VehicleTypeActivity extends BaseActivity implements ActionListener {
    @BindView(R.id.vehicle_type)
    RecyclerView rvList;
    @BindView(R.id.type_model)
    RecyclerView type_model;
    /**
     * Root folder relative to external storage, taken from the intent extra "path"; it is matched
     * against fixed strings to pick the target screen, and its last segment names the remote
     * version list.
     */
    String path = "";
    /**
     * Module entries built by readFile; the left adapter holds this same list object, so entries
     * appended here and update flags set later show after a notify.
     */
    List<DieseGridData> dieseList;
    /**
     * Data rows of the selected version; recreated on each initData together with the right
     * adapter, and refilled in place by viewMeasured.
     */
    List<DieseData> dieseListLX;
    /**
     * Scratch entry that readFile replaces for every child of the root before filling and
     * appending it.
     */
    DieseGridData dieseGridData;
    LeftGeneralTypeAdapter leftGeneralTypeAdapter;
    RightGeneralTypeAdapter    rightGeneralTypeAdapter;
    SelectInfo selectInfo;
    LinearLayout ll_upgrade;
    /**
     * Selected version directory (intentPath plus version name); passed on to dealwithDialog when
     * a data row is tapped.
     */
    String filePath;

    @BindView(R.id.stop_bt)
    CheckBox stopBt;
    @BindView(R.id.download_bt)
    CheckBox downloadBt;
    @BindView(R.id.select_all)
    CheckBox selectAllBt;
    @BindView(R.id.remote_layout)
    LinearLayout remoteLayout;

    private RecyclerView contentRecyclerView;
    private ModuleItemUpdateAdapter moduleUpdateAdapter;
    /**
     * Remote download items for the selected module; shared with the update adapter and cleared
     * whenever another module is chosen.
     */
    List<MotorcycleItem> motorcycleList = new ArrayList<>();
    private RecyclerView tabRecyclerView;
    private ItemVersionAdapter itemVersionAdapter;
    /**
     * Names of the version subfolders of intentPath, refilled by getVersionData and trimmed in
     * place by the long-press delete.
     */
    List<String> versionList = new ArrayList<>();
    DialogDeviceStatus dialogDeviceStatus;
    /**
     * Download manager instance; released and replaced on each initData and released in onDestroy.
     */
    private Fetch fetch;
    /**
     * True while the download toggle is on; restoreLayout sets it back to false so the next press
     * starts downloads again.
     */
    public boolean stopFlag;
    public boolean selectFlag;
    /**
     * Absolute directory of the selected module; empty until a module is chosen or the first entry
     * is loaded, and onClick checks it before the update panel opens.
     */
    String intentPath = "";
    @BindView(R.id.butt_top)
    Button butt_top;
    @BindView(R.id.butt_down)
    Button butt_down;

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.activity_vehicle_type);
        ButterKnife.bind(this);
        initScreenRecView();
        setTitle("驱动界面");
        backBt();
        showUpdateBt();
        // The progress dialog stays up until the background folder read below delivers its result.
        dialogConnectShow("");
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fetch != null) {
            fetch.release();
        }
    }

    @Override
    public void initView() {
        hideHelp();
        hidePrevNextBt();
        ll_upgrade = findViewById(R.id.ll_upgrade);
        tabRecyclerView = findViewById(R.id.tab_recyclerView);
        contentRecyclerView = findViewById(R.id.recyclerView);
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        tabRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        moduleUpdateAdapter = new ModuleItemUpdateAdapter(this, this, motorcycleList);
        contentRecyclerView.setAdapter(moduleUpdateAdapter);

        itemVersionAdapter = new ItemVersionAdapter(this, versionList);
        tabRecyclerView.setAdapter(itemVersionAdapter);

        // Runs once here before dieseList is created, and again in the subscriber below after
        // readFile has filled the list, so both adapters end up built around the loaded data.
        initData();//初始化各种数据
        viewClick();

        dieseList = new ArrayList<>();
        // The intent must carry extras with "path"; it is read before the background read starts
        // because readFile builds its root from this field.
        path = getIntent().getExtras().getString("path");
        dialogDeviceStatus = new DialogDeviceStatus(this);
        //开启子线程读文件夹
        Observable.create(new Observable.OnSubscribe<List<DieseGridData>>() {
            @Override
            public void call(Subscriber<? super List<DieseGridData>> subscriber) {
                subscriber.onNext(readFile());
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DieseGridData>>() {
                    @Override
                    public void call(final List<DieseGridData> dieseGridData) {
                        // Rebuilds both adapters over the now filled dieseList and loads the
                        // versions of the first module.
                        initData();
                        dialogConnectHide();
                        // An empty result shows a dialog whose confirm closes the activity;
                        // otherwise modules are compared against the remote version list.
                        if (!dieseGridData.isEmpty()) {
                            getRemoteVerison();//获取远程版本配置文件
                        } else {
                            DialogUtils.getInstance().configurationShowYi(VehicleTypeActivity.this, "提示", "数据读取为空，请检查数据是否下载成功。", new GeneralButtonCallback() {
                                @Override
                                public void confirm(Dialog dialog) {
                                    finish();
                                }

                                @Override
                                public void cancel(Dialog dialog) {

                                }
                            });
                        }

                    }
                });
    }

    /**
     * Reads the rows of the version data file on an IO thread and copies them into dieseListLX on
     * the main thread; clearing and refilling the same list keeps the right adapter, which holds
     * that list, pointing at current data.
     */
    public void viewMeasured(final String filePath) {
        //开启子线程读文件
        Observable.create(new Observable.OnSubscribe<List<DieseData>>() {
            @Override
            public void call(Subscriber<? super List<DieseData>> subscriber) {
                subscriber.onNext(FileUtils.fileRead(filePath));
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DieseData>>() {
                    @Override
                    public void call(final List<DieseData> dataList) {
                        dieseListLX.clear();
                        dieseListLX.addAll(dataList);
                        rightGeneralTypeAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Called twice from initView; each call discards pending downloads, then rebuilds the right
     * and left adapters and their click handlers and loads the versions of the first module if any
     * exist.
     */
    @Override
    public void initData() {
        // The previous instance is released before a new one is taken so only one Fetch handle is
        // held by the field.
        if (fetch != null) {
            fetch.release();
        }
        fetch = Fetch.getInstance(this);
        clearAllDownloads();
        dieseListLX = new ArrayList<>();
        rightGeneralTypeAdapter = new RightGeneralTypeAdapter(this, R.layout.item_photo_vehicle, dieseListLX);
        type_model.setLayoutManager(new LinearLayoutManager(this));
        type_model.addItemDecoration(new android.support.v7.widget.DividerItemDecoration(this, android.support.v7.widget.DividerItemDecoration.VERTICAL));
        type_model.setAdapter(rightGeneralTypeAdapter);
        rightGeneralTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                LinyingApplication.instance().playButtonVoice(3);
                // Rows without a command are ignored; others are first checked for stored reports
                // before a data screen opens.
                if (!TextUtils.isEmpty(dieseListLX.get(position).getCommend())) {
                    //查看ecuReport下是否存在数据
                    dealwithDialog(dieseListLX.get(position).getCommend(), dieseListLX.get(position).getName(), position, filePath);
                }
            }
        });
        leftGeneralTypeAdapter = new LeftGeneralTypeAdapter(this, R.layout.item_photo3, dieseList, "0");
        rvList.setLayoutManager(new LinearLayoutManager(this));
        leftGeneralTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Choosing a module resets the download list and switches the screen from data
                // rows back to the version and upgrade panel.
                leftGeneralTypeAdapter.chooseItem(position);
                motorcycleList.clear();
                ll_upgrade.setVisibility(View.VISIBLE);
                type_model.setVisibility(View.GONE);

                // A module entry with no directory (a root child folder that had no children)
                // leaves intentPath empty and only shows a toast.
                intentPath = dieseList.get(position).getDirName();
                if (!TextUtils.isEmpty(intentPath) && !intentPath.equals("")) {
                    // The last two path segments become the remote root and folder names; for
                    // example ".../168an/EGR/BrandA" requests root "EGR" and folder "BrandA". This
                    // request is sent before the device check, so the remote list loads even
                    // without a device.
                    String[] split = intentPath.split("/");
                    getData(split[split.length - 2], split[split.length - 1]);
                    LinyingApplication.instance().playButtonVoice(3);
                    // A true result means no USB or Bluetooth connection; the status dialog is
                    // shown and local versions are not loaded.
                    boolean b = checkDeviceStatus();
                    if (b)
                        return;
                    getVersionData(intentPath);
                } else {
                    ToastUtils.getInstance().toastforText(VehicleTypeActivity.this, getString(R.string.zdyb004));
                }

            }
        });
        rvList.setAdapter(leftGeneralTypeAdapter);
        // Preloads the local versions of the first module so the version list is filled before any
        // tap.
        if (!CheckEmptyUtil.isEmpty(dieseList)) {
            intentPath = dieseList.get(0).getDirName();
            getVersionData(intentPath);
        }
    }

    /**
     * Uses its own Fetch handle to remove every stored request and then releases that handle; the
     * field instance taken in initData stays open.
     */
    private void clearAllDownloads() {
        Fetch fetch = Fetch.getInstance(this);
        fetch.removeAll();
        fetch.release();
    }

    /**
     * On an IO thread, collects stored transfers from each folder under the ECU report path whose
     * name equals the command with "0x" removed, for example command "0x7E0" matches folder "7E0".
     * If any exist, the row is highlighted and a SelectInfo dialog lists them; the dialog's
     * callback clears the highlight. Otherwise logging is started and a data screen opens, both
     * paths receiving command, selectName and filePath in a Bundle.
     */
    public void dealwithDialog(final String command, final String name, final Integer position, final String filePath) {
        Observable.create(new Observable.OnSubscribe<List<Transfer>>() {
            @Override
            public void call(Subscriber<? super List<Transfer>> subscriber) {
                File ecuReport = new File(LinyingConfig.ecuReportPath);
                List<Transfer> tranferList = new ArrayList<>();
                File[] zds = ecuReport.listFiles();
                // listFiles gives null when the folder is missing or unreadable, which yields an
                // empty list and a direct launch of the data screen.
                if (zds != null) {
                    for (File zd : zds) {
                        if (zd.isDirectory() && zd.getName().equals(command.replace("0x", ""))) {
                            tranferList.addAll(FileUtils.readTranfer(zd.getPath(), command.replace("0x", "")));
                        }
                    }
                }
                subscriber.onNext(tranferList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Transfer>>() {
                    @Override
                    public void call(List<Transfer> transferList) {
                        Bundle bundle = new Bundle();
                        bundle.putString("command", command);
                        bundle.putString("selectName", name);
                        bundle.putString("filePath", filePath);
                        if (transferList.size() > 0) {
                            dieseListLX.get(position).setBgFlag(true);
                            rightGeneralTypeAdapter.notifyDataSetChanged();
                            selectInfo = new SelectInfo(VehicleTypeActivity.this, transferList, bundle, new SelectInfo.DealWithBgColor() {
                                @Override
                                public void dealWith() {
                                    dieseListLX.get(position).setBgFlag(false);
                                    rightGeneralTypeAdapter.notifyDataSetChanged();
                                }
                            });
                            showDia(selectInfo);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("ble", bundle);
                            ConnDevices.instance(VehicleTypeActivity.this).startLog();
                            // The intent root picks one of four screens; any root other than
                            // Sensor, EGR or Actuator falls through to the general data screen.
                            if (path.equals("eps168/Diagnosis/168an/Sensor")) {
                                startActivity(intent.setClass(VehicleTypeActivity.this, DYDataesShowActivity.class));
                            }else  if(path.equals("eps168/Diagnosis/168an/EGR")){
                                startActivity(intent.setClass(VehicleTypeActivity.this, EGRDataesShowActivity.class));
                            }else  if (path.equals("eps168/Diagnosis/168an/Actuator")) {
                                startActivity(intent.setClass(VehicleTypeActivity.this, ZXQDataesShowActivity.class));
                            } else {
                                startActivity(intent.setClass(VehicleTypeActivity.this, DataesShowActivity.class));
                            }

                        }
                    }
                });
    }

    /**
     * A version tap stops the background service, purges the Bluetooth buffer and waits 2000 ms
     * before asking the connection service to run that version; a long press offers to delete the
     * version folder.
     */
    private void viewClick() {
        itemVersionAdapter.setOnItemClickLitener(new ItemVersionAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, final int position) {
                LinyingApplication.instance.killService();
                dialogConnectShow("");
                Bluetooth.instance().purge();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // On RemoteException the dialog is hidden and nothing is opened; the
                            // tapped position is read again after the delay.
                            ConnDevices.instance(VehicleTypeActivity.this).getmService().run(intentPath + File.separator + versionList.get(position));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            dialogConnectHide();
                            return;
                        }
                        //SCRBrush 和 SCRDiagnosis 进入模块列表
                        if (path.equals("eps168/Diagnosis/168an/SCRBrush") || path.equals("eps168/Diagnosis/168an/SCRDiagnosis")) {
                            Intent intent = new Intent();
                            intent.putExtra("path", intentPath + "/" + versionList.get(position));
                            startActivity(intent.setClass(VehicleTypeActivity.this, ModuleItemsActivity.class));
                            dialogConnectHide();
                        } else {
                            ll_upgrade.setVisibility(View.GONE);
                            type_model.setVisibility(View.VISIBLE);
                            filePath = intentPath + "/" + versionList.get(position);
                            viewMeasured(filePath);
                            dialogConnectHide();
                        }

                    }
                }, 2000);
            }

            @Override
            public void onItemLongClick(View view, final int position) {
                DialogUtils.getInstance().configurationShowEr(VehicleTypeActivity.this, "", getString(R.string.act_update_module_item_del_file_tips), new GeneralButtonCallback() {
                    @Override
                    public void confirm(Dialog dialog) {
                        try {
                            // Deletes the whole version directory, then removes the first list
                            // entry equal to that name and redraws.
                            File folder = new File(intentPath + "/" + versionList.get(position));
                            FileUtils.deleteDir(folder);
                            versionList.remove(versionList.get(position));
                            itemVersionAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void cancel(Dialog dialog) {

                    }
                });
            }
        });
    }

    //全选处理逻辑
    private void selectHandle(boolean selectFlag) {
        // Sets every item's checked flag and, by index, the adapter's own check-state map, so rows
        // drawn from either source agree after the redraw.
        for (MotorcycleItem item : motorcycleList) {
            item.setChecked(selectFlag);
        }

        for (int i = 0; i < motorcycleList.size(); i++) {
            moduleUpdateAdapter.getmCheckStates().put(i, selectFlag);
        }

        moduleUpdateAdapter.notifyDataSetChanged();
    }

    //下载
    private void downloadHandle() {

        // With no remote items the toggle is reset at once. For checked items, id 0 means never
        // enqueued: a request from the absolute patch URL to the folder of downloadUrl is enqueued
        // and its id and queued status stored. An existing id that is not done is resumed instead.
        if (motorcycleList.isEmpty()) {
            ToastUtils.getInstance().toastforText(this, getString(R.string.act_update_module_select_download_item_tips));
            restoreLayout();
            return;
        }

        for (MotorcycleItem item : motorcycleList) {
            if (item.isChecked()) {
                if (item.getId() == 0L) {
                    // handleData prefixes only non-empty patch URLs, so an empty one here means
                    // the server gave no path and only a toast is shown.
                    if (!item.getPatch_url().isEmpty()) {
                        final Request request = new Request(item.getPatch_url(), FileUtils.getFolderPath(item.getDownloadUrl()));
                        final long id = fetch.enqueue(request);
                        item.setId(id);
                        item.setStatus(Fetch.STATUS_QUEUED);
                    } else {
                        ToastUtils.getInstance().toastforText(VehicleTypeActivity.this, item.getVersions() + getString(R.string.act_update_module_download_path_error));
                    }
                } else if (item.getStatus() != Fetch.STATUS_DONE) {
                    fetch.resume(item.getId());
                }
            }
        }

        addUpdateListener();
    }

    private void addUpdateListener() {

        // Pushes the current state of every stored request into the adapter so rows show progress
        // at once, then registers the adapter for live updates.
        for (RequestInfo requestInfo : fetch.get()) {
            moduleUpdateAdapter.onUpdate(requestInfo.getId(), requestInfo.getStatus(), requestInfo.getProgress(), requestInfo.getDownloadedBytes(), requestInfo.getFileSize(), requestInfo.getError());
        }
        fetch.addFetchListener(moduleUpdateAdapter);
    }

    //停止下载
    private void stopHandle() {
        // Pauses every item that has a request id, whether or not it is still checked; items never
        // enqueued keep id 0 and are skipped.
        for (MotorcycleItem item : motorcycleList) {
            if (item.getId() != 0L) {
                fetch.pause(item.getId());
            }
        }
    }

    //远程逻辑
    public void getData(String roodName, String folderName) {
        // Asks the server for download items of one module; only code 1 with non-empty data
        // reaches handleData, code 1 with empty data shows the server message, and other codes or
        // failures leave the list unchanged.
        HttpMethods.getGitHubService().reqModuleItem(roodName, folderName, new ActiveObject().getVciTemp())
                .enqueue(new retrofit2.Callback<ReqResponse<List<MotorcycleItem>>>() {
                    @Override
                    public void onResponse(Call<ReqResponse<List<MotorcycleItem>>> call, Response<ReqResponse<List<MotorcycleItem>>> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 1) {
                                if (response.body().getCode() == 1 && response.body().getData().size() > 0) {
                                    handleData(response.body().getData());
                                } else {
                                    ToastUtils.getInstance().toastforText(VehicleTypeActivity.this, response.body().getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ReqResponse<List<MotorcycleItem>>> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Drops items whose version string equals a local version folder name, for example local "1.0"
     * and "1.2" against remote 1.0, 1.2 and 1.3 leaves only 1.3. Matches are collected first and
     * removed after the loop to avoid modifying the list while iterating it.
     */
    private void handleData(List<MotorcycleItem> data) {
        List<MotorcycleItem> list = new ArrayList<>();
        List<String> localVersions = FileUtils.readFolder(intentPath);

        //去掉本地已有版本的升级项
        for (MotorcycleItem item : data) {
            for (String filePath : localVersions) {
                if (filePath.equals(item.getVersions())) {
                    list.add(item);
                }
            }
        }
        //for循环中移除可能出现异常，先收集再移除
        data.removeAll(list);//没下载的升级文件

        motorcycleList.clear();
        for (MotorcycleItem item : data) {
            // downloadUrl is built from the relative patch path before that path is made absolute,
            // so it names the local target while patch_url becomes the remote source.
            item.setDownloadUrl(LinyingConfig.diagnosisPath + item.getPatch_url());
            if (!item.getPatch_url().isEmpty()) {
                item.setPatch_url("https://diag.example/Diagnosis/" + item.getPatch_url());
            } else {
                ToastUtils.getInstance().toastforText(VehicleTypeActivity.this, item.getVersions() + getString(R.string.act_update_module_download_path_error));
            }
            item.setFilePath(LinyingConfig.diagnosisPath);
            // The output folder is downloadUrl cut before its last "/", for example
            // ".../EGR/A/1.3.zip" gives ".../EGR/A".
            item.setOutFolderUrl(item.getDownloadUrl().substring(0, item.getDownloadUrl().lastIndexOf("/")));
            item.setError(-1);
            item.setProgress(0);
            // Status, progress and error are reset so each row starts as not queued until
            // downloadHandle enqueues it.
            item.setStatus(Fetch.STATUS_NOT_QUEUED);
        }

        motorcycleList.addAll(data);
        moduleUpdateAdapter.notifyDataSetChanged();
    }

    /**
     * The download toggle starts or resumes downloads when turned on and pauses them when turned
     * off. Select-all flips every row. Update shows or hides the remote panel, fetching items only
     * while the list is empty. The arrow buttons scroll the module list by 700 pixels on both
     * axes, and the stop button does nothing here.
     */
    @OnClick({R.id.select_all, R.id.download_bt, R.id.update, R.id.stop_bt, R.id.butt_down, R.id.butt_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.download_bt:
                stopFlag = !stopFlag;
                if (stopFlag) {
                    downloadHandle();
                } else {
                    stopHandle();
                }
                break;
            case R.id.select_all:
                selectFlag = !selectFlag;
                selectAllBt.setChecked(selectFlag);
                selectHandle(selectFlag);
                break;
            case R.id.update:
                if (!TextUtils.isEmpty(intentPath) && !intentPath.equals("")) {
                    if (remoteLayout.getVisibility() == View.VISIBLE) {
                        remoteLayout.setVisibility(View.GONE);
                        setUpdateLayout(false);
                        return;
                    }
                    if (motorcycleList.size() <= 0) {
                        String[] split = intentPath.split("/");
                        getData(split[split.length - 2], split[split.length - 1]);
                    }
                    remoteLayout.setVisibility(View.VISIBLE);
                    setUpdateLayout(true);
                } else {
                    ToastUtils.getInstance().toastforText(VehicleTypeActivity.this, getString(R.string.zdyb004));
                }
                break;
            case R.id.stop_bt:
                break;
            case R.id.butt_top:
                rvList.smoothScrollBy(-700, -700);
                break;
            case R.id.butt_down:
                rvList.smoothScrollBy(700, 700);
                break;
            default:
                break;
        }
    }


    /**
     * Runs on an IO thread and appends to dieseList without clearing it, returning that same list.
     * Each directory under the root becomes one entry whose version is the highest parsed
     * subfolder name, whose icon comes from an image file and whose display name is the second
     * line of a name.txt file. Only IOException is caught.
     */
    public List<DieseGridData> readFile() {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), path);
            // A missing root or unlistable folder returns the list unchanged, which is empty on
            // the first read and leads to the closing dialog.
            if (!file.exists()) {
                return dieseList;
            }
            List<File> files = orderByName(path);
            if (files == null) {
                return dieseList;
            }
            for (int i = 0; i < files.size(); i++) {
                dieseGridData = new DieseGridData();
                File f = files.get(i);
                if (f.isDirectory()) {
                    File[] files1 = f.listFiles();
                    // Folders that cannot be listed are skipped and get no entry; an empty folder
                    // still gets an entry with version -1 and no directory set.
                    if (files1 == null) {
                        continue;
                    }
                    List<Float> versions = new ArrayList<>();
                    boolean hasIcon = false;
                    // Every child of the folder overwrites the dirName, id and name. An image
                    // child sets the icon; the error icon is used only while no image is found.
                    for (File object : files1) {
                        if (object.isDirectory()) {
                            float version = FileUtils.formatVersionCode(object.getName());
                            versions.add(version);//收集版本，后面取最高版本
                        }
                        if (object.getName().toLowerCase().endsWith("zd") || object.getName().toLowerCase().endsWith("png") || object.getName().toLowerCase().endsWith("bmp")) {
                            InputStream is = new FileInputStream(object);
                            Bitmap bitmap = BitmapFactory.decodeStream(is);
                            dieseGridData.setBitmap(bitmap);
                            dieseGridData.setDirName(files.get(i).getPath());
                            dieseGridData.setId(String.valueOf(i));
                            dieseGridData.setBranchName(files.get(i).getName());
                            is.close();
                            hasIcon = true;
                        } else if (!hasIcon) {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_error, null);
                            dieseGridData.setBitmap(bitmap);
                            dieseGridData.setDirName(files.get(i).getPath());
                            dieseGridData.setId(String.valueOf(i));
                            dieseGridData.setBranchName(files.get(i).getName());
                        }

                        //路径: 文件夹 + WJJ文件名列表 + name.txt，File.separator分割符
                        List<String> fileNameList = AppHelper.getFileNameWJJ(files.get(i).getAbsolutePath());
                        // The first name of the list is placed into the path, and any brackets
                        // are then stripped.
                        String filePath = files.get(i).getAbsolutePath() + File.separator + (fileNameList.isEmpty() ? "" : fileNameList.get(0)) + File.separator + "name.txt";

                        // Brackets are removed anywhere in the full path, parent folders included;
                        // a first name "[Eng]" gives ".../Eng/name.txt".
                        if (filePath.contains("[")) {
                            filePath = filePath.replace("[", "");
                        }
                        if (filePath.contains("]")) {
                            filePath = filePath.replace("]", "");
                        }
                        // Files with fewer than two lines leave the entry's name unset.
                        List<String> strings = AppHelper.convertCodeAndGetText(filePath);
                        if (strings.size() >= 2)
                            dieseGridData.setName(strings.get(1));

                    }
                    //获取最大版本 没有版本的情况
                    if (versions.isEmpty()) {
                        versions.add(-1f);
                    }
                    float max = (float) Collections.max(versions);
                    dieseGridData.setVersions(max);
                    dieseList.add(dieseGridData);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dieseList;
    }

    //获取远程最新的 version 配置文件
    public void getRemoteVerison() {
        // The signature is the current Unix time in seconds, the device value and a fixed key
        // concatenated, hashed and upper-cased; the time and device value are sent with it. The
        // list name is the last segment of path, for example "eps168/Diagnosis/168an/EGR" sends
        // "EGR".
        String mauthor = new ActiveObject().getVciTemp();
        String time = String.valueOf( (new Date().getTime())/1000);
        String mKey = "SIGN_KEY_PLACEHOLDER";
        String sign = time + mauthor + mKey;
        sign = CharUitls.toMD5(sign).toUpperCase();
        HttpMethods.getGitHubService().reqModuleLists(mauthor,time,sign,path.split("/")[path.split("/").length - 1])
                .enqueue(new retrofit2.Callback<ReqResponse<List<ModuleVersion>>>() {
                    @Override
                    public void onResponse(Call<ReqResponse<List<ModuleVersion>>> call, Response<ReqResponse<List<ModuleVersion>>> response) {
                        // Only a successful response with non-empty data and a non-zero code
                        // updates flags; failures are only printed.
                        if (response.isSuccessful() && !response.body().getData().isEmpty() && response.body().getCode() != 0) {
                            List<ModuleVersion> list = formatRemoteData(response.body().getData());
                            for (ModuleVersion item : list) {
                                for (DieseGridData versions : dieseList) {
                                    // Brands are matched by exact name against the module folder
                                    // name; a module is flagged when the parsed remote version is
                                    // strictly higher than its local maximum, and cleared
                                    // otherwise.
                                    if (item.getBrand_names().equals(versions.getBranchName())) {
                                        LogUtil.i(item.getBrand_names() + ";;远程:" + FileUtils.formatVersionCode(item.getVersions())
                                                + "-------本地:" + versions.getVersions()
                                        );
                                        if (FileUtils.formatVersionCode(item.getVersions()) > versions.getVersions()) {
                                            versions.setUpdate(true);
                                        } else {
                                            versions.setUpdate(false);
                                        }
                                    }
                                }
                            }
                            // Setting the adapter again together with notify forces the module
                            // list to redraw its update markers.
                            rvList.setAdapter(leftGeneralTypeAdapter);
                            leftGeneralTypeAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<ReqResponse<List<ModuleVersion>>> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    //格式化处理重复数据显示器最高版本
    private List<ModuleVersion> formatRemoteData(List<ModuleVersion> list) {
        // Compares every pair of entries with the same trimmed brand and removes the lower one
        // from a copy, so iterating the original list is not disturbed. For A 1.0 and A 2.0, the
        // pair (1.0, 2.0) removes 1.0 and the reverse pair removes it again as a no-op, leaving A
        // 2.0. Equal versions, including an item paired with itself, are all kept.
        List<ModuleVersion> results = new ArrayList<>();
        results.addAll(list);
        for (ModuleVersion item1 : list) {
            for (ModuleVersion item2 : list) {
                if (item1.getBrand_names().trim().equals(item2.getBrand_names().trim())) {
                    if (FileUtils.formatVersionCode(item1.getVersions()) > FileUtils.formatVersionCode(item2.getVersions())) {
                        results.remove(item2);
                    } else if (FileUtils.formatVersionCode(item1.getVersions()) == FileUtils.formatVersionCode(item2.getVersions())) {

                    } else {
                        results.remove(item1);
                    }
                }
            }
        }
        return results;
    }


    /**
     * listFiles gives null for a missing or unreadable folder; Arrays.asList then throws
     * NullPointerException, which is caught to return null.
     */
    public static List<File> orderByName(String filePath) {
        List<File> files = null;
        try {
            files = Arrays.asList(new File(Environment.getExternalStorageDirectory(), filePath).listFiles());
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
        // Directories sort before files, then by String.compareTo on the name, which is
        // case-sensitive, so "B" sorts before "a".
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                if (f1.isDirectory() && f2.isFile()) {
                    return -1;
                } else if (f1.isFile() && f2.isDirectory()) {
                    return 1;
                } else {    //名称排序
                    return f1.getName().compareTo(f2.getName());
                }
            }
        });
        return files;
    }

    /**
     * Returns false when the device is connected over USB or Bluetooth; otherwise shows the status
     * dialog and returns true so callers stop.
     */
    private boolean checkDeviceStatus() {
        if (ConnDevices.instance(this).getDeviceStatus() == DeviceStatus.UsbConn || ConnDevices.instance(this).getDeviceStatus() == DeviceStatus.BluetoothConn) {
            return false;
        } else {
            dialogDeviceStatus.show();
            return true;
        }
    }

    /**
     * The adapter's row actions map straight onto Fetch by the request id stored on the item.
     */
    @Override
    public void onPauseDownload(long id) {
        fetch.pause(id);
    }

    @Override
    public void onResumeDownload(long id) {
        fetch.resume(id);
    }

    @Override
    public void onRemoveDownload(long id) {
        fetch.remove(id);
    }

    @Override
    public void onRetryDownload(long id) {
        fetch.retry(id);
    }

    /**
     * A finished download reloads the local versions so a newly written folder appears, and resets
     * the toggle once no checked item is still queued, paused or downloading.
     */
    @Override
    public void updateFinished(boolean finished) {
        if (finished) {
            getVersionData(intentPath);//下载完成主动触发
            if (!checkDownloadStatus()) {
                restoreLayout();
            }
        }
    }

    //恢复默认
    public void restoreLayout() {
        // Clearing the flag together with the checkbox keeps the next toggle press starting
        // downloads rather than pausing them.
        stopFlag = false;
        downloadBt.setChecked(false);
    }

    /**
     * True while any checked item is queued, paused or downloading; unchecked items are ignored.
     */
    public boolean checkDownloadStatus() {
        for (MotorcycleItem item : motorcycleList) {
            if (item.isChecked() && (item.getStatus() == Fetch.STATUS_QUEUED
                    || item.getStatus() == Fetch.STATUS_PAUSED
                    || item.getStatus() == Fetch.STATUS_DOWNLOADING)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty path shows a dialog that closes the activity on confirm. Otherwise the folder's
     * subfolder names are read on an IO thread and copied into versionList on the main thread; in
     * RxJava the place of subscribeOn in the chain does not change where the read runs.
     */
    private void getVersionData(final String path) {
        if (CheckEmptyUtil.isEmpty(path)) {
            DialogUtils.getInstance().configurationShowYi(VehicleTypeActivity.this, "提示", "数据读取为空，请检查数据是否下载成功。", new GeneralButtonCallback() {
                @Override
                public void confirm(Dialog dialog) {
                    finish();
                }

                @Override
                public void cancel(Dialog dialog) {

                }
            });
            return;
        }
        //开启子线程读文件夹
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                subscriber.onNext(FileUtils.readFolder(path));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> list) {
                        versionList.clear();
                        versionList.addAll(list);
                        itemVersionAdapter.notifyDataSetChanged();
                    }
                });
    }
}
