/*
 * Shows the rows a remote diagnostic task pushes through the ITaskCallback in mCallback, and sends
 * the user's choices back through the ITaskBinder held in mService. A screen arrives as an Init
 * call that resets counters and lists, Add calls that append rows to mainDatas tagged with a
 * running line index, and a Show call that splits the rows into pages of eight and refreshes the
 * list. homeFlag records which list screen was shown last, so the back button and back events send
 * -1 to the matching service setter. initView connects to the service only after the list area has
 * been measured, because the row height is a fixed eighth of that height.
 */
package com.obvefen.app.activity.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvefen.ITaskBinder;
import com.obvefen.ITaskCallback;
import com.obvefen.app.ITaskCallbackAdapter;
import com.obvefen.app.Interface.DiaDismissInfo;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.FileChooseActivity;
import com.obvefen.app.adapter.DividerItemDecoration;
import com.obvefen.app.adapter.MainDataAdapter;
import com.obvefen.app.entity.DataLength;
import com.obvefen.app.entity.MainData;
import com.obvefen.app.entity.MainDataLength;
import com.obvefen.app.entity.PageMainList;
import com.obvefen.app.utils.CharUitls;
import com.obvefen.app.weight.DialogFileInput;
import com.obvefen.app.weight.DialogFileOutput;
import com.obvefen.app.weight.DialogInput;
import com.obvefen.app.weight.DialogLineChart;
import com.obvefen.app.weight.DialogVersion;
import com.obvefen.gui.ConnDevices;
import com.obvefen.gui.GuiDefine;
import com.obvefen.new168.eventbus.DataBackEvent;
import com.obvefen.new168.util.AppDialogImgage;
import com.obvefen.new168.util.AppGNDialog;
import com.obvefen.new168.util.LogUtil;
import com.obvefen.new168.util.TestLog;
import com.obvefen.new168.util.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OldDataesShowActivity extends BaseActivity {

    /**
     * Values stored in homeFlag to record which Show callback drew the screen. onClick's back case
     * and onDataBackEvent map them to the service setter that receives -1; while homeFlag is still
     * 0, back finishes the screen instead.
     */
    private static final int setMenuValue = 1;
    private static final int setDtcValue = 2;
    private static final int setVerValue = 3;
    private static final int setCdsSelectValue = 4;
    private static final int setCdsValue = 5;
    private static final int setActValue = 6;

    @BindView(R.id.rv_list_one)
    RecyclerView rvList;
    @BindView(R.id.button1)
    Button button1;
    @BindView(R.id.button2)
    Button button2;
    @BindView(R.id.button3)
    Button button3;
    @BindView(R.id.button4)
    Button button4;
    @BindView(R.id.button5)
    Button button5;
    @BindView(R.id.button6)
    Button button6;
    @BindView(R.id.nemu_back)
    Button menuBack;
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @BindView(R.id.layout_button)
    LinearLayout layoutButton;
    @BindView(R.id.cdsSelect_bt)
    ImageView cdsSelectBt;
    @BindView(R.id.layout_bottom_right)
    LinearLayout layoutBottomRight;
    @BindView(R.id.text_value)
    TextView textValue;
    @BindView(R.id.im_status)
    ImageView imStatus;
    /**
     * Created in initData with a row height of layoutHeight / 8; handlerData hands it the widest
     * text of each column and the row count before asking for a redraw.
     */
    MainDataAdapter mainDataAdapter;
    /**
     * Rows on screen. The Add callbacks append to it, and the paging methods and prev/next cut or
     * replace it, so after a Show it holds one page of up to eight rows.
     */
    List<MainData> mainDatas = new ArrayList<>();
    MainDataLength mainDataLength = new MainDataLength();

    /**
     * CdsAdd2 rows, at most one per trimmed name; a repeated name updates the stored row in place.
     * cdsAdd2Flag becomes true on the first repeat after CdsInit, and from then on CdsShow pages
     * this list instead of the selected rows.
     */
    List<MainData> cdsAdd2List = new ArrayList<>();
    public boolean cdsAdd2Flag = false;

    /**
     * Adapter position of the last tap on a list screen; FileDialog, MessageBox and hideDialog set
     * or clear that row's highlight around their dialogs.
     */
    int selcectPosition = 0;
    /**
     * 0 after MenuInit and 1 once DtcAdd or VerAdd runs; while it is non-zero a tap only
     * highlights a row and nothing is sent to the service.
     */
    public int ver_Fault = 0;

    private ITaskBinder mService;

    /**
     * Running row counter reset by the Init callbacks. The value stored in a row with setLine is
     * what setMenuValue and CdsSelectGetItem send back, and CdsShow also uses it to count CdsAdd2
     * calls.
     */
    private Integer line = 0;

    @BindView(R.id.re_layout)
    RelativeLayout re_layout;

    private View view;
    private Bundle bundle;
    private String command;
    private int layoutHeight;

    private int homeFlag = 0;

    /**
     * Set by CdsSelectInit and cleared by CdsInit and MenuInit; while true, a tap toggles a row in
     * selectedList rather than sending it.
     */
    private boolean CdsSelectFlag = false;
    /**
     * Set by CdsSelectGetItem and cleared by CdsSelectInit and MenuInit; while true, CdsAdd1
     * writes values into the existing selected rows, and prev/next call setCdsUpdate(0) before
     * changing page.
     */
    private boolean CdsStreamFlag = false;
    /**
     * Index of the action button pressed since the last ActShow, 0 to 6 from onClick; ActShow
     * returns it and puts back -2, meaning no press.
     */
    private byte buttonId = -2;
    /**
     * Line indices of the chosen rows in selection order, returned one page at a time by
     * CdsSelectGetItem.
     */
    private List<Byte> listTobyte = new ArrayList<>();
    /**
     * Starts at 1, is set back to 1 by MenuShow and grows by one per ActShow; ActAdd drops rows
     * while it is 1, appends them at 2 and only updates values once it is above 2.
     */
    private Integer actionFlag = 1;
    /**
     * Counts ActInit calls since MenuInit or CdsSelectShow; the first of them switches the bottom
     * bar into action mode.
     */
    private int ActInitValue = 0;

    Context context;

    DialogLineChart dialogLineChart;

    /**
     * Copy of the full row set from the last dataPage or dataAddPage, taken before mainDatas is
     * cut to one page; CdsSelectGetItem selects all of it when nothing was picked.
     */
    private List<MainData> totalList = new ArrayList<>();
    /**
     * Scratch lists for handlerData, holding one text length per row in mainDatas order, with 0
     * for a null column.
     */
    private List<Integer> name1Length = new ArrayList<>();
    private List<Integer> name2Length = new ArrayList<>();
    private List<Integer> name3Length = new ArrayList<>();
    /**
     * Real screen size in pixels from handleHighScreen; only the width is passed on, to the
     * adapter.
     */
    int screenWidth, screenHeidth;

    /**
     * Handler message codes: Reflash redraws the list, and actReflash first reveals the action
     * buttons and then redraws.
     */
    private final int Reflash = 1;
    private final int actReflash = 2;
    /**
     * Rows picked on the selection screen, in tap order; dataPageSelected pages this list after
     * CdsInit, and dataPageShow displays it.
     */
    private List<MainData> selectedList = new ArrayList<>();
    @BindView(R.id.wave_chart)
    ImageView waveChart;

    @BindView(R.id.line)
    View viewLine;

    /**
     * Number of ActInit calls since MenuInit; ActAddButton keeps labels only while it is 1, so the
     * buttons are named from the first action round.
     */
    private Integer ActAddButtonLine = 0;
    private List<String> actAddList = new ArrayList<>();
    /**
     * Current page, counting from 1; pageDataList.get(curPage - 1) is the page on screen.
     */
    private int curPage = 1;
    /**
     * Name and value columns collected by Listadd for the dialog that ListShow opens; ListInit
     * empties both.
     */
    private List<String> diaVerNameList = new ArrayList<>();
    private List<String> diaVerValueList = new ArrayList<>();
    /**
     * Rows on screen when the chart was opened. The set keeps their order and drops repeats, and
     * CdsShow reads their current name2 values into each new chart point.
     */
    LinkedHashSet<MainData> mainDataChartTemp = new LinkedHashSet<>();
    /**
     * Created while the activity is constructed on the main thread, so its messages run there;
     * callbacks send it messages so that redraws happen on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Reflash:
                    mainDataAdapter.notifyDataSetChanged();
                    LogUtil.d("homeFlag" + homeFlag);
                    break;
                case actReflash:
                    // Labels fill button1 to button6 and then menuBack, in order; with more than
                    // seven labels the extra ones get no button. A button that is already visible
                    // keeps its text, so new labels appear only after setLayoutButton(true) has
                    // hidden the buttons.
                    for (int i = 0; i < actAddList.size(); i++) {
                        switch (i) {
                            case 0:
                                if (button1.getVisibility() != View.VISIBLE) {
                                    button1.setVisibility(View.VISIBLE);
                                    button1.setText(actAddList.get(i));
                                }
                                break;
                            case 1:
                                if (button2.getVisibility() != View.VISIBLE) {
                                    button2.setVisibility(View.VISIBLE);
                                    button2.setText(actAddList.get(i));
                                }
                                break;
                            case 2:
                                if (button3.getVisibility() != View.VISIBLE) {
                                    button3.setVisibility(View.VISIBLE);
                                    button3.setText(actAddList.get(i));
                                }
                                break;
                            case 3:
                                if (button4.getVisibility() != View.VISIBLE) {
                                    button4.setVisibility(View.VISIBLE);
                                    button4.setText(actAddList.get(i));
                                }
                                break;
                            case 4:
                                if (button5.getVisibility() != View.VISIBLE) {
                                    button5.setVisibility(View.VISIBLE);
                                    button5.setText(actAddList.get(i));
                                }
                                break;
                            case 5:
                                if (button6.getVisibility() != View.VISIBLE) {
                                    button6.setVisibility(View.VISIBLE);
                                    button6.setText(actAddList.get(i));
                                }
                                break;
                            case 6:
                                if (menuBack.getVisibility() != View.VISIBLE) {
                                    menuBack.setVisibility(View.VISIBLE);
                                    menuBack.setText(actAddList.get(i));
                                }
                                break;
                        }
                    }
                    // Recomputes column widths for the rows ActAdd stored and posts Reflash to
                    // redraw them.
                    handlerData();
                    break;
            }
        }
    };

    /**
     * Receives the task's drawing calls. For one screen the Init, Add and Show methods come in
     * that order, and the Show step pages what the Add steps stored. Most methods return false or
     * 0, while ActShow, CdsSelectGetItem and CdsAdd1 in stream mode return data.
     */
    ITaskCallback mCallback = new ITaskCallbackAdapter() {
        @Override
        public boolean GuiOpen() {
            LogUtil.i("GuiOpen");
            return false;
        }

        @Override
        public boolean GuiClose() {
            LogUtil.i("GuiClose");
            return false;
        }

        @Override
        public boolean MenuInit() {
            // Resets the per-screen state for a fresh menu: fault/version mode, the pending button
            // press, the selection and stream flags, the rows, the line counter and the action
            // counters. It also puts the bottom bar back into list mode.
            LogUtil.i("MenuInit,初始化数据");
            ver_Fault = 0;//正常模式
            buttonId = -2;
            CdsSelectFlag = false;
            listTobyte.clear();
            CdsStreamFlag = false;
            mainDatas.clear();
            line = 0;
            ActInitValue = 0;
            setLayoutButton(true);
            ActAddButtonLine = 0;
            actAddList.clear();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cdsSelectBt.setVisibility(View.GONE);
                }
            });
            return false;
        }

        @Override
        public boolean MenuAdd(String pszText) {
            // The row layout is chosen on each Add call. A menu row carries only name1, and its
            // line index is what a tap sends to setMenuValue.
            mainDataAdapter.setDataLength(DataLength.ONELINE);
            LogUtil.i("MenuAdd" + pszText);
            MainData mainData = new MainData();
            mainData.setName1(pszText);
            mainData.setLine(line);
            line = line + 1;
            mainDatas.add(mainData);
            return false;
        }

        @Override
        public boolean MenuShow() {
            // actionFlag goes back to 1, so the next action screen starts with a round that stores
            // nothing; dataPage then pages the menu rows.
            actionFlag = 1;
            dataPage();
            homeFlag = setMenuValue;
            LogUtil.i("MenuShow" + mainDatas.size());
            actAddList.clear();
            return false;
        }

        @Override
        public boolean ListInit() throws RemoteException {
            LogUtil.i("ListInit");
            diaVerNameList.clear();
            diaVerValueList.clear();
            return false;
        }

        @Override
        public boolean Listadd(String pszText, String pszStatus) throws RemoteException {
            LogUtil.i("Listadd" + pszText + ";pszText:" + pszStatus);
            // Name and value are appended at the same position in the two lists, which keeps them
            // paired by index.
            diaVerNameList.add(pszText);
            diaVerValueList.add(pszStatus);
            return false;
        }

        @Override
        public boolean ListShow() throws RemoteException {
            LogUtil.i("ListShow");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialogVersion = new DialogVersion(OldDataesShowActivity.this, diaVerNameList, diaVerValueList, mService);
                    dialogVersion.show();
                }
            });
            return false;
        }

        @Override
        public boolean DtcInit() {
            LogUtil.i("DtcInit");
            mainDatas.clear();
            line = 0;
            return false;
        }

        @Override
        public boolean DtcAdd(String pszText, String pszValue) {
            LogUtil.i("DtcAdd" + pszText + "++" + pszValue);
            // Marks a fault-code screen, so taps in initData's click handler only highlight rows.
            ver_Fault = 1;
            mainDataAdapter.setDataLength(DataLength.FAULTCODE);
            MainData dtcData = new MainData();
            dtcData.setName1(pszText);
            dtcData.setName2(pszValue);
            dtcData.setLine(line);
            mainDatas.add(dtcData);
            line = line + 1;
            return false;
        }

        @Override
        public boolean DtcShow() {
            LogUtil.i("DtcShow");
            homeFlag = setDtcValue;
            dataPage();
            return false;
        }

        @Override
        public boolean VerInit() {
            LogUtil.i("VerInit");
            mainDatas.clear();
            line = 0;
            return false;
        }

        @Override
        public boolean VerAdd(String pszText, String pszVersion) {
            // Version rows use the two-column layout with name and version, and ver_Fault = 1
            // stops taps from sending, as on fault-code screens.
            mainDataAdapter.setDataLength(DataLength.VERSIONINFO);
            LogUtil.i("VerAdd" + pszText + "--" + pszVersion);
            ver_Fault = 1;
            MainData verData = new MainData();
            verData.setName1(pszText);
            verData.setName2(pszVersion);
            verData.setLine(line);
            mainDatas.add(verData);
            line = line + 1;
            return false;
        }

        @Override
        public boolean VerShow() {
            LogUtil.i("VerShow");
            dataPage();
            homeFlag = setVerValue;
            return false;
        }

        @Override
        public boolean CdsSelectInit(boolean isSingle) {
            LogUtil.i("CdsSelectInit");
            // Enters selection mode: taps now toggle rows into selectedList, and the previous
            // selection and stream state are dropped before the list of choices is rebuilt.
            CdsSelectFlag = true;
            CdsStreamFlag = false;
            listTobyte.clear();
            selectedList.clear();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cdsSelectBt.setVisibility(View.VISIBLE);
                }
            });
            mainDatas.clear();
            line = 0;
            return false;
        }

        @Override
        public boolean CdsSelectAdd(String pszText, String pszUnit) {
            // Each added choice forces list mode again, hiding any action buttons; name3 holds the
            // unit.
            setLayoutButton(true);
            mainDataAdapter.setDataLength(DataLength.DATAFLOW2);
            LogUtil.i("CdsSelectAdd" + pszText + pszUnit);
            MainData cdsSelectData = new MainData();
            cdsSelectData.setName1(pszText);
            cdsSelectData.setName3(pszUnit);
            cdsSelectData.setLine(line);
            mainDatas.add(cdsSelectData);
            line = line + 1;
            return false;
        }

        @Override
        public boolean CdsSelectShow() {
            LogUtil.i("CdsSelectShow");
            dataPage();
            // ActInitValue goes back to 0 so that the next ActInit switches to action mode again.
            ActInitValue = 0;
            homeFlag = setCdsSelectValue;
            return false;
        }

        @Override
        public byte[] CdsSelectGetItem() throws RemoteException {
            // From here the screen is in stream mode (see CdsAdd1). The returned bytes are the
            // line indices of the current page only. Example: with 20 rows selected, curPage 3
            // gives subList(16, 20), which is four indices, and curPage 1 gives subList(0, 8).
            CdsStreamFlag = true;
            if (selectedList.size() > 0) {
                for (MainData mainData : selectedList) {
                    // Lines above 127 become negative bytes here; CdsAdd1 reverses this with &
                    // 0xFF.
                    listTobyte.add((byte) mainData.getLine());
                }
            } else {
                // If the user picked nothing, every row of the last paged screen counts as
                // selected.
                selectedList.addAll(totalList);
                for (MainData mainData : totalList) {
                    listTobyte.add((byte) mainData.getLine());
                    LogUtil.i("选中的item名称" + mainData.getName1());
                }
            }
            // The end bound is capped by selectedList.size(), so this relies on listTobyte holding
            // one index per selected row, in the same order.
            return CharUitls.listTobyte(listTobyte.subList((curPage - 1) * 8, (curPage * 8) > selectedList.size() ? selectedList.size() : (curPage * 8)));
        }

        @Override
        public boolean CdsInit() {
            LogUtil.i("CdsInit");
            // Leaves selection mode and starts a data-stream screen: rows, CdsAdd2 state and the
            // page number are reset, and the selected rows are paged again.
            CdsSelectFlag = false;
            mainDatas.clear();
            line = 0;
            cdsAdd2List.clear();
            totalList.clear();
            curPage = 1;
            dataPageSelected();
            cdsAdd2Flag = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cdsSelectBt.setVisibility(View.GONE);
                }
            });
            return false;
        }

        @Override
        public boolean CdsAdd1(int wIndex, String pszValue, String pszUnit) {
            mainDataAdapter.setDataLength(DataLength.DATAFLOW3);
            // Reverses the byte wrap from CdsSelectGetItem: if the index comes in as -56, masking
            // gives 200, which matches a row whose line is 200.
            int i = wIndex & 0xFF;
            LogUtil.i("CdsAdd1" + "wIndex:" + i + ";pszValue:" + pszValue + ";pszUnit:" + pszUnit);
            // In stream mode the values go into existing rows matched by line, and the method
            // returns true. Outside stream mode a new row is made with the value in name1.
            if (CdsStreamFlag) {
                // With everything selected, the rows of the current page are updated in place;
                // these are the objects dataPageSelected put in pageDataList.
                if (selectedList.size() == totalList.size()) {
                    for (MainData mainData : pageDataList.get(curPage - 1).getDieseDatas()) {
                        if (mainData.getLine() == i) {
                            mainData.setName2(pszValue);
                        }
                    }
                } else {
                    // With a partial selection, the matching selected rows are updated and
                    // appended to mainDatas; CdsShow then rebuilds mainDatas through dataPageShow.
                    for (MainData mainData : selectedList) {
                        if (mainData.getLine() == i) {
                            mainData.setName2(pszValue);
                            mainDatas.add(mainData);
                        }
                    }
                }
                return true;
            } else {
                MainData cdsData = new MainData();
                cdsData.setName1(pszValue);
                cdsData.setName3(pszUnit);
                cdsData.setBgFlag(false);
                cdsData.setLine(line);
                mainDatas.add(cdsData);
                line = line + 1;
            }
            return false;
        }

        @Override
        public boolean CdsAdd2(String pszText, String pszValue, String pszUnit) {
            // Rows are keyed by the trimmed pszText: a new name adds a row, and a known name
            // overwrites the value and unit of the stored row.
            mainDataAdapter.setDataLength(DataLength.DATAFLOW3);
            LogUtil.i("CdsAdd2" + pszText + "+" + pszValue + "+" + pszUnit);
            // line grows before it is stored, so the first row gets 1. It counts the calls since
            // CdsInit, which CdsShow uses to detect a finished round.
            line = line + 1;
            if (cdsAdd2List.size() <= 0) {
                MainData cdsAdd2Data = new MainData();
                cdsAdd2Data.setName1(pszText);
                cdsAdd2Data.setName2(pszValue);
                cdsAdd2Data.setName3(pszUnit);
                cdsAdd2Data.setLine(line);
                cdsAdd2List.add(cdsAdd2Data);
                mainDatas.add(cdsAdd2Data);
            } else if (isExitAdd2(cdsAdd2List, pszText.trim())) {
                for (MainData mainData : cdsAdd2List) {
                    if (mainData.getName1().trim().equals(pszText.trim())) {
                        // The first repeated name means the first round is complete, so the full
                        // list is paged once, here.
                        if (!cdsAdd2Flag) {
                            dataAddPage();
                            cdsAdd2Flag = true;
                        }
                        mainData.setName2(pszValue);
                        mainData.setName3(pszUnit);
                    }
                }
                // After a value update the list is redrawn through setDataChanged on the main
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainDataAdapter.setDataChanged(mainDatas);
                    }
                });
            } else {
                MainData cdsAdd2Data = new MainData();
                cdsAdd2Data.setName1(pszText);
                cdsAdd2Data.setName2(pszValue);
                cdsAdd2Data.setName3(pszUnit);
                cdsAdd2Data.setLine(line);
                cdsAdd2List.add(cdsAdd2Data);
                mainDatas.add(cdsAdd2Data);
            }
            return false;
        }

        @Override
        public synchronized byte CdsShow() {
            // The method is synchronized on the callback object, so only one CdsShow call runs at
            // a time.
            homeFlag = setCdsValue;
            LogUtil.i("CdsShow" + String.valueOf(line) + "mainDatas" + mainDatas.size());

            LogUtil.i("cdsAdd2List" + cdsAdd2List.size());
            if (cdsAdd2List.size() > 0 && cdsAdd2Flag) {
                if (line % cdsAdd2List.size() == 0) {
                    dataAddPageShow();
                } else {
                    return 0;
                }
            } else {
                // Before CdsAdd2 paging starts, the selected rows are shown instead (see
                // dataPageShow).
                dataPageShow();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (layoutButton.getVisibility() != View.VISIBLE) {
                        layoutButton.setVisibility(View.VISIBLE);
                    }
                    // While the chart is open, one point is added per tracked row from its current
                    // name2, in the order the rows were tracked.
                    if (dialogLineChart != null && dialogLineChart.isShowing()) {
                        int p = 0;
                        String[] chartValues = new String[mainDataChartTemp.size()];
                        for (MainData mainData : mainDataChartTemp) {
                            chartValues[p] = mainData.getName2();
                            p++;
                        }
                        dialogLineChart.addEntry(chartValues);
                    }
                }
            });
            return 0;
        }

        @Override
        public boolean ActAddButton(String pszText, String pszValue, byte cdsSelectData) {
            mainDataAdapter.setDataLength(DataLength.DATAFLOW3);
            LogUtil.i("ActAddButton" + pszText + "--" + pszValue + "++" + cdsSelectData + "--");
            // Labels are kept during the first action round only (see ActAddButtonLine); pszValue
            // and cdsSelectData are only logged.
            if (ActAddButtonLine == 1) {
                actAddList.add(pszText);
            }
            return false;
        }

        @Override
        public boolean ActAddPrompt(String pszText) {
            LogUtil.i("ActAddPrompt " + pszText);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bottom_layout.getVisibility() != View.VISIBLE) {
                        bottom_layout.setVisibility(View.VISIBLE);
                        viewLine.setVisibility(View.VISIBLE);
                    }
                    // The task marks a line break with the two characters backslash and n; they
                    // become CR LF here.
                    textValue.setText(pszText.replace("\\n", "\r\n"));
                }
            });
            return false;
        }

        @Override
        public boolean ActInit() {
            // Starts an action round: line restarts at 0, so ActAdd addresses rows by position.
            line = 0;
            ActAddButtonLine = ActAddButtonLine + 1;
            // Only the first ActInit after MenuInit or CdsSelectShow switches the layout, so later
            // rounds do not reset the bar.
            if (ActInitValue == 0) {
                setLayoutButton(false);
            }
            ActInitValue++;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cdsSelectBt.setVisibility(View.GONE);
                }
            });
            LogUtil.i("ActInit" + String.valueOf(ActAddButtonLine) + "actAddList" + actAddList.size());
            return false;
        }

        @Override
        public boolean ActAdd(String pszText, String pszValue, String pszUnit) {
            mainDataAdapter.setDataLength(DataLength.DATAFLOW3);
            LogUtil.i("mainDatas.size()" + mainDatas.size());
            // Trace after MenuShow: round 1 (actionFlag 1) stores nothing and its ActShow clears
            // the list; round 2 (actionFlag 2) appends one row per call; from round 3 on, the call
            // at position line replaces that row's value.
            if (actionFlag == 2) {
                MainData actData = new MainData();
                actData.setName1(pszText);
                actData.setName2(pszValue);
                actData.setName3(pszUnit);
                actData.setLine(line);
                mainDatas.add(actData);
            } else if (actionFlag > 2) {
                // Indexes mainDatas directly by line, so later rounds must send the same rows in
                // the same order as round 2.
                mainDatas.get(line).setName2(pszValue);
            }
            line = line + 1;
            LogUtil.i("ActAdd" + pszText + "--" + pszValue + "--" + pszUnit + "--" + "line:" + String.valueOf(line));
            return false;
        }

        @Override
        public byte ActShow() {
            LogUtil.i("ActShow");
            // The first ActShow after a menu drops the menu rows still held in mainDatas.
            if (actionFlag == 1) {
                mainDatas.clear();
            }
            actionFlag = actionFlag + 1;
            // actReflash shows the collected buttons and redraws on the main thread.
            handler.sendEmptyMessage(actReflash);
            homeFlag = setActValue;
            // Returns the button pressed since the previous ActShow and clears it, so each press
            // is reported once.
            byte tip = buttonId;
            buttonId = -2;
            return tip;
        }

        @Override
        public byte MsgShowMessage(String pszMessage, byte bMode) {
            // bMode selects which buttons the dialog shows (see setValueData).
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setValueData(pszMessage, "", bMode, mService);
                }
            });
            return 0;
        }

        @Override
        public byte MsgShowMessageImage(String pszMessage, String imagePath, byte bMode) {
            LogUtil.i("mCallback回调方法：pszMessage:" + pszMessage + ";imagePath:" + imagePath + ";bMode:" + bMode);
            // handleImagePath maps the task's path into the local ReleaseData/bmp folder.
            final String finalImagePath = imagePath;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setValueDataImage(pszMessage, handleImagePath(finalImagePath), bMode, mService);
                }
            });
            return 0;
        }

        @Override
        public byte MsgInputBox(String pszMsg, String pszTip, byte bMode, String pszMin, String pszMax) {
            LogUtil.i("MsgInputBox" + pszMsg + "-" + pszTip + "-" + bMode + "-" + pszMin + "-" + pszMax);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Open dialogs are closed first, so the input box is the one left showing.
                    hideDialog();
                    dialogInput = new DialogInput(context, bMode, pszMsg, pszTip, pszMin, pszMax, mService);
                    dialogInput.show();
                }
            });
            return 0;
        }

        @Override
        public void CloseDialogWait() throws RemoteException {
            LogUtil.i("CloseDialogWait");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideDialog();
                }
            });
        }

        @Override
        public void TaskStatus(boolean bIsActive) throws RemoteException {
            // An inactive task closes this screen.
            if (bIsActive == false) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }

        @Override
        public byte FileDialog(boolean bOpen, String pszFilterList, String pszDefaultPath) {
            LogUtil.i("FileDialog" + bOpen + pszFilterList + pszDefaultPath);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideDialog();
                    // The tapped row stays highlighted while the file dialog is open; the bounds
                    // check covers rows that have since been removed.
                    if (selcectPosition < mainDatas.size()) {
                        mainDatas.get(selcectPosition).setBgFlag(true);
                    }
                    mainDataAdapter.notifyDataSetChanged();
                    if (bOpen) {
                        dialogFileInput = new DialogFileInput(context, bOpen, pszDefaultPath, pszFilterList, mService);
                        showDia(dialogFileInput);
                    } else {
                        // The output dialog clears the highlight again when it is dismissed.
                        dialogFileOutput = new DialogFileOutput(context, bOpen, pszDefaultPath, pszFilterList, mService, new DiaDismissInfo() {
                            @Override
                            public void onDismiss() {
                                if (selcectPosition < mainDatas.size()) {
                                    mainDatas.get(selcectPosition).setBgFlag(false);
                                }
                                mainDataAdapter.notifyDataSetChanged();
                            }
                        });
                        dialogFileOutput.show();
                    }
                }
            });
            return 0;
        }

        @Override
        public boolean SendDiagnoseQuitMsg2Display() {
            LogUtil.i("SendDiagnoseQuitMsg2Display");
            return false;
        }

        @Override
        public int MessageBox(String lpText, String lpCaption, long uType) {
            TestLog.i("MessageBox " + lpText);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideDialog();
                    // The cast keeps the low 8 bits of uType, so 0x102 selects the same buttons as
                    // 2.
                    setValueData(lpText, lpCaption, (byte) uType, mService);
                    // Highlights the row that was last tapped while the message is shown.
                    if (selcectPosition < mainDatas.size()) {
                        mainDatas.get(selcectPosition).setBgFlag(true);
                    }
                }
            });
            return 0;
        }
    };
    /**
     * One instance of each message dialog is created on first use and reused for later messages.
     */
    AppGNDialog appDialog;
    AppDialogImgage appDialogImgage;
    PageMainList pageDatas;
    List<PageMainList> pageDataList;
    /**
     * Page count from the last paging, kept as the double that Math.ceil returns; next compares
     * curPage against it.
     */
    private double pageTotals;
    DialogVersion dialogVersion;
    DialogFileInput dialogFileInput;
    DialogInput dialogInput;
    DialogFileOutput dialogFileOutput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.old_activity_data_three_list, null);
        setContentView(view);
        ButterKnife.bind(this);
        context = this;
        mainDataLength = new MainDataLength();
        pageDataList = new ArrayList<>();
        // The starting intent must carry a bundle under "ble" with command and filePath;
        // selectName, if present, becomes the title.
        bundle = getIntent().getBundleExtra("ble");
        initScreenRecView();
        if (bundle.getString("selectName") != null) {
            setTitle(bundle.getString("selectName"));
        }
        // initView waits for the first layout pass, because initData sizes rows as an eighth of
        // re_layout's measured height, and that height is 0 before layout.
        re_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first, so later layout passes do not run initView again.
                re_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                layoutHeight = re_layout.getMeasuredHeight();
                initView();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops pending Reflash and actReflash messages and then redraws directly.
        handler.removeCallbacksAndMessages(null);
        if (mainDataAdapter != null) {
            mainDataAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        LogUtil.i("数据界面恢复：" + mainDatas.size());
        // On return the list is made visible and the adapter is given mainDatas again.
        rvList.setVisibility(View.VISIBLE);
        if (mainDataAdapter != null) {
            mainDataAdapter.setDataChanged(mainDatas);
        }
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The file chooser's path goes to the open dialog that matches the request code:
        // REQUEST_CODE_SRC fills the input dialog and REQUEST_CODE_DST the output dialog. A null
        // result changes nothing.
        if (data == null) {
            return;
        }
        String path = data.getStringExtra(FileChooseActivity.STRING_RETURN);
        switch (requestCode) {
            case LinyingConfig.REQUEST_CODE_SRC:
                if (path != null) {
                    Log.d("Path: ", path);
                    dialogFileInput.setInputFilePath(path);
                }
                break;

            case LinyingConfig.REQUEST_CODE_DST:
                if (path != null) {
                    Log.d("Path: ", path);
                    dialogFileOutput.setOutFileFilePath(path);
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initView() {
        // Reads the task id from the "command" extra. Example: "0X1A2B / x" becomes "0X1A2B" in
        // handCommand, the prefix check leaves "1A2B", and parseLong with radix 16 gives 6699.
        handleHighScreen();
        command = bundle.getString("command").trim();
        command = handCommand(command);
        if (command.length() > 2) {
            // The first two characters are dropped when they are 0X, or when the second one is a
            // lowercase x; strings of two characters or fewer are kept as they are.
            if ((command.charAt(0) == '0' && command.charAt(1) == 'X') || command.charAt(1) == 'x') {
                command = command.substring(2);
            }
        }
        initData();
        // initData has already set the adapter; here pending redraws and rows are dropped and the
        // adapter is set again.
        if (rvList != null && mainDataAdapter != null) {
            handler.removeCallbacksAndMessages(null);
            mainDatas.clear();
            rvList.setAdapter(mainDataAdapter);
        }
        // The task starts with setTaskID; the list and its adapter are made first, so its first
        // rows are neither dropped (no adapter yet) nor cleared by the lines above.
        mService = ConnDevices.instance(OldDataesShowActivity.this).getmService();
        try {
            mService.registerCallback(mCallback);
            mService.setTaskID(Long.parseLong(command, 16));
            mService.setCurrentPath(bundle.getString("filePath"));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /***
     * 将/后面的数据截取掉
     * @param s
     * @return
     */
    public String handCommand(String s) {
        // Keeps the text before the first '/' and trims it; without a '/', the whole trimmed
        // string is returned. Example: "1A2B/abc" gives "1A2B".
        if (s.indexOf("/") != -1) {
            s = s.substring(0, s.indexOf("/"));
            return s.trim();
        } else {
            return s.trim();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service holds one callback; this screen's is removed so it calls no dead screen.
        if (mService != null) {
            try {
                mService.unregisterCallback(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initData() {
        // Row height is an eighth of the measured list area, matching the eight rows per page.
        // Example: an 800 px area gives 100 px rows.
        mainDataAdapter = new MainDataAdapter(this, R.layout.old_item_data_layout, mainDatas, layoutHeight / 8);
        mainDataAdapter.setScreenWidth(screenWidth);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                super.onLayoutCompleted(state);
            }

            // Exceptions from a layout pass are printed and swallowed, so the screen stays open.
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        rvList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAdapter(mainDataAdapter);
        rvList.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        mainDataAdapter.setOnItemClickLitener(new MainDataAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                MainData mainData = mainDatas.get(position);
                // On fault code or version screens a tap highlights at most one row. All
                // highlights are cleared first; tapping the highlighted row again deselects it.
                if (ver_Fault != 0) {
                    boolean wasSelected = mainData.isBgFlag();
                    for (MainData data : mainDatas) {
                        data.setBgFlag(false);
                    }
                    if (wasSelected) {
                        mainData.setBgFlag(false);
                        selectedList.remove(mainData);
                    } else {
                        mainData.setBgFlag(true);
                        selectedList.add(mainData);
                    }
                    handlerData();
                } else {
                    // Remembered so that dialogs opened in reply can highlight this row.
                    selcectPosition = position;
                    // In selection mode a tap toggles the row's highlight and its place in
                    // selectedList, then redraws.
                    if (CdsSelectFlag) {
                        if (mainData.isBgFlag()) {
                            mainData.setBgFlag(false);
                            selectedList.remove(mainData);
                        } else {
                            mainData.setBgFlag(true);
                            selectedList.add(mainData);
                        }
                        handlerData();
                    } else {
                        try {
                            // Outside selection mode, the row's line index goes to the task as the
                            // menu choice; the byte cast wraps indices above 127.
                            mService.setMenuValue((byte) mainData.getLine());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        });
        rvList.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * cdsadd2显示页数  一行的显示不做优化
     */
    private void dataAddPageShow() {
        // Shows the CdsAdd2 rows: with more than eight rows it shows page curPage from
        // pageDataList, otherwise the whole cdsAdd2List.
        mainDatas.clear();
        if (cdsAdd2List.size() == totalList.size()) {
            if (cdsAdd2List.size() > 8) {
                mainDatas.addAll(pageDataList.get(curPage - 1).getDieseDatas());
            } else {
                mainDatas.addAll(cdsAdd2List);
            }
        } else {
            if (cdsAdd2List.size() > 8) {
                mainDatas.addAll(pageDataList.get(curPage - 1).getDieseDatas());
            } else {
                mainDatas.addAll(cdsAdd2List);
            }
        }
        handlerData();
    }

    /**
     * CDSSELECT选中页数显示
     */
    private void dataPageShow() {
        // Shows the selected data-stream rows: the current page when everything is selected or
        // more than eight rows are, otherwise the whole selectedList.
        mainDatas.clear();
        if (selectedList.size() == totalList.size() && pageDataList.size() > 0) {
            mainDatas.addAll(pageDataList.get(curPage - 1).getDieseDatas());
        } else {
            if (selectedList.size() > 8) {
                mainDatas.addAll(pageDataList.get(curPage - 1).getDieseDatas());
            } else {
                mainDatas.addAll(selectedList);
            }
        }
        // Highlights left over from the selection screen are cleared, since the same row objects
        // are shown here.
        for (MainData mainData : mainDatas) {
            mainData.setBgFlag(false);
        }
        handlerData();
        LogUtil.i("mainDatas.size" + mainDatas.size());
    }

    /**
     * cdsselect 选中页数
     */
    public void dataPageSelected() {
        // The work runs on the main thread, so the pages may be rebuilt after the caller has
        // returned.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (selectedList.size() > 8) {
                    prev.setImageResource(R.drawable.prev_);
                    next.setImageResource(R.drawable.next);
                    prev.setClickable(false);
                    next.setClickable(true);
                } else {
                    next.setImageResource(R.drawable.next_);
                    prev.setImageResource(R.drawable.prev_);
                    prev.setClickable(false);
                    next.setClickable(false);
                }
                pageDataList.clear();
                // Example: 20 selected rows give ceil(20 / 8) = 3 pages, holding rows 0-7, 8-15
                // and 16-19; with eight or fewer rows, next stays disabled.
                pageTotals = Math.ceil(selectedList.size() * 1.0 / 8);
                for (int i = 0; i < pageTotals; i++) {
                    pageDatas = new PageMainList();
                    pageDatas.setPage(i);
                    List<MainData> list = new ArrayList<>();
                    list.addAll(selectedList.subList(i * 8, (i + 1) * 8 > selectedList.size() ? selectedList.size() : (i + 1) * 8));
                    pageDatas.setDieseDatas(list);
                    pageDataList.add(pageDatas);
                }
                if (pageDataList.size() > 0) {
                    // The first page is appended to mainDatas, which CdsInit empties before
                    // calling this.
                    mainDatas.addAll(pageDataList.get(curPage - 1).getDieseDatas());
                }
            }
        });
    }

    /**
     * Shows the task's message in one reused dialog. Confirm sends MB_YES and cancel sends MB_NO
     * back through setMsgBox. Type 1 or 0x7E shows only confirm, 2 shows both buttons, 3 shows
     * none; other types do not change button visibility here.
     */
    public void setValueData(final String string, final String msgTitle, final byte type, final ITaskBinder iTaskBinder) {
        if (appDialog == null) {
            appDialog = new AppGNDialog(context);
        }
        appDialog.setCancelableFlag(false);
        appDialog.setCanceledOnTouchOutsideFlag(false);
        appDialog.setTitle(msgTitle);
        // The task writes line breaks as the four characters backslash r backslash n; they become
        // a newline here.
        appDialog.setMessage(string.replace("\\r\\n", "\n"));
        appDialog.setConfirmButton((context.getResources().getString(R.string.comm_sure)), new AppGNDialog.OnConfirmButtonClickListener() {
                    @Override
                    public void onConfirmButtonClick(Dialog dialog) {
                        dialog.dismiss();
                        try {
                            iTaskBinder.setMsgBox((byte) GuiDefine.MB_YES);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                    }
                }).setCancelButton((context.getResources().getString(R.string.comm_cancel)), new AppGNDialog.OnCancelButtonClickListener() {
            @Override
            public void onCancelButtonClick(Dialog dialog) {
                dialog.dismiss();
                try {
                    iTaskBinder.setMsgBox((byte) GuiDefine.MB_NO);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }).show();
        if (type == 1 || type == 0x7E) {
            // setTextMessage gets a second form of the text, in which a literal backslash n
            // becomes a newline.
            appDialog.setTextMessage(string.replace("\\n", "\n"));
            appDialog.setCancelButtonVisibility(false);
            appDialog.setConfirmButtonVisibility(true);
            appDialog.setConfirmButtonLineVisibility(true);
        } else if (type == 2) {
            appDialog.setTextMessage(string.replace("\\n", "\n"));
            appDialog.setCancelButtonVisibility(true);
            appDialog.setConfirmButtonVisibility(true);
            appDialog.setConfirmButtonLineVisibility(true);
        } else if (type == 0x03) {
            appDialog.setTextMessage(string.replace("\\n", "\n"));
            appDialog.setCancelButtonVisibility(false);
            appDialog.setConfirmButtonVisibility(false);
            appDialog.setConfirmButtonLineVisibility(false);
        }
    }

    /**
     * Same dialog flow as setValueData, with an image read from imagePath in place of text. A
     * missing file shows a toast, and the dialog still opens without an image.
     */
    public void setValueDataImage(final String title, final String imagePath, final long type, final ITaskBinder iTaskBinder) {
        if (appDialogImgage == null) {
            appDialogImgage = new AppDialogImgage(context);
        }
        appDialogImgage.setCancelableFlag(false);
        appDialogImgage.setCanceledOnTouchOutsideFlag(false);
        appDialogImgage.setTitle(title);
        appDialogImgage.setConfirmButton((context.getResources().getString(R.string.comm_sure)), new AppDialogImgage.OnConfirmButtonClickListener() {
            @Override
            public void onConfirmButtonClick(Dialog dialog) {
                dialog.dismiss();
                try {
                    iTaskBinder.setMsgBox((byte) GuiDefine.MB_YES);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
        }).setCancelButton((context.getResources().getString(R.string.comm_cancel)), new AppDialogImgage.OnCancelButtonClickListener() {
            @Override
            public void onCancelButtonClick(Dialog dialog) {
                dialog.dismiss();
                try {
                    iTaskBinder.setMsgBox((byte) GuiDefine.MB_NO);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
        }).show();
        File file = new File(imagePath);
        if (!file.exists()) {
            LogUtil.i("imagePath:" + imagePath);
            ToastUtils.getInstance().toastforText(context, context.getString(R.string.image_url_not_found));
        } else {
            // The stream is closed by try-with-resources once decoding is done.
            try (FileInputStream in = new FileInputStream(imagePath)) {
                Bitmap image = BitmapFactory.decodeStream(in);
                appDialogImgage.setTextMessage(image);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // type is a long here but is compared with the same codes as in setValueData.
        if (type == 1 || type == 0x7E) {
            appDialogImgage.setCancelButtonVisibility(false);
            appDialogImgage.setConfirmButtonVisibility(true);
            appDialogImgage.setConfirmButtonLineVisibility(true);
        } else if (type == 2) {
            appDialogImgage.setCancelButtonVisibility(true);
            appDialogImgage.setConfirmButtonVisibility(true);
            appDialogImgage.setConfirmButtonLineVisibility(true);
        } else if (type == 0x03) {
            appDialogImgage.setCancelButtonVisibility(false);
            appDialogImgage.setConfirmButtonVisibility(false);
            appDialogImgage.setConfirmButtonLineVisibility(false);
        }
    }

    /**
     * Pages the rows just added: totalList keeps them all. With more than eight rows, pageDataList
     * gets pages of eight, curPage goes back to 1 and mainDatas is cut to the first page. Example:
     * 19 rows give 3 pages of 8, 8 and 3 rows.
     */
    private void dataPage() {
        LogUtil.i("进行一次分页效果");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                totalList.clear();
                totalList.addAll(mainDatas);
                if (mainDatas.size() > 8) {
                    prev.setImageResource(R.drawable.prev_);
                    next.setImageResource(R.drawable.next);
                    prev.setClickable(false);
                    next.setClickable(true);
                    pageDataList.clear();
                    curPage = 1;
                    pageTotals = Math.ceil(mainDatas.size() * 1.0 / 8);
                    for (int i = 0; i < pageTotals; i++) {
                        pageDatas = new PageMainList();
                        pageDatas.setPage(i);
                        List<MainData> list = new ArrayList<>();
                        list.addAll(mainDatas.subList(i * 8, (i + 1) * 8 > mainDatas.size() ? mainDatas.size() : (i + 1) * 8));
                        pageDatas.setDieseDatas(list);
                        pageDataList.add(pageDatas);
                    }
                    // Cuts mainDatas in place to rows 0-7; the rest stay reachable through
                    // pageDataList.
                    mainDatas.subList(8, mainDatas.size()).clear();
                    handlerData();
                } else {
                    next.setImageResource(R.drawable.next_);
                    prev.setImageResource(R.drawable.prev_);
                    handlerData();
                    prev.setClickable(false);
                    next.setClickable(false);
                }
            }
        });
    }

    /**
     * Same paging as dataPage, applied to the CdsAdd2 rows. mainDatas is cut to its first page,
     * while the full set stays in cdsAdd2List and totalList.
     */
    private void dataAddPage() {
        LogUtil.i("进行一次分页效果");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                totalList.clear();
                totalList.addAll(cdsAdd2List);
                if (cdsAdd2List.size() > 8) {
                    prev.setImageResource(R.drawable.prev_);
                    next.setImageResource(R.drawable.next);
                    prev.setClickable(false);
                    next.setClickable(true);
                    pageDataList.clear();
                    curPage = 1;
                    pageTotals = Math.ceil(cdsAdd2List.size() * 1.0 / 8);
                    for (int i = 0; i < pageTotals; i++) {
                        pageDatas = new PageMainList();
                        pageDatas.setPage(i);
                        List<MainData> list = new ArrayList<>();
                        list.addAll(cdsAdd2List.subList(i * 8, (i + 1) * 8 > cdsAdd2List.size() ? cdsAdd2List.size() : (i + 1) * 8));
                        pageDatas.setDieseDatas(list);
                        pageDataList.add(pageDatas);
                    }
                    // mainDatas may hold fewer rows than cdsAdd2List here, so it is cut only when
                    // it has more than eight.
                    if (mainDatas.size() > 8) {
                        mainDatas.subList(8, mainDatas.size()).clear();
                    }
                    handlerData();
                } else {
                    next.setImageResource(R.drawable.next_);
                    prev.setImageResource(R.drawable.prev_);
                    handlerData();
                    prev.setClickable(false);
                    next.setClickable(false);
                }
            }
        });
    }

    @OnClick({R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.next, R.id.back, R.id.nemu_back, R.id.cdsSelect_bt, R.id.wave_chart, R.id.prev})
    public void onClick(View view) {
        // Page changes only swap mainDatas for a stored page and redraw; the back, selection and
        // action buttons report to the task instead.
        switch (view.getId()) {
            case R.id.prev:
                if (curPage <= 1) {
                    return;
                } else {
                    // In stream mode the task is told with setCdsUpdate(0) before the page switch.
                    if (CdsStreamFlag) {
                        try {
                            mService.setCdsUpdate((byte) 0);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    curPage--;
                    mainDatas.clear();
                    mainDatas.addAll(pageDataList.get(curPage - 1).getDieseDatas());
                    handlerData();
                    // Arrow images and clickability follow the page: on page 1 prev is disabled,
                    // otherwise both arrows work.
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
                }
                break;
            case R.id.next:
                // next does nothing on the last page, and on reaching the last page next is
                // disabled.
                if (curPage >= pageTotals) {
                    return;
                } else {
                    if (CdsStreamFlag) {
                        try {
                            mService.setCdsUpdate((byte) 0);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    curPage++;
                    mainDatas.clear();
                    mainDatas.addAll(pageDataList.get(curPage - 1).getDieseDatas());
                    handlerData();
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
                }
                break;
            case R.id.back:
                try {
                    // Sends -1 to the setter of the screen shown last; while homeFlag is still 0,
                    // the screen closes instead.
                    switch (homeFlag) {
                        case setMenuValue:
                            mService.setMenuValue((byte) -1);
                            break;
                        case setDtcValue:
                            mService.setDtcValue((byte) -1);
                            break;
                        case setVerValue:
                            mService.setVerValue((byte) -1);
                            break;
                        case setCdsSelectValue:
                            mService.setCdsSelectValue((byte) -1);
                            break;
                        case setCdsValue:
                            mService.setCdsValue((byte) -1);
                            break;
                        case setActValue:
                            mService.setActValue((byte) -1);
                            break;
                        default:
                            finish();
                            break;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.cdsSelect_bt:
                try {
                    // Returns to page 1 and sends -3 through setDtcValue.
                    curPage = 1;
                    LogUtil.i("-3");
                    mService.setDtcValue((byte) -3);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.button1:
                // Action buttons only record their index; ActShow reports it on its next call.
                buttonId = 0;
                break;
            case R.id.button2:
                buttonId = 1;
                break;
            case R.id.button3:
                buttonId = 2;
                break;
            case R.id.button4:
                buttonId = 3;
                break;
            case R.id.button5:
                buttonId = 4;
                break;
            case R.id.button6:
                buttonId = 5;
                break;
            case R.id.nemu_back:
                buttonId = 6;
                break;
            case R.id.wave_chart:
                // Tracks the rows on screen at this moment; while the chart is open, CdsShow adds
                // their new values to it.
                mainDataChartTemp.clear();
                for (MainData mainData : mainDatas) {
                    mainDataChartTemp.add(mainData);
                }
                dialogLineChart = new DialogLineChart(this, mainDataChartTemp);
                dialogLineChart.show();
                break;
        }
    }

    /**
     * Main data event on main thread.
     *
     * @param event {@link DataBackEvent}.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataBackEvent(DataBackEvent event) {
        // A back event posted through the event bus is handled like the back button.
        try {
            switch (homeFlag) {
                case setMenuValue:
                    mService.setMenuValue((byte) -1);
                    break;
                case setDtcValue:
                    mService.setDtcValue((byte) -1);
                    break;
                case setVerValue:
                    mService.setVerValue((byte) -1);
                    break;
                case setCdsSelectValue:
                    mService.setCdsSelectValue((byte) -1);
                    break;
                case setCdsValue:
                    mService.setCdsValue((byte) -1);
                    break;
                case setActValue:
                    mService.setActValue((byte) -1);
                    break;
                default:
                    finish();
                    break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * true puts the bottom bar in list mode, showing the right-side pager and hiding the prompt
     * text and the seven action buttons; false shows the prompt and the button row for action
     * screens.
     */
    public void setLayoutButton(final boolean flag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (flag) {
                    bottom_layout.setVisibility(View.GONE);
                    layoutBottomRight.setVisibility(View.VISIBLE);
                    textValue.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                    // INVISIBLE, unlike GONE, keeps the space of the hidden views.
                    layoutButton.setVisibility(View.INVISIBLE);
                    button1.setVisibility(View.INVISIBLE);
                    button2.setVisibility(View.INVISIBLE);
                    button3.setVisibility(View.INVISIBLE);
                    button4.setVisibility(View.INVISIBLE);
                    button5.setVisibility(View.INVISIBLE);
                    button6.setVisibility(View.INVISIBLE);
                    menuBack.setVisibility(View.INVISIBLE);
                    waveChart.setVisibility(View.INVISIBLE);
                } else {
                    layoutBottomRight.setVisibility(View.INVISIBLE);
                    textValue.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    bottom_layout.setVisibility(View.VISIBLE);
                    layoutButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Closes the open file, input, version and message dialogs; for the file and input dialogs it
     * also clears the highlight on the row at selcectPosition.
     */
    public void hideDialog() {
        if (dialogFileInput != null && dialogFileInput.isShowing()) {
            mainDatas.get(selcectPosition).setBgFlag(false);
            dialogFileInput.dismiss();
        }
        if (dialogInput != null && dialogInput.isShowing()) {
            mainDatas.get(selcectPosition).setBgFlag(false);
            dialogInput.dismiss();
        }
        if (dialogFileOutput != null && dialogFileOutput.isShowing()) {
            mainDatas.get(selcectPosition).setBgFlag(false);
            dialogFileOutput.dismiss();
        }
        if (dialogVersion != null && dialogVersion.isShowing()) {
            dialogVersion.dismiss();
        }
        if (appDialog != null && appDialog.isShowing()) {
            appDialog.dismiss();
        }
    }

    /**
     * True when a row's trimmed name1 equals the trimmed text; false for an empty list.
     */
    public boolean isExitAdd2(List<MainData> list, String string) {
        if (list.size() > 0) {
            for (MainData mainData : list) {
                if (mainData.getName1().trim().equals(string.trim())) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Finds the longest text in each column of mainDatas and hands these widths and the row count
     * to the adapter, then posts Reflash. Example: the names "RPM" and "Coolant temp" give a name1
     * width of 12.
     */
    public void handlerData() {
        // Locks on the activity, so two callers do not fill the length lists at the same time.
        synchronized (this) {
            if (name1Length != null) {
                name1Length.clear();
            }
            if (name2Length != null) {
                name2Length.clear();
            }
            if (name3Length != null) {
                name3Length.clear();
            }
            for (MainData mainDatum : mainDatas) {
                if (mainDatum.getName1() != null) {
                    name1Length.add(mainDatum.getName1().length());
                } else {
                    name1Length.add(0);
                }
                if (mainDatum.getName2() != null) {
                    name2Length.add(mainDatum.getName2().length());
                } else {
                    name2Length.add(0);
                }
                if (mainDatum.getName3() != null) {
                    name3Length.add(mainDatum.getName3().length());
                } else {
                    name3Length.add(0);
                }
            }
            // With no rows, the widths already in mainDataLength are kept.
            if (name1Length != null && name1Length.size() > 0) {
                mainDataLength.setName1Length(Collections.max(name1Length));
            }
            if (name2Length != null && name2Length.size() > 0) {
                mainDataLength.setName2Length(Collections.max(name2Length));
            }
            if (name3Length != null && name3Length.size() > 0) {
                mainDataLength.setName3Length(Collections.max(name3Length));
            }
            mainDataAdapter.setMainDataLength(mainDataLength);//传入最大长度
            mainDataAdapter.setMainDataSize(mainDatas.size());//传入item的个数
        }
        // The redraw itself runs later, on the main thread, through the handler.
        handler.sendEmptyMessage(Reflash);
    }

    public void handleHighScreen() {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics measures the full display, including the system bars.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeidth = dm.heightPixels;
    }

    /**
     * 图片路径截取
     *
     * @param imagePath
     * @return
     */
    public String handleImagePath(String imagePath) {
        // Keeps the part after the last backslash and places it under filePath/ReleaseData/bmp.
        // Example: "C:\img\a.bmp" gives filePath/ReleaseData/bmp/a.bmp; a path without a backslash
        // is used whole as the file name.
        imagePath = imagePath.substring(imagePath.lastIndexOf("\\") + 1, imagePath.length());
        return bundle.getString("filePath") + File.separator + "ReleaseData" + File.separator + "bmp" + File.separator + imagePath;
    }
}
