/*
 * Runs a remote diagnostic task through the ITaskBinder service and shows whatever that task
 * pushes back through the ITaskCallback adapter mCallback. onCreate and initView read the "ble"
 * bundle, turn the command into a hex task id, register mCallback and hand the task id and path to
 * the service. The task then calls Init/Add/Show groups (menu, fault code, version, data-stream
 * selection, data stream, action). These fill mainDatas, which dataPage and its variants cut into
 * eight-row pages, and handlerData pushes the result to DataShowAdapter through the handler. User
 * actions go back to the service as setMenuValue, setGuiButt, setCdsUpdate and similar calls. A
 * pending button press is held in buttonId/buttonType until getGuiString, ActShow or ButtonShow
 * reads and resets it. Many callbacks go through runOnUiThread or the handler before touching
 * views.
 */
package com.obvefen.app.activity;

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
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvefen.ITaskBinder;
import com.obvefen.ITaskCallback;
import com.obvefen.app.ITaskCallbackAdapter;
import com.obvefen.app.Interface.DiaDismissInfo;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.app.adapter.DividerItemDecoration;
import com.obvefen.app.entity.DYTypeData;
import com.obvefen.app.entity.DataLength;
import com.obvefen.app.entity.MainData;
import com.obvefen.app.entity.MainDataLength;
import com.obvefen.app.entity.PageMainList;
import com.obvefen.app.eventbus.HomeButtonEvent;
import com.obvefen.app.utils.CharUitls;
import com.obvefen.app.weight.DialogFileInput;
import com.obvefen.app.weight.DialogFileOutput;
import com.obvefen.app.weight.DialogInput;
import com.obvefen.app.weight.DialogLineChart;
import com.obvefen.app.weight.DialogVersion;
import com.obvefen.gui.ConnDevices;
import com.obvefen.gui.GuiDefine;
import com.obvefen.new168.Interface.GeneralButtonCallback;
import com.obvefen.new168.adapter.DYTypeAdapter;
import com.obvefen.new168.adapter.DataShowAdapter;
import com.obvefen.new168.db.SharePreHelper;
import com.obvefen.new168.eventbus.StopSBDYEvent;
import com.obvefen.new168.util.AppDialogImgage;
import com.obvefen.new168.util.AppGNDialog;
import com.obvefen.new168.util.CompatUtils;
import com.obvefen.new168.util.DialogUtils;
import com.obvefen.new168.util.LogUtil;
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

/**
 * 诊断数据类型流显示页面
 */

public class DYDataesShowActivity extends BaseActivity {
    /**
     * Main row list; it displays mainDatas through dataShowAdapter, which initData creates and the
     * callbacks refill.
     */
    @BindView(R.id.rv_list_one)
    RecyclerView rvList;

    /**
     * textValue and textValue2 always receive the same text: the whole prompt buffer built up by
     * ActAddPrompt.
     */
    @BindView(R.id.text_value)
    TextView textValue;
    @BindView(R.id.text_value2)
    TextView textValue2;

    /**
     * Shown by ActAddPrompt and by setLayoutButton(false); setLayoutButton(true) does not hide it
     * again.
     */
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;

    /**
     * Visible in menu/selection layout (setLayoutButton(true)) and made invisible in action layout
     * (setLayoutButton(false)).
     */
    @BindView(R.id.layout_bottom_right)
    LinearLayout layoutBottomRight;
    @BindView(R.id.layout_button)
    LinearLayout layoutButton;

    @BindView(R.id.im_status)
    ImageView imStatus;

    /**
     * button1 and button2 send ids 1 and 2 with type "4" through setGuiButt; ButtonShow ids 1 and
     * 2 enable or grey them through setButtShow.
     */
    @BindView(R.id.new_button1)
    Button button1;
    @BindView(R.id.new_button2)
    Button button2;

    /**
     * Opens a DialogLineChart over a snapshot of the rows on screen; CdsShow then feeds it new
     * values.
     */
    @BindView(R.id.wave_chart)
    ImageView waveChart;

    /**
     * Set true by button1 and false by button2; while true, clicks on the vehicle-type list are
     * refused with a toast.
     */
    boolean boo_cs = false;//测试中，禁止切换车型

    /**
     * Made visible by CdsSelectInit and hidden again by MenuInit, CdsInit and ActInit, so it only
     * appears while items are being selected.
     */
    @BindView(R.id.cdsSelect_bt)
    ImageView cdsSelectBt;

    /**
     * tv_gn_1 and tv_gn_2 act as two tabs: onClick greys the active one and swaps
     * ll_view_gn1/ll_view_gn2 visibility.
     */
    @BindView(R.id.tv_gn_1)
    TextView tv_gn_1;
    @BindView(R.id.tv_gn_2)
    TextView tv_gn_2;

    private View view;
    /**
     * Holds every ActAddPrompt text in arrival order until ClearAllPrompt empties it; both prompt
     * views show its full contents.
     */
    StringBuffer stringBuffer = new StringBuffer();

    /**
     * Vehicle-type list; the index chosen here is appended to every GUI string built by
     * getGuiString.
     */
    @BindView(R.id.vehicle_type)
    RecyclerView rv_vehicle_type;

    DYTypeAdapter dyTypeAdapter;

    /**
     * Inflated in initData; elsewhere it is only null-checked, in ActAddButton.
     */
    View headView;
    /**
     * Built over the mainDatas list object itself, so clearing or adding to mainDatas changes what
     * the adapter draws on its next notify.
     */
    DataShowAdapter dataShowAdapter;

    /**
     * Rows currently on screen: one page of at most eight when paging is active, otherwise
     * everything the last Add callbacks produced.
     */
    List<MainData> mainDatas = new ArrayList<>();
    /**
     * Longest name1/name2/name3 text among the visible rows, recomputed by handlerData and handed
     * to the adapter for column widths.
     */
    MainDataLength mainDataLength = new MainDataLength();

    /**
     * Rows from CdsAdd2, keyed by trimmed name1; cdsAdd2Flag turns true at the first repeated
     * name, so dataAddPage runs once per CdsInit cycle.
     */
    List<MainData> cdsAdd2List = new ArrayList<>();
    public boolean cdsAdd2Flag = false;

    AppGNDialog appDialog;
    AppDialogImgage appDialogImgage;
    DialogInput dialogInput;
    DialogVersion dialogVersion;

    /**
     * Index of the last row clicked outside fault/version mode; file dialogs and message boxes
     * highlight and unhighlight mainDatas at this index, so it must still be in range when they
     * run.
     */
    int selcectPosition = 0;
    /**
     * Set to 1 by DtcAdd and VerAdd and reset to 0 by MenuInit; while nonzero, row clicks only
     * highlight a row and never call setMenuValue.
     */
    public int ver_Fault = 0;
    /**
     * Picker labels "1喷射量" to "69喷射量"; picker index i always maps to value i + 1.
     */
    private ArrayList<String> options1Items_psl = new ArrayList<>();
    /**
     * Picker labels "1秒" to "254秒"; again index i maps to value i + 1.
     */
    private ArrayList<String> options1Items_pssj = new ArrayList<>();
    /**
     * Running index given to each new row; every Init callback resets it to 0. ActAdd also uses it
     * as a position in mainDatas, and CdsAdd2 uses its count for CdsShow's refresh test.
     */
    private Integer line = 0;
    /**
     * Records which Show callback ran last (one of the set*Value constants below); the back button
     * uses it to pick which service method gets -1. It stays 0 until a Show arrives.
     */
    private int homeFlag = 0;
    private boolean CdsSelectFlag = false;
    private boolean CdsStreamFlag = false;
    /**
     * buttonId and buttonType form one pending press; -1 and "-1" mean nothing is pending.
     * getGuiString, ActShow and ButtonShow each read both and reset them, so a press is reported
     * once.
     */
    private byte buttonId = -1;
    private String buttonType = "-1";
    /**
     * Values stored in homeFlag; each matches one Show callback and one back-button branch in
     * onClick.
     */
    private static final int setMenuValue = 1;
    private static final int setDtcValue = 2;
    private static final int setVerValue = 3;
    private static final int setCdsSelectValue = 4;
    private static final int setCdsValue = 5;
    private static final int setActValue = 6;
    /**
     * Line numbers of the selected stream items, returned by CdsSelectGetItem; only MenuInit and
     * CdsSelectInit clear it.
     */
    private List<Byte> listTobyte = new ArrayList<>();
    /**
     * Counts ActShow calls since the last MenuShow, starting at 1. Trace: first pass ActAdd writes
     * into rows already present and ActShow clears them (flag becomes 2); second pass ActAdd
     * appends fresh rows (flag 3); later passes only overwrite name2 at each row's position.
     */
    private Integer actionFlag = 1;
    /**
     * Counts ActInit calls since MenuInit or CdsSelectShow reset it; only the first (value 0)
     * switches to the action layout.
     */
    private int ActInitValue = 0;
    /**
     * Full list captured by dataPage or dataAddPage before mainDatas is cut down to its first
     * page; CdsSelectGetItem selects all of it when nothing was picked.
     */
    private List<MainData> totalList = new ArrayList<>();

