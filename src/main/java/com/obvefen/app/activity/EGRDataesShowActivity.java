/*
 * Runs an EGR diagnostic task on a bound background service and shows whatever that task sends
 * back. It registers a callback with the service and starts the task with a hex ID taken from the
 * launching intent. The task then sends menus, fault codes, version info, data-stream selections
 * and values, action rows, prompts, message boxes and file dialogs. The callback methods fill the
 * shared list mainDatas. The matching Show callbacks split it into pages of eight and call
 * handlerData, which recomputes column widths and posts a refresh to the main-thread handler. User
 * input goes back to the service: row taps, the back view, and "type@id@message" strings built by
 * getGuiString from the model, voltage and duty settings kept in shared preferences.
 */
package com.obvefen.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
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
import com.obvefen.new168.adapter.DataShowAdapter;
import com.obvefen.new168.db.SharePreHelper;
import com.obvefen.new168.eventbus.StopSBEGREvent;
import com.obvefen.new168.util.AppDialogImgage;
import com.obvefen.new168.util.AppGNDialog;
import com.obvefen.new168.util.CompatUtils;
import com.obvefen.new168.util.DialogUtils;
import com.obvefen.new168.util.LogUtil;
import com.obvefen.new168.util.ResourcesHelper;
import com.obvefen.new168.util.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen whose list, pager and bottom buttons are driven entirely by the task callbacks in
 * mCallback and by the click handlers that answer the service.
 */
public class EGRDataesShowActivity extends BaseActivity {

    /**
     * Shows mainDatas through dataShowAdapter; it holds the current page only when paging is
     * active.
     */
    @BindView(R.id.rv_list_one)
    RecyclerView rvList;
    @BindView(R.id.im_status)
    ImageView imStatus;


    /**
     * Duty value in steps of 5 between 0 and 100. It is restored from the EGRZKB preference and
     * changed by but_add and but_de.
     */
    @BindView(R.id.tv_zkb)
    TextView tv_zkb;
    @BindView(R.id.but_add)
    ImageView but_add;
    @BindView(R.id.but_de)
    ImageView but_de;

    /**
     * Model label. getGuiString() and ButtonShow read this text back into the message they send.
     */
    @BindView(R.id.tv_psl)
    TextView tv_psl;
    /**
     * Voltage label; read back into the message with the character 秒 removed.
     */
    @BindView(R.id.tv_pssj)
    TextView tv_pssj;
    /**
     * Tab that shows ll_view_gn1 and restyles itself as selected; tv_gn_2 does the same for
     * ll_view_gn2.
     */
    @BindView(R.id.tv_gn_1)
    TextView tv_gn_1;
    @BindView(R.id.tv_gn_2)
    TextView tv_gn_2;

    /**
     * Looked up with findViewById in onCreate, not bound by ButterKnife; the tab clicks toggle
     * their visibility.
     */
    LinearLayout ll_view_gn1;
    LinearLayout ll_view_gn2;


    /**
     * The "ble" extra from the launching intent. It supplies command, filePath and selectName;
     * onCreate dereferences it, so the intent must carry it.
     */
    private Bundle bundle;
    /**
     * Task ID text after handCommand and the prefix strip in initView; it must parse as base-16.
     */
    private String command;
    @BindView(R.id.voltage_notice)
    TextView voltage_notice;
    @BindView(R.id.layout_button)
    LinearLayout layoutButton;

    Context context;
    @BindView(R.id.new_button1)
    Button button1;
    @BindView(R.id.new_button2)
    Button button2;
    @BindView(R.id.text_value)
    TextView textValue;

    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    /**
     * Obtained in initView from ConnDevices. Click handlers and pickers call it without a null
     * check, so they rely on initView having run.
     */
    private ITaskBinder mService;

    @BindView(R.id.layout_bottom_right)
    LinearLayout layoutBottomRight;


    @BindView(R.id.wave_chart)
    ImageView waveChart;

    /**
     * Model picker; its choice is saved under EGRTYPE and sent as "EGRTYPE=<index>".
     */
    OptionsPickerView pvCustomOptions_psl;

    /**
     * Voltage picker; its choice is saved under EGRDY and sent as "EGRDY=<index>".
     */
    OptionsPickerView pvCustomOptions_pssj;


    /**
     * Model labels shown by the model picker. The stored EGRTYPE index selects from this array, so
     * it must stay below the array length or the lookup in initTimePicker_psl throws.
     */
    String [] strEGRArray = {"博格华纳12V(1026150FB)",
            "博格华纳12V(1207010A90D)",
            "隆盛科技全柴12V(QCEC4408024020003*218249*17531000210)",
            "隆盛科技全柴12V(QCEC4408524000303)",
            "隆盛科技全柴12V(QCEC4408024020000*218249*17426001350)",
            "隆盛科技锡柴24V(1207100-B21-0000XT)",
            "隆盛科技玉柴24V(1N1L01-1207240YCD4N1L)",
            "隆盛科技云内24V(HA07098)",
            "隆盛科技庆铃12V(1207060-TPR02)",
            "隆盛科技康明斯24V(5300587)",
            "隆盛科技朝柴24V(J420200N001)",
            "隆盛科技大柴12V(LS28EB3)",
            "隆盛科技江淮12V(4A65-CE4-03.42.2042020AD101)",
            "隆盛科技莱动12V(4L18CF-17001)",
            "隆盛科技莱动反向12V(4L18CF-17001-2)"};

    /**
     * Two voltage labels; the stored EGRDY index selects between them.
     */
    String [] strDYArray = {"12V",
            "24V"};


    /**
     * Collects prompt text from ActAddPrompt until ClearAllPrompt empties it.
     */
    StringBuffer stringBuffer = new StringBuffer();

    /**
     * The one list object the adapter was built over. Callbacks write it from the task side and
     * the main thread reads it, so changes appear after a notify.
     */
    List<MainData> mainDatas = new ArrayList<>(); // 主界面数据

    /**
     * Holds the longest name1, name2 and name3 lengths of the shown rows. The adapter reads it to
     * size its columns.
     */
    MainDataLength mainDataLength = new MainDataLength();

    /**
     * Every row received through CdsAdd2, unique by trimmed name1 and in arrival order.
     */
    List<MainData> cdsAdd2List = new ArrayList<>();

    /**
     * Becomes true at the first repeated name in CdsAdd2. From then on, CdsShow pages from
     * cdsAdd2List and refreshes once per full round.
     */
    public boolean cdsAdd2Flag = false;

    DataShowAdapter dataShowAdapter; // 数据的适配器

    /**
     * Set to 1 by DtcAdd and VerAdd and reset by MenuInit. While nonzero, row taps only toggle a
     * single highlight.
     */
    public int ver_Fault = 0;

    private ArrayList<String> options1Items_psl = new ArrayList<String>();
    private ArrayList<String> options1Items_pssj = new ArrayList<String>();
    /**
     * Running row index given to each added row. Each Init callback resets it to 0; ActAdd also
     * uses it as a position in mainDatas.
     */
    private Integer line = 0;


    /**
     * Records which view the task last showed, using the setMenuValue to setActValue codes. The
     * back view sends -1 to the matching service call; 0 means nothing shown yet, and then back
     * finishes the screen.
     */
    private int homeFlag = 0;


    private boolean CdsSelectFlag = false; // 判断是否可以选择数据流显示

    /**
     * True from CdsSelectGetItem until CdsSelectInit or MenuInit. While true, CdsAdd1 updates
     * values instead of adding rows, and page changes first send setCdsUpdate(0).
     */
    private boolean CdsStreamFlag = false;

    // 按钮数据

    private byte buttonId = -1;

    /**
     * With buttonId, a pending user press; -1 and "-1" mean none. Every reader copies both and
     * resets them before building its reply, so one press is reported once.
     */
    private String buttonType = "-1";

