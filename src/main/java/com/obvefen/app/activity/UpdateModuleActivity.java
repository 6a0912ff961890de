/*
 * Shows downloadable diagnostic modules for one category tab at a time, marks which ones are newer
 * than the local copies, downloads the checked ones through Fetch and unpacks each one when it
 * completes. After onCreate, the first layout pass measures the container and calls setViews,
 * which builds the tabs and loads the first tab through getData. getData reads the local version
 * folders and asks the server for the module list; handleData turns each server entry into a row
 * with local paths and an update flag. The download button enqueues or resumes requests, and
 * onUpdate hands each finished download to exactFile, which unzips it and records its version.
 * motorcycleList, checkDirList, curType and the two toggle flags are shared by all of these steps.
 */
package com.obvefen.app.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.briravo.entity.ReqResponse;
import com.briravo.utils.ImageUtils;
import com.tonyodev.fetch.Fetch;
import com.tonyodev.fetch.listener.FetchListener;
import com.tonyodev.fetch.request.Request;
import com.tonyodev.fetch.request.RequestInfo;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.app.adapter.DividerItemDecoration;
import com.obvefen.app.adapter.ModuleUpdateAdapter;
import com.obvefen.app.adapter.TabAdapter;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.entity.CheckDir;
import com.obvefen.app.entity.Motorcycle;
import com.obvefen.app.entity.TabName;
import com.obvefen.app.net.HttpMethods;
import com.obvefen.app.utils.CharUitls;
import com.obvefen.app.utils.FileUtils;
import com.obvefen.app.utils.ZipUtils;
import com.obvefen.app.weight.DialogDownload;
import com.obvefen.new168.util.AppHelper;
import com.obvefen.new168.util.LogUtil;
import com.obvefen.new168.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Registers itself as a Fetch listener through addUpdateListener, but onUpdate acts only on the
 * done status; progress shown in the rows comes from the adapter, which is also a listener.
 */