    /**
     * Scratch lists that handlerData clears and refills with per-row text lengths on every call.
     */
    private List<Integer> name1Length = new ArrayList<>();
    private List<Integer> name2Length = new ArrayList<>();
    private List<Integer> name3Length = new ArrayList<>();

    CheckBox cb_jd;
    /**
     * Handler message codes: Reflash only notifies the adapter, while actReflash first runs
     * handlerData, which then sends Reflash.
     */
    private final int
            Reflash = 1;
    private final int actReflash = 2;
    /**
     * Rows the user picked, in click order; that order decides the order of line numbers sent back
     * by CdsSelectGetItem and the page contents built by dataPageSelected.
     */
    private List<MainData> selectedList = new ArrayList<>();//cds数据流选中的项

    /**
     * Incremented by ActInit and reset by MenuInit; ActAddButton records button ids only while it
     * equals 1, i.e. during the first ActInit cycle.
     */
    private Integer ActAddButtonLine = 0;
    private List<String> actAddList = new ArrayList<>();

    LinearLayout ll_jd;
    Context context;
    /**
     * Built in initView from type_img and type_name index by index, so the two arrays must stay
     * the same length and order.
     */
    List<DYTypeData> dyTypeData = new ArrayList<>();
    private Bundle bundle;
    DialogFileInput dialogFileInput;
    DialogFileOutput dialogFileOutput;
    /**
     * Obtained from ConnDevices in initView; every call on it can throw RemoteException, which is
     * printed and otherwise ignored throughout.
     */
    private ITaskBinder mService;
    @BindView(R.id.tv_psl)
    TextView tv_psl;
    @BindView(R.id.tv_pssj)
    TextView tv_pssj;
    /**
     * Option pickers for the precision-test values; tv_psl and tv_pssj only open them while cb_jd
     * is checked.
     */
    OptionsPickerView pvCustomOptions_psl;
    OptionsPickerView pvCustomOptions_pssj;
    /**
     * Task id text from the bundle, reduced by handCommand and prefix stripping to hex digits
     * before setTaskID parses it.
     */
    private String command;
    /**
     * Pages of at most eight rows; page n (1-based) is stored at index n - 1, so every lookup uses
     * curPage - 1.
     */
    List<PageMainList> pageDataList;
    PageMainList pageDatas;
    /**
     * 1-based current page; prev and next keep it between 1 and pageTotals.
     */
    private int curPage = 1;
    DialogLineChart dialogLineChart;
    /**
     * Parallel name/value lists filled by Listadd between ListInit and ListShow; position i in one
     * matches position i in the other.
     */
    private java.util.List<String> diaVerNameList = new java.util.ArrayList<String>();
    private java.util.List<String> diaVerValueList = new java.util.ArrayList<String>();

    //车型类型图片
    int[] type_img = new int[]{
            R.drawable.dy_zq, R.drawable.dy_yc,
            R.drawable.dy_xc, R.drawable.dy_wew,
            R.drawable.dy_wc, R.drawable.dy_sc,
            R.drawable.dy_kl, R.drawable.dy_df,
            R.drawable.dy_kms, R.drawable.dy_qt,
            R.drawable.dy_qt
    };

    //车型类型名称
    String type_name[] = new String[]{
            "重汽", "玉柴",
            "锡柴", "沃尔沃",
            "潍柴", "上柴",
            "凯龙", "东风",
            "康明斯", "其他12V",
            "其他24V"
    };

    /**
     * Page count from Math.ceil, kept as a double and compared against the int curPage; only the
     * paging branches of dataPage, dataAddPage and dataPageSelected update it.
     */
    private double pageTotals;

    /**
     * Set-up order matters: the checkbox listener is attached before ButterKnife.bind, the pickers
     * are built only after bind because they write into tv_psl and tv_pssj, and the intent must
     * carry a "ble" bundle, which is read here, in initView and in handleImagePath without a null
     * check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.activity_dy_data_three_list, null);
        setContentView(view);
        ll_view_gn1 = findViewById(R.id.ll_view_gn1);
        ll_view_gn2 = findViewById(R.id.ll_view_gn2);
        ll_jd = findViewById(R.id.ll_jd);
        ll_jd.setEnabled(false);
        cb_jd = findViewById(R.id.cb_jd);
        // Any change of the precision-test checkbox sends a GUI string with type "2" and id 99 —
        // the same pair the injection-quantity picker sends — so the service always sees the
        // current checkbox state.
        cb_jd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                LogUtil.i("当前进度选中状态：" + b);
                buttonId = 99;
                buttonType = "2";
                try {
                    mService.setGuiButt(getGuiString());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
        ButterKnife.bind(this);
        context = DYDataesShowActivity.this;
        initTimePicker_psl();
        initTimePicker_pssj();

        mainDataLength = new MainDataLength();
        pageDataList = new ArrayList<>();
        Intent intent = getIntent();
        bundle = intent.getBundleExtra("ble");
        initScreenRecView();
        if (bundle.getString("selectName") != null){
            setTitle(bundle.getString("selectName"));
        }
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops queued Reflash/actReflash messages so they don't run while paused, then refreshes
        // the adapter once directly.
        handler.removeCallbacksAndMessages(null);
        if (dataShowAdapter != null) {
            dataShowAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // dataShowAdapter was created during onCreate through initView and initData, so it exists
        // here; this re-pushes the current rows after returning from another screen.
        LogUtil.i("数据界面恢复：" + mainDatas.size());
        rvList.setVisibility(View.VISIBLE);
        dataShowAdapter.setDataChanged(mainDatas);
        super.onResume();
    }

    /**
     * 文件导入导出路径选择
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        String path;
        switch (requestCode) {
            case LinyingConfig.REQUEST_CODE_SRC:
                path = data.getStringExtra(FileChooseActivity.STRING_RETURN);
                if (path != null) {
                    Log.d("Path: ", path);

                    dialogFileInput.setInputFilePath(path);

                }
                break;
            case LinyingConfig.REQUEST_CODE_DST:
                path = data.getStringExtra(FileChooseActivity.STRING_RETURN);
                if (path != null) {
                    Log.d("Path: ", path);
                    dialogFileOutput.setOutFileFilePath(path);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化控件
     */

