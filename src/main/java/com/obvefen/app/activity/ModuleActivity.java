/*
 * Lists module directories found under a path on external storage as a paged four-column grid,
 * marks the ones with a newer version on the server, and opens UpdateModuleItemActivity for the
 * module tapped. The list's first layout starts the work. Its measured size sizes the items,
 * readFile scans the disk on an IO thread, initData splits the result into pages on the main
 * thread, and getRemoteVerison runs only if at least one module was found. dieseList first holds
 * every module and afterwards holds only the visible page, which the adapter shows directly.
 * Paging swaps its contents from pageDataList, whose entries are the same objects the remote check
 * updates.
 */
package com.obvefen.app.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravo.entity.ReqResponse;
import com.obvefen.app.LinyingApplication;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.app.adapter.DieselAdapter;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.entity.DeviceStatus;
import com.obvefen.app.entity.DieseGridData;
import com.obvefen.app.entity.ModuleVersion;
import com.obvefen.app.entity.PageGridDataList;
import com.obvefen.app.net.HttpMethods;
import com.obvefen.app.utils.CharUitls;
import com.obvefen.app.utils.CustomGridLayoutManager;
import com.obvefen.app.utils.FileUtils;
import com.obvefen.app.weight.DialogDeviceStatus;
import com.obvefen.gui.ConnDevices;
import com.obvefen.new168.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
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
 * 模块列表界面
 */
