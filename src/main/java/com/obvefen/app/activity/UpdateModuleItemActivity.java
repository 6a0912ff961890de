/*
 * Shows the version folders stored under the "path" intent extra and lets the user download
 * further module versions for that series and model. onCreate waits for the first layout of
 * reLayout. Then initView builds a version list and an item list, and initData reads the folder
 * names on a background thread. The update button fetches the remote item list through getData,
 * and handleData drops the versions already on disk. The download toggle enqueues or resumes the
 * checked items with Fetch and pauses them on the next press. The item adapter receives Fetch
 * progress as a listener, and the ActionListener callbacks pause, resume, remove or retry a
 * download by its id.
 */
package com.obvefen.app.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briravo.entity.ReqResponse;
import com.tonyodev.fetch.Fetch;
import com.tonyodev.fetch.request.Request;
import com.tonyodev.fetch.request.RequestInfo;
import com.obvefen.app.AppInterface.ActionListener;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.app.adapter.DividerItemDecoration;
import com.obvefen.app.adapter.ItemVersionAdapter;
import com.obvefen.app.adapter.ModuleItemUpdateAdapter;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.entity.MotorcycleItem;
import com.obvefen.app.net.HttpMethods;
import com.obvefen.app.utils.FileUtils;
import com.obvefen.app.utils.RecycleViewDivider;
import com.obvefen.app.weight.DialogDelFile;
import com.obvefen.gui.ConnDevices;
import com.obvefen.new168.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UpdateModuleItemActivity extends BaseActivity  implements ActionListener {
    /**
     * This list is handed to ModuleItemUpdateAdapter, so handleData refills it in place rather
     * than replacing it.
     */
    List<MotorcycleItem> motorcycleList=new ArrayList<>();
    /**
     * Holds folder names under intentPath. The click handlers index it by adapter position.
     */
    List<String> versionList=new ArrayList<>();

    @BindView(R.id.select_all)
    CheckBox selectAllBt;
    @BindView(R.id.download_bt)
    CheckBox downloadBt;
    @BindView(R.id.stop_bt)
    CheckBox stopBt;
    @BindView(R.id.down_layout)
    LinearLayout reLayout;

    @BindView(R.id.remote_layout)
    LinearLayout remoteLayout;

    private RecyclerView tabRecyclerView;
    private RecyclerView contentRecyclerView;
    private ModuleItemUpdateAdapter moduleUpdateAdapter;
    private ItemVersionAdapter itemVersionAdapter;

    private Fetch fetch;
    /**
     * True while the download toggle means "downloading". The next press pauses, and restoreLayout
     * resets it.
     */
    public boolean stopFlag;
    public boolean selectFlag;

    /**
     * These are measured once, in the first global layout pass of reLayout.
     */
    int layoutWidth;
    int layoutHeight;
    /**
     * Stays empty until initData runs. Its last two "/" segments are used as the series and model
     * names.
     */
    String intentPath="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_module_item_download);
        ButterKnife.bind(this);

        // Setup is deferred until reLayout has been measured. On API 16 and later the listener
        // removes itself, so initView runs once.
        reLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    reLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                layoutWidth = reLayout.getMeasuredWidth();
                layoutHeight = reLayout.getMeasuredHeight();
                initView();
            }
        });
    }

    @Override
    public void initView() {
        hideHelp();
        showUpdateBt();
        hidePrevNextBt();
        tabRecyclerView= (RecyclerView) findViewById(R.id.tab_recyclerView);
        contentRecyclerView= (RecyclerView) findViewById(R.id.recyclerView);

        tabRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentRecyclerView.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.VERTICAL));
        tabRecyclerView.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL));

        moduleUpdateAdapter=new ModuleItemUpdateAdapter(this,this,motorcycleList);

        contentRecyclerView.setAdapter(moduleUpdateAdapter);

        itemVersionAdapter=new ItemVersionAdapter(this,versionList);
        tabRecyclerView.setAdapter(itemVersionAdapter);
        // initData must follow the adapter creation, because the folder read notifies
        // itemVersionAdapter.
        initData();

        viewClick();
    }

    @Override
    public void initData() {
        fetch = Fetch.getInstance(this);
        // Removes any downloads still registered with Fetch before this screen starts its own.
        clearAllDownloads();
        intentPath=getIntent().getStringExtra("path");
        getVersionData(intentPath);
    }

    private void getVersionData(final String path)
    {
        // subscribeOn moves readFolder onto the IO scheduler, and observeOn delivers the list to
        // the main thread, where the list and adapter are touched.
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                subscriber.onNext(FileUtils.readFolder(path));
            }

        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> lists) {
                        // The list is replaced in place so the adapter sees the new folder names.
                        versionList.clear();
                        versionList.addAll(lists);
                        itemVersionAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void clearAllDownloads() {
        final Fetch fetch = Fetch.getInstance(this);
        fetch.removeAll();
        fetch.release();
    }


    private void viewClick() {

        itemVersionAdapter.setOnItemClickLitener(new ItemVersionAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, final int position) {
                try {
                    // A RemoteException from the service is only logged, and navigation still goes
                    // ahead.
                    ConnDevices.instance(UpdateModuleItemActivity.this).getmService().run(intentPath + File.separator +versionList.get(position));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                Intent intent=new Intent();
                // The selected version's folder becomes the "path" extra for ModuleItemsActivity.
                intent.putExtra("path",intentPath+"/"+versionList.get(position));
                startActivity(intent.setClass(UpdateModuleItemActivity.this,ModuleItemsActivity.class));

            }

            @Override
            public void onItemLongClick(View view, final int position) {
                new DialogDelFile(UpdateModuleItemActivity.this, getString(R.string.act_update_module_item_del_file_tips), new DialogDelFile.OnclickLisenter() {
                    @Override
                    public void onsure() {
                        //删除磁盘对应文件
                        try {
                            // If deleteDir throws, the entry stays in the list. remove works by
                            // value and drops the first equal name.
                            FileUtils.deleteDir(new File(intentPath+"/"+versionList.get(position)));
                            versionList.remove(versionList.get(position));
                            itemVersionAdapter.notifyDataSetChanged();
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void oncancle() {

                    }
                }).show();
            }
        });

    }

    /**
     * Requests the items for a series and model. Only a successful response with code 1 and a
     * non-empty list reaches handleData. Code 1 with an empty list shows the server message, any
     * other code or HTTP error does nothing, and a network failure is only logged.
     */
    public void getData(String series_name,String disp_model_name) {
        ActiveObject activeObject =new ActiveObject();

        HttpMethods.getGitHubService().reqModuleItem(series_name,disp_model_name,activeObject.getVciTemp()).enqueue(new Callback<ReqResponse<List<MotorcycleItem>>>() {
            @Override
            public void onResponse(Call<ReqResponse<List<MotorcycleItem>>> call, Response<ReqResponse<List<MotorcycleItem>>> response) {

                if (response.isSuccessful()) {
                    if (response.body().getCode()==1)
                    {

                        if (response.body().getCode()==1&& response.body().getData().size()>0)
                        {
                            handleData(response.body().getData());
                        }else {
                            ToastUtils.getInstance().toastforText(UpdateModuleItemActivity.this,response.body().getMessage());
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

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume runs before the deferred initView, when the adapter is still null.
        // Adapter and fetch are set in the same synchronous call, so a non-null adapter means
        // fetch is set.
        if (moduleUpdateAdapter != null) {
            fetch.addFetchListener(moduleUpdateAdapter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Like onResume, this skips the listener when initView has not run yet.
        if (fetch != null) {
            fetch.removeFetchListener(moduleUpdateAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen removes every download registered with Fetch, including those in
        // progress.
        clearAllDownloads();
        if (fetch != null) {
            fetch.release();
        }
    }

    /**
     * Removes server items whose version already exists as a local folder, then prepares the rest
     * for download. For example, with folders [V1.00, V1.01] and server versions V1.00 and V1.02,
     * only V1.02 remains in motorcycleList.
     */
    private void handleData(List<MotorcycleItem> list) {
        List<MotorcycleItem> tmpList = new ArrayList<>();
        for (MotorcycleItem item : list) {
            for (String itemVersion : versionList) {
                if (itemVersion.equals(item.getVersions())) {
                    tmpList.add(item);
                }
            }
        }
        // removeAll drops the matched items from the server's own list before it is copied into
        // motorcycleList.
        list.removeAll(tmpList);
        motorcycleList.clear();
        for (MotorcycleItem item : list) {
            // downloadUrl must be built from the relative patch_url before the next step turns
            // patch_url into an absolute URL.
            item.setDownloadUrl(LinyingConfig.diagnosisPath + item.getPatch_url());
            if (!item.getPatch_url().isEmpty()) {
                item.setPatch_url("https://update-server.example/Diagnosis/" + item.getPatch_url());
            }else {
                ToastUtils.getInstance().toastforText(this,item.getVersions()+getString(R.string.act_update_module_download_path_error));
            }
            item.setFilePath(LinyingConfig.diagnosisPath);
            // For a patch_url of "a/b/pkg.zip", outFolderUrl becomes diagnosisPath + "a/b", which
            // is everything before the last "/".
            item.setOutFolderUrl(item.getDownloadUrl().substring(0, item.getDownloadUrl().lastIndexOf("/")));
            // Every item starts as not queued, with no error and no progress, whatever the server
            // sent.
            item.setError(-1);
            item.setProgress(0);
            item.setStatus(Fetch.STATUS_NOT_QUEUED);
        }

        motorcycleList.addAll(list);
        moduleUpdateAdapter.notifyDataSetChanged();
    }

    private void addUpdateListener() {
        // Pushes the current state of every Fetch request into the adapter before registering it
        // for live updates.
        final List<RequestInfo> updates = fetch.get();
        for (RequestInfo info : updates) {
            moduleUpdateAdapter.onUpdate(info.getId(), info.getStatus(), info.getProgress(),
                    info.getDownloadedBytes(), info.getFileSize(), info.getError());
        }
        fetch.addFetchListener(moduleUpdateAdapter);
    }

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

    @Override
    public void updateFinished(boolean isFinished) {

        // After a finished download, the folder list is reread so the new version appears. If no
        // checked item is still queued, paused or downloading, the download toggle is reset.
        if (isFinished)
        {
            getVersionData(intentPath);
            if (!checkDownloadStatus()) {
                restoreLayout();
            }
        }

    }

    private void selectHandle(boolean flag) {
        for (MotorcycleItem item : motorcycleList) {
            item.setChecked(flag);
        }
        // The adapter tracks checked state by position, from 0 to size-1, separately from each
        // item's own flag, so both are set.
        for (int i = 0; i < motorcycleList.size(); i++) {
            moduleUpdateAdapter.getmCheckStates().put(i, flag);
        }
        moduleUpdateAdapter.notifyDataSetChanged();
    }

    private void downloadHandle() {

        // Only an empty list is rejected here. A list with nothing checked enqueues nothing.
        if (motorcycleList.isEmpty())
        {
            ToastUtils.getInstance().toastforText(this,getString(R.string.act_update_module_select_download_item_tips));
            return;
        }

        for (MotorcycleItem item : motorcycleList) {
            if (item.isChecked()) {
                // An id of 0 means the item was never enqueued, so a new request is made into the
                // folder of its downloadUrl. Otherwise the item is resumed unless it is done.
                if (item.getId() == 0L) {
                    if (!item.getPatch_url().isEmpty())
                    {
                        final Request request = new Request(item.getPatch_url(),
                                FileUtils.getFolderPath(item.getDownloadUrl()));
                        item.setId(fetch.enqueue(request));
                        item.setStatus(Fetch.STATUS_QUEUED);
                    }else {
                        ToastUtils.getInstance().toastforText(this,item.getVersions()+getString(R.string.act_update_module_download_path_error));
                    }

                }else if (item.getStatus()!=Fetch.STATUS_DONE)
                {
                    fetch.resume(item.getId());
                }
            }

        }
        addUpdateListener();
    }

    public boolean checkDownloadStatus()
    {
        for (MotorcycleItem item : motorcycleList) {
            if (item.isChecked()) {
                // Only checked items count, and only the queued, paused and downloading states
                // count as active.
                if (item.getStatus()==Fetch.STATUS_QUEUED || item.getStatus()==Fetch.STATUS_PAUSED || item.getStatus()==Fetch.STATUS_DOWNLOADING)
                {
                    return true;
                }
            }

        }
        return false;
    }

    private void stopHandle() {
        for (MotorcycleItem item :motorcycleList) {
            // Pauses every item that has a Fetch id, whether or not it is checked.
            if (item.getId()!=0)
            {
                fetch.pause(item.getId());
            }
        }

    }

    @OnClick({R.id.select_all, R.id.download_bt,R.id.stop_bt,R.id.update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_all:
                selectFlag = !selectFlag;
                selectAllBt.setChecked(selectFlag);
                selectHandle(selectFlag);
                break;
            case R.id.download_bt:
                // The first press starts or resumes downloads and the next press pauses them,
                // alternating by stopFlag.
                stopFlag= !stopFlag;
                if (stopFlag) {
                    downloadHandle();
                }else {
                    stopHandle();
                }
                break;
            case R.id.update:
                if (remoteLayout.getVisibility() == View.VISIBLE)
                {
                    remoteLayout.setVisibility(View.GONE);
                    setUpdateLayout(false);
                }else {

                    // Items are requested only while the list is empty, so reopening the panel
                    // reuses the earlier result.
                    if (motorcycleList.size()<=0)
                    {
                        // For an intentPath ending in "/SeriesA/ModelB", this asks for series
                        // "SeriesA" and model "ModelB". The path needs at least two segments.
                        String[] list=intentPath.split("/");
                        getData(list[list.length-2],list[list.length-1]);
                    }

                    remoteLayout.setVisibility(View.VISIBLE);
                    setUpdateLayout(true);
                }
                break;
        }
    }

    /**
     * Returns the download toggle to its start state, so the next press starts downloading again.
     */
    public void restoreLayout() {
        stopFlag = false;
        downloadBt.setChecked(false);
    }

}