    /**
     * Line indices of the selected rows, returned to the task by CdsSelectGetItem. It is cleared
     * only by CdsSelectInit and MenuInit.
     */
    private List<Byte> listTobyte = new ArrayList<>();


    @BindView(R.id.cdsSelect_bt)
    ImageView cdsSelectBt;

    /**
     * ShowFlag before the first ActShow, which increments it each time. At AddFlag, ActAdd appends
     * rows; above AddFlag, ActAdd updates name2 in place. MenuShow resets it.
     */
    private Integer actionFlag = ShowFlag;

    private final static int ShowFlag = 1;

    private final static int AddFlag = 2;

    /**
     * Counts ActInit calls. Only the call seen at 0 shows the button bar; MenuInit and
     * CdsSelectShow reset it.
     */
    private int ActInitValue = 0;

    /**
     * Copy of the full list taken before paging. Comparing its size with selectedList or
     * cdsAdd2List tells whether everything is shown.
     */
    private List<MainData> totalList = new ArrayList<>();

    /**
     * Scratch lists of per-row name lengths, refilled by each handlerData call.
     */
    private List<Integer> name1Length = new ArrayList<>();
    private List<Integer> name2Length = new ArrayList<>();
    private List<Integer> name3Length = new ArrayList<>();


    View headView;

    /**
     * Handler message codes. Reflash (1) only notifies the adapter; actReflash (2) runs
     * handlerData first.
     */
    private final int Reflash = ShowFlag;

    private final int actReflash = AddFlag;

    /**
     * homeFlag values, one per kind of view; the back view maps each one to a service setter.
     */
    private final static int setMenuValue = 1;

    private final static int setDtcValue = 2;

    private final static int setVerValue = 3;

    private final static int setCdsSelectValue = 4;

    private final static int setCdsValue = 5;

    private final static int setActValue = 6;


    /**
     * Rows picked in the selection view, in tap order. If nothing is picked by the time
     * CdsSelectGetItem runs, every row in totalList is added.
     */
    private List<MainData> selectedList = new ArrayList<>();

    /**
     * Counts ActInit calls since MenuInit. ActAddButton records IDs only while it equals 1, that
     * is, after the first ActInit and before the second.
     */
    private Integer ActAddButtonLine = 0;

    /**
     * Button IDs recorded by ActAddButton during the first action round; cleared by MenuInit and
     * MenuShow.
     */
    private List<String> actAddList = new ArrayList<>();

    LinearLayout ll_jd;

    /**
     * Its checked state chooses the message in getGuiString() and ButtonShow:
     * "<model>=<voltage>=1" when checked, "无=无=0" otherwise.
     */
    CheckBox cb_jd;

    /**
     * One-based index into pageDataList; page n holds selected rows (n-1)*8 to n*8-1.
     */
    private int curPage = 1;

    /**
     * Drops queued Reflash and actReflash messages so none run while paused, then refreshes once
     * directly on the main thread.
     */
    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
        if (dataShowAdapter != null) {
            dataShowAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Rebinds the adapter to mainDatas so rows added while the screen was in the background are
     * shown on return.
     */
    @Override
    public void onResume() {
        LogUtil.i("数据界面恢复：" + mainDatas.size());
        rvList.setVisibility(View.VISIBLE);
        dataShowAdapter.setDataChanged(mainDatas);
        super.onResume();
    }

    private View view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated once and kept in the view field.
        view = LayoutInflater.from(this).inflate(R.layout.activity_egr_data_three_list, null);
        setContentView(view);
        //初始化控件等操作都在super.onCreate(savedInstanceState);后面

        ll_view_gn1 = findViewById(R.id.ll_view_gn1);
        ll_view_gn2 = findViewById(R.id.ll_view_gn2);

        ll_jd = findViewById(R.id.ll_jd);
        ll_jd.setEnabled(false);
        cb_jd = findViewById(R.id.cb_jd);
        // Fires on any change, whether from a direct tap or from the ll_jd toggle. It sends type
        // "2" with id 99 and the message for the new checked state.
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

        // Binding must come before the lines below, which use the ButterKnife fields tv_zkb,
        // button1, button2, tv_psl and tv_pssj.
        ButterKnife.bind(this);

        context = this;

        // A missing preference gives 0, the lowest duty value.
        tv_zkb.setText(""+SharePreHelper.getSettingShare().getInt("EGRZKB",0));
        // Both buttons start enabled; ButtonShow later enables or disables them.
        button1.setEnabled(true);
        button1.setTextColor(this.getResources().getColor(R.color.white));
        button1.setBackground(getResources().getDrawable(R.drawable.butt_op));

        button2.setEnabled(true);
        button2.setTextColor(this.getResources().getColor(R.color.white));
        button2.setBackground(getResources().getDrawable(R.drawable.butt_op));

        // The pickers fill tv_psl and tv_pssj from preferences, so they run after binding.
        initTimePicker_psl();

        initTimePicker_pssj();

        mainDataLength = new MainDataLength();

        // Created before initView starts the task, because page callbacks index into this list.
        pageDataList = new ArrayList<>();

        bundle = this.getIntent().getBundleExtra("ble");

        initScreenRecView();

        if (bundle.getString("selectName") != null) {
            setTitle(bundle.getString("selectName"));
        }

        initView();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        String returnString = data.getStringExtra(FileChooseActivity.STRING_RETURN);
        switch (requestCode) {
            case LinyingConfig.REQUEST_CODE_SRC:
                if (returnString != null) {
                    Log.d("Path: ", returnString);
                    dialogFileInput.setInputFilePath(returnString);
                }
                break;
            case LinyingConfig.REQUEST_CODE_DST:
                if (returnString != null) {
                    Log.d("Path: ", returnString);
                    dialogFileOutput.setOutFileFilePath(returnString);
                }

                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void initView() {
        // Records the real screen size before the lists are built.
        handleHighScreen();
        command = bundle.getString("command").trim();
        command = handCommand(command);
        if (command.length() > 2 && (command.charAt(0) == '0' && command.charAt(1) == 'X' || command.charAt(1) == 'x')) {
            command = command.substring(2);
        }

        initData();
        // Removes queued refreshes and any rows left over, then reattaches the adapter before the
        // task starts sending.
        if (rvList != null) {
            if (dataShowAdapter != null) {
                handler.removeCallbacksAndMessages(null);
                mainDatas.clear();
                rvList.setAdapter(dataShowAdapter);
            }
        }
        // The task starts with setTaskID; the list and its adapter are made first, so its first
        // rows are neither dropped (no adapter yet) nor cleared by the lines above.
        mService = ConnDevices.instance(this).getmService();
        try {
            mService.registerCallback(mCallback); // 注册回调对象
            mService.setTaskID(Long.parseLong(command, 16)); // 设置任务ID
            mService.setCurrentPath(bundle.getString("filePath"));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only the text before the first "/", trimmed; for example "1A2B /x" gives "1A2B". Text
     * without a slash is only trimmed.
     */
    public String handCommand(String commande) {
        if (commande.indexOf("/") != -1) {
            return commande.substring(0, commande.indexOf("/")).trim();
        }
        return commande.trim();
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
        headView = View.inflate(this, R.layout.view_head_layout, null);
        dataShowAdapter = new DataShowAdapter(R.layout.item_data_layout, mainDatas, this);
        // Rows can arrive from the task thread before the first handlerData; the adapter reads the
        // lengths on every bind.
        dataShowAdapter.setMainDataLength(mainDataLength);
        rvList.addItemDecoration(new DividerItemDecoration(this, 1));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(dataShowAdapter);
        rvList.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        dataShowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MainData mainData = mainDatas.get(position);
                // In the fault-code and version views, all highlights are cleared first, so at most
                // one row is highlighted. Tapping the highlighted row again turns it off.
                if (ver_Fault != 0) {
                    boolean wasSelected = mainData.isBgFlag();
                    for (MainData mainData_temp : mainDatas) {
                        mainData_temp.setBgFlag(false);
                    }
                    if (wasSelected) {
                        mainData.setBgFlag(false);
                        selectedList.remove(mainData);
                    } else {
                        mainData.setBgFlag(true);
                        selectedList.add(mainData);
                    }
                    handlerData();
                    return;
                }
                // Remembered so file and message dialogs can highlight, and later clear, the row
                // that opened them.
                selcectPosition = position;
                // Selection mode: each tap toggles the row in and out of selectedList. The
                // highlight and the list stay in step.
                if (CdsSelectFlag) {
                    if (mainData.isBgFlag()) {
                        mainData.setBgFlag(false);
                        selectedList.remove(mainData);
                    } else {
                        mainData.setBgFlag(true);
                        selectedList.add(mainData);
                    }
                    handlerData();
                    return;
                }
                try {
                    // Menu mode: sends the row's line index, which MenuAdd assigned in arrival
                    // order. The cast keeps only the low 8 bits.
                    mService.setMenuValue((byte) mainData.getLine());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });

        rvList.setLayerType(View.LAYER_TYPE_HARDWARE, null);


    }

    /**
     * Status 1 enables the button with white text. Any other status disables it with dark text.
     * IDs other than 1 and 2 change nothing.
     */
    private void setButtShow(byte id, byte status, String name) {
        switch (id) {
            case 1:
                if(status == 1){
                    button1.setEnabled(true);
                    button1.setTextColor(this.getResources().getColor(R.color.white));
                    button1.setBackground(getResources().getDrawable(R.drawable.butt_op));
                }else{
                    button1.setEnabled(false);
                    button1.setTextColor(this.getResources().getColor(R.color.black1));
                    button1.setBackground(getResources().getDrawable(R.drawable.butt_no_op));
                    //禁止点击
                }
                break;
            case 2:
                if(status == 1){
                    button2.setEnabled(true);
                    button2.setTextColor(this.getResources().getColor(R.color.white));
                    button2.setBackground(getResources().getDrawable(R.drawable.butt_op));
                }else{
                    button2.setEnabled(false);
                    button2.setTextColor(this.getResources().getColor(R.color.black1));
                    button2.setBackground(getResources().getDrawable(R.drawable.butt_no_op));
                }
                break;
            default:
                break;
        }
    }


    /**
     * Created during activity construction on the main thread, so its messages run on the main
     * looper. This lets task-side code request view updates by sending messages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Reflash:
                    dataShowAdapter.notifyDataSetChanged();
                    LogUtil.d("homeFlag" + homeFlag);
                    break;
                case actReflash:
                    handlerData(); // 处理数据
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Rebuilds pages from selectedList on the main thread. For example, 20 selected rows give
     * ceil(20/8) = 3 pages: rows 0-7, 8-15 and 16-19. The page at curPage is then appended to
     * mainDatas. CdsInit calls it after clearing mainDatas and setting curPage to 1.
     */
    public void dataPageSelected() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On the first page, prev is inactive; next is active only when more than one page
                // exists.
                if (selectedList.size() > pageSize) {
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
                pageTotals = (double) selectedList.size() / (double) pageSize;
                pageTotals = Math.ceil(pageTotals); // 计算总页数
                for (int i = 0; i < pageTotals; i++) {
                    pageDatas = new PageMainList();
                    pageDatas.setPage(i);
                    List<MainData> temp_datas = new ArrayList<>();
                    // The end index is clamped to the list size, so the last page may hold fewer
                    // than 8 rows.
                    temp_datas.addAll(selectedList.subList(i * pageSize, (i + 1) * pageSize > selectedList.size() ? selectedList.size() : (i + 1) * pageSize));
                    pageDatas.setDieseDatas(temp_datas);
                    pageDataList.add(pageDatas);
                }
                // With nothing selected no page exists, and mainDatas stays as it is.
                if (pageDataList.size() > 0) {
                    mainDatas.addAll(pageDataList.get(curPage - 1).getDieseDatas());
                }
            }
        });
    }