public class ModuleActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * This list is both the scan result and the adapter's backing list. After initData it holds
     * only the current page.
     */
    List<DieseGridData> dieseList;

    CustomGridLayoutManager gridLayoutManager;

    DieselAdapter dieselAdapter;

    int layoutWidth, layoutHeight;

    DieseGridData dieseGridData;

    /**
     * A path relative to the external storage directory, taken from the "path" intent extra.
     */
    String path = "";

    /**
     * Counted from 1, so the current page's index in pageDataList is curPage - 1.
     */
    int curPage = 1;//当前页
    int pageTotals = 0;//总页数

    List<PageGridDataList> pageDataList;
    PageGridDataList pageDatas;
    DialogDeviceStatus dialogDeviceStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diesel_list);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void initView() {


        rvList.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself so the setup runs once, on the first layout
                        // pass, when the list's measured size is known.
                        rvList.getViewTreeObserver().removeOnGlobalLayoutListener(
                                this);
                        layoutWidth = rvList.getMeasuredWidth();
                        layoutHeight = rvList.getMeasuredHeight();

                        dieseList = new ArrayList<DieseGridData>();
                        path = getIntent().getExtras().getString("path");

                        dialogDeviceStatus = new DialogDeviceStatus(ModuleActivity.this);

                        // readFile touches the disk, so it runs on an IO thread. initData and the
                        // adapter work then run on the main thread.
                        Observable.create(new Observable.OnSubscribe<List<DieseGridData>>() {
                            @Override
                            public void call(Subscriber<? super List<DieseGridData>> subscriber) {
                                List<DieseGridData> temp = readFile();
                                subscriber.onNext(temp);
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<List<DieseGridData>>() {
                                    @Override
                                    public void call(List<DieseGridData> str) {

                                        initData();
                                        // The version check is skipped when no modules were found
                                        // locally.
                                        if (!str.isEmpty()) {
                                            getRemoteVerison();
                                        }

                                    }
                                });

                    }
                });

    }

    @Override
    public void initData() {
        // The prev and next buttons here are declared outside this class. An empty scan makes both
        // unclickable.
        if (dieseList.isEmpty()) {
            prev.setClickable(false);
            next.setClickable(false);
        }

        // Page count is the ceiling of items over LinyingConfig.pageSizeGrid. For example, 10
        // modules with a page size of 8 give ceil(1.25) = 2 pages, holding items 0–7 and 8–9. An
        // empty list gives 0 pages.
        pageTotals = (int) Math.ceil(dieseList.size() / (float) LinyingConfig.pageSizeGrid);//总页数

        pageDataList = new ArrayList<>();
        for (int i = 0; i < pageTotals; i++) {
            pageDatas = new PageGridDataList();
            pageDatas.setPage(i);
            List list = new ArrayList();
            int start = i * LinyingConfig.pageSizeGrid;
            int end = (i + 1) * LinyingConfig.pageSizeGrid;
            // The last page's end is clamped to the list size, so subList never runs past the end.
            end = end > dieseList.size() ? dieseList.size() : end;
            list.addAll(dieseList.subList(start, end));
            pageDatas.setDieseDatas(list);
            pageDataList.add(pageDatas);
        }

        if (!pageDataList.isEmpty()) {
            dieseList.clear();
            // The full list is replaced by page one's entries. The adapter shares this list, so it
            // starts on page one.
            dieseList.addAll(pageDataList.get(0).getDieseDatas());
        }

        gridLayoutManager = new CustomGridLayoutManager(this, 4);

        // A synthetic ACTION_CANCEL is dispatched to the list, ending any touch sequence in
        // progress before the adapter is replaced.
        rvList.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));

        // The measured list height is divided by 3 and passed as an item size. For example, a 900
        // px list passes 300.
        dieselAdapter = new DieselAdapter(R.layout.item_diesel, layoutHeight / 3, dieseList);
        dieselAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                LinyingApplication.instance().playButtonVoice(3);
                // If no device is connected, checkDeviceStatus shows the status dialog and the tap
                // goes no further.
                if (checkDeviceStatus())return;
                Intent intent = new Intent();
                // The module's full directory path is passed as "path" to the update screen.
                intent.putExtra("path", dieseList.get(position).getDirName());
                startActivity(intent.setClass(ModuleActivity.this, UpdateModuleItemActivity.class));
            }
        });


        rvList.setLayoutManager(gridLayoutManager);
        rvList.setAdapter(dieselAdapter);
        dieselAdapter.notifyDataSetChanged();
        handlePage();
    }

    public void handlePage() {
        // With one page or none, both buttons get their disabled look and stop responding.
        // Otherwise prev gets the image that onClick uses for page one.
        if (curPage >= pageTotals) {

            next.setImageResource(R.drawable.next_);
            next.setClickable(false);
            prev.setImageResource(R.drawable.prev_);
            prev.setClickable(false);

        } else {

            prev.setImageResource(R.drawable.prev_);

        }
    }


    /**
     * Each directory directly under path becomes one entry, in orderByName order. Plain files at
     * that level are skipped. The scan adds to dieseList itself and returns that same list. An
     * IOException stops the scan but keeps the entries gathered so far.
     */
    public List<DieseGridData> readFile() {

        try {
            File pathObj = new File(android.os.Environment.getExternalStorageDirectory(), path);

            if (!pathObj.exists()) {
                return dieseList;
            }

            List<File> fileList = orderByName(path);
            if (fileList == null) {
                return dieseList;
            }

            for (int i = 0; i < fileList.size(); i++) {
                dieseGridData = new DieseGridData();


                if (fileList.get(i).isDirectory()) {
                    // listFiles returns null for an unreadable directory, and that module is
                    // skipped.
                    File[] newFile = fileList.get(i).listFiles();
                    if (newFile == null) continue;
                    List<Float> sizeList = new ArrayList<>();
                    for (File temp : newFile) {
                        if (temp.isDirectory()) {
                            // Each subdirectory's name is read as a version number through
                            // FileUtils.formatVersionCode.
                            sizeList.add(FileUtils.formatVersionCode(temp.getName()));
                        }

                        // Files ending in zd, png or bmp, in any case, are decoded as the module's
                        // picture. The directory path, index and name are set only here. When
                        // several such files exist, the last one listed wins, and a module without
                        // one is still added with those fields unset.
                        if(temp.getName().toLowerCase().endsWith("zd") || temp.getName().toLowerCase().endsWith("png") || temp.getName().toLowerCase().endsWith("bmp"))
                        {
                            FileInputStream fis = new FileInputStream(temp);
                            dieseGridData.setBitmap(BitmapFactory.decodeStream(fis));

                            dieseGridData.setDirName(fileList.get(i).getPath());
                            // The id is the index in the sorted listing, which counts skipped
                            // entries, so ids can have gaps.
                            dieseGridData.setId(String.valueOf(i));
                            dieseGridData.setBranchName(fileList.get(i).getName());
                            fis.close();
                        }

                    }

                    if (sizeList.isEmpty()) {
                        // A module with no version subdirectory gets version -1, so any remote
                        // version above -1 marks it for update.
                        sizeList.add((float) -1);
                    }
                    dieseGridData.setVersions(Collections.max(sizeList));

                    dieseList.add(dieseGridData);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return dieseList;
    }


    public void getRemoteVerison() {


        ActiveObject ao = new ActiveObject();
        // The request is signed with an uppercased MD5 hash of the Unix time in seconds, the VCI
        // value and a fixed salt, in that order.
        String temp = ao.getVciTemp();
        String now = String.valueOf(new Date().getTime() / 1000);
        String signTemp = CharUitls.toMD5(now + temp + "SIGN_SALT").toUpperCase();


        // The query key is the last path segment. For example, "a/b/Diesel" gives "Diesel". A
        // trailing '/' does not matter, because String.split drops trailing empty strings.
        HttpMethods.getGitHubService()
                .reqModuleLists(temp, now, signTemp, path.split("/")[path.split("/").length - 1])
                .enqueue(new retrofit2.Callback<ReqResponse<List<ModuleVersion>>>() {
                    @Override
                    public void onResponse(Call<ReqResponse<List<ModuleVersion>>> call, Response<ReqResponse<List<ModuleVersion>>> response) {

                        // isSuccessful is checked first, so body() is only read for successful
                        // responses. A code of 0 or an empty list leaves every update flag as it
                        // was.
                        if (response.isSuccessful() && !response.body().getData().isEmpty() && response.body().getCode() != 0) {
                            List<ModuleVersion> data = formatRemoteData(response.body().getData());
                            for (ModuleVersion tmp : data) {
                                for (PageGridDataList page : pageDataList) {
                                    for (DieseGridData dt : page.getDieseDatas()) {

                                        // Brand names are compared untrimmed here, although
                                        // formatRemoteData trims them when grouping.
                                        if (tmp.getBrand_names().equals(dt.getBranchName())) {
                                            LogUtil.i(tmp.getBrand_names() + ";;" + "远程:" + FileUtils.formatVersionCode(tmp.getVersions()) + "-------本地:" + dt.getVersions());
                                            if (FileUtils.formatVersionCode(tmp.getVersions()) > dt.getVersions()) {
                                                // Flags are set on the objects held by pageDataList,
                                                // which are the same objects shown in the grid, so
                                                // every page reflects the result.
                                                dt.setUpdate(true);
                                            } else
                                                dt.setUpdate(false);

                                        }
                                    }
                                }
                            }

                            // The adapter is set again and notified so the grid redraws with the
                            // new update flags.
                            rvList.setAdapter(dieselAdapter);
                            dieselAdapter.notifyDataSetChanged();
                            handlePage();
                        }
                    }

                    @Override
                    public void onFailure(Call<ReqResponse<List<ModuleVersion>>> call, Throwable t) {
                        t.printStackTrace();
                    }
                });

    }


    /**
     * Keeps only the highest version of each brand.
     */
    private List<ModuleVersion> formatRemoteData(List<ModuleVersion> setVers) {
        // Every pair of entries with the same trimmed brand name is compared, and the one with the
        // lower version is removed. For example, A 1.0 and A 2.0 leave only A 2.0. Entries with
        // equal versions, including an entry paired with itself, are all kept.
        List<ModuleVersion> result = new ArrayList<ModuleVersion>();
        result.addAll(setVers);

        for (ModuleVersion tmp : setVers) {
            for (ModuleVersion tmp1 : setVers) {
                if (tmp.getBrand_names().trim().equals(tmp1.getBrand_names().trim())) {

                    if (FileUtils.formatVersionCode(tmp.getVersions()) > FileUtils.formatVersionCode(tmp1.getVersions()))
                        result.remove(tmp1);
                    else if (FileUtils.formatVersionCode(tmp.getVersions()) == FileUtils.formatVersionCode(tmp1.getVersions())) {
                    } else {
                        result.remove(tmp);
                    }


                }
            }
        }

        return result;
    }


    /**
     * 按名称排序
     */

    public static List<File> orderByName(String filepath) {
        // listFiles returns null when the path is not a readable directory. Arrays.asList then
        // throws NullPointerException, which is caught here, and the method returns null.
        List<File> filesTemp;
        try {
            filesTemp = Arrays.asList(new File(android.os.Environment.getExternalStorageDirectory(), filepath).listFiles());
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }

        Collections.sort(filesTemp, new Comparator<File>() {

            @Override
            public int compare(File file, File newFile) {
                // Directories sort before files, and each group is ordered by case-sensitive name.
                // For example, dirs "b" and "A" and file "c" give A, b, c.
                if (file.isDirectory() && newFile.isFile())
                    return -1;
                else if (file.isFile() && newFile.isDirectory())
                    return 1;
                else
                    return file.getName().compareTo(newFile.getName());
            }
        });
        return filesTemp;
    }


    @OnClick({R.id.next, R.id.prev})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next://下一页
                // At the last page, next does nothing. Otherwise the page advances and the shared
                // list is refilled from pageDataList[curPage - 1]. For example, with 3 pages,
                // going from 2 to 3 loads index 2 and disables next.
                if (curPage >= pageTotals) {
                    return;
                }
                curPage++;
                dieseList.clear();

                dieseList.addAll(pageDataList.get(curPage - 1).getDieseDatas());
                dieselAdapter.notifyDataSetChanged();

                if (curPage >= pageTotals) {
                    next.setImageResource(R.drawable.next_);
                    prev.setImageResource(R.drawable.prev);
                    prev.setClickable(true);
                    next.setClickable(false);

                } else {
                    next.setImageResource(R.drawable.next);
                    prev.setImageResource(R.drawable.prev);
                    prev.setClickable(true);
                    next.setClickable(true);
                }
                break;

            case R.id.prev://上一页
                // On page one, prev does nothing. Going back to page 1 disables prev and enables
                // next. Any other page enables both.
                if (curPage <= 1) {
                    return;
                }
                curPage--;

                dieseList.clear();
                dieseList.addAll(pageDataList.get(curPage - 1).getDieseDatas());
                dieselAdapter.notifyDataSetChanged();
                if (curPage == 1) {

                    prev.setImageResource(R.drawable.prev_);
                    next.setImageResource(R.drawable.next);
                    prev.setClickable(false);
                    next.setClickable(true);

                } else {
                    next.setImageResource(R.drawable.next);
                    prev.setImageResource(R.drawable.prev);
                    prev.setClickable(true);
                    next.setClickable(true);
                }
                break;

            default:
                break;
        }
    }


    private boolean checkDeviceStatus() {


        // Returns true and shows the status dialog unless ConnDevices reports a USB or Bluetooth
        // connection.
        if (ConnDevices.instance(this).getDeviceStatus() !=DeviceStatus.UsbConn
                &&
                ConnDevices.instance(this).getDeviceStatus() != DeviceStatus.BluetoothConn) {
            dialogDeviceStatus.show();
            return true;
        }
        return false;
    }

}
