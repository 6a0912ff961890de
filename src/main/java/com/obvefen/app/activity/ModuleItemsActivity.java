/*
 * Shows a file-defined tree of items one level at a time, eight rows per page, and opens report
 * data for leaf items. Once the layout is measured, the file named by the "path" extra is parsed
 * off the main thread into dieseListTotals. handleData then picks out the children of the chosen
 * item, and handleDataPage splits them into pages of eight. Clicking an item with no command goes
 * down one level, while the back button, the back key or a ModuleItemsBackEvent goes up one level
 * using the lists cached in gradleList. resLine, resGradle and curPage are the shared navigation
 * state that each of these steps reads and updates.
 */
package com.obvefen.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvefen.app.LinyingApplication;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.app.activity.base.OldDataesShowActivity;
import com.obvefen.app.adapter.DieselAdapterList;
import com.obvefen.app.adapter.DividerItemDecoration;
import com.obvefen.app.entity.DieseData;
import com.obvefen.app.entity.PageDataList;
import com.obvefen.app.entity.Transfer;
import com.obvefen.app.utils.CustomLinearLayoutManager;
import com.obvefen.app.utils.FileUtils;
import com.obvefen.app.weight.SelectInfo;
import com.obvefen.gui.ConnDevices;
import com.obvefen.new168.eventbus.ModuleItemsBackEvent;
import com.obvefen.new168.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ModuleItemsActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.re_layout)
    RelativeLayout re_layout;
    DieselAdapterList dieselListAdapter;//适配器
    List<PageDataList> pageDataList;
    /**
     * This is the same list object the adapter holds, so it is only cleared and refilled, never
     * replaced, and each change needs notifyDataSetChanged.
     */
    List<DieseData> dieseList;//显示列表
    /**
     * Holds every parsed entry in file order, and handleData depends on that order to find a
     * parent's children.
     */
    List<DieseData> dieseListTotals;//全部的列表
    List<DieseData> forwardDataList;//当前层级列表
    /**
     * Maps a level number to the children last shown at that level, so handleBack can restore them
     * without rescanning.
     */
    Map<Integer, List<DieseData>> gradleList;//层级列表
    LinearLayoutManager linearLayoutManager;
    private String filePath;
    /**
     * One-based; the matching page in pageDataList is at index curPage - 1.
     */
    int curPage = 1;
    /**
     * A double because it comes from Math.ceil, and the next button compares curPage against it
     * directly.
     */
    double pageTotals = 0;//页数

    PageDataList pageDatas;
    SelectInfo selectInfo;
    /**
     * The measured height of re_layout, divided by eight for the row height so that eight rows
     * fill the list area.
     */
    int layoutHeight;
    /**
     * Entries with an id at or below resLine are skipped when scanning; resGradle is the current
     * depth, with 0 as the top level.
     */
    int resLine = 0;//查询的id
    int resGradle = 0;//查询的层级

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diesel_list_first);
        ButterKnife.bind(this);
        setTitle("请选择具体类型");
        initView();
    }

    @Override
    public void initView() {
        dieseList = new ArrayList<>();
        gradleList = new HashMap<>();
        dieseListTotals = new ArrayList<>();
        pageDataList = new ArrayList<>();
        // The starting intent must carry a "path" extra naming the file to parse.
        filePath = getIntent().getExtras().getString("path");
        re_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = 16)
            @Override
            public void onGlobalLayout() {
                // Removing the listener first stops this from running on every later layout pass,
                // which would reparse the file and add its entries again.
                re_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                layoutHeight = re_layout.getMeasuredHeight();
                // Loading waits until now because the adapter's row height comes from
                // layoutHeight, which is 0 before measurement.
                viewMeasured();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void viewMeasured() {
        //读文件进行解析
        Observable.create(new Observable.OnSubscribe<List<DieseData>>() {
            @Override
            public void call(Subscriber<? super List<DieseData>> subscriber) {
                // Parsing runs on an io thread, and only the resulting list is passed to the main
                // thread.
                List<DieseData> list = FileUtils.fileRead(filePath);
                subscriber.onNext(list);
            }
        }).subscribeOn(Schedulers.io()) //在子线程中执行
                .observeOn(AndroidSchedulers.mainThread()) //在主线程中执行onNext
                .subscribe(new Action1<List<DieseData>>() {
                    @Override
                    public void call(List<DieseData> lists) {
                        // The adapter is built here, after measurement and on the main thread, so
                        // it gets the real row height.
                        initData();
                        dieseListTotals.addAll(lists);
                        // With resLine 0 and level 0, this selects the top-level entries whose id
                        // is above 0.
                        dieseList.addAll(handleData(resLine, resGradle));
                        //处理数据分页
                        handleDataPage();
                    }
                });
    }

    @Override
    public void initData() {
        linearLayoutManager = new CustomLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dieselListAdapter = new DieselAdapterList(R.layout.item_diesel_list, dieseList, layoutHeight / 8);
        dieselListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LinyingApplication.instance().playButtonVoice(3);
                // An item with a command is a leaf, so it opens its report data instead of going
                // down a level.
                if (!TextUtils.isEmpty(dieseList.get(position).getCommend())) {
                    dealwithDialog(dieseList.get(position).getCommend(), dieseList.get(position).getName(), position);
                } else {
                    curPage = 1;
                    setTitle(dieseList.get(position).getName());
                    // For example, clicking item id 12 at level 0 sets resGradle to 1 and resLine
                    // to 12, so the next scan collects the level-1 entries that follow id 12.
                    resGradle = resGradle + 1;
                    resLine = dieseList.get(position).getId();
                    dieseList.addAll(handleData(resLine, resGradle));
                    //处理数据分页
                    handleDataPage();
                }
            }
        });
        rvList.addItemDecoration(new DividerItemDecoration(this, 1));
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAdapter(dieselListAdapter);
    }

    /**
     * Walks dieseListTotals in order, skipping ids up to resLine, collecting entries at level
     * resGradle, and stopping at the first later entry with a lower level, which ends the parent's
     * subtree. With levels 0,1,2,1,0 for ids 1 to 5, resLine 1 and resGradle 1, it returns ids 2
     * and 4 and stops at id 5. Because it clears dieseList, callers addAll the returned list
     * afterwards.
     */
    public List<DieseData> handleData(int resLine, Integer resGradle) {
        dieseList.clear();
        forwardDataList = new ArrayList<>();
        for (DieseData infoData : dieseListTotals) {
            if (infoData.getId() <= resLine) {
                continue;
            } else {
                if (resGradle == infoData.getCurGrade()) {
                    forwardDataList.add(infoData);
                } else {
                    if (infoData.getCurGrade() < resGradle) {
                        break;
                    }
                }
            }
        }
        // Overwrites any earlier list for this level, so going back restores the children last
        // seen at that depth.
        gradleList.put(resGradle, forwardDataList);
        return forwardDataList;
    }

    /**
     * Sets the paging buttons first, then rebuilds pageDataList from dieseList on the main thread,
     * keeps only the first page in dieseList and refreshes the adapter. With eight or fewer
     * entries both buttons are disabled; otherwise only next is enabled, because paging starts
     * again at page 1.
     */
    public void handleDataPage() {
        LogUtil.i("dieseList" + dieseList.size());
        if (dieseList.size() <= 8) {
            next.setImageResource(R.drawable.next_);
            prev.setImageResource(R.drawable.prev_);
            next.setClickable(false);
            prev.setClickable(false);
        } else {
            prev.setImageResource(R.drawable.prev_);
            next.setImageResource(R.drawable.next);
            next.setClickable(true);
            prev.setClickable(false);
        }

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // 参数为数据总数和每页的条数，返回为显示的总页数
                pageTotals = Math.ceil((double) dieseList.size() / 8);
                // Cleared first so that pages from the previous level do not remain; for example,
                // 19 entries give ceil(19 / 8) = 3 pages.
                pageDataList.clear();
                for (int i = 0; i < pageTotals; i++) {
                    pageDatas = new PageDataList();
                    pageDatas.setPage(i);
                    List<DieseData> pageDataList = new ArrayList<>();
                    // The end index is capped at the list size, so with 19 entries page index 2
                    // takes subList(16, 19). Copying the slice into a new list keeps the page
                    // intact when dieseList is later cleared.
                    pageDataList.addAll(dieseList.subList(i * 8, (i + 1) * 8 > dieseList.size() ? dieseList.size() : (i + 1) * 8));
                    pageDatas.setDieseDatas(pageDataList);
                    // The local pageDataList hides the field, so the outer list is reached through
                    // ModuleItemsActivity.this.
                    ModuleItemsActivity.this.pageDataList.add(pageDatas);
                }
                // Only the first page is shown until next or prev is pressed.
                dieseList.clear();
                if (ModuleItemsActivity.this.pageDataList.size() > 0) {
                    dieseList.addAll(ModuleItemsActivity.this.pageDataList.get(0).getDieseDatas());
                }
                subscriber.onNext("ok");
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()) //在主线程中执行onNext
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        dieselListAdapter.notifyDataSetChanged();
                    }
                });
    }

    @OnClick({R.id.prev, R.id.next, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                //返回
                handleBack();
                break;
            case R.id.prev:
                //向上
                if (curPage <= 1) {
                    // Page 1 has no earlier page, so the click is ignored.
                    break;
                }
                curPage = curPage - 1;
                dieseList.clear();
                // After the decrement, curPage - 1 is the zero-based index of the page to show.
                dieseList.addAll(pageDataList.get(curPage - 1).getDieseDatas());
                dieselListAdapter.notifyDataSetChanged();
                // On page 1 prev is disabled, and next stays enabled because the page that was
                // just left follows it.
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
            case R.id.next:
                //向下
                if (curPage >= pageTotals) {
                    // For example, with pageTotals at 3, a click while on page 3 is ignored.
                    break;
                }
                curPage = curPage + 1;
                dieseList.clear();
                dieseList.addAll(pageDataList.get(curPage - 1).getDieseDatas());
                dieselListAdapter.notifyDataSetChanged();
                // On the last page next is disabled and prev is enabled.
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
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModuleItemsBackEvent(ModuleItemsBackEvent event) {
        // Sends the event through the same step used by the back button and the back key.
        handleBack();
    }

    /**
     * Looks under LinyingConfig.ecuReportPath for a folder named after the command with "0x"
     * removed, so "0x1A" matches a folder "1A", and reads its transfer records on an io thread.
     * With no records it starts device logging and opens OldDataesShowActivity; otherwise it
     * highlights the clicked row and shows the records in a SelectInfo dialog.
     */
    public void dealwithDialog(final String command, final String name, final Integer position) {
        //读取报告数据
        Observable loadTransfers = Observable.create(new Observable.OnSubscribe<List<Transfer>>() {
            @Override
            public void call(Subscriber<? super List<Transfer>> subscriber) {
                List<Transfer> pdfBeanList = new ArrayList<>();
                File file = new File(LinyingConfig.ecuReportPath);
                // If the report path is not a directory, the list stays empty and the no-data
                // branch runs.
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files == null) {
                        files = new File[0];
                    }
                    for (File fil : files) {
                        if (fil.isDirectory() && fil.getName().equals(command.replace("0x", ""))) {
                            pdfBeanList.addAll(FileUtils.readTranfer(fil.getPath(), command.replace("0x", "")));
                        }
                    }
                }
                subscriber.onNext(pdfBeanList);
            }
        }).subscribeOn(Schedulers.io()) //在子线程中执行
                .observeOn(AndroidSchedulers.mainThread()); //在主线程中执行onNext
        loadTransfers.subscribe(new Action1<List<Transfer>>() {
            @Override
            public void call(List<Transfer> transfers) {
                Bundle info = new Bundle();
                info.putString("command", command);
                info.putString("selectName", name);
                info.putString("filePath", filePath);
                //无数据显示
                if (transfers.size() <= 0) {
                    Intent intent = new Intent();
                    // The command, item name and file path travel together in one Bundle stored
                    // under "ble".
                    intent.putExtra("ble", info);
                    ConnDevices.instance(ModuleItemsActivity.this).startLog();
                    startActivity(intent.setClass(ModuleItemsActivity.this, OldDataesShowActivity.class));
                } else {//修改背景色，然后显示弹框数据
                    // position indexes dieseList as it was at click time, and the SelectInfo
                    // callback clears the same flag again.
                    dieseList.get(position).setBgFlag(true);
                    dieselListAdapter.notifyDataSetChanged();
                    selectInfo = new SelectInfo(ModuleItemsActivity.this, transfers, info, new SelectInfo.DealWithBgColor() {
                        @Override
                        public void dealWith() {
                            dieseList.get(position).setBgFlag(false);
                            dieselListAdapter.notifyDataSetChanged();
                        }
                    });
                    showDia(selectInfo);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        //返回
        handleBack();
    }

    /**
     * At level 0 the activity finishes. Otherwise it moves up one level, refills the list from
     * gradleList and repaginates starting from page 1; resLine keeps its value.
     */
    public void handleBack() {
        //返回
        curPage = 1;
        if (resGradle == 0) {
            finish();
        } else {
            resGradle = resGradle - 1;
            dieseList.clear();
            dieseList.addAll(gradleList.get(resGradle));
            handleDataPage();
        }
    }

}