    /**
     * Page snapshots rebuilt by dataPage, dataAddPage and dataPageSelected; curPage - 1 indexes
     * it.
     */
    List<PageMainList> pageDataList;

    /**
     * Rows per page. dataPageShow and dataAddPageShow also compare against a literal 8, so those
     * must change with it.
     */
    private int pageSize = 8;

    PageMainList pageDatas;

    /**
     * Page count as a ceiling value. It is compared directly with the integer curPage when paging
     * forward.
     */
    private double pageTotals;


    /**
     * Called from CdsShow. Refills mainDatas with the current page, or the whole selection when it
     * fits, then clears highlights and refreshes. It indexes pageDataList, so a selection over 8
     * rows needs pages built by dataPageSelected.
     */
    private void dataPageShow() {
        mainDatas.clear();

        // When all rows are selected and pages exist, the current page comes from pageDataList.
        // With more than 8 selected the current page is used as well, and with 8 or fewer the
        // whole selection fits on one page.
        if (selectedList.size() == totalList.size() && pageDataList.size() > 0) {
            mainDatas.addAll(pageDataList.get(curPage - 1).getDieseDatas());
        } else {
            if (selectedList.size() > 8) {
                mainDatas.addAll(pageDataList.get(curPage - 1).getDieseDatas());
            } else {
                mainDatas.addAll(selectedList);
            }
        }
        for (MainData mainData : mainDatas) {
            mainData.setBgFlag(false);
        }
        handlerData();


        LogUtil.i("mainDatas.size" + mainDatas.size());
    }