    @Override
    public void initView() {
        for (int i = 0; i < type_img.length; i++) {
            DYTypeData data = new DYTypeData();
            data.setName_ch(type_name[i]);
            data.setImgID(type_img[i]);
            dyTypeData.add(data);
        }
        dyTypeAdapter = new DYTypeAdapter(this, R.layout.item_photo4, dyTypeData);
        rv_vehicle_type.setLayoutManager(new LinearLayoutManager(this));
        dyTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Switching vehicle type is refused between button1 and button2, i.e. while boo_cs
                // is true.
                if (boo_cs) {
                    ToastUtils.getInstance().toastforText(DYDataesShowActivity.this,"测量中禁止切换类型，请先停止测量！");
                    return;
                }
                dyTypeAdapter.chooseItem(i);
                // Scrolls the list one pixel and straight back, so the net offset stays at zero
                // after chooseItem changes the highlighted entry.
                rv_vehicle_type.smoothScrollBy(1, 1);
                rv_vehicle_type.smoothScrollBy(-1, -1);
                LogUtil.d("点击:"+i);
            }
        });

        rv_vehicle_type.setAdapter(dyTypeAdapter);
        handleHighScreen();
        // Example: " 1A2B / note" becomes "1A2B" after trim and handCommand, and "0X1A2B" would
        // also become "1A2B" after the prefix step; setTaskID then receives 0x1A2B = 6699.
        command = bundle.getString("command").trim();
        command = handCommand(command);

        //截取0X前缀
        if (command.length() > 2 && (command.charAt(0) == '0' && command.charAt(1) == 'X' || command.charAt(1) == 'x')
                ) {
            command = command.substring(2);
        }
        initData();
        //设置数据适配器
        if (rvList != null && dataShowAdapter != null) {
            handler.removeCallbacksAndMessages(null);
            mainDatas.clear();
            rvList.setAdapter(dataShowAdapter);
        }
        // The task starts with setTaskID; the list and its adapter are made first, so its first
        // rows are neither dropped (no adapter yet) nor cleared by the lines above.
        // The callback is registered before the task id and path are set. Text that is not hex
        // makes parseLong throw NumberFormatException, which this catch does not cover.
        mService = ConnDevices.instance(DYDataesShowActivity.this).getmService();
        try {
            mService.registerCallback(mCallback);
            mService.setTaskID(Long.parseLong(command, 16));
            mService.setCurrentPath(bundle.getString("filePath"));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only the text before the first "/", trimmed: "A1 /x" gives "A1"; text without a slash
     * is returned trimmed whole.
     */
    public String handCommand(String command) {
        if (command.indexOf("/") != -1) {
            return command.substring(0, command.indexOf("/")).trim();
        } else {
            return command.trim();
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

    /***
     * 数据回调处理启用函数
     */
    @Override
    public void initData() {
        headView = View.inflate(this, R.layout.view_head_layout, null);
        //添加适配器
        dataShowAdapter = new DataShowAdapter(R.layout.item_data_layout, mainDatas, DYDataesShowActivity.this);
        // Rows can arrive from the task thread before the first handlerData; the adapter reads the
        // lengths on every bind.
        dataShowAdapter.setMainDataLength(mainDataLength);
        rvList.addItemDecoration(new DividerItemDecoration(DYDataesShowActivity.this, LinearLayoutManager.VERTICAL));
        rvList.setLayoutManager(new LinearLayoutManager(DYDataesShowActivity.this));
        rvList.setAdapter(dataShowAdapter);
        rvList.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        dataShowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MainData mainData = mainDatas.get(position);
                // Fault/version mode: every highlight is cleared first, so at most one row ends up
                // highlighted; clicking the highlighted row again deselects it.
                if (ver_Fault != 0) {
                    //里面只有一个选中，需要处理
                    boolean wasSelected = mainData.isBgFlag();
                    for (MainData data : mainDatas) {
                        data.setBgFlag(false);
                    }
                    if (wasSelected) {//选中状态
                        mainData.setBgFlag(false);
                        selectedList.remove(mainData);
                    } else {
                        mainData.setBgFlag(true);
                        selectedList.add(mainData);
                    }
                    handlerData();
                } else {
                    // Remembered so file dialogs and message boxes opened in response to this
                    // click can highlight or unhighlight the same row.
                    selcectPosition = position;
                    // Selection mode toggles membership: a first click adds the row to
                    // selectedList, a second click removes it; the order of clicks is kept.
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
                            mService.setMenuValue((byte) mainData.getLine());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        rvList.setLayerType(View.LAYER_TYPE_HARDWARE, null);//启用硬件层
    }

    /**
     * Reads the pending press, resets it to none, and builds "type@id@无=无=chosen". Example:
     * buttonId 1, buttonType "4", vehicle type 3 chosen gives "4@1@无=无=3"; with nothing pending it
     * starts "-1@-1@".
     */
    private String getGuiString() {
        byte id = buttonId;
        String type = buttonType;
        buttonId = -1;
        buttonType = "-1";
        String params = "无=无=" + dyTypeAdapter.getChooseItem();
        return type + "@" + id + "@" + params;
    }

    /**
     * 设置按钮是否可用
     *
     * @param flag
     */
    public void setLayoutButton(boolean flag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (flag) {
                    layoutBottomRight.setVisibility(View.VISIBLE);
                    textValue.setVisibility(View.GONE);
                    textValue2.setVisibility(View.GONE);
                    layoutButton.setVisibility(View.INVISIBLE);
                    waveChart.setVisibility(View.INVISIBLE);
                } else {
                    layoutBottomRight.setVisibility(View.INVISIBLE);
                    textValue.setVisibility(View.VISIBLE);
                    textValue2.setVisibility(View.VISIBLE);
                    bottom_layout.setVisibility(View.VISIBLE);
                    layoutButton.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * 设置按钮状态
     *
     * @param id     id
     * @param status 状态
     * @param name   按钮提示
     */
    private void setButtShow(byte id, byte status, String name) {
        switch (id) {
            case 1:
                if (status == 1) {
                    button1.setEnabled(true);
                    button1.setTextColor(getResources().getColor(R.color.white));
                    button1.setBackground(getResources().getDrawable(R.drawable.butt_op));
                } else {
                    button1.setEnabled(false);
                    button1.setTextColor(getResources().getColor(R.color.black1));
                    button1.setBackground(getResources().getDrawable(R.drawable.butt_no_op));
                }
                break;
            case 2:
                if (status == 1) {
                    button2.setEnabled(true);
                    button2.setTextColor(getResources().getColor(R.color.white));
                    button2.setBackground(getResources().getDrawable(R.drawable.butt_op));
                } else {
                    button2.setEnabled(false);
                    button2.setTextColor(getResources().getColor(R.color.black1));
                    button2.setBackground(getResources().getDrawable(R.drawable.butt_no_op));
                }
                break;
            case 31:
                if (status == 1) {
                    cb_jd.setEnabled(true);
                    ll_jd.setEnabled(true);
                } else {
                    cb_jd.setEnabled(false);
                    ll_jd.setEnabled(false);
                }
                break;
        }
    }


    /**
     * 隐藏dialog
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
     * 退出 判断
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopSBDYEvent(StopSBDYEvent event) {
        onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeButtonEvent(HomeButtonEvent event) {
        LogUtil.i("用户点击 回首页 按钮");
        try {
            mService.setMenuValue168((byte) -1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        stopSB();
    }

    private void stopSB() {
        DialogUtils.getInstance().configurationShowEr(DYDataesShowActivity.this,
                "提示", getString(R.string.act_main_msg_exit_hmoe),
                new GeneralButtonCallback() {
                    @Override
                    public void confirm(Dialog dialog) {
                        try {
                            mService.setMenuValue168((byte) -1);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void cancel(Dialog dialog) {
                    }
                });
    }

    /**
     * 处理图片显示
     *
     * @param title
     * @param str
     * @param status
     * @param mService
     */
    public void setValueDataImage(String title, String str, long status, ITaskBinder mService) {
        if (null == appDialogImgage) {
            appDialogImgage = new AppDialogImgage(context);
        }
        appDialogImgage.setCancelableFlag(false);// 在任何状态下不可以关闭dialog
        appDialogImgage.setCanceledOnTouchOutsideFlag(false);// 点击空白处不关闭dialog
        appDialogImgage.setTitle(title);
        appDialogImgage.setConfirmButton(context.getResources().getString(R.string.comm_sure), new AppDialogImgage.OnConfirmButtonClickListener() {
            @Override
            public void onConfirmButtonClick(Dialog dialog) {
                dialog.dismiss();
                try {
                    mService.setMsgBox((byte) GuiDefine.MB_YES);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }).setCancelButton(context.getResources().getString(R.string.comm_cancel), new AppDialogImgage.OnCancelButtonClickListener() {
            @Override
            public void onCancelButtonClick(Dialog dialog) {
                dialog.dismiss();
                try {
                    mService.setMsgBox((byte) GuiDefine.MB_NO);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }).show(); //显示dialog
        // The dialog is already shown at this point, so a missing image file only adds a toast and
        // the dialog stays open without a picture.
        File sdCardFile = new File(str);
        if (!sdCardFile.exists()) {
            LogUtil.i("imagePath:" + str);
            ToastUtils.getInstance().toastforText(context, context.getString(R.string.image_url_not_found));
        } else {
            //FileInputStream 输入流
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(str);
                //decodeStream 输入流转成 Bitmap
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                appDialogImgage.setTextMessage(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        //根据标志设置dialog的类型
        if (status == 1 || status == 126) {//只有一个确定按钮
            appDialogImgage.setCancelButtonVisibility(false);
            appDialogImgage.setConfirmButtonVisibility(true);
            appDialogImgage.setConfirmButtonLineVisibility(true);
        } else if (status == 2) {//有一个确定和一个取消按钮
            appDialogImgage.setCancelButtonVisibility(true);
            appDialogImgage.setConfirmButtonVisibility(true);
            appDialogImgage.setConfirmButtonLineVisibility(true);
        } else if (status == 3) {//无按钮
            appDialogImgage.setCancelButtonVisibility(false);
            appDialogImgage.setConfirmButtonVisibility(false);
            appDialogImgage.setConfirmButtonLineVisibility(false);
        }
    }

    /**
     * 设置消息框
     *
     * @param str
     * @param title
     * @param status
     * @param mService
     */
    public void setValueData(String str, String title, byte status, ITaskBinder mService) {
        if (null == appDialog) {
            appDialog = new AppGNDialog(context);
        }
        appDialog.setCancelableFlag(false);// 在任何状态下不可以关闭dialog
        appDialog.setCanceledOnTouchOutsideFlag(false);// 点击空白处不关闭dialog
        appDialog.setTitle(title);

        appDialog.setMessage(str.replace("\\r\\n", "\n"));

        appDialog.setConfirmButton(context.getResources().getString(R.string
                        .comm_sure),
                new AppGNDialog.OnConfirmButtonClickListener() {
                    @Override
                    public void onConfirmButtonClick(Dialog dialog) {
                        dialog.dismiss();
                        try {
                            mService.setMsgBox((byte) GuiDefine.MB_YES);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setCancelButton(context
                        .getResources()
                        .getString(R.string.comm_cancel), new AppGNDialog.OnCancelButtonClickListener() {
                    @Override
                    public void onCancelButtonClick(Dialog dialog) {
                        dialog.dismiss();
                        try {
                            mService.setMsgBox((byte) GuiDefine.MB_NO);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .show(); //显示dialog

        //根据标志设置dialog的类型
        if (status == 1 || status == 126) {//只有一个确定按钮
            // For statuses 1, 2, 3 and 126 the text view is also set, here turning the literal two
            // characters backslash-n into newlines.
            appDialog.setTextMessage(str.replace("\\n", "\n"));
            appDialog.setCancelButtonVisibility(false);
            appDialog.setConfirmButtonVisibility(true);
            appDialog.setConfirmButtonLineVisibility(true);
        } else if (status == 2) {//有一个确定和一个取消按钮
            appDialog.setTextMessage(str.replace("\\n", "\n"));
            appDialog.setCancelButtonVisibility(true);
            appDialog.setConfirmButtonVisibility(true);
            appDialog.setConfirmButtonLineVisibility(true);
        } else if (status == 3) {//无按钮
            appDialog.setTextMessage(str.replace("\\n", "\n"));
            appDialog.setCancelButtonVisibility(false);
            appDialog.setConfirmButtonVisibility(false);
            appDialog.setConfirmButtonLineVisibility(false);
        }
    }

    /**
     * 实时数据流的刷新和分页
     */
    private void dataPageShow() {
        mainDatas.clear();
        if (selectedList.size() == this.totalList.size() && pageDataList.size() > 0) {
            mainDatas.addAll(pageDataList.get(curPage - 1).getDieseDatas());
        } else if (selectedList.size() > 8) {
            mainDatas.addAll(pageDataList.get(curPage - 1).getDieseDatas());
        } else {
            mainDatas.addAll(selectedList);
        }
        for (MainData mainData : mainDatas) {
            mainData.setBgFlag(false);
        }
        handlerData();
        LogUtil.i("mainDatas.size" + mainDatas.size());
    }

    /**
     * 实时数据选择后的分页处理
     */
    public void dataPageSelected() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // More than eight items leaves prev disabled and next enabled, matching curPage 1;
                // otherwise both arrows are disabled.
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
                pageTotals = Math.ceil(selectedList.size() / 8.0);
                for (int i = 0; i < pageTotals; i++) {
                    pageDatas = new PageMainList();
                    pageDatas.setPage(i);
                    List<MainData> list = new ArrayList<>();
                    list.addAll(selectedList.subList(i * 8, (i + 1) * 8 > selectedList.size() ? selectedList.size() : (i + 1) * 8));
                    pageDatas.setDieseDatas(list);
                    pageDataList.add(pageDatas);
                }
                if (pageDataList.size() > 0)
                    mainDatas.addAll(pageDataList.get(curPage - 1).getDieseDatas());
            }
        });
    }

    /**
     * 数据每进行8个整数的数据添加后重新分页作处理
     */
    private void dataAddPageShow() {
        mainDatas.clear();
        if (cdsAdd2List.size() == totalList.size()) {//选择全部的情况，按顺序显示当前页
            if (cdsAdd2List.size() > 8)
                mainDatas.addAll(pageDataList.get(curPage - 1).getDieseDatas());
            else
                mainDatas.addAll(cdsAdd2List);
        } else if (cdsAdd2List.size() > 8) {//数据分页时手动选择的；
            mainDatas.addAll(pageDataList.get(curPage - 1).getDieseDatas());
        } else {
            mainDatas.addAll(cdsAdd2List);
        }
        handlerData();
    }

    //界面数据显示进行分页 进行第一行数据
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

                    pageTotals = Math.ceil(mainDatas.size() / 8.0);
                    for (int i = 0; i < pageTotals; i++) {
                        pageDatas = new PageMainList();
                        pageDatas.setPage(i);
                        List<MainData> list = new ArrayList<>();
                        list.addAll(mainDatas.subList(i * 8, (i + 1) * 8 > mainDatas.size() ? mainDatas.size() : (i + 1) * 8));
                        pageDatas.setDieseDatas(list);
                        pageDataList.add(pageDatas);
                    }
                    // Clearing the subList view removes those rows from mainDatas itself, after
                    // they were copied into the pages and totalList.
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
     * 添加二组数据是进行分页处理，避免数据显示出来一屏显示一半的问题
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

                    pageTotals = Math.ceil(cdsAdd2List.size() / 8.0);
                    for (int i = 0; i < pageTotals; i++) {
                        pageDatas = new PageMainList();
                        pageDatas.setPage(i);
                        List<MainData> list = new ArrayList<>();
                        list.addAll(cdsAdd2List.subList(i * 8, (i + 1) * 8 > cdsAdd2List.size() ? cdsAdd2List.size() : (i + 1) * 8));
                        pageDatas.setDieseDatas(list);
                        pageDataList.add(pageDatas);
                    }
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

    //初始化喷射量选择器
    private void initTimePicker_psl() {
        for (int i = 1; i < 70; i++) {
            options1Items_psl.add(i + "喷射量");
        }
        pvCustomOptions_psl = new OptionsPickerBuilder(DYDataesShowActivity.this, new
                OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = options1Items_psl.get(options1);
                        final int available = CompatUtils.parseInt(tx.replace("喷射量", ""));
                        LogUtil.i("选择的喷射量：" + available);
                        SharePreHelper.getSettingShare().setValue("PSL", available);
                        tv_psl.setText("" + available);

                        //重新设置按钮
                        buttonId = 99;
                        buttonType = "2";
                        try {
                            mService.setGuiButt(getGuiString());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the current wheel position to the
                                // OnOptionsSelectListener above; the cancel view only closes the
                                // picker, so nothing is stored or sent.
                                pvCustomOptions_psl.returnData();
                                pvCustomOptions_psl.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions_psl.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .setContentTextSize(30)
                .setOutSideCancelable(false)
                .build();
        pvCustomOptions_psl.setPicker(options1Items_psl);
        int available = SharePreHelper.getSettingShare().getInt("PSL", 50) - 1;
        pvCustomOptions_psl.setSelectOptions(available);
        tv_psl.setText("" + (available + 1));
    }

    //初始化喷射时间选择器
    private void initTimePicker_pssj() {
        for (int i = 1; i < 255; i++) {
            options1Items_pssj.add(i + "秒");
        }
        pvCustomOptions_pssj = new OptionsPickerBuilder(context, new
                OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = options1Items_pssj.get(options1);
                        final int available = CompatUtils.parseInt(tx.replace("秒", ""));
                        LogUtil.i("选择的喷射时间：" + available);
                        SharePreHelper.getSettingShare().setValue("PSSJ", available);
                        tv_pssj.setText("" + available + "秒");

                        //重新设置按钮
                        buttonId = 99;
                        buttonType = "2";
                    }
                })
                .setLayoutRes(R.layout.pickerview_custom_options_pssj, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions_pssj.returnData();
                                pvCustomOptions_pssj.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions_pssj.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .setContentTextSize(30)
                .setOutSideCancelable(false)
                .build();
        pvCustomOptions_pssj.setPicker(options1Items_pssj);
        int available = SharePreHelper.getSettingShare().getInt("PSSJ", 30) - 1;
        pvCustomOptions_pssj.setSelectOptions(available);
        tv_pssj.setText("" + (available + 1) + "秒");
    }

    /**
     * Handler处理程序进行计算显示最大列宽
     */
    Handler handler = new Handler() {
        // Created by the activity's field initializer, so it runs messages on the main thread.
        // That is why handlerData and ButtonShow route adapter and button updates through it from
        // callback threads.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Reflash:
                    dataShowAdapter.notifyDataSetChanged();
                    LogUtil.d("homeFlag"+homeFlag);
                    break;
                case actReflash:
                    handlerData();
                    break;
            }
        }
    };

    /**
     * 数据的处理进行长度处理
     */
    public void handlerData() {
        // Finds the longest text in each of the three name columns across the visible rows,
        // counting null as 0. Example: name1 values "RPM" and "Coolant temp" give 12. With no rows
        // the lists stay empty and mainDataLength keeps its previous values. The adapter notify is
        // queued outside the lock as Reflash.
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
            for (MainData item : mainDatas) {
                if (item.getName1() != null) {
                    name1Length.add(item.getName1().length());
                } else {
                    name1Length.add(0);
                }
                if (item.getName2() != null) {
                    name2Length.add(item.getName2().length());
                } else {
                    name2Length.add(0);
                }

                if (item.getName3() != null) {
                    name3Length.add(item.getName3().length());
                } else {
                    name3Length.add(0);
                }
            }
            if (name1Length != null && name1Length.size() > 0) {
                mainDataLength.setName1Length(Collections.max(name1Length));
            }
            if (name2Length != null && name2Length.size() > 0) {
                mainDataLength.setName2Length(Collections.max(name2Length));
            }
            if (name3Length != null && name3Length.size() > 0) {
                mainDataLength.setName3Length(Collections.max(name3Length));
            }
            dataShowAdapter.setMainDataLength(mainDataLength);
        }
        handler.sendEmptyMessage(Reflash);
    }

    //获取屏幕真实分辨率
    int screenWidth;
    int screenHeidth;

    /**
     * getRealMetrics reports the full display size, including areas covered by system bars, unlike
     * getMetrics.
     */
    public void handleHighScreen() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeidth = dm.heightPixels;
    }

    /**
     * Each method is invoked by the service for one step of the task; the returned boolean, byte
     * or string goes back to the service. Methods that touch views use runOnUiThread or the
     * handler, while list fields are changed directly on the calling thread.
     */
    ITaskCallback mCallback = new ITaskCallbackAdapter() {
        @Override
        public boolean GuiOpen() {
            LogUtil.i("mCallback回调方法：GuiOpen");

            return false;
        }

        @Override
        public boolean GuiClose() {
            LogUtil.i("mCallback回调方法：GuiClose");

            return false;
        }

        // Resets every mode flag, selection and counter so the next Add/Show group starts clean,
        // switches back to the selection layout and hides the stream-select button.
        @Override
        public boolean MenuInit() {
            LogUtil.i("mCallback回调方法：MenuInit,初始化数据");
            ver_Fault = 0;
            buttonId = -1;
            buttonType = "-1";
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
            dataShowAdapter.setDataLength(DataLength.ONELINE);
            LogUtil.i("mCallback回调方法：MenuAdd" + pszText);
            MainData mainData = new MainData();
            mainData.setName1(pszText);
            mainData.setLine(line);
            line++;
            mainDatas.add(mainData);
            return false;
        }

        @Override
        public boolean MenuShow() {
            actionFlag = 1;
            dataPage();
            homeFlag = setMenuValue;
            LogUtil.i("mCallback回调方法：MenuShow" + mainDatas.size());
            actAddList.clear();
            return false;
        }

        @Override
        public boolean ListInit() throws RemoteException {
            LogUtil.i("mCallback回调方法：ListInit");
            diaVerNameList.clear();
            diaVerValueList.clear();
            return false;
        }

        @Override
        public boolean Listadd(String pszName, String pszText) throws RemoteException {
            LogUtil.i("mCallback回调方法：Listadd" + pszName + ";" + "pszText:" + pszText);
            diaVerNameList.add(pszName);
            diaVerValueList.add(pszText);
            return false;
        }

        @Override
        public boolean ListShow() throws RemoteException {
            LogUtil.i("mCallback回调方法：ListShow");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialogVersion = new DialogVersion(DYDataesShowActivity.this, diaVerNameList, diaVerValueList, mService);
                    dialogVersion.show();
                }
            });
            return false;
        }

        @Override
        public boolean DtcInit() {//故障码初始化
            LogUtil.i("mCallback回调方法：DtcInit");
            mainDatas.clear();
            line = 0;
            return false;
        }

        @Override
        public boolean DtcAdd(String pszName, String pszText) {
            LogUtil.i("mCallback回调方法：DtcAdd" + pszName + "++" + pszText);
            ver_Fault = 1;
            dataShowAdapter.setDataLength(DataLength.FAULTCODE);
            MainData mainData = new MainData();
            mainData.setName1(pszName);
            mainData.setName2(pszText);
            mainData.setLine(line);
            mainDatas.add(mainData);
            line++;
            return false;
        }

        @Override
        public boolean DtcShow() {
            LogUtil.i("mCallback回调方法：DtcShow");
            homeFlag = setDtcValue;
            dataPage();
            return false;
        }

        @Override
        public boolean VerInit() { //版本信息初始化
            LogUtil.i("mCallback回调方法：VerInit");
            mainDatas.clear();
            line = 0;
            return false;
        }

        @Override
        public boolean VerAdd(String pszName, String pszText) {
            dataShowAdapter.setDataLength(DataLength.VERSIONINFO);
            LogUtil.i("mCallback回调方法：VerAdd" + pszName + "--" + pszText);
            ver_Fault = 1;

            MainData mainData = new MainData();
            mainData.setName1(pszName);
            mainData.setName2(pszText);
            mainData.setLine(line);
            mainDatas.add(mainData);
            line++;
            return false;
        }

        @Override
        public boolean VerShow() {
            LogUtil.i("mCallback回调方法：VerShow");
            dataPage();
            homeFlag = setVerValue;
            return false;
        }

        @Override
        public boolean CdsSelectInit(boolean nUpdate) {
            LogUtil.i("mCallback回调方法：CdsSelectInit");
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
        public boolean CdsSelectAdd(String pszName, String pszUnit) {
            setLayoutButton(true);
            dataShowAdapter.setDataLength(DataLength.DATAFLOW2);
            LogUtil.i("mCallback回调方法：CdsSelectAdd" + pszName + pszUnit);
            MainData mainData = new MainData();
            mainData.setName1(pszName);
            mainData.setName3(pszUnit);
            mainData.setLine(line);
            mainDatas.add(mainData);
            line++;
            return false;
        }

        @Override
        public boolean CdsSelectShow() {

            LogUtil.i("mCallback回调方法：CdsSelectShow");
            dataPage();
            ActInitValue = 0;
            homeFlag = setCdsSelectValue;
            return false;
        }

        @Override
        public byte[] CdsSelectGetItem() throws RemoteException {
            CdsStreamFlag = true;
            if (selectedList.size() > 0) {
                for (MainData data : selectedList) {
                    listTobyte.add((byte) data.getLine());
                }
            } else {//没有选中任何一个，默认全选
                selectedList.addAll(totalList);
                for (MainData data : totalList) {
                    listTobyte.add((byte) data.getLine());
                    LogUtil.i("选中的item名称" + data.getName1());
                }
            }
            return CharUitls.listTobyte(listTobyte.subList(((curPage - 1) * 8), (curPage * 8 > selectedList.size() ? selectedList.size() : curPage * 8)));
        }

        @Override
        public boolean CdsInit() {
            LogUtil.i("mCallback回调方法：CdsInit");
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
            dataShowAdapter.setDataLength(DataLength.DATAFLOW3);
            wIndex = wIndex & 0xFF;
            LogUtil.i("mCallback回调方法：CdsAdd1" + "wIndex:" + wIndex + ";" + "pszValue:" + pszValue + ";" + "pszUnit:" + pszUnit);
            // Stream mode with a partial selection writes the value into the matching selected row
            // and appends that row; with everything selected it only updates the row on the
            // current page, which is already on screen. Both return true.
            if (CdsStreamFlag) {
                if (selectedList.size() != totalList.size()){
                    for (MainData mainData : selectedList) {
                        if (mainData.getLine() == wIndex) {
                            mainData.setName2(pszValue);
                            mainDatas.add(mainData);
                        }
                    }
                }else{
                    for (MainData mainData: pageDataList.get(curPage -1).getDieseDatas()) {
                        if (mainData.getLine() == wIndex) {
                            mainData.setName2(pszValue);
                        }
                    }
                }
                return true;
            } else {
                // Outside stream mode each call adds a plain row, with the value text in name1 and
                // the unit in name3.
                MainData mainData = new MainData();
                mainData.setName1(pszValue);
                mainData.setName3(pszUnit);
                mainData.setBgFlag(false);
                mainData.setLine(line);
                mainDatas.add(mainData);
                line++;
            }
            return false;
        }

        @Override
        public boolean CdsAdd2(String pszName1, String pszName2, String pszUnit) {
            dataShowAdapter.setDataLength(DataLength.DATAFLOW3);
            LogUtil.i("mCallback回调方法：CdsAdd2" + pszName1 + "+" + pszName2 + "+" + pszUnit);
            line++;
            if (cdsAdd2List.size() <= 0) {
                MainData mainData = new MainData();
                mainData.setName1(pszName1);
                mainData.setName2(pszName2);
                mainData.setName3(pszUnit);
                mainData.setLine(line);
                cdsAdd2List.add(mainData);
                mainDatas.add(mainData);
            } else {
                if (isExitAdd2(cdsAdd2List, pszName1.trim())) {
                    for (MainData data : cdsAdd2List) {
                        if (data.getName1().trim().equals(pszName1.trim())) {
                            if (!cdsAdd2Flag) {//数据增加，重新分页
                                dataAddPage();
                                cdsAdd2Flag = true;
                            }
                            data.setName2(pszName2);
                            data.setName3(pszUnit);
                        }
                    }
                    // After updating a repeated row, the whole list is re-pushed and nudged one
                    // pixel forward and back on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataShowAdapter.setDataChanged(mainDatas);
                            rvList.smoothScrollBy(1, 1);
                            rvList.smoothScrollBy(-1, -1);
                        }
                    });
                } else {
                    MainData mainData = new MainData();
                    mainData.setName1(pszName1);
                    mainData.setName2(pszName2);
                    mainData.setName3(pszUnit);
                    mainData.setLine(line);
                    cdsAdd2List.add(mainData);
                    mainDatas.add(mainData);
                }
            }
            return false;
        }

        @Override
        public synchronized byte CdsShow() {
            homeFlag = setCdsValue;
            LogUtil.i("mCallback回调方法：CdsShow" + String.valueOf(line) + "mainDatas" + mainDatas.size());
            LogUtil.i("cdsAdd2List" + cdsAdd2List.size());
            if (cdsAdd2List.size() > 0 && cdsAdd2Flag) {
                if (line % cdsAdd2List.size() == 0) {
                    dataAddPageShow();
                } else {
                    return 0;
                }
            } else {//8个以内one型和two型
                dataPageShow();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (layoutButton.getVisibility() != View.VISIBLE) {
                        layoutButton.setVisibility(View.VISIBLE);
                    }
                    // The chart set holds the same MainData objects that were on screen when the
                    // chart opened, so values written into them by CdsAdd1/CdsAdd2 are plotted
                    // here in the set's insertion order.
                    if (dialogLineChart != null && dialogLineChart.isShowing()) {
                        String[] data = new String[mainDataChartTemp.size()];
                        int index = 0;
                        for (MainData o : mainDataChartTemp) {
                            data[index] = o.getName2();
                            index++;
                        }
                        dialogLineChart.addEntry(data);
                    }
                }
            });
            return 0;
        }

        @Override
        public boolean ActAddButton(String pbId, String pszText, byte bStatus) {
            dataShowAdapter.setDataLength(DataLength.DATAFLOW3);
            LogUtil.i("mCallback回调方法：ActAddButton," + "pbId：" + pbId + "，" + "pszText：" + pszText + "，" + "bStatus：" + bStatus);
            if (ActAddButtonLine == 1) {
                actAddList.add(pbId);
                if (headView != null) {
                }
            }
            return false;
        }

        @Override
        public boolean ActAddPrompt(final String pszText) {
            LogUtil.i("mCallback回调方法：ActAddPrompt" + pszText);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bottom_layout.getVisibility() != View.VISIBLE) {
                        bottom_layout.setVisibility(View.VISIBLE);
                    }
                    stringBuffer.append(pszText);
                    LogUtil.i("ActAddPrompt 日志 输出 stringBuffer:" + stringBuffer.toString().replace("\\n", "\r\n"));
                    textValue.setMovementMethod(ScrollingMovementMethod.getInstance());
                    textValue.setVisibility(View.VISIBLE);
                    textValue.setText(stringBuffer.toString().replace("\\n", "\r\n"));
                    textValue.setGravity(Gravity.BOTTOM);

                    textValue2.setMovementMethod(ScrollingMovementMethod.getInstance());
                    textValue2.setVisibility(View.VISIBLE);
                    textValue2.setText(stringBuffer.toString().replace("\\n", "\r\n"));
                    textValue2.setGravity(Gravity.BOTTOM);
                }
            });
            return false;
        }

        @Override
        public boolean ClearAllPrompt(String pszText) throws RemoteException {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stringBuffer.delete(0, stringBuffer.length());
                    textValue.setText(stringBuffer);
                    textValue2.setText(stringBuffer);
                }
            });
            return false;
        }

        @Override
        public boolean ActInit() {
            line = 0;
            ActAddButtonLine++;
            if (ActInitValue == 0) {
                setLayoutButton(false);//页面显示发生变化
            }
            ActInitValue++;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cdsSelectBt.setVisibility(View.GONE);
                }
            });
            LogUtil.i("mCallback回调方法：ActInit" + String.valueOf(ActAddButtonLine) + "actAddList" + actAddList.size());
            return false;
        }

        @Override
        public boolean ActAdd(String pszName1, String pszName2, String pszUnit) {
            dataShowAdapter.setDataLength(DataLength.DATAFLOW3);
            LogUtil.i("mCallback回调方法：mainDatas.size()" + mainDatas.size());
            if (actionFlag == 2) {
                MainData mainData = new MainData();
                mainData.setName1(pszName1);
                mainData.setName2(pszName2);
                mainData.setName3(pszUnit);
                mainData.setLine(line);
                mainDatas.add(mainData);
            } else if (line < mainDatas.size()) {
                mainDatas.get(line).setName2(pszName2);
            }
            line++;
            LogUtil.i("ActAdd" + pszName1 + "--" + pszName2 + "--" + pszUnit + "--" + "line:" + String.valueOf(line));
            return false;
        }

        @Override
        public byte ActShow() {
            LogUtil.i("mCallback回调方法：ActShow");
            if (actionFlag == 1) {
                mainDatas.clear();
            }
            actionFlag++;
            Message message = new Message();
            message.what = actReflash;
            handler.sendMessage(message);

            homeFlag = setActValue;
            byte id = buttonId;
            buttonId = -1;
            buttonType = "-1";
            return id;
        }

        @Override
        public byte MsgInputBox(String pszMsg, String pszTip, byte bMode, String pszMin, String pszMax) {
            LogUtil.i("mCallback回调方法：MsgInputBox" + pszMsg + "-" + pszTip + "-" + bMode + "-" + pszMin + "-" + pszMax);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideDialog();
                    dialogInput = new DialogInput(context, bMode, pszMsg, pszTip, pszMin, pszMax, mService);
                    dialogInput.show();
                }
            });
            return 0;
        }

        /**
         * 隐藏DialogWait
         *
         * @throws RemoteException
         */
        @Override
        public void CloseDialogWait() throws RemoteException {
            LogUtil.i("mCallback回调方法：CloseDialogWait");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideDialog();
                }
            });
        }

        @Override
        public void TaskStatus(boolean flag) throws RemoteException {
            LogUtil.i("mCallback回调方法：TaskStatus");
            if (!flag) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }

        @Override
        public byte FileDialog(boolean bOpen, String szFilter, String szPath) {
            LogUtil.i("mCallback回调方法：FileDialog" + bOpen + szFilter + szPath);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideDialog();
                    if (selcectPosition < mainDatas.size()) {
                        mainDatas.get(selcectPosition).setBgFlag(true);
                    }
                    dataShowAdapter.notifyDataSetChanged();
                    if (bOpen) {
                        dialogFileInput = new DialogFileInput(context, bOpen, szPath, szFilter, mService);
                        showDia(dialogFileInput);
                    } else {
                        dialogFileOutput = new DialogFileOutput(context, bOpen, szPath, szFilter, mService, new DiaDismissInfo() {
                            @Override
                            public void onDismiss() {
                                if (selcectPosition < mainDatas.size()) {
                                    mainDatas.get(selcectPosition).setBgFlag(false);
                                }
                                dataShowAdapter.notifyDataSetChanged();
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
            LogUtil.i("mCallback回调方法：SendDiagnoseQuitMsg2Display");

            return false;
        }

        @Override
        public int MessageBox(final String lpText, String lpCaption, long uType) {
            LogUtil.i("mCallback回调方法：MessageBox");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideDialog();
                    setValueData(lpText, lpCaption, (byte) uType, mService);
                    if (selcectPosition < mainDatas.size()) {
                        mainDatas.get(selcectPosition).setBgFlag(true);
                    }
                }
            });
            return 0;
        }

        @Override
        public byte MsgShowMessage(String pszMessage, byte uType) {
            LogUtil.i("mCallback回调方法：MsgShowMessage:" + pszMessage + ";" + "bMode:" + uType);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setValueData(pszMessage, "", uType, mService);
                }
            });

            return 0;
        }

        @Override
        public byte MsgShowMessageImage(String pszMessage, String imagePath, byte uType) {
            LogUtil.i("mCallback回调方法：" + "pszMessage:" + pszMessage + ";" + "imagePath:" + imagePath + ";bMode:" + uType);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setValueDataImage(pszMessage, handleImagePath(imagePath), uType, mService);
                }
            });
            return 0;
        }

        //获取按钮
        @Override
        public String ButtonShow(byte pbId, byte bStatus, String pszName) throws RemoteException {
            LogUtil.i("mCallback回调方法：ButtonShow  按钮ID：" + pbId + ",bStatus：" + bStatus + "，" + "name：" + pszName);
            LogUtil.i("按钮：" + pbId + "是否可用：" + (bStatus == 1 ? "可以使用" : "不能使用，禁止点击"));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setButtShow(pbId, bStatus, pszName);
                }
            });
            LogUtil.i("buttonId::" + buttonId);
            byte id = buttonId;
            String type = buttonType;
            buttonId = -1;
            buttonType = "-1";
            String params;
            if (cb_jd.isChecked() == true) {//勾选精度测试时，附带喷射量和喷射时间
                if (buttonType.equals("2")) {
                    id = 99;
                }
                params = tv_psl.getText().toString().trim() + "=" + tv_pssj.getText().toString().trim().replace("秒", "") + "=" + 1;
            } else {
                params = "无=无=" + 0;

            }
            return type + "@" + id + "@" + params;
        }

        /**
         * 泵类型的接口处理
         */
        @Override
        public boolean PumpInit() throws RemoteException {
            LogUtil.i("mCallback回调方法：PumpInit");

            return false;
        }

        @Override
        public boolean PumpAdd(String value_01, String value_02, String value_03, int flag) throws RemoteException {
            LogUtil.i("mCallback回调方法：PumpAdd");

            return false;
        }

        @Override
        public boolean PumpComponentModify(byte value_01, byte value_02, String value_03, String value_04) throws RemoteException {
            LogUtil.i("mCallback回调方法：PumpComponentModify");

            return false;
        }

        @Override
        public boolean PumpModifyButtonStatus(byte id, String type) throws RemoteException {
            LogUtil.i("mCallback回调方法：PumpModifyButtonStatus");

            return false;
        }

        @Override
        public boolean PumpModifyButtonText1(byte value_01, byte value_02, byte value_03, String value_04, String value_05) throws RemoteException {
            LogUtil.i("mCallback回调方法：PumpModifyButtonText1");

            return false;
        }


        @Override
        public boolean PumpModifyButtonText2(byte id, String name, String length) throws RemoteException {
            LogUtil.i("mCallback回调方法：PumpModifyButtonText2");
            return false;
        }

        /**
         * 加入不显示的信息
         *
         * @param id
         * @param num
         */
        @Override
        public boolean AddPumpPrompt1(byte id, byte num) throws RemoteException {
            LogUtil.i("mCallback回调方法：AddPumpPrompt1");
            return false;
        }

        /**
         * 加入可显示的信息
         *
         * @param text
         */
        @Override
        public boolean AddPumpPrompt2(String text) throws RemoteException {
            LogUtil.i("mCallback回调方法：AddPumpPrompt2");

            return false;
        }

        @Override
        public boolean IsAccuracyTest() throws RemoteException {
            LogUtil.i("mCallback回调方法：IsAccuracyTest");
            return false;
        }

        @Override
        public int GetPrecisionInjection() throws RemoteException {
            LogUtil.i("mCallback回调方法：GetPrecisionInjection");
            return 0;
        }


        @Override
        public int GetPrecisionTime() throws RemoteException {
            LogUtil.i("mCallback回调方法：GetPrecisionTime");
            return 0;
        }

        @Override
        public byte PumpShow() throws RemoteException {
            LogUtil.i("mCallback回调方法：PumpShow");
            return 0;
        }

        //显示电压值判断的通知
        @Override
        public boolean showVoltageNotice(String text) throws RemoteException {

            return false;
        }

        @Override
        public boolean ButtonShow2(byte pszId, byte bStatus) throws RemoteException {

            return false;
        }

        /**
         * 尿素的接口处理实现
         *
         * @return
         * @throws RemoteException
         */
        @Override
        public boolean NoxInit() throws RemoteException {
            LogUtil.i("mCallback回调方法：NoxInit");
            return false;
        }

        @Override
        public boolean NoxAdd(String value_01, String value_02, String value_03, int flag) throws RemoteException {
            LogUtil.i("mCallback回调方法：NoxAdd");
            return false;
        }

        @Override
        public boolean NoxModifyButtonStatus(byte id, String type) throws RemoteException {
            LogUtil.i("mCallback回调方法：NoxModifyButtonStatus");
            return false;
        }

        @Override
        public boolean NoxModifyButtonText(byte value_01, byte value_02, byte value_03, String value_04, String value_05) throws RemoteException {
            LogUtil.i("mCallback回调方法：NoxModifyButtonText");
            return false;
        }

        @Override
        public boolean SimulateInit() throws RemoteException {

            return true;
        }

        @Override
        public boolean AddNoxPrompt1(byte id, byte status) throws RemoteException {
            LogUtil.i("mCallback回调方法：AddNoxPrompt1");
            return false;
        }

        @Override
        public boolean AddNoxPrompt2(String text) throws RemoteException {
            LogUtil.i("mCallback回调方法：AddNoxPrompt2");
            return false;
        }

        @Override
        public int GetNoxSensorType() throws RemoteException {
            LogUtil.i("mCallback回调方法：GetNoxSensorType");
            return 0;
        }

        @Override
        public byte NoxShow() throws RemoteException {
            LogUtil.i("mCallback回调方法：NoxShow");

            return 0;
        }
    };

    /**
     * 检查当前的数据流中是增加数据进行一对一添加数据
     *
     * @param list  集合
     * @param name1 名称
     * @return 是否存在相同的项
     */
    public boolean isExitAdd2(List<MainData> list, String name1) {
        if (list.size() <= 0) return false;
        for (MainData data : list) {
            if (data.getName1().trim().equals(name1.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取文件路径
     */
    public String handleImagePath(String imgPath) {
        String imgName = imgPath.substring(imgPath.lastIndexOf("\\") + 1, imgPath.length());
        if (imgPath.indexOf("eps168") != -1) {
            imgPath = imgName;
        } else {
            imgPath = bundle.getString("filePath") + File.separator + "bmp" + File.separator + imgName;
        }
        return imgPath;
    }

    /**
     * One handler for every bound view. The back key branch picks the service call from homeFlag;
     * before any Show has run, homeFlag is 0 and the screen simply finishes.
     */
    @OnClick({R.id.back, R.id.prev, R.id.next,
            R.id.new_button1, R.id.new_button2,
            R.id.ll_jd, R.id.cb_jd,R.id.wave_chart, R.id.tv_gn_1, R.id.tv_gn_2, R.id.tv_psl, R.id.tv_pssj,
            R.id.cdsSelect_bt, R.id.butt_top, R.id.butt_down
    })
    public void onClick(View view) {
        LogUtil.i("按钮点击：" + view.getId());
        switch (view.getId()) {

            case R.id.back:
                try {
                    switch (homeFlag) {
                        case setMenuValue: // menu
                            mService.setMenuValue((byte) -1);
                            break;
                        case setDtcValue: //故障码
                            mService.setDtcValue((byte) -1);
                            break;
                        case setVerValue: // 版本信息
                            mService.setVerValue((byte) -1);
                            break;
                        case setCdsSelectValue: //cdsSelect
                            mService.setCdsSelectValue((byte) -1);
                            break;
                        case setCdsValue: // cds
                            mService.setCdsValue((byte) -1);
                            break;
                        case setActValue: // act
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
            // button1 locks vehicle-type switching and sends "4@1@无=无=<type>"; button2 unlocks it
            // and sends id 2.
            case R.id.new_button1:
                LogUtil.d("当前选择："+dyTypeAdapter.getChooseItem());
                boo_cs = true;
                buttonId = 1;
                buttonType = "4";
                try {
                    mService.setGuiButt(getGuiString());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.new_button2:
                boo_cs = false;
                buttonId = 2;
                buttonType = "4";
                try {
                    mService.setGuiButt(getGuiString());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
                // butt_top and butt_down scroll the vehicle-type list 700 pixels up or down.
                case R.id.butt_top:
                rv_vehicle_type.smoothScrollBy(-700, -700);
                break;
            case R.id.butt_down:
                rv_vehicle_type.smoothScrollBy(700, 700);
                break;
            // The checkbox's own listener in onCreate handles clicks on it; tapping the
            // surrounding row flips it, which fires that listener too.
            case R.id.cb_jd:
                break;
            case R.id.ll_jd:
                if (cb_jd.isChecked()){
                   cb_jd.setChecked(false);
                }else{
                    cb_jd.setChecked(true);
                }
                break;
                //数据显示上面的界面切换功能
            case R.id.tv_gn_1:
                // Tab one: greys its own label, whitens the other, and shows only ll_view_gn1; tab
                // two does the opposite.
                LogUtil.i("切换功能1");
                tv_gn_1.setBackgroundColor(context.getResources().getColor(R.color.huise));
                tv_gn_2.setBackgroundColor(context.getResources().getColor(R.color.white));

                ll_view_gn1.setVisibility(View.VISIBLE);
                ll_view_gn2.setVisibility(View.GONE);

                break;
            case R.id.tv_gn_2:
                LogUtil.i("切换功能2");
                tv_gn_1.setBackgroundColor(context.getResources().getColor(R.color.white));
                tv_gn_2.setBackgroundColor(context.getResources().getColor(R.color.huise));

                ll_view_gn1.setVisibility(View.GONE);
                ll_view_gn2.setVisibility(View.VISIBLE);
                break;
            // Both pickers open only while the precision test is checked; otherwise a toast asks
            // the user to check it first.
            case R.id.tv_psl:
                if (cb_jd.isChecked()) {
                    pvCustomOptions_psl.show(view);
                } else {
                    ToastUtils.getInstance().toastforText(DYDataesShowActivity.this, "请先勾选精度测试！");
                }
                break;

            case R.id.tv_pssj:
                if (cb_jd.isChecked()) {
                    pvCustomOptions_pssj.show(view);
                } else {
                    ToastUtils.getInstance().toastforText(DYDataesShowActivity.this, "请先勾选精度测试！");
                }
                break;

            case R.id.prev:
                // In stream mode the service is sent setCdsUpdate(0) before the page changes; the
                // new page's rows then replace mainDatas.
                if (curPage <= 1) return;
                if (CdsStreamFlag) {
                    try {
                        mService.setCdsUpdate((byte) 0);
                    } catch (RemoteException e) {
                        e.printStackTrace();

                    }
                }
                curPage = curPage - 1;
                mainDatas.clear();
                mainDatas.addAll(pageDataList.get(curPage - 1).getDieseDatas());

                handlerData();
                // Page 1 disables prev and enables next; any other page enables both.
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
                // Example: pageTotals 3 and curPage 2; next moves to page 3, which is at least
                // pageTotals, so next is disabled and prev enabled.
                if (curPage >= pageTotals) return;
                if (CdsStreamFlag) {
                    try {
                        mService.setCdsUpdate((byte) 0);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                curPage = curPage + 1;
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
                break;

            case R.id.cdsSelect_bt:
                // Restarts paging at page 1 and sends -3 through setDtcValue.
                try {
                    curPage = 1;
                    LogUtil.i("-3");
                    mService.setDtcValue((byte) -3);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.wave_chart:
                // Snapshots the visible rows into an insertion-ordered set, which drops repeated
                // references, and opens a new chart over it.
                mainDataChartTemp.clear();
                for (MainData data : mainDatas) {
                        mainDataChartTemp.add(data);
                }
                dialogLineChart = new DialogLineChart(DYDataesShowActivity.this,mainDataChartTemp);
                dialogLineChart.show();
                break;
        }
    }

    /**
     * 显示列表
     */
    LinearLayout ll_view_gn1;
    /**
     * Both tab panes are looked up with findViewById in onCreate rather than bound by ButterKnife.
     */
    LinearLayout ll_view_gn2;
    /**
     * Rows plotted by the chart; only the wave_chart click refills it, and CdsShow reads name2
     * from each entry.
     */
    LinkedHashSet<MainData> mainDataChartTemp = new LinkedHashSet<>();


}