public class UpdateModuleActivity extends BaseActivity implements FetchListener {
    @BindView(R.id.down_layout)
    LinearLayout reLayout;
    @BindView(R.id.select_all)
    CheckBox selectAllBt;
    @BindView(R.id.stop_bt)
    CheckBox stopBt;
    @BindView(R.id.download_bt)
    CheckBox downloadBt;
    /**
     * Backing list of the content adapter, cleared and refilled on every tab load; a row's
     * position in this list is also its key in the adapter's check-state map.
     */
    List<Motorcycle> motorcycleList = new ArrayList<>();
    List<TabName> tabNameList = new ArrayList<>();
    /**
     * Set once from the measured container in onGlobalLayout and used to size the rows of both
     * lists.
     */
    public int layoutHeight;
    public int layoutWidth;
    private RecyclerView tabRecyclerView;
    private RecyclerView contentRecyclerView;
    private ModuleUpdateAdapter moduleUpdateAdapter;
    private TabAdapter tabAdapter;
    private static final int STORAGE_PERMISSION_CODE = 200;
    /**
     * selectFlag mirrors the select-all box; stopFlag is true while the download button is in its
     * downloading state and false after a pause.
     */
    public boolean selectFlag;
    public boolean stopFlag;
    String[] tabArrayName;
    String[] tabArraysEngName;
    /**
     * Keys sent to the server and used as local subfolder names; the last two entries, Technical
     * and BrushData, use BASE_PATH and a text version marker instead of the folder comparison.
     */
    String[] tabArraysEngName158 = {"SCR", "SCRBrush", "SCRDiagnosis", "Sensor", "Actuator", "EGR", "Technical", "BrushData"};
    private Fetch fetch;
    private String curType;
    private List<CheckDir> checkDirList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_download);
        ButterKnife.bind(this);
        fetch = Fetch.getInstance(this);
        // Runs before any list exists, so requests left from an earlier visit are removed and
        // cannot report into the new rows.
        clearAllDownloads();
        initView();
        backBt();
    }


    @Override
    public void initView() {
        initScreenRecView();
        // setViews needs the measured height for row sizes, so it waits for the first layout pass;
        // removing the listener first keeps it to one call, or the tab list would be appended
        // again on every pass.
        reLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // removeOnGlobalLayoutListener needs API level 16.
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                reLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                layoutWidth = reLayout.getMeasuredWidth();
                layoutHeight = reLayout.getMeasuredHeight();
                setViews();
            }
        });
        setTitle("在线升级");
        ToastUtils.getInstance().toastforText(this, R.string.zdyb_002);
    }

    /**
     * Removes every Fetch request and releases the instance it obtained; used at start, on each
     * tab switch and on destroy.
     */
    private void clearAllDownloads() {
        Fetch fetch = Fetch.getInstance(this);
        fetch.removeAll();
        fetch.release();
    }

    /**
     * 设置页面
     */
    private void setViews() {
        hidePrevNextBt();
        setUpdateLayout(true);
        hideHelp();
        // Display names; the loop below reads this array and tabArraysEngName by the same index,
        // so both must keep the same length and order.
        tabArrayName = new String[]{getString(R.string.comm_SCR), getString(R.string.comm_SCRBrush), getString(R.string.comm_SCRDiagnosis),
                getString(R.string.comm_Sensor), getString(R.string.comm_Actuator), getString(R.string.comm_EGR), getString(R.string.comm_eps158),
                getString(R.string.comm_BrushData)};
        tabArraysEngName = tabArraysEngName158;

        // Each call makes sure a version file exists, creating its parent folders when needed.
        checkFile(LinyingConfig.ECUVERSION);
        checkFile(LinyingConfig.DATAVERSION);
        checkFile(LinyingConfig.SUPPORTVERSION);
        tabRecyclerView = findViewById(R.id.tab_recyclerView);
        contentRecyclerView = findViewById(R.id.recyclerView);
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        tabRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        for (int i = 0; i < tabArrayName.length; i++) {
            TabName tabName = new TabName();
            // Only the first tab starts highlighted, matching the data loaded at the end of this
            // method.
            tabName.setChecked(i == 0);
            tabName.setName(tabArrayName[i]);
            tabName.setEngName(tabArraysEngName[i]);
            tabNameList.add(tabName);
        }
        // Row heights are fractions of the container, e.g. a height of 700 gives tab rows of 100
        // and content rows of 175.
        tabAdapter = new TabAdapter(this, tabNameList, layoutHeight / 7);
        tabRecyclerView.setAdapter(tabAdapter);
        moduleUpdateAdapter = new ModuleUpdateAdapter(this, motorcycleList, layoutHeight / 4);
        contentRecyclerView.setAdapter(moduleUpdateAdapter);
        getData(tabArraysEngName[0]);
        viewClick();
    }

    private void viewClick() {
        tabAdapter.setOnItemClickLitener(new TabAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // While a checked item is queued, running or paused (statuses 900 to 902),
                // switching tabs asks for confirmation first. The confirm path clears the current
                // list and check states, reloads the data and moves the tab highlight.
                if (checkDownloadStatus()) {
                    new DialogDownload(UpdateModuleActivity.this, getString(R.string.act_update_module_switch_item_msg),
                            new DialogDownload.OnclickLisenter() {
                                @Override
                                public void onsure() {
                                    motorcycleList.clear();
                                    // Check states are keyed by position, so they are cleared
                                    // along with the list; leftover keys would mark rows of the
                                    // newly loaded tab as checked.
                                    moduleUpdateAdapter.getmCheckStates().clear();
                                    clearAllDownloads();
                                    getData(tabNameList.get(position).getEngName());
                                    for (TabName tabName : tabNameList) {
                                        tabName.setChecked(false);
                                    }
                                    tabNameList.get(position).setChecked(true);
                                    tabAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void oncancle() {
                                }
                            }).show();
                } else {
                    motorcycleList.clear();
                    moduleUpdateAdapter.getmCheckStates().clear();
                    clearAllDownloads();
                    getData(tabNameList.get(position).getEngName());
                    for (TabName tabName : tabNameList) {
                        tabName.setChecked(false);
                    }
                    tabNameList.get(position).setChecked(true);
                    tabAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Starts the asynchronous read of local version folders and the server request in parallel,
     * with no ordering between them. The response handler reads the folders again before
     * handleData, so the comparison uses this tab's list.
     */
    public void getData(String name) {
        curType = name;
        // Local folder list for this tab, read on an I/O thread and stored on the main thread;
        // errors are ignored and leave the old list.
        getVersionData(LinyingConfig.JCdiagnosisPath + name, new Subscriber<List<CheckDir>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<CheckDir> checkDirs) {
                checkDirList.clear();
                checkDirList.addAll(checkDirs);
            }
        });
        // Resets both toggles and pauses every Fetch request before the new list arrives.
        restoreDownLoadLayout();
        ActiveObject activeObject = new ActiveObject();
        String vciSerial = activeObject.getVciTemp();
        // Seconds since the epoch, e.g. 12345678 ms gives "12345".
        String timeStamp = String.valueOf(new Date().getTime() / 1000);
        // Digest of timestamp, serial and a fixed salt in that order, as uppercase hex; changing
        // the order or case changes the value sent with the request.
        String sign = CharUitls.toMD5(timeStamp + vciSerial + "SIGN_SALT").toUpperCase();

        Call<ReqResponse<List<Motorcycle>>> call = HttpMethods.getGitHubService().reqModule(
                name, vciSerial, timeStamp, sign);
        call.enqueue(new retrofit2.Callback<ReqResponse<List<Motorcycle>>>() {
            @Override
            public void onResponse(Call<ReqResponse<List<Motorcycle>>> call, Response<ReqResponse<List<Motorcycle>>> response) {
                // A body code of 1 is treated as success; any other code or HTTP failure falls to
                // the toast branch.
                if (response.isSuccessful() && response.body().getCode() == 1) {
                    motorcycleList.clear();
                    // An empty data list shows the server message instead of rows.
                    if (response.body().getCode() == 1 && response.body().getData().size() > 0) {
                        checkDirList.clear();
                        checkDirList.addAll(FileUtils.readItemFolder(LinyingConfig.JCdiagnosisPath + name));
                        handleData(response.body().getData(), name);
                    } else {
                        ToastUtils.getInstance().toastforText(UpdateModuleActivity.this, response.body().getMessage());
                    }
                    // Notified even when no rows were added, so the list cleared above disappears
                    // from the screen.
                    moduleUpdateAdapter.notifyDataSetChanged();
                } else {
                    // 请求失败时 body 可能为空
                    ToastUtils.getInstance().toastforText(UpdateModuleActivity.this,
                            response.body() != null ? response.body().getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<ReqResponse<List<Motorcycle>>> call, Throwable t) {
                // Network failures are only printed; the current rows stay as they are.
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (moduleUpdateAdapter != null) {
            // The adapter is still null on the first resume, because setViews waits for layout, so
            // the listener is added only once the adapter exists.
            fetch.addFetchListener(moduleUpdateAdapter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        fetch.removeFetchListener(moduleUpdateAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the field's Fetch stops download updates to this activity; an unpack already
        // running may still call back, hence the null check in exactFile.
        fetch.release();
        moduleUpdateAdapter = null;
        clearAllDownloads();
    }


    /**
     * 设置显示，处理数据
     */
    private void handleData(List<Motorcycle> data, String type) {
        // Only entries that pass the folder checks below end up here and in motorcycleList.
        List<Motorcycle> accepted = new ArrayList<>();
        for (Motorcycle item : data) {
            // Every row starts as needing an update; the local version checks below may clear it.
            item.setIsneedUpdate(true);
            if (type.equals(tabArraysEngName[tabArraysEngName.length - 1]) || type.equals(tabArraysEngName[tabArraysEngName.length - 2])) {
                // The local download path is built from the relative patch_url here, before that
                // field is rewritten into a remote URL below, so this order must stay.
                item.setDownloadUrl(LinyingConfig.BASE_PATH + item.getPatch_url());
            } else {
                item.setDownloadUrl(LinyingConfig.diagnosisPath + item.getPatch_url());
            }
            item.setOutputImagePath(LinyingConfig.diagnosisPath + item.getBrand_logo());
            // Rows with an empty patch_url are marked as errors and keep the empty URL, which
            // downloadHandle reports with a toast.
            item.setStatus(Fetch.STATUS_NOT_QUEUED);
            if (!item.getPatch_url().isEmpty()) {
                item.setPatch_url("https://diag.example/Diagnosis/" + item.getPatch_url());
            } else {
                item.setStatus(Fetch.STATUS_ERROR);
            }
            item.setBrand_logo("https://diag.example/Diagnosis/" + item.getBrand_logo());
            item.setFilePath(LinyingConfig.BASE_PATH);
            // Id 0 means not yet enqueued; downloadHandle creates a new request only for that
            // value and resumes any other id.
            item.setId(0);
            // Everything before the last slash, e.g. ".../SCR/BrandA/pkg.zip" gives
            // ".../SCR/BrandA", the folder the archive is unpacked into.
            item.setOutFolderUrl(item.getDownloadUrl().substring(0, item.getDownloadUrl().lastIndexOf("/")));
            String baseFolder = (type.equals(tabArraysEngName[tabArraysEngName.length - 1]) || type.equals(tabArraysEngName[tabArraysEngName.length - 2]))
                    ? LinyingConfig.BASE_PATH : LinyingConfig.diagnosisPath;
            // Server-supplied paths or brand names that resolve outside the expected folder, e.g.
            // through "..", cause the entry to be skipped entirely.
            if (!isInsideFolder(baseFolder, item.getDownloadUrl())
                    || !isInsideFolder(item.getOutFolderUrl(), item.getOutFolderUrl() + File.separator + item.getBrand_name() + ".txt")) {
                continue;
            }
            item.setError(-1);
            item.setProgress(0);
            // The logo is loaded in the background and stored on the item when it arrives;
            // exactFile later saves that bitmap next to the unpacked files.
            if (item.getPhotoBitmap() == null) {
                getBitMap(item.getBrand_logo(), new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        item.setPhotoBitmap(bitmap);
                    }
                });
            }

            // photoPath is the output folder; checkUpdate reads and exactFile writes the version
            // marker and image there.
            item.setPhotoPath(item.getOutFolderUrl());
            // A local folder of the same brand name whose version is at least the server version
            // turns the update flag off. This uses checkDirList as read again for this tab just
            // before handleData is called.
            for (CheckDir checkDir : checkDirList) {
                if (item.getBrand_name().equals(checkDir.getName())) {
                    // An equal version counts as up to date, so only a strictly newer server
                    // version keeps the update flag.
                    if (FileUtils.formatVersionCode(item.getVersions()) <= checkDir.getVerName()) {
                        item.setIsneedUpdate(false);
                    }
                }
            }
            if (type.equals(tabArraysEngName[tabArraysEngName.length - 1]) || type.equals(tabArraysEngName[tabArraysEngName.length - 2])) {
                // For the last two tabs the text marker decides, replacing the folder comparison
                // result.
                item.setIsneedUpdate(checkUpdate(item));
            }
            accepted.add(item);
        }
        motorcycleList.addAll(accepted);
        moduleUpdateAdapter.notifyDataSetChanged();
    }

    /**
     * Canonical paths resolve "..", so "/a/b/../../c" is judged by where it really points;
     * appending the separator keeps "/data/ab" from matching base "/data/a". An IOException gives
     * false, which skips the item.
     */
    private static boolean isInsideFolder(String base, String path) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.equals(basePath) || targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private boolean checkUpdate(Motorcycle item) {
        // Marker file named after the brand inside the item's photo folder.
        File file = new File(item.getPhotoPath() + File.separator + item.getBrand_name() + ".txt");
        // A missing marker is created empty and the item is reported as needing an update;
        // readVersion then returns "0" for it next time.
        if (!file.exists()) {
            try {
                org.apache.commons.io.FileUtils.touch(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        } else {
            // E.g. a marker holding "version=2.0" and a formatted server version of 2.5 gives
            // true.
            return FileUtils.formatVersionCode(item.getVersions()) > Float.parseFloat(readVersion(file, "version"));
        }
    }

    /**
     * Glide's submit blocks until the image is ready, so it runs on an I/O thread and the result
     * is delivered on the main thread; the image is scaled to 100 by 100 and a failed or
     * interrupted load emits null.
     */
    private void getBitMap(String path, Action1<Bitmap> action1) {
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                FutureTarget<Bitmap> future = Glide.with(UpdateModuleActivity.this)
                        .asBitmap()
                        .load(path)
                        .submit(100, 100);
                Bitmap bitmap = null;
                try {
                    bitmap = future.get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                subscriber.onNext(bitmap);
            }
        }).observeOn(AndroidSchedulers.mainThread())    // 指定 Subscriber 的回调发生在主线程
                .subscribeOn(Schedulers.io()).subscribe(action1);
    }

    /**
     * 更新监听
     */
    private void addUpdateListener() {
        // Replays the current state of every Fetch request into the adapter first, so rows reflect
        // downloads that were already running before the listeners are added.
        final List<RequestInfo> list = fetch.get();
        for (RequestInfo request : list) {
            moduleUpdateAdapter.onUpdate(request.getId(), request.getStatus(), request.getProgress(), request.getDownloadedBytes(), request.getFileSize(), request.getError());
        }
        fetch.addFetchListener(moduleUpdateAdapter);
        fetch.addFetchListener(this);
    }

    @Override
    public void onUpdate(long id, int status, int progress, long downloadedBytes, long fileSize, int error) {
        // Counts rows from 1 as the loop goes, e.g. the third row gets index 3 and exactFile
        // refreshes adapter position 2.
        int position = 0;
        switch (status) {
            case Fetch.STATUS_DONE:
                // 下载完成，解压文件
                for (final Motorcycle download : motorcycleList) {
                    position++;
                    final Integer index = position;
                    if (download.getId() == id) {
                        exactFile(download, index);
                    }
                }
                // Once no checked row is queued, downloading or paused, the toggles are reset
                // without pausing anything.
                if (!checkDownloadStatus()) {
                    restoreLayout();
                }
        }
    }

    /**
     * BrushData packages are unzipped into BrushDataPath instead of the item's output folder. On
     * success, the Data folder of the extracted subfolder is copied into BrushDataPath/Data. The
     * progress dialog is hidden on that success path, when extraction reports failure, or if
     * extraction throws.
     */
    public void exactFile(final Motorcycle download, final Integer index) {
        // Default target is the item's own output folder; only BrushData packages change it below.
        String filePath = download.getOutFolderUrl();
        if (download.getDownloadUrl().contains("BrushData")) {
            dialogConnectShow("正在解压与整理刷写数据，请勿操作屏幕...");
            filePath = LinyingConfig.BrushDataPath;
            if (!new File(filePath).exists()) {
                new File(filePath).mkdirs();
            }
        }
        try {
            ZipUtils.exactFiles(download.getDownloadUrl(), filePath, new Action1<Boolean>() {
                @Override
                public void call(Boolean update) {
                    // On failure the BrushData dialog is hidden here, since the success branch
                    // that would hide it is skipped.
                    if (!update && download.getDownloadUrl().contains("BrushData")) {
                        dialogConnectHide();
                    }
                    if (update) {
                        download.setUpdateSuccess(update);
                        // A successful unpack marks the row updated and no longer needing an
                        // update.
                        download.setIsneedUpdate(!update);
                        if (download.getDownloadUrl().contains("BrushData")) {
                            if(!new File(LinyingConfig.BrushDataPath+ File.separator+"Data" ).exists()){
                                new File(LinyingConfig.BrushDataPath+File.separator+"Data").mkdirs();
                            }
                            List<String> fileNameWJJ = AppHelper.getFileNameWJJYQ(LinyingConfig.BrushDataPath);
                            LogUtil.d("fileNameWJJ:" + fileNameWJJ);
                            // The helper returns a list, so concatenation inserts its printed
                            // form, e.g. "[Pkg]"; the brackets are stripped below to leave "Pkg"
                            // as the folder name.
                            String sourcePath = LinyingConfig.BrushDataPath + File.separator + fileNameWJJ + File.separator + "Data";
                            if(sourcePath.contains("[")){
                                sourcePath = sourcePath.replace("[", "");
                            }
                            if(sourcePath.contains("]")){
                                sourcePath = sourcePath.replace("]", "");
                            }
                            com.obvefen.new168.util.FileUtils.copyFolder(sourcePath,
                                    LinyingConfig.BrushDataPath + File.separator + "Data");
                            dialogConnectHide();
                        }
                        try {
                            // Saves the logo as car.zd in the photo folder, then refreshes only
                            // that row, converting the 1-based index back to an adapter position.
                            ImageUtils.saveMyBitmap(download.getPhotoBitmap(), download.getPhotoPath() + "/car.zd");
                            if (moduleUpdateAdapter != null) {
                                moduleUpdateAdapter.notifyItemChanged(index - 1);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Uses the tab current at completion time; for the last two tabs the
                        // marker file gets the new version, which checkUpdate compares on the next
                        // load.
                        if (curType.equals(tabArraysEngName[tabArraysEngName.length - 1]) || curType.equals(tabArraysEngName[tabArraysEngName.length - 2])) {
                            writeContent(new File(download.getPhotoPath() + "/" + download.getBrand_name() + ".txt"), download.getVersions());
                        }
                    }
                }
            });
        } catch (Throwable throwable) {
            dialogConnectHide();
            throwable.printStackTrace();
        }
    }

    /**
     * 还原下载按钮状态
     */
    private void restoreDownLoadLayout() {
        // Unlike restoreLayout, also pauses every Fetch request.
        selectFlag = false;
        stopFlag = false;
        selectAllBt.setChecked(false);
        downloadBt.setChecked(false);
        stopHandle();
    }

    /**
     * 还原选项按钮状态
     */
    private void restoreLayout() {
        selectFlag = false;
        stopFlag = false;
        selectAllBt.setChecked(false);
        downloadBt.setChecked(false);
    }

    /**
     * Of the bound views, only the download and select-all buttons have a case below; clicks on
     * the others do nothing.
     */
    @OnClick({2131296795, 2131296451, 2131296834, 2131296725, 2131296683})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.download_bt:
                // The storage permission check comes from the base activity; true means downloads
                // may be written.
                if (requestPermissionWRITE_EXTERNAL_STORAGE()) {
                    if (!checkIsSelect()) {
                        // With nothing checked, the box is unchecked again so its state matches
                        // stopFlag.
                        downloadBt.setChecked(false);
                        return;
                    }
                    // First press starts or resumes downloads, the next press pauses them all.
                    stopFlag = !stopFlag;
                    if (stopFlag) {
                        downloadHandle();
                    } else {
                        stopHandle();
                    }
                } else {
                    ToastUtils.getInstance().toastforText(this, "没有授权存储权限，请在设置中打开授权");
                }
                break;
            case R.id.select_all:
                selectFlag = !selectFlag;
                selectAllBt.setChecked(selectFlag);
                selectHandle(selectFlag);
                break;
        }
    }

    /**
     * 选择是否全选
     */
    private void selectHandle(boolean flag) {
        for (int i = 0; i < motorcycleList.size(); i++) {
            // Keys are positions 0 to size minus 1, the same keys the adapter uses for its rows.
            moduleUpdateAdapter.getmCheckStates().put(i, flag);
        }
        for (int i = 0; i < motorcycleList.size(); i++) {
            motorcycleList.get(i).setChecked(flag);
        }
        moduleUpdateAdapter.notifyDataSetChanged();
    }

    /**
     * 下载操作
     */
    private void downloadHandle() {
        // 列表是否为空
        if (motorcycleList.isEmpty()) {
            ToastUtils.getInstance().toastforText(this, getString(R.string.act_update_module_select_item_tips));
            return;
        }
        // 处理选项的数据
        for (Motorcycle download : motorcycleList) {
            if (download.isChecked() && download.isneedUpdate()) {
                // A new request downloads from the remote patch_url into the folder of the local
                // download path; the returned id links later Fetch callbacks to this row.
                if (download.getId() == 0) {
                    if (!download.getPatch_url().isEmpty()) {
                        LogUtil.d("下载地址：" + download.getPatch_url());
                        LogUtil.d("存放地址：" + FileUtils.getFolderPath(download.getDownloadUrl()));
                        Request request = new Request(download.getPatch_url(), FileUtils.getFolderPath(download.getDownloadUrl()));
                        download.setId(fetch.enqueue(request));
                    } else {
                        ToastUtils.getInstance().toastforText(this, download.getBrand_name_zh() + getString(R.string.act_update_module_download_path_error));
                    }
                } else {
                    // Rows already enqueued are resumed unless finished, so a second start does
                    // not download them again.
                    if (download.getStatus() != Fetch.STATUS_DONE) {
                        fetch.resume(download.getId());
                    }
                }
            }
        }
        if (!motorcycleList.isEmpty()) {
            addUpdateListener();
        }
    }

    /**
     * 暂停下载
     */
    private void stopHandle() {
        // Pauses every Fetch request, not only those of the current tab.
        List<RequestInfo> downloads = fetch.get();
        for (RequestInfo download : downloads) {
            fetch.pause(download.getId());
        }
    }

    /**
     * 检查下载状态
     */
    public boolean checkDownloadStatus() {
        // Only checked rows count, so an unchecked row that is still downloading does not block a
        // tab switch.
        for (Motorcycle download : motorcycleList) {
            if (download.isChecked()) {
                if (download.getStatus() == Fetch.STATUS_QUEUED || download.getStatus() == Fetch.STATUS_PAUSED || download.getStatus() == Fetch.STATUS_DOWNLOADING) {
                    return true;
                }
            }
        }
        return false;
    }

    private void getVersionData(String filePath, Subscriber<List<CheckDir>> subscriber) {
        Observable.create(new Observable.OnSubscribe<List<CheckDir>>() {
            @Override
            public void call(Subscriber<? super List<CheckDir>> subscriber) {
                // Runs on the I/O thread; the single result is delivered once on the main thread.
                List<CheckDir> checkDirList = FileUtils.readItemFolder(filePath);
                subscriber.onNext(checkDirList);
            }
        }).observeOn(AndroidSchedulers.mainThread())    // 指定 Subscriber 的回调发生在主线程
                .subscribeOn(Schedulers.io()).subscribe(subscriber);
    }


    /**
     * 检查选择的内容
     */
    public boolean checkIsSelect() {
        boolean flag = false;
        // Stops at the first checked row; the toast is shown only when none is checked.
        for (Motorcycle download : motorcycleList) {
            if (download.isChecked()) {
                flag = true;
                break;
            }
        }
        if (!flag) {
            ToastUtils.getInstance().toastforText(this, getString(R.string.act_update_module_select_download_item_tips));
        }
        return flag;
    }

    /**
     * 判断文件是否存在，不存在则创建
     */
    public boolean checkFile(String name) {
        LogUtil.i("fileName:" + name);
        boolean flag = false;
        File file = new File(name);
        if (file.exists()) {
            flag = true;
        } else {
            // Creates the parent folders from the text before the last "/" before making the file.
            new File(name.substring(0, name.lastIndexOf("/"))).mkdirs();
            try {
                // Returns true when the file already existed or was created here, false when
                // creation failed.
                if (file.createNewFile()) {
                    flag = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * 写入文件版本内容
     */
    public void writeContent(File tempFile, String content) {
        StringBuffer tempBuffer = new StringBuffer();
        // Writes a single line, "version=" followed by the formatted version, replacing any
        // earlier content.
        tempBuffer.append("version=").append(FileUtils.formatVersionCode(content));
        try {
            org.apache.commons.io.FileUtils.writeStringToFile(tempFile, tempBuffer.toString(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取版本号
     */
    public String readVersion(File tempFile, String name) {
        String content = "";
        try {
            // Lines starting with the key are split at "=", so "version=2.5" gives "2.5"; when
            // several lines match, the last one wins.
            List<String> lines = org.apache.commons.io.FileUtils.readLines(tempFile, StandardCharsets.UTF_8);
            for (String line : lines) {
                if (line.startsWith(name)) {
                    String[] str = line.split("=");
                    if (str.length > 1) {
                        content = str[1];
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (content.isEmpty()) {
            // A missing file, missing key or empty value yields "0", so any positive server
            // version counts as newer.
            content = "0";
        }
        return content;
    }
}
