/*
 * Lists the PDF files in the directory whose path arrives as the "name" extra, eight rows per
 * screen. The next and prev buttons page through them, and a tap opens PdfShowActivity on the
 * chosen file. After the container's first layout fixes its height, readFile runs on an IO thread
 * and initData then builds the page table and adapter on the main thread. This order makes the row
 * height and page table exist before any button press. dieseList is the adapter's working list:
 * readFile fills it, and paging clears and refills it from pageDataList.
 */
package com.obvefen.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvefen.app.LinyingApplication;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.app.adapter.DieselAdapterList;
import com.obvefen.app.adapter.DividerItemDecoration;
import com.obvefen.app.entity.DieseData;
import com.obvefen.app.entity.PageDataList;
import com.obvefen.app.eventbus.UpdateModuleEvent;
import com.obvefen.app.utils.CustomLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ServiceDocumentsActivity extends BaseActivity{
    /**
     * Directory path taken from the intent; it is also the prefix of each PDF path passed to
     * PdfShowActivity.
     */
    String       name;
    PageDataList pageDatas;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.re_layout)
    RelativeLayout re_layout;

    int layoutWidth;
    int layoutHeight;

    List<DieseData>             dieseList;
    List<PageDataList>          pageDataList;
    CustomLinearLayoutManager   linearLayoutManager;
    DieselAdapterList           dieselAdapterList;
    DieseData                   mainData;
    private TextView            text_freeze;
    /**
     * 1-based page number; the matching pageDataList index is curPage - 1.
     */
    int                         curPage = 1;
    /**
     * Page count as a double from Math.ceil, compared directly against the int curPage.
     */
    double                      pageTotals = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_documents);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        dieseList = new ArrayList<>();
        // Both the extras bundle and the "name" key are required; without them this line or
        // readFile fails.
        Bundle bundle = getIntent().getExtras();
        name = bundle.getString("name");

        re_layout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Removed at once so that later layout passes neither rescan the folder
                        // nor rebuild the adapter.
                        re_layout.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        layoutWidth = re_layout.getMeasuredWidth();
                        layoutHeight = re_layout.getMeasuredHeight();
                        Observable.create(new Observable.OnSubscribe<List<DieseData>>() {
                            @Override
                            public void call(Subscriber<? super List<DieseData>> subscriber) {
                                subscriber.onNext(readFile());
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<List<DieseData>>() {
                                    @Override
                                    public void call(List<DieseData> list) {
                                        initData();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        initData();
                                    }
                                });

                    }
                });
    }

    /**
     * Scans one level and matches names ending in ".pdf" in any letter case. mainData is
     * overwritten on each hit and ends up holding the last file found. Files are appended in
     * listFiles order, which is not sorted.
     */
    public List<DieseData> readFile() {
        File file = new File(name);
        if (file.exists() && file.isDirectory()) {
            for (File f : file.listFiles()) {
                if (f.getName().toLowerCase().endsWith(".pdf")) {
                    mainData = new DieseData();
                    mainData.setName(f.getName());
                    dieseList.add(mainData);
                }
            }
        }
        return dieseList;
    }

    @Override
    public void initData() {
        // Example: 19 files give ceil(19/8.0) = 3 pages holding items 0-7, 8-15 and 16-18. p is
        // capped at the list size so the last subList stays in range. Zero files give zero pages
        // and an empty pageDataList.
        pageTotals = Math.ceil(dieseList.size() / 8.0);
        pageDataList = new ArrayList<>();
        for (int i = 0; i < pageTotals; i++) {
            pageDatas = new PageDataList();
            pageDatas.setPage(i);
            List<DieseData> dieseData = new ArrayList<>();
            int p = (i + 1) * 8;
            if (p > dieseList.size()){
                p = dieseList.size();
            }
            // Copied into a new list because dieseList is later cleared and refilled, which a
            // subList view of it could not survive.
            dieseData.addAll(dieseList.subList(i * 8, p));
            pageDatas.setDieseDatas(dieseData);
            pageDataList.add(pageDatas);
        }
        linearLayoutManager = new CustomLinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        // Each row is one eighth of the container height measured at first layout, so eight rows
        // fill one page.
        dieselAdapterList = new DieselAdapterList(R.layout.item_diesel_list, dieseList, layoutHeight / 8);
        dieselAdapterList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LinyingApplication.instance().playButtonVoice(3);
                Intent it = new Intent();
                // position indexes the current contents of dieseList, so after paging it refers to
                // the items of the page on screen.
                it.putExtra("name", name+"/"+dieseList.get(position).getName());
                startActivity(it.setClass(ServiceDocumentsActivity.this, PdfShowActivity.class));
            }
        });

        rvList.addItemDecoration(new DividerItemDecoration(this, 1));
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAdapter(dieselAdapterList);
        // The empty view is attached before the notify so it shows when no PDF was found.
        setEmptyYW();
        dieselAdapterList.notifyDataSetChanged();

        // Eight or fewer files fit on one page, so both buttons take their underscore images and
        // are made unclickable. Otherwise only prev starts that way, because curPage is 1.
        if (dieseList.size() <= 8){
            next.setImageResource(R.drawable.next_);
            prev.setImageResource(R.drawable.prev_);
            next.setClickable(false);
            prev.setClickable(false);
        } else {
            prev.setImageResource(R.drawable.prev_);
            dieseList.clear();
            dieseList.addAll(pageDataList.get(0).getDieseDatas());
            dieselAdapterList.notifyDataSetChanged();
        }
    }

    private void setEmptyYW() {
        // Builds the no_data view: a fixed prompt followed by a red, underlined link. Tapping the
        // link closes this screen and posts UpdateModuleEvent on the default EventBus.
        View view = getLayoutInflater().inflate(R.layout.no_data, null, false);
        dieselAdapterList.setEmptyView(view);
        text_freeze = (TextView) view.findViewById(R.id.text_freeze);
        text_freeze.setText("无本地资料，点此");
        SpannableString spanText = new SpannableString("前往下载" + ">>");
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                finish();
                EventBus.getDefault().post(new UpdateModuleEvent());
            }
        }, 0, "前往下载>>".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The span covers the whole appended text, since "前往下载>>" has the same length as the
        // spanned string. The transparent highlight hides the press colour, and LinkMovementMethod
        // is what routes touches to the ClickableSpan.
        text_freeze.setHighlightColor(Color.TRANSPARENT);
        text_freeze.append(spanText);
        text_freeze.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.next, R.id.prev})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                // Example with 3 pages: from page 2, next moves to 3 and loads pageDataList index
                // 2. Since 3 >= 3, it disables next and enables prev. A press on the last page
                // returns without any change.
                if (curPage >= pageTotals) {
                    return;
                }
                curPage += 1;
                dieseList.clear();
                dieseList.addAll(pageDataList.get(curPage - 1).getDieseDatas());
                dieselAdapterList.notifyDataSetChanged();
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
            case R.id.prev:
                // Mirror of next: page 1 is the floor, and reaching it disables prev while keeping
                // next enabled.
                if (curPage <= 1) {
                    return;
                }
                curPage -= 1;
                dieseList.clear();
                dieseList.addAll(pageDataList.get(curPage - 1).getDieseDatas());
                dieselAdapterList.notifyDataSetChanged();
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
        }
    }
}