    /**
     * Runs on the main thread after a Show callback. It copies all rows into totalList; beyond 8
     * rows it builds pages and trims mainDatas to page 1. For example, 11 rows give 2 pages (8 and
     * 3 rows), and mainDatas keeps the first 8.
     */
    private void dataPage() {
        LogUtil.i("进行一次分页效果");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                totalList.clear();
                totalList.addAll(mainDatas);
                if (mainDatas.size() > pageSize) {
                    prev.setImageResource(R.drawable.prev_);
                    next.setImageResource(R.drawable.next);
                    prev.setClickable(false);
                    next.setClickable(true);
                    // A new list always starts at page 1.
                    pageDataList.clear();
                    curPage = 1;
                    pageTotals = (double) mainDatas.size() / (double) pageSize;
                    pageTotals = Math.ceil(pageTotals); // 计算总页数
                    for (int i = 0; i < pageTotals; i++) {
                        pageDatas = new PageMainList();
                        pageDatas.setPage(i);
                        List<MainData> temp_datas = new ArrayList<>();
                        temp_datas.addAll(mainDatas.subList(i * pageSize, (i + 1) * pageSize > mainDatas.size() ? mainDatas.size() : (i + 1) * pageSize));
                        pageDatas.setDieseDatas(temp_datas);
                        pageDataList.add(pageDatas);
                    }

                    // Trims the shared list in place. The page copies were taken above, so the
                    // later pages keep their rows.
                    mainDatas.subList(pageSize, mainDatas.size()).clear();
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
     * Called from CdsShow once cdsAdd2Flag is set. It refills mainDatas from cdsAdd2List, using
     * the page at curPage when the list has more than 8 rows.
     */
    private void dataAddPageShow() {
        mainDatas.clear();

        if (cdsAdd2List.size() == totalList.size()) {
            // With 8 rows or fewer, the whole list is shown as a single page.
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
     * Builds pages from cdsAdd2List on the main thread, like dataPage. CdsAdd2 calls it once, at
     * the first repeated name.
     */
    private void dataAddPage() {
        LogUtil.i("进行一次分页效果");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                totalList.clear();
                totalList.addAll(cdsAdd2List);
                if (cdsAdd2List.size() > pageSize) {
                    prev.setImageResource(R.drawable.prev_);
                    next.setImageResource(R.drawable.next);
                    prev.setClickable(false);
                    next.setClickable(true);
                    pageDataList.clear();
                    curPage = 1;
                    pageTotals = (double) cdsAdd2List.size() / (double) pageSize;
                    pageTotals = Math.ceil(pageTotals); // 计算总页数
                    for (int i = 0; i < pageTotals; i++) {
                        pageDatas = new PageMainList();
                        pageDatas.setPage(i);
                        List<MainData> temp_datas = new ArrayList<>();
                        temp_datas.addAll(cdsAdd2List.subList(i * pageSize, (i + 1) * pageSize > cdsAdd2List.size() ? cdsAdd2List.size() : (i + 1) * pageSize));
                        pageDatas.setDieseDatas(temp_datas);
                        pageDataList.add(pageDatas);
                    }

                    // Same as above for cdsAdd2List: only the first page stays in the shown list
                    // after the pages are copied, while cdsAdd2List keeps every row.
                    mainDatas.clear();
                    mainDatas.addAll(pageDataList.get(0).getDieseDatas());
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


    // EGR 型号
    private void initTimePicker_psl(){//选择器
        //选项1
        for(int i=0;i<strEGRArray.length;i++){
            // The picker's options are the strEGRArray labels, in array order.
            options1Items_psl.add(strEGRArray[i]);
        }

        // On confirm, saves the index under EGRTYPE, shows the label, and sends a type "5" id 99
        // command. For example, picking index 3 sends "5@99@EGRTYPE=3".
        pvCustomOptions_psl  = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3,View view) {
                        //返回的分别是三个级别的选中位置
                        String tx = options1Items_psl.get(options1);
                        LogUtil.i("options1：" + options1);
                        LogUtil.i("option2：" + option2);
                        LogUtil.i("options3：" + options3);

                        SharePreHelper.getSettingShare().setValue("EGRTYPE",options1);

                        tv_psl.setText(""+tx);

                        buttonId = 99;
                        buttonType = "5";

                        try {
                            mService.setGuiButt(getGuiString(1));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setContentTextSize(30)//设置滚轮文字大小
                .setLayoutRes(R.layout.pickerview_custom_options_egr1, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData fires the select listener above with the wheel
                                // position. Cancel only closes the picker, so nothing is saved or
                                // sent.
                                pvCustomOptions_psl.returnData();
                                pvCustomOptions_psl.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomOptions_psl.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)  //是否显示为对话框样式
                .setOutSideCancelable(false)
                .build();

        pvCustomOptions_psl.setPicker(options1Items_psl);
        // Restores the saved index, default 0, as both the wheel position and the label.
        int indexDY = SharePreHelper.getSettingShare().getInt("EGRTYPE",0);
        pvCustomOptions_psl.setSelectOptions(indexDY); // 默认选中项
        tv_psl.setText(strEGRArray[indexDY]);
    }


    // 电压
    private void initTimePicker_pssj(){//选择器
        //选项1
        for(int i=0;i<strDYArray.length;i++){
            options1Items_pssj.add(strDYArray[i]);
        }

        // Same flow as the model picker. It saves under EGRDY and sends "5@99@EGRDY=<index>"
        // through getGuiString(2).
        pvCustomOptions_pssj  = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int option3,View view) {
                        //返回的分别是三个级别的选中位置
                        String tx = options1Items_pssj.get(options1);
                        LogUtil.i("options1：" + options1);
                        LogUtil.i("option2：" + option2);
                        LogUtil.i("options3：" + option3);

                        SharePreHelper.getSettingShare().setValue("EGRDY",options1);

                        tv_pssj.setText(""+tx);

                        buttonId = 99;
                        buttonType = "5";

                        try {
                            mService.setGuiButt(getGuiString(2));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setContentTextSize(30)//设置滚轮文字大小
                .setLayoutRes(R.layout.pickerview_custom_options_egr2, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomOptions_pssj.returnData();
                                pvCustomOptions_pssj.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomOptions_pssj.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)  //是否显示为对话框样式
                .setOutSideCancelable(false)
                .build();

        pvCustomOptions_pssj.setPicker(options1Items_pssj);
        // Restores the saved voltage index, default 0; it must be 0 or 1 for strDYArray.
        int indexDY = SharePreHelper.getSettingShare().getInt("EGRDY",0);
        pvCustomOptions_pssj.setSelectOptions(indexDY); // 默认选中项
        tv_pssj.setText(strDYArray[indexDY]);
    }


    /**
     * Hides both function panels and gives both tabs the unselected colours and icons. The tab
     * handlers call it first and then highlight one tab.
     */
    public void setVis(){
        ll_view_gn1.setVisibility(View.GONE);
        ll_view_gn2.setVisibility(View.GONE);

        tv_gn_1.setBackgroundColor(this.context.getResources().getColor(R.color.white));
        tv_gn_1.setTextColor(this.context.getResources().getColor(R.color.black));
        Drawable drawable = ResourcesHelper.setDrawable(R.drawable.egr_gn1_wxz);
        // setCompoundDrawables draws only drawables that already have bounds, so the intrinsic
        // size is set here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_gn_1.setCompoundDrawables(drawable, null, null, null);//绘制在左边

        tv_gn_2.setBackgroundColor(this.context.getResources().getColor(R.color.white));
        tv_gn_2.setTextColor(this.context.getResources().getColor(R.color.black));

        Drawable drawable2 = ResourcesHelper.setDrawable(R.drawable.egr_gn2_wxz);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        tv_gn_2.setCompoundDrawables(drawable2, null, null, null);//绘制在左边
    }

    /**
     * 所有点击实现事件
     */
    @OnClick({R.id.cdsSelect_bt, R.id.wave_chart, R.id.next, R.id.prev, R.id.new_button1, R.id.new_button2, R.id.back,
            R.id.but_add,R.id.but_de,R.id.tv_psl,R.id.tv_pssj,R.id.tv_gn_1,R.id.tv_gn_2,R.id.ll_jd})
    public void onClick(View view) {

        // ButterKnife sends clicks on every view ID listed above to this switch.
        LogUtil.i("按钮点击："+view.getId());


        switch (view.getId()) {
            case R.id.tv_psl:
                pvCustomOptions_psl.show(view);
                break;
            // The voltage label shows a toast instead of opening pvCustomOptions_pssj.
            case R.id.tv_pssj:

                ToastUtils.getInstance().toastforText(EGRDataesShowActivity.this,"暂时不支持修改，请使用正确的型号！");

                break;
            case R.id.tv_gn_1:

                LogUtil.i("切换功能1");
                setVis();

                tv_gn_1.setBackgroundColor(this.context.getResources().getColor(R.color.color_butt));
                ll_view_gn1.setVisibility(View.VISIBLE);
                tv_gn_1.setTextColor(this.context.getResources().getColor(R.color.white));

                Drawable drawable = ResourcesHelper.setDrawable(R.drawable.egr_gn1_xz);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_gn_1.setCompoundDrawables(drawable, null, null, null);//绘制在左边


                break;
            case R.id.tv_gn_2:

                LogUtil.i("切换功能2");

                setVis();

                tv_gn_2.setBackgroundColor(this.context.getResources().getColor(R.color.color_butt));
                ll_view_gn2.setVisibility(View.VISIBLE);
                tv_gn_2.setTextColor(this.context.getResources().getColor(R.color.white));


                Drawable drawable2 = ResourcesHelper.setDrawable(R.drawable.egr_gn2_xz);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tv_gn_2.setCompoundDrawables(drawable2, null, null, null);//绘制在左边


                break;
            // Copies the visible rows into an insertion-ordered set for the chart. While the chart
            // is open, CdsShow appends each of these rows' name2 values.
            case R.id.wave_chart:
                mainDataChartTemp.clear();
                for (MainData mainData : mainDatas) {
                    mainDataChartTemp.add(mainData);
                }
                dialogLineChart = new DialogLineChart(this, mainDataChartTemp);
                dialogLineChart.show();
                break;
            // Sends four commands in this order: model, voltage and duty (type "5", id 99), then
            // the press of button 1. Each getGuiString call resets the pending fields, so they are
            // set again before every call. The last one sends "1@1@" plus the checkbox message.
            case R.id.new_button1:

                buttonId = 99;
                buttonType = "5";

                try {
                    mService.setGuiButt(getGuiString(1));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                buttonId = 99;
                buttonType = "5";

                try {
                    mService.setGuiButt(getGuiString(2));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                buttonId = 99;
                buttonType = "5";

                try {
                    mService.setGuiButt(getGuiString(3));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                buttonId = 1;

                buttonType = "1";

                try {
                    mService.setGuiButt(getGuiString());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.new_button2:

                // Sends "1@2@" plus the checkbox message, for example "1@2@无=无=0" when the
                // checkbox is clear.
                buttonId = 2;
                buttonType = "1";
                try {
                    mService.setGuiButt(getGuiString());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.back:
                // Sends -1 to the service setter that matches the view the task last showed.
                // Before any view is shown, homeFlag is 0 and the screen finishes.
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

                break;

            case R.id.cdsSelect_bt:

                try {
                    // Paging restarts at page 1 before -3 is sent through setDtcValue.
                    curPage = 1;
                    LogUtil.i("-3");
                    mService.setDtcValue((byte) -3);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.ll_jd:

                // Toggling the checkbox fires its change listener, which sends the new state to
                // the service.
                if(cb_jd.isChecked()){
                    cb_jd.setChecked(false);
                }else{
                    cb_jd.setChecked(true);
                }

                break;
            case R.id.prev:

                // Does nothing on page 1.
                if (curPage <= 1) {
                    return;
                }
                // While streaming, setCdsUpdate(0) is sent before the page changes.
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

                // Page 1 disables prev; any later page enables both directions.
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
                // pageTotals holds the ceiling page count, so the last page stops further presses.
                if (curPage >= pageTotals) {
                    return;
                }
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

                // Reaching the last page disables next; prev stays enabled.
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

            case R.id.but_add:
                // Adds 5 unless the value is already exactly 100. For example, 95 becomes 100, and
                // the next press only shows a toast.
                int addValue = CompatUtils.parseInt(tv_zkb.getText().toString().trim());

                if((addValue == 100)) {
                    ToastUtils.getInstance().toastforText(this,"已经是最高值");
                }else{

                    addValue = addValue + 5;

                    tv_zkb.setText(""+addValue);


                    // Saved before sending, because getGuiString(3) reads EGRZKB from preferences
                    // rather than from the label.
                    SharePreHelper.getSettingShare().setValue("EGRZKB",addValue);


                    buttonId = 99;
                    buttonType = "5";

                    try {
                        mService.setGuiButt(getGuiString(3));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                break;

            case R.id.but_de:

                // Subtracts 5 unless the value is already exactly 0. For example, 5 becomes 0, and
                // the next press only shows a toast.
                int deValue = CompatUtils.parseInt(tv_zkb.getText().toString().trim());

                if((deValue == 0)) {
                    ToastUtils.getInstance().toastforText(this,"已经是最低值");
                }else{

                    deValue = deValue - 5;

                    tv_zkb.setText(""+deValue);


                    SharePreHelper.getSettingShare().setValue("EGRZKB",deValue);


                    buttonId = 99;
                    buttonType = "5";

                    try {
                        mService.setGuiButt(getGuiString(3));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }


                break;


            default:
                break;
        }
    }


    /**
     * Copies the pending press, resets it, and builds "type@id@message". Type "5" with position 1,
     * 2 or 3 reports the stored EGRTYPE, EGRDY or EGRZKB index; for example, a duty of 35 gives
     * "5@99@EGRZKB=35". Any other case sends "无=无".
     */
    private String getGuiString(int position) {


        byte buttonId_disp = this.buttonId;
        String buttonType_disp = this.buttonType;
        String buttonMsg = "无=无";

        this.buttonId = -1;
        this.buttonType = "-1";


        if (buttonType_disp.equals("5")) {

            if (position == 1) {
                buttonMsg = "EGRTYPE=" + SharePreHelper.getSettingShare().getInt("EGRTYPE", 0);
            }else if(position ==2){
                buttonMsg = "EGRDY=" + SharePreHelper.getSettingShare().getInt("EGRDY", 0);
            }else if(position ==3){
                buttonMsg = "EGRZKB=" + SharePreHelper.getSettingShare().getInt("EGRZKB", 0);
            }

        } else {

            buttonMsg = "无=无";
        }


        return buttonType_disp + "@" + buttonId_disp + "@" + buttonMsg;


    }

    /**
     * Copies the pending press, resets it, and adds the checkbox message. Checked gives "<model
     * label>=<voltage label without 秒>=1"; clear gives "无=无=0".
     */
    private String getGuiString() {

        byte buttonId_disp = this.buttonId;
        String buttonType_disp = this.buttonType;

        this.buttonId = -1;
        this.buttonType = "-1";

        String buttonMsg = "";
        if (cb_jd.isChecked()) {
            if (this.buttonType.equals("2")) {
                buttonId_disp = 99;
            }
            buttonMsg = tv_psl.getText().toString().trim() + "=" + tv_pssj.getText().toString().trim().replace("秒","") + "=1";
        } else {
            buttonMsg = "无=无=0";
        }

        return buttonType_disp + "@" + buttonId_disp + "@" + buttonMsg;

    }


    /**
     * Closes whichever task dialogs are open. For the three input dialogs it also clears the
     * highlight at selcectPosition, so that index must point into mainDatas while one of them is
     * open.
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
     * true shows the right-hand bottom panel and hides the prompt text, buttons and chart icon.
     * false shows the prompt text and buttons. The work is posted to the main thread, so task
     * callbacks can call it.
     */
    public void setLayoutButton(boolean isHid) {
        final boolean temp_isHid = isHid;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (temp_isHid) {
                    layoutBottomRight.setVisibility(View.VISIBLE);
                    textValue.setVisibility(View.GONE);
                    layoutButton.setVisibility(View.INVISIBLE);
                    waveChart.setVisibility(View.INVISIBLE);
                } else {
                    layoutBottomRight.setVisibility(View.INVISIBLE);
                    textValue.setVisibility(View.VISIBLE);
                    bottom_layout.setVisibility(View.VISIBLE);
                    layoutButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Rows shown in the chart dialog; the set keeps tap order and ignores duplicates.
     */
    LinkedHashSet<MainData> mainDataChartTemp = new LinkedHashSet<>();

    /**
     * Kept as fields so hideDialog and onActivityResult can reach the dialog that is open.
     */
    DialogFileInput dialogFileInput;

    DialogInput dialogInput; // 输入框

    DialogFileOutput dialogFileOutput;

    DialogVersion dialogVersion;

    AppGNDialog appDialog;

    AppDialogImgage appDialogImgage;


    /**
     * Adapter position of the last row tapped outside the fault and version views.
     */
    int selcectPosition = 0;

    /**
     * Recomputes the longest name1, name2 and name3 over the shown rows, counting null as 0, and
     * hands them to the adapter. For example, name1 values "RPM" and "Coolant temp" give 12. With
     * no rows, the previous widths stay. Both the task side and the main thread call it, hence the
     * lock.
     */
    public void handlerData() {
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
            for (MainData mainData : mainDatas) {
                if (mainData.getName1() != null) {
                    name1Length.add(mainData.getName1().length());
                } else {
                    name1Length.add(0);
                }
                if (mainData.getName2() != null) {
                    name2Length.add(mainData.getName2().length());
                } else {
                    name2Length.add(0);
                }
                if (mainData.getName3() != null) {
                    name3Length.add(mainData.getName3().length());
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
        // Sent outside the lock; the refresh runs on the main thread through the handler.
        handler.sendEmptyMessage(Reflash);
    }


    /**
     * Received on the main thread; it shows the same exit confirmation as the back key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopSBEGREvent(StopSBEGREvent stopSBEGREvent) {
        onBackPressed();
    }

    /**
     * Sends setMenuValue168(-1) at once, without the confirmation that the back key shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeButtonEvent(HomeButtonEvent homeButtonEvent) {
        LogUtil.i("用户点击 回首页 按钮");
        try {
            mService.setMenuValue168((byte) -1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * super is not called, so the back key does not finish the screen directly; it asks for
     * confirmation instead.
     */
    @Override
    public void onBackPressed() {
        stopSB();
    }

    /**
     * Confirming sends setMenuValue168(-1); cancelling does nothing.
     */
    private void stopSB() {
        DialogUtils.getInstance().configurationShowEr(EGRDataesShowActivity.this, "提示", getString(R.string.act_main_msg_exit_hmoe), new GeneralButtonCallback() {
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
     * Reuses one AppGNDialog and sends the answer back through the task binder: MB_YES on confirm,
     * MB_NO on cancel. Mode 1 or 126 shows only confirm, 2 shows both buttons, and 3 shows
     * neither. Any other mode keeps the button state left from the previous call.
     */
    public void setValueData(String message, String title, byte Mode, ITaskBinder mService) {
        final ITaskBinder taskBinder = mService;
        if (appDialog == null) {
            appDialog = new AppGNDialog(context);
        }
        appDialog.setCancelableFlag(false);
        appDialog.setCanceledOnTouchOutsideFlag(false);
        appDialog.setTitle(title);
        // Turns the two-character text \r\n sent by the task into a real line break.
        appDialog.setMessage(message.replace("\\r\\n", "\n"));
        appDialog.setConfirmButton(context.getResources().getString(R.string.comm_sure), new AppGNDialog.OnConfirmButtonClickListener() {
            @Override
            public void onConfirmButtonClick(Dialog dialog) {
                dialog.dismiss();
                try {
                    taskBinder.setMsgBox((byte) GuiDefine.MB_YES);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }).setCancelButton(context.getResources().getString(R.string.comm_cancel), new AppGNDialog.OnCancelButtonClickListener() {
            @Override
            public void onCancelButtonClick(Dialog dialog) {
                dialog.dismiss();
                try {
                    taskBinder.setMsgBox((byte) GuiDefine.MB_NO);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }).show();

        // The byte is widened to long before the mode checks; 126 lies within the byte range.
        long lMode = Mode;
        if (lMode == 1 || lMode == 126) {
            appDialog.setTextMessage(message.replace("\\n", "\n"));
            appDialog.setCancelButtonVisibility(false);
            appDialog.setConfirmButtonVisibility(true);
            appDialog.setConfirmButtonLineVisibility(true);
        } else if (lMode == 2) {
            appDialog.setTextMessage(message.replace("\\n", "\n"));
            appDialog.setCancelButtonVisibility(true);
            appDialog.setConfirmButtonVisibility(true);
            appDialog.setConfirmButtonLineVisibility(true);
        } else if (lMode == 3) {
            appDialog.setTextMessage(message.replace("\\n", "\n"));
            appDialog.setCancelButtonVisibility(false);
            appDialog.setConfirmButtonVisibility(false);
            appDialog.setConfirmButtonLineVisibility(false);
        }
    }

    /**
     * Same dialog flow and button modes as setValueData, with the message as title and an image as
     * body. If the file is missing, a toast is shown and the dialog stays without an image.
     */
    public void setValueDataImage(String message, String imagePath, long Mode, ITaskBinder mService) {
        final ITaskBinder taskBinder = mService;
        if (appDialogImgage == null) {
            appDialogImgage = new AppDialogImgage(context);
        }
        appDialogImgage.setCancelableFlag(false);
        appDialogImgage.setCanceledOnTouchOutsideFlag(false);
        appDialogImgage.setTitle(message);
        appDialogImgage.setConfirmButton(context.getResources().getString(R.string.comm_sure), new AppDialogImgage.OnConfirmButtonClickListener() {
            @Override
            public void onConfirmButtonClick(Dialog dialog) {
                dialog.dismiss();
                try {
                    taskBinder.setMsgBox((byte) GuiDefine.MB_YES);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }).setCancelButton(context.getResources().getString(R.string.comm_cancel), new AppDialogImgage.OnCancelButtonClickListener() {
            @Override
            public void onCancelButtonClick(Dialog dialog) {
                dialog.dismiss();
                try {
                    taskBinder.setMsgBox((byte) GuiDefine.MB_NO);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }).show();

        File file = new File(imagePath); // 判断图片路径是否存在
        if (!file.exists()) {
            LogUtil.i("imagePath:" + imagePath);

            ToastUtils.getInstance().toastforText(context, context.getString(R.string.image_url_not_found));
        } else {
            try {
                // A missing or unreadable file raises IOException, which is caught and logged.
                FileInputStream fis = new FileInputStream(imagePath);
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                fis.close();
                appDialogImgage.setTextMessage(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        long lMode = Mode;
        if (lMode == 1 || lMode == 126) {
            appDialogImgage.setCancelButtonVisibility(false);
            appDialogImgage.setConfirmButtonVisibility(true);
            appDialogImgage.setConfirmButtonLineVisibility(true);
        } else if (lMode == 2) {
            appDialogImgage.setCancelButtonVisibility(true);
            appDialogImgage.setConfirmButtonVisibility(true);
            appDialogImgage.setConfirmButtonLineVisibility(true);
        } else if (lMode == 3) {
            appDialogImgage.setCancelButtonVisibility(false);
            appDialogImgage.setConfirmButtonVisibility(false);
            appDialogImgage.setConfirmButtonLineVisibility(false);
        }
    }


    /**
     * Tells whether any row's trimmed name1 equals the trimmed name1 given; an empty list gives
     * false.
     */
    public boolean isExitAdd2(List<MainData> datas, String name1) {
        if (datas.size() <= 0) {
            return false;
        }
        for (MainData mainData : datas) {
            if (mainData.getName1().trim().equals(name1.trim())) {
                return true;
            }
        }
        return false;
    }

    DialogLineChart dialogLineChart;


    /**
     * Receives the task's calls. The Add methods fill mainDatas, the Show methods page and refresh
     * it, and all view work is posted to the main thread. Returned values go back to the task, for
     * example the pressed button ID from ActShow.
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

        @Override
        public boolean MenuInit() {
            LogUtil.i("mCallback回调方法：MenuInit,初始化数据");
            // Clears all per-view state: mode flags, the pending press, rows, counters and
            // recorded buttons. It also returns the bottom area to its hidden-button layout.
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
        public boolean MenuAdd(String message) {
            dataShowAdapter.setDataLength(DataLength.ONELINE);
            LogUtil.i("mCallback回调方法：MenuAdd" + message);
            MainData mainData = new MainData();
            mainData.setName1(message);
            mainData.setLine(line);
            line++;
            mainDatas.add(mainData);
            return false;
        }

        @Override
        public boolean MenuShow() {
            // Resetting actionFlag means the next ActShow treats its rows as a new first round.
            actionFlag = ShowFlag;
            dataPage();
            homeFlag = setMenuValue;
            LogUtil.i("mCallback回调方法：MenuShow" + mainDatas.size());
            actAddList.clear();
            return false;
        }

        // Name and value pairs collected by Listadd between ListInit and ListShow and passed to
        // DialogVersion.
        private List<String> diaVerNameList = new ArrayList<>();
        private List<String> diaVerValueList = new ArrayList<>();


        @Override
        public boolean ListInit() throws RemoteException {
            LogUtil.i("mCallback回调方法：ListInit");
            diaVerNameList.clear();
            diaVerValueList.clear();
            return false;
        }

        @Override
        public boolean Listadd(String name, String pszText) throws RemoteException {
            LogUtil.i("mCallback回调方法：Listadd" + name + ";pszText:" + pszText);
            diaVerNameList.add(name);
            diaVerValueList.add(pszText);
            return false;
        }

        @Override
        public boolean ListShow() throws RemoteException {
            LogUtil.i("mCallback回调方法：ListShow");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialogVersion = new DialogVersion(EGRDataesShowActivity.this, diaVerNameList, diaVerValueList, mService);
                    dialogVersion.show();
                }
            });
            return false;
        }


        @Override
        public boolean DtcInit() {
            LogUtil.i("mCallback回调方法：DtcInit");

            mainDatas.clear();
            line = 0;
            return false;
        }


        @Override
        public boolean DtcAdd(String name1, String name2) {
            LogUtil.i("mCallback回调方法：DtcAdd" + name1 + "++" + name2);

            ver_Fault = 1;

            dataShowAdapter.setDataLength(DataLength.FAULTCODE);

            MainData mainData = new MainData();
            mainData.setName1(name1);
            mainData.setName2(name2);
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
        public boolean VerInit() {
            LogUtil.i("mCallback回调方法：VerInit");
            mainDatas.clear();
            line = 0;
            return false;
        }


        @Override
        public boolean VerAdd(String name1, String name2) {

            dataShowAdapter.setDataLength(DataLength.VERSIONINFO);
            LogUtil.i("mCallback回调方法：VerAdd" + name1 + "--" + name2);

            ver_Fault = 1;

            MainData mainData = new MainData();
            mainData.setName1(name1);
            mainData.setName2(name2);
            mainData.setLine(line);
            mainDatas.add(mainData);
            line++;
            return false;
        }

        // Pages the version rows and records the version view for the back key.
        @Override
        public boolean VerShow() {
            LogUtil.i("mCallback回调方法：VerShow");
            dataPage();
            homeFlag = setVerValue;

            return false;
        }

        @Override
        public boolean CdsSelectInit(boolean bInit) {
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
        public boolean CdsSelectAdd(String name1, String name2) {
            setLayoutButton(true);
            dataShowAdapter.setDataLength(DataLength.DATAFLOW2);
            LogUtil.i("mCallback回调方法：CdsSelectAdd" + name1 + name2);

            MainData mainData = new MainData();
            mainData.setName1(name1);
            mainData.setName3(name2);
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
                for (MainData mainData : selectedList) {
                    listTobyte.add((byte) mainData.getLine());
                }
            } else {
                selectedList.addAll(totalList);
                for (MainData mainData : totalList) { // 默认全选
                    listTobyte.add((byte) mainData.getLine());
                    LogUtil.i("选中的item名称" + mainData.getName1());
                }
            }

            return CharUitls.listTobyte(listTobyte.subList((curPage - 1) * pageSize, curPage * pageSize > selectedList.size() ? selectedList.size() : curPage * pageSize));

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
            LogUtil.i("mCallback回调方法：CdsAdd1" + "wIndex:" + wIndex + ";pszValue:" + pszValue + ";pszUnit:" + pszUnit);
            // While streaming with only some rows selected, each matching row gets the value and
            // is appended to mainDatas. With every row selected, only rows on the current page are
            // updated in place. Both cases return true.
            if (CdsStreamFlag) { // 显示数据流的时候才更新
                if (selectedList.size() != totalList.size()) {
                    for (MainData mainData : selectedList) {
                        if (mainData.getLine() == wIndex) {
                            mainData.setName2(pszValue);
                            mainDatas.add(mainData);
                        }
                    }
                } else {
                    for (MainData mainData : pageDataList.get(curPage - 1).getDieseDatas()) {
                        if (mainData.getLine() == wIndex) {
                            mainData.setName2(pszValue);
                        }
                    }
                }
                return true;
            }

            // Outside streaming, each call adds a row with the value in name1 and the unit in
            // name3.
            MainData mainData = new MainData();
            mainData.setName1(pszValue);
            mainData.setName3(pszUnit);
            mainData.setBgFlag(false);
            mainData.setLine(line);
            mainDatas.add(mainData);
            line++;
            return false;
        }

        @Override
        public boolean CdsAdd2(String Name1, String Name2, String Name3) {
            dataShowAdapter.setDataLength(DataLength.DATAFLOW3);
            LogUtil.i("mCallback回调方法：CdsAdd2" + Name1 + "+" + Name2 + "+" + Name3);

            line++;

            if (cdsAdd2List.size() > 0) {
                if (isExitAdd2(cdsAdd2List, Name1.trim())) { // 表达数据更新而已
                    for (MainData mainData : cdsAdd2List) {
                        if (mainData.getName1().trim().equals(Name1.trim())) {
                            if (!cdsAdd2Flag) {
                                dataAddPage();
                                cdsAdd2Flag = true;
                            }
                            mainData.setName2(Name2);
                            mainData.setName3(Name3);
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataShowAdapter.setDataChanged(mainDatas);
                        }
                    });

                } else {
                    MainData mainData = new MainData();
                    mainData.setName1(Name1);
                    mainData.setName2(Name2);
                    mainData.setName3(Name3);
                    mainData.setLine(line);
                    cdsAdd2List.add(mainData);
                    mainDatas.add(mainData);
                }
            } else {
                MainData mainData = new MainData();
                mainData.setName1(Name1);
                mainData.setName2(Name2);
                mainData.setName3(Name3);
                mainData.setLine(line);
                cdsAdd2List.add(mainData);
                mainDatas.add(mainData);
            }
            return false;
        }


        @Override
        public synchronized byte CdsShow() {
            homeFlag = setCdsValue;
            LogUtil.i("mCallback回调方法：CdsShow" + String.valueOf(line) + "mainDatas" + mainDatas.size());
            LogUtil.i("cdsAdd2List" + cdsAdd2List.size());


            if (cdsAdd2List.size() > 0 && cdsAdd2Flag) {
                if (line % cdsAdd2List.size() != 0) {
                    return 0;
                }
                dataAddPageShow();
            } else {
                dataPageShow();
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (layoutButton.getVisibility() != View.VISIBLE) {
                        layoutButton.setVisibility(View.VISIBLE);
                    }
                    // While the chart dialog is open, each refresh appends one point per charted
                    // row, taken from name2 in the set's order.
                    if (dialogLineChart != null && dialogLineChart.isShowing()) {
                        int index = 0;
                        String[] strings = new String[mainDataChartTemp.size()];
                        for (MainData mainData : mainDataChartTemp) {
                            strings[index] = mainData.getName2();
                            index++;
                        }
                        dialogLineChart.addEntry(strings);
                    }
                }
            });

            return 0;
        }

        @Override
        public boolean ActAddButton(final String pbId, final String pszText, final byte bStatus) {
            dataShowAdapter.setDataLength(DataLength.DATAFLOW3);
            LogUtil.i("mCallback回调方法：ActAddButton," + "pbId：" + pbId + "，pszText：" + pszText + "，bStatus：" + bStatus);
            if (ActAddButtonLine == 1) { // 添加按钮选项到列表
                actAddList.add(pbId);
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
                    textValue.setMovementMethod(ScrollingMovementMethod.getInstance()); // 设置可以滚动
                    textValue.setVisibility(View.VISIBLE);
                    textValue.setText(stringBuffer.toString().replace("\\n", "\r\n"));
                    textValue.setGravity(Gravity.BOTTOM);
                }
            });
            return false;
        }

        @Override
        public boolean ClearAllPrompt(String msg) throws RemoteException {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stringBuffer.delete(0, stringBuffer.length());
                    textValue.setText(stringBuffer);
                }
            });
            return false;
        }


        @Override
        public boolean ActInit() {
            line = 0;
            ActAddButtonLine++;

            if (ActInitValue == 0) {
                setLayoutButton(false); // 显示按钮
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
        public boolean ActAdd(String Name1, String Name2, String Name3) {
            dataShowAdapter.setDataLength(DataLength.DATAFLOW3);
            LogUtil.i("mCallback回调方法：mainDatas.size()" + mainDatas.size());
            if (actionFlag == AddFlag) {
                MainData mainData = new MainData();
                mainData.setName1(Name1);
                mainData.setName2(Name2);
                mainData.setName3(Name3);
                mainData.setLine(line);
                mainDatas.add(mainData);
            } else if (actionFlag > AddFlag) {
                mainDatas.get(line).setName2(Name2);
            }
            line++;
            LogUtil.i("ActAdd" + Name1 + "--" + Name2 + "--" + Name3 + "--" + "line:" + String.valueOf(line));
            return false;
        }


        @Override
        public byte ActShow() {
            LogUtil.i("mCallback回调方法：ActShow");

            if (actionFlag == ShowFlag) {
                mainDatas.clear();
            }
            actionFlag++;
            handler.sendEmptyMessage(actReflash);
            homeFlag = setActValue;
            byte lbButtonId = buttonId;

            buttonId = -1;
            buttonType = "-1";

            return lbButtonId;
        }

        @Override
        public byte MsgShowMessage(final String pszMessage, final byte bMode) {
            LogUtil.i("mCallback回调方法：MsgShowMessage:" + pszMessage + ";bMode:" + bMode);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setValueData(pszMessage, "", bMode, mService);
                }
            });
            return 0;
        }

        @Override
        public byte MsgShowMessageImage(final String pszMessage, final String imagePath, final byte bMode) {
            LogUtil.i("mCallback回调方法：pszMessage:" + pszMessage + ";imagePath:" + imagePath + ";bMode:" + bMode);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setValueDataImage(pszMessage, handleImagePath(imagePath), bMode, mService);
                }
            });
            return 0;
        }

        @Override
        public byte MsgInputBox(final String pszMsg, final String pszTip, final byte bMode, final String pszMin, final String pszMax) {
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
        public void TaskStatus(boolean bStatus) throws RemoteException {
            LogUtil.i("mCallback回调方法：TaskStatus");
            if (!bStatus) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }

        @Override
        public byte FileDialog(final boolean bOpen, final String szFilter, final String szPath) {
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
        public boolean ButtonShow2(byte bId, byte bStatus) throws RemoteException {
            return false;
        }

        @Override
        public String ButtonShow(final byte bId, final byte bStatus, final String szName) throws RemoteException {
            LogUtil.i("mCallback回调方法：ButtonShow " + " 按钮ID：" + bId + ",bStatus：" + bStatus + "，name：" + szName);
            LogUtil.i("按钮：" + bId + "是否可用：" + ((bStatus == 1) ? "可以使用" : "不能使用，禁止点击"));

            handler.post(new Runnable() {
                @Override
                public void run() {
                    setButtShow(bId, bStatus, szName);
                }
            });

            LogUtil.i("buttonId::" + buttonId);
            byte buttonId_disp = buttonId;
            String buttonType_disp = buttonType;

            buttonId = -1;
            buttonType = "-1";


            String buttonMsg = "";

            if (cb_jd.isChecked()) {
                if (buttonType.equals("2")) {
                    buttonId_disp = 99;
                }
                buttonMsg = tv_psl.getText().toString().trim() + "=" + tv_pssj.getText().toString().trim().replace("秒","") + "=1";
            } else {
                buttonMsg = "无=无=0";
            }
            return buttonType_disp + "@" + buttonId_disp + "@" + buttonMsg;
        }

        @Override
        public boolean PumpInit() throws RemoteException {
            LogUtil.i("mCallback回调方法：PumpInit");
            return false;
        }

        @Override
        public boolean PumpAdd(String caption, String text, String shortname, int id) throws RemoteException {
            LogUtil.i("mCallback回调方法：PumpAdd");
            return false;
        }

        @Override
        public boolean PumpComponentModify(byte id, byte status, String caption, String shortname) throws RemoteException {
            LogUtil.i("mCallback回调方法：PumpComponentModify");
            return false;
        }

        @Override
        public boolean PumpModifyButtonStatus(byte id, String color) throws RemoteException {
            LogUtil.i("mCallback回调方法：PumpModifyButtonStatus");
            return false;
        }

        @Override
        public boolean PumpModifyButtonText1(byte id, byte id1, byte id2, String caption, String text) throws RemoteException {
            LogUtil.i("mCallback回调方法：PumpModifyButtonText1");
            return false;
        }

        @Override
        public boolean PumpModifyButtonText2(byte id, String caption, String text) throws RemoteException {
            LogUtil.i("mCallback回调方法：PumpModifyButtonText2");
            return false;
        }


        @Override
        public boolean AddPumpPrompt1(byte id, byte status) throws RemoteException {
            LogUtil.i("mCallback回调方法：AddPumpPrompt1");
            return false;
        }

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

        @Override
        public boolean NoxInit() throws RemoteException {
            LogUtil.i("mCallback回调方法：NoxInit");
            return false;
        }

        @Override
        public boolean NoxAdd(String name1, String name2, String shortname, int id) throws RemoteException {
            LogUtil.i("mCallback回调方法：NoxAdd");
            return false;
        }

        @Override
        public boolean NoxModifyButtonStatus(byte id, String status) throws RemoteException {
            LogUtil.i("mCallback回调方法：NoxModifyButtonStatus");
            return false;
        }

        @Override
        public boolean NoxModifyButtonText(byte id, byte bfirst, byte bstatus, String name, String status) throws RemoteException {
            LogUtil.i("mCallback回调方法：NoxModifyButtonText");
            return false;
        }

        @Override
        public boolean AddNoxPrompt1(byte bId, byte bStatus) throws RemoteException {
            LogUtil.i("mCallback回调方法：AddNoxPrompt1");
            return false;
        }

        @Override
        public boolean AddNoxPrompt2(String pszMsg) throws RemoteException {
            LogUtil.i("mCallback回调方法：AddNoxPrompt2");
            return false;
        }

        @Override
        public boolean showVoltageNotice(String message) throws RemoteException {
            // Called on the task thread; the view is set on the main thread, as in the other
            // callbacks (a throw here would skip the MenuInit that follows).
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    voltage_notice.setText(message);
                }
            });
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
     * Real display size in pixels, filled by handleHighScreen.
     */
    int screenHeidth;
    int screenWidth;


    /**
     * getRealMetrics includes the system bars in the stored size.
     */
    public void handleHighScreen() {
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeidth = dm.heightPixels;


    }

    /**
     * Keeps the part after the last backslash, or the whole path when there is none. Paths without
     * "eps168" resolve to <filePath>/bmp/<name>; for example "C:\img\a.bmp" becomes
     * filePath/bmp/a.bmp. Paths with "eps168" return the bare name.
     */
    public String handleImagePath(String imguRL) {

        String indexImageName = imguRL.substring(imguRL.lastIndexOf("\\") + 1, imguRL.length());

        if (imguRL.indexOf("eps168") == -1) {
            return bundle.getString("filePath") + File.separator + "bmp" + File.separator + indexImageName;
        } else {
            return indexImageName;
        }
    }


}
