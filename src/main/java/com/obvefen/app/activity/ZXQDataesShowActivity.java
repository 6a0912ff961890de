/*
 * Runs one diagnostic job on the ITaskBinder service and shows what it sends back. The job ID is
 * the hex part of the bundle's "command" string, and mCallback receives menu, fault-code, version,
 * data-stream, action, prompt and dialog calls off the main thread. Each kind of list follows an
 * Init, Add, Show order: Init empties mainDatas and resets line, Add appends or updates MainData
 * rows, and Show pages the rows eight per page before handlerData sizes the columns and refreshes
 * the adapter. Five side panels keep settings in SharePreHelper, and their start and stop buttons
 * send them through getGuiString and setGuiButt.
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
import com.obvefen.new168.eventbus.StopBXTEvent;
import com.obvefen.new168.eventbus.StopSBZXQEvent;
import com.obvefen.new168.util.AppDialogImgage;
import com.obvefen.new168.util.AppGNDialog;
import com.obvefen.new168.util.CompatUtils;
import com.obvefen.new168.util.DialogUtils;
import com.obvefen.new168.util.LogUtil;
import com.obvefen.new168.util.ResourcesHelper;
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
 * Description：根据指令去打开制定的ecu。
 */
public class ZXQDataesShowActivity extends BaseActivity {

    @BindView(R.id.but_add_gn5_1)
    ImageView but_add_gn5_1;
    @BindView(R.id.but_add_gn5_2)
    ImageView but_add_gn5_2;
    @BindView(R.id.but_de_gn5_1)
    ImageView but_de_gn5_1;
    @BindView(R.id.but_de_gn5_2)
    ImageView but_de_gn5_2;
    @BindView(R.id.ll_gn1_top)
    LinearLayout ll_gn1_top;
    @BindView(R.id.ll_jd_gn2)
    LinearLayout ll_jd_gn2;
    @BindView(R.id.ll_jd_gn2_2)
    LinearLayout ll_jd_gn2_2;
    @BindView(R.id.ll_jd_gn3)
    LinearLayout ll_jd_gn3;
    @BindView(R.id.ll_jd_gn3_3)
    LinearLayout ll_jd_gn3_3;
    @BindView(R.id.ll_jd_gn4_1)
    LinearLayout ll_jd_gn4_1;
    @BindView(R.id.ll_jd_gn4_2)
    LinearLayout ll_jd_gn4_2;
    @BindView(R.id.ll_jd_gn4_3)
    LinearLayout ll_jd_gn4_3;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;

    @BindView(R.id.new_button1_gn1)
    Button new_button1_gn1;
    @BindView(R.id.new_button1_gn2)
    Button new_button1_gn2;
    @BindView(R.id.new_button1_gn3)
    Button new_button1_gn3;
    @BindView(R.id.new_button1_gn4)
    Button new_button1_gn4;
    @BindView(R.id.new_button1_gn5)
    Button new_button1_gn5;

    @BindView(R.id.new_button2_gn1)
    Button new_button2_gn1;
    @BindView(R.id.new_button2_gn2)
    Button new_button2_gn2;
    @BindView(R.id.new_button2_gn3)
    Button new_button2_gn3;
    @BindView(R.id.new_button2_gn4)
    Button new_button2_gn4;
    @BindView(R.id.new_button2_gn5)
    Button new_button2_gn5;

    @BindView(R.id.rv_list_one_gn1)
    RecyclerView rv_list_one_gn1;
    @BindView(R.id.rv_list_one_gn2)
    RecyclerView rv_list_one_gn2;
    @BindView(R.id.rv_list_one_gn3)
    RecyclerView rv_list_one_gn3;
    @BindView(R.id.rv_list_one_gn4)
    RecyclerView rv_list_one_gn4;
    @BindView(R.id.rv_list_one_gn5)
    RecyclerView rv_list_one_gn5;

    @BindView(R.id.rv_list_two__gn2)
    RecyclerView rv_list_two__gn2;
    @BindView(R.id.rv_list_two_gn3)
    RecyclerView rv_list_two_gn3;

    @BindView(R.id.text_value_gn1)
    TextView text_value_gn1;
    @BindView(R.id.text_value_gn2)
    TextView text_value_gn2;
    @BindView(R.id.text_value_gn3)
    TextView text_value_gn3;
    @BindView(R.id.text_value_gn4)
    TextView text_value_gn4;
    @BindView(R.id.text_value_gn5)
    TextView text_value_gn5;
    @BindView(R.id.tv_gn_1)
    TextView tv_gn_1;
    @BindView(R.id.tv_gn_2)
    TextView tv_gn_2;
    @BindView(R.id.tv_gn_3)
    TextView tv_gn_3;
    @BindView(R.id.tv_gn_4)
    TextView tv_gn_4;
    @BindView(R.id.tv_gn_5)
    TextView tv_gn_5;

    @BindView(R.id.tv_psl_gn1)
    TextView tv_psl_gn1;
    @BindView(R.id.tv_psl_gn1_2)
    TextView tv_psl_gn1_2;
    @BindView(R.id.tv_psl_gn1_3)
    TextView tv_psl_gn1_3;
    @BindView(R.id.tv_psl_gn2)
    TextView tv_psl_gn2;
    @BindView(R.id.tv_psl_gn3)
    TextView tv_psl_gn3;
    @BindView(R.id.tv_psl_gn4_1)
    TextView tv_psl_gn4_1;
    @BindView(R.id.tv_psl_gn4_2)
    TextView tv_psl_gn4_2;
    @BindView(R.id.tv_psl_gn4_3)
    TextView tv_psl_gn4_3;
    @BindView(R.id.tv_psl_gn5_1)
    TextView tv_psl_gn5_1;
    @BindView(R.id.tv_psl_gn5_2)
    TextView tv_psl_gn5_2;
    @BindView(R.id.tv_zkb_gn5_1)
    TextView tv_zkb_gn5_1;
    @BindView(R.id.tv_zkb_gn5_2)
    TextView tv_zkb_gn5_2;
    @BindView(R.id.voltage_notice)
    TextView voltage_notice;

    /**
     * The ll_jd_* rows in onClick toggle these boxes, and the listeners from setCB only log the
     * new state.
     */
    @BindView(R.id.cb_jd_gn2)
    CheckBox cb_jd_gn2;
    @BindView(R.id.cb_jd_gn2_2)
    CheckBox cb_jd_gn2_2;
    @BindView(R.id.cb_jd_gn3)
    CheckBox cb_jd_gn3;
    @BindView(R.id.cb_jd_gn3_3)
    CheckBox cb_jd_gn3_3;
    @BindView(R.id.cb_jd_gn4_1)
    CheckBox cb_jd_gn4_1;
    @BindView(R.id.cb_jd_gn4_2)
    CheckBox cb_jd_gn4_2;
    @BindView(R.id.cb_jd_gn4_3)
    CheckBox cb_jd_gn4_3;

    /**
     * Taken from ConnDevices in initView. Each call through it can throw RemoteException, which
     * every caller here catches and only prints.
     */
    private ITaskBinder mService;
    /**
     * One adapter is set on both rv_list_one_gn1 and rv_list_one_gn5. It is given mainDatas when
     * built and again through setDataChanged, and one notify redraws both lists.
     */
    DataShowAdapter dataShowAdapter;

    private View view;
    /**
     * The five panels, found by id in onCreate. setVis hides them all, and a tab tap in onClick
     * then shows one.
     */
    LinearLayout ll_gn1;
    LinearLayout ll_gn2;
    LinearLayout ll_gn3;
    LinearLayout ll_gn4;
    LinearLayout ll_gn5;

    /**
     * Set in onCreate before any picker, dialog or setVis call reads it.
     */
    Context context;

    /**
     * boo_dcf, boo_pwm, boo_wdcgq, boo_ylcgq and boo_ywcgq are set by the start buttons and
     * cleared by the stop buttons or a StopBXTEvent. While any of them is true, isBoo_kg refuses
     * tab switches and setting changes. boo_dj is not part of that check; it chooses which pair of
     * stored step values panel 5 shows and edits.
     */
    boolean boo_dj = false;
    boolean boo_dcf = false;
    boolean boo_pwm = false;
    boolean boo_wdcgq = false;
    boolean boo_ylcgq = false;
    boolean boo_ywcgq = false;
    /**
     * Set to 1 through 5 by the tab taps. getGuiString reads it to choose which settings go into
     * the string it builds.
     */
    int type_item = 1;//界面类型

    private Bundle bundle;
    private String command;

    /**
     * Holds every ActAddPrompt text since the last ClearAllPrompt, and all five text_value views
     * show the whole buffer. Both methods touch it only inside main-thread runnables.
     */
    StringBuffer stringBuffer = new StringBuffer();
    /**
     * These are the rows shown now. Add callbacks append to it off the main thread, while paging
     * code on the main thread trims it to one page or refills it.
     */
    List<MainData> mainDatas = new ArrayList<>();
    /**
     * handlerData fills it with the longest text in each of the three columns of mainDatas and
     * passes it to the adapter on every refresh.
     */
    MainDataLength mainDataLength = new MainDataLength();
    /**
     * Rows are keyed by trimmed stream name. CdsAdd2 appends a row for a new name and updates the
     * row in place when the name repeats. CdsAdd2 and dataAddPage lock this list while they change
     * or slice it.
     */
    List<MainData> cdsAdd2List = new ArrayList<>();//cds2的数据池
    /**
     * False from CdsInit until the first repeated stream name in CdsAdd2. That change runs
     * dataAddPage once. From then on, CdsShow redraws from the pool only at whole cycles.
     */
    public boolean cdsAdd2Flag = false;

    /**
     * Index in mainDatas of the last row clicked outside fault or version mode. FileDialog and
     * MessageBox highlight that row, and hideDialog and the save dialog's dismiss clear it again.
     */
    int selcectPosition = 0;

    /**
     * These are the homeFlag values, one per Show callback. The back branch of onClick sends -1 to
     * the service method that matches the current value.
     */
    private static final int setMenuValue = 1;
    private static final int setDtcValue = 2;
    private static final int setVerValue = 3;
    private static final int setCdsSelectValue = 4;
    private static final int setCdsValue = 5;
    private static final int setActValue = 6;
    /**
     * DtcAdd and VerAdd set it to 1, and MenuInit resets it to 0. While it is nonzero, a row click
     * highlights a single row instead of calling setMenuValue.
     */
    public int ver_Fault = 0;//判断逻辑 0为普通的 1为版本信息，故障码

    /**
     * Each options picker edits one stored setting. Its initTimePicker_* method builds it once in
     * onCreate, and onClick shows it.
     */
    OptionsPickerView pvCustomOptions_gn1;
    OptionsPickerView pvCustomOptions_gn1_2;
    OptionsPickerView pvCustomOptions_gn1_3;
    OptionsPickerView pvCustomOptions_gn2;
    OptionsPickerView pvCustomOptions_gn3;
    OptionsPickerView pvCustomOptions_gn4_1;
    OptionsPickerView pvCustomOptions_gn4_2;
    OptionsPickerView pvCustomOptions_gn4_3;
    OptionsPickerView pvCustomOptions_gn5_1;
    OptionsPickerView pvCustomOptions_gn5_2;

    /**
     * These are the choices for each picker. The voltage, percent, HZ and mode lists store the
     * chosen index; the seconds lists store the number of seconds.
     */
    private ArrayList<String> options1Items_gn1 = new ArrayList<>();
    private ArrayList<String> options1Items_gn1_2 = new ArrayList<>();
    private ArrayList<String> options1Items_gn1_3 = new ArrayList<>();
    private ArrayList<String> options1Items_gn2 = new ArrayList<>();
    private ArrayList<String> options1Items_gn3 = new ArrayList<>();
    private ArrayList<String> options1Items_gn4_1 = new ArrayList<>();
    private ArrayList<String> options1Items_gn4_2 = new ArrayList<>();
    private ArrayList<String> options1Items_gn4_3 = new ArrayList<>();
    private ArrayList<String> options1Items_gn5_1 = new ArrayList<>();
    private ArrayList<String> options1Items_gn5_2 = new ArrayList<>();

    /**
     * Row counter for the current round. MenuAdd, DtcAdd, VerAdd, CdsSelectAdd and CdsAdd1 give a
     * new row the current value and then add one, so rows get 0, 1, 2 in arrival order. CdsAdd2
     * uses it as a call count, and ActAdd uses it as a row index.
     */
    private Integer line = 0;
    /**
     * Each Show callback sets it. It is 0 before the first Show, and the back control then
     * finishes the activity.
     */
    private int homeFlag = 0;//0 普通界面 1：菜单 2：故障码 3：版本信息 4：数据流选择 5：数据流 6：动作测试

    /**
     * True from CdsSelectInit until CdsInit. While it is true, a row click toggles the row in
     * selectedList instead of sending setMenuValue.
     */
    private boolean CdsSelectFlag = false;//主页面多选标志
    /**
     * Set by CdsSelectGetItem and cleared by MenuInit and CdsSelectInit. While it is set, CdsAdd1
     * writes values into chosen rows instead of building new ones.
     */
    private boolean CdsStreamFlag = false;//子页面流传递标志
    /**
     * These two fields hold a pending button press. onClick sets them, and getGuiString,
     * ButtonShow or ActShow reset them to -1 and "-1" when they read them, so each press is
     * reported once.
     */
    private byte buttonId = -1;
    private String buttonType = "-1";
    /**
     * Line numbers of the chosen data-stream rows, in selection order, which CdsSelectGetItem
     * sends to the service.
     */
    private List<Byte> listTobyte = new ArrayList<>();
    /**
     * MenuShow sets it to 1, and each ActShow adds one. ActAdd uses it to choose between ignoring
     * an item, building a row and updating a row.
     */
    private Integer actionFlag = 1;
    /**
     * Counts ActInit calls since the last MenuInit or CdsSelectShow. Only the call that finds it
     * at 0 runs setLayoutButton(false).
     */
    private int ActInitValue = 0;

    /**
     * dataPage and dataAddPage store the full row set here before mainDatas is cut to one page.
     * Its size is compared with selectedList or cdsAdd2List to tell whether every row is in use.
     */
    private List<MainData> totalList = new ArrayList<>();
    /**
     * Scratch lists of each row's text length per column. handlerData refills them on every call
     * and keeps only their maximum.
     */
    private List<Integer> name1Length = new ArrayList<>();
    private List<Integer> name2Length = new ArrayList<>();
    private List<Integer> name3Length = new ArrayList<>();
    /**
     * handler message codes. Reflash notifies the adapter, and actReflash runs handlerData on the
     * main thread.
     */
    private final int Reflash = 0x0001;
    private final int actReflash = 0x0002;

    /**
     * handleHighScreen fills both from the display's real size in pixels.
     */
    int screenWidth;
    int screenHeidth;

    /**
     * The dialogs are kept so hideDialog can close whichever is showing before a new one opens.
     * The input, file, version and chart dialogs are built anew on each callback, while appDialog
     * and appDialogImgage are built once and reused.
     */
    DialogInput dialogInput;
    DialogFileInput dialogFileInput;
    DialogVersion dialogVersion;
    DialogFileOutput dialogFileOutput;
    DialogLineChart dialogLineChart;
    AppDialogImgage appDialogImgage;
    AppGNDialog appDialog;

    /**
     * Rows chosen on the data-stream select screen, in click order. If nothing was chosen,
     * CdsSelectGetItem fills it with every row of totalList.
     */
    private List<MainData> selectedList = new ArrayList<>();
    /**
     * ActInit adds one and MenuInit resets it to 0, so it equals 1 during the first action round
     * after a menu.
     */
    private Integer ActAddButtonLine = 0;
    /**
     * Button ids that ActAddButton collects during the first action round. MenuInit and MenuShow
     * empty it.
     */
    private List<String> actAddList = new ArrayList<>();

    /*为HeadView控件操作时候需要的参数*/
    View headView;

    /*
     * 分页后的数据，每页最多8条
     */
    List<PageMainList> pageDataList;

    /**
     * dataPage and dataAddPage reset it to 1, and so does CdsInit. dataPageSelected, dataPageShow,
     * dataAddPageShow and CdsSelectGetItem all read page curPage - 1.
     */
    private int curPage = 1;//当前的page，默认为1，最小为1，最大为pageTotals
    /**
     * Listadd fills these two lists in parallel, so index i of the names goes with index i of the
     * values. ListShow passes both to DialogVersion.
     */
    private List<String> diaVerNameList = new ArrayList<>();
    private List<String> diaVerValueList = new ArrayList<>();
    /**
     * Equals ceil(rows / 8.0). For example, 17 rows give ceil(2.125) = 3 pages, holding 8, 8 and 1
     * rows.
     */
    private double pageTotals;//总页数
    /**
     * Temporary for the page being built in the paging loops. After a loop it holds the last page.
     */
    PageMainList pageDatas;
    /**
     * Rows plotted by DialogLineChart, kept in insertion order without duplicates. setChart fills
     * it from mainDatas, leaving out rows named 电流 or 电压.
     */
    LinkedHashSet<MainData> mainDataChartTemp = new LinkedHashSet<>();

    /**
     * Builds the screen, restores the stored settings, then starts the job through initView. The
     * bundle must already hold "command".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and kept in view for setContentView.
        view = LayoutInflater.from(this).inflate(R.layout.activity_zxq_data_three_list, null);
        setContentView(view);

        // The panels are looked up first, and ButterKnife.bind then fills the @BindView fields
        // that setCB and the lines below use.
        ll_gn1 = findViewById(R.id.ll_gn1);
        ll_gn2 = findViewById(R.id.ll_gn2);
        ll_gn3 = findViewById(R.id.ll_gn3);
        ll_gn4 = findViewById(R.id.ll_gn4);
        ll_gn5 = findViewById(R.id.ll_gn5);
        ButterKnife.bind(this);
        setCB();
        // Shows the raw stored integer, or 0 when nothing is stored. The seconds pickers built
        // below do not touch these texts, but initTimePicker_gn5_2 replaces the text of
        // tv_psl_gn5_2 with its label.
        tv_psl_gn2.setText(SharePreHelper.getSettingShare().getInt("tv_psl_gn2", 0) + "");
        tv_psl_gn3.setText(SharePreHelper.getSettingShare().getInt("tv_psl_gn3", 0) + "");
        tv_psl_gn4_1.setText(SharePreHelper.getSettingShare().getInt("tv_psl_gn4_1", 0) + "");
        tv_psl_gn4_2.setText(SharePreHelper.getSettingShare().getInt("tv_psl_gn4_2", 0) + "");
        tv_psl_gn4_3.setText(SharePreHelper.getSettingShare().getInt("tv_psl_gn4_3", 0) + "");
        tv_psl_gn5_2.setText(SharePreHelper.getSettingShare().getInt("tv_psl_gn5_2", 0) + "");
        // setVis and both prompt dialogs read context, so it must be set before any of them runs.
        context = this;

        // Each call appends its choices to its own options list and builds its picker. onCreate
        // runs once per instance, so each list is filled once. initTimePicker_gn5_1 also sets
        // boo_dj from the stored choice.
        initTimePicker_gn1();
        initTimePicker_gn1_2();
        initTimePicker_gn1_3();
        initTimePicker_gn2();
        initTimePicker_gn3();
        initTimePicker_gn4_1();
        initTimePicker_gn4_2();
        initTimePicker_gn4_3();
        initTimePicker_gn5_1();
        initTimePicker_gn5_2();

        // boo_dj was just set by initTimePicker_gn5_1, so this writes the same pair again. The
        // 其他电机 choice uses defaults 50 and 100, and any other choice uses 1 and 1.
        if (boo_dj) {
            tv_zkb_gn5_1.setText(SharePreHelper.getSettingShare().getInt("tv_dj_gn5_1", 50) + "");
            tv_zkb_gn5_2.setText(SharePreHelper.getSettingShare().getInt("tv_dj_gn5_2", 100) + "");
        } else {
            tv_zkb_gn5_1.setText(SharePreHelper.getSettingShare().getInt("tv_zkb_gn5_1", 1) + "");
            tv_zkb_gn5_2.setText(SharePreHelper.getSettingShare().getInt("tv_zkb_gn5_2", 1) + "");
        }

        mainDataLength = new MainDataLength();
        pageDataList = new ArrayList<>();
        // The launching intent must carry a "ble" bundle that holds "command". Without one, bundle
        // is null and the lines below throw.
        bundle = getIntent().getBundleExtra("ble");
        initScreenRecView();

        //设置默认标题，在蓝牙连接后若有获取到蓝牙模块名称则会设置蓝牙模块的名称，否则以此为标题。
        if (bundle.getString("selectName") != null) {
            setTitle(bundle.getString("selectName"));
        }

        // Parses the command and starts the job. Everything it needs, including bundle and the
        // bound views, is ready by this point.
        initView();

        // Each of the ten start and stop buttons is made clickable, with white text and the
        // butt_op background.
        new_button1_gn1.setEnabled(true);
        new_button1_gn1.setTextColor(getResources().getColor(R.color.white));
        new_button1_gn1.setBackground(getResources().getDrawable(R.drawable.butt_op));
        new_button2_gn1.setEnabled(true);
        new_button2_gn1.setTextColor(getResources().getColor(R.color.white));
        new_button2_gn1.setBackground(getResources().getDrawable(R.drawable.butt_op));
        new_button1_gn2.setEnabled(true);
        new_button1_gn2.setTextColor(getResources().getColor(R.color.white));
        new_button1_gn2.setBackground(getResources().getDrawable(R.drawable.butt_op));
        new_button2_gn2.setEnabled(true);
        new_button2_gn2.setTextColor(getResources().getColor(R.color.white));
        new_button2_gn2.setBackground(getResources().getDrawable(R.drawable.butt_op));
        new_button1_gn3.setEnabled(true);
        new_button1_gn3.setTextColor(getResources().getColor(R.color.white));
        new_button1_gn3.setBackground(getResources().getDrawable(R.drawable.butt_op));
        new_button2_gn3.setEnabled(true);
        new_button2_gn3.setTextColor(getResources().getColor(R.color.white));
        new_button2_gn3.setBackground(getResources().getDrawable(R.drawable.butt_op));
        new_button1_gn4.setEnabled(true);
        new_button1_gn4.setTextColor(getResources().getColor(R.color.white));
        new_button1_gn4.setBackground(getResources().getDrawable(R.drawable.butt_op));
        new_button2_gn4.setEnabled(true);
        new_button2_gn4.setTextColor(getResources().getColor(R.color.white));
        new_button2_gn4.setBackground(getResources().getDrawable(R.drawable.butt_op));
        new_button1_gn5.setEnabled(true);
        new_button1_gn5.setTextColor(getResources().getColor(R.color.white));
        new_button1_gn5.setBackground(getResources().getDrawable(R.drawable.butt_op));
        new_button2_gn5.setEnabled(true);
        new_button2_gn5.setTextColor(getResources().getColor(R.color.white));
        new_button2_gn5.setBackground(getResources().getDrawable(R.drawable.butt_op));
    }

    //注册广播通知过来的数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopBXTEvent(StopBXTEvent stopBXTEvent) {
        // Types 1, 2 and 3 clear the flags that the start buttons of panels 2, 3 and 4 set. Any
        // other type clears none of them.
        if (stopBXTEvent.getType() == 1) {
            boo_ywcgq = false;
        } else if (stopBXTEvent.getType() == 2) {
            boo_ylcgq = false;
        } else if (stopBXTEvent.getType() == 3) {
            boo_wdcgq = false;
        }
        // Sends the same stop press as the stop buttons, id 2 and type "3", for the panel in
        // type_item. Unlike those buttons, it leaves the rows in place.
        buttonId = 2;
        buttonType = "3";
        try {
            mService.setGuiButt(getGuiString());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a listener to each of the seven cb_jd boxes. Each listener only writes the new checked
     * state to the log.
     */
    private void setCB() {
        cb_jd_gn2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.i("当前进度选中状态cb_jd_gn2：" + isChecked);
            }
        });
        cb_jd_gn2_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.i("当前进度选中状态cb_jd_gn2_2：" + isChecked);
            }
        });
        cb_jd_gn3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.i("当前进度选中状态cb_jd_gn2：" + isChecked);
            }
        });
        cb_jd_gn3_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.i("当前进度选中状态cb_jd_gn2_2：" + isChecked);
            }
        });
        cb_jd_gn4_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.i("当前进度选中状态cb_jd_gn2_2：" + isChecked);
            }
        });
        cb_jd_gn4_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.i("当前进度选中状态cb_jd_gn2_2：" + isChecked);
            }
        });
        cb_jd_gn4_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.i("当前进度选中状态cb_jd_gn2_2：" + isChecked);
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Drops any queued Reflash and actReflash messages so no refresh runs while the screen is
        // paused. The direct notify then draws the current rows once.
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
        // Makes both lists visible and hands mainDatas to the adapter again, so rows added by
        // callbacks while paused appear on return.
        LogUtil.i("数据界面恢复：" + mainDatas.size());
        rv_list_one_gn1.setVisibility(View.VISIBLE);
        rv_list_one_gn5.setVisibility(View.VISIBLE);
        dataShowAdapter.setDataChanged(mainDatas);
        super.onResume();
    }


    /*用户选中的文件夹或文件的名称*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that carries no intent ends here, before any path is read.
        if (data == null) return;
            /*返回选中的文件/文件夹路径*/
        String str = data.getStringExtra(FileChooseActivity.STRING_RETURN);
        switch (requestCode) {
            // REQUEST_CODE_SRC gives the chosen path to the open dialog, and REQUEST_CODE_DST
            // gives it to the save dialog. A null path leaves both dialogs unchanged.
            case LinyingConfig.REQUEST_CODE_SRC: {
                if (str != null) {
                    Log.d("Path: ", str);
                    dialogFileInput.setInputFilePath(str);
                }
                break;
            }
            case LinyingConfig.REQUEST_CODE_DST: {
                if (str != null) {
                    Log.d("Path: ", str);
                    dialogFileOutput.setOutFileFilePath(str);
                }
                break;
            }
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Description：初始化整个接口所有操作
     */
    @Override
    public void initView() {
        // Screen size is read first, before any list is set up.
        handleHighScreen();
        // handCommand keeps only the text before the first "/". For example, "0x1A2B / text"
        // becomes "0x1A2B".
        command = bundle.getString("command").trim();
        command = handCommand(command);
        // Strips a leading "0x" or "0X". For example, "0x1A2B" becomes "1A2B", which setTaskID
        // below receives as 0x1A2B = 6699.
        if (command.length() > 2 && (command.charAt(0) == '0' && command.charAt(1) == 'X' || command.charAt(1) == 'x')) {
            command = command.substring(2);
        }
        initData();
        // initData has just set the adapter on both lists, so both checks pass. The lines inside
        // drop queued refreshes and old rows.
        if (rv_list_one_gn1 != null && dataShowAdapter != null) {
            handler.removeCallbacksAndMessages(null);
            mainDatas.clear();
            rv_list_one_gn1.setAdapter(dataShowAdapter);
        }
        if (rv_list_one_gn5 != null && dataShowAdapter != null) {
            handler.removeCallbacksAndMessages(null);
            mainDatas.clear();
            rv_list_one_gn5.setAdapter(dataShowAdapter);
        }
        // The task starts with setTaskID; the list and its adapter are made first, so its first
        // rows are neither dropped (no adapter yet) nor cleared by the lines above.
        mService = ConnDevices.instance(this).getmService();
        try {
            // The callback is registered before setTaskID so that calls the job makes as it starts
            // already reach mCallback.
            mService.registerCallback(mCallback);
            // Parses the remaining text in base 16. A command that is not hex throws
            // NumberFormatException, which the RemoteException catch does not catch.
            mService.setTaskID(Long.parseLong(command, 16));
            // The same "filePath" is what handleImagePath uses to find images in its bmp folder.
            mService.setCurrentPath(bundle.getString("filePath"));//当前的路径
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Description：处理进行处理完之后的Command
     */
    public String handCommand(String command) {
        // Keeps the text before the first "/" and trims it. Without a "/", the whole string is
        // only trimmed.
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

    /**
     * Description：数据的初始化
     */
    @Override
    public void initData() {
        // headView is created here, so ActAddButton finds it non-null.
        headView = View.inflate(this, R.layout.view_head_layout, null);
        // The adapter is built over mainDatas with the row layout. Both lists below use this one
        // instance.
        dataShowAdapter = new DataShowAdapter(R.layout.item_data_layout, mainDatas, this);
        // Rows can arrive from the task thread before the first handlerData; the adapter reads the
        // lengths on every bind.
        dataShowAdapter.setMainDataLength(mainDataLength);
        // Each list gets its own layout manager but the same adapter, so one notify on the adapter
        // redraws both lists.
        rv_list_one_gn1.setLayoutManager(new LinearLayoutManager(this));
        rv_list_one_gn1.setAdapter(dataShowAdapter);
        // Each list draws into a hardware layer.
        rv_list_one_gn1.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        rv_list_one_gn5.setLayoutManager(new LinearLayoutManager(this));
        rv_list_one_gn5.setAdapter(dataShowAdapter);
        rv_list_one_gn5.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Runs on the main thread. position indexes mainDatas, the rows the adapter shows.
        dataShowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MainData mainData = mainDatas.get(position);
                // In fault-code or version mode, every row is unflagged first, so at most one row
                // is highlighted. Clicking the highlighted row again deselects it.
                if (ver_Fault != 0) {
                    boolean wasSelected = mainData.isBgFlag();
                    for (MainData mainData1 : mainDatas) {
                        mainData1.setBgFlag(false);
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
                    // Remembered so a later FileDialog or MessageBox can highlight this row and
                    // hideDialog can clear it.
                    selcectPosition = position;
                    // On the select screen a click toggles the row, and bgFlag tracks whether it
                    // is in selectedList. A second click removes it, so each row is in the list at
                    // most once and the list keeps click order.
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
    }

    /**
     * Created while the activity is built on the main thread, so both messages are handled there.
     * Off-thread callbacks reach the adapter through it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Posted by handlerData after it has updated the column widths.
                case Reflash:
                    dataShowAdapter.notifyDataSetChanged();
                    break;

                // Posted by ActShow so the action rows are measured and drawn on the main thread.
                case actReflash:
                    handlerData();
                    break;
                default:
                    break;
            }
        }
    };

    /*
     * 如果cds模式下的add2数据集合大于8的时候，需刷新dates的数据，否则不进行操作（剩余单独设置的数据）
     */
    private void dataAddPageShow() {
        // Refills mainDatas from the stream pool for CdsShow. For example, with 11 named streams
        // the pool was paged by dataAddPage, so curPage 2 shows rows 9 to 11, while a pool of 6 is
        // shown whole.
        mainDatas.clear();
        // If the whole pool is on display, the current page is used only when it has more than 8
        // rows. Otherwise the pool is shown as is.
        if (cdsAdd2List.size() == totalList.size()) {//如果能够完全展示出来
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
        // Measures the new rows and posts Reflash, which is needed because CdsShow calls this off
        // the main thread.
        handlerData();
    }

    /**
     * Shows a picture prompt that the job waits on. Confirm answers MB_YES and cancel answers
     * MB_NO through setMsgBox, and the prompt cannot be closed any other way. The single
     * AppDialogImgage is reused, and its title, image and buttons are set on every call.
     */
    public void setValueDataImage(String message, String imagePath, long bMode, ITaskBinder iTaskBinder) {
        if (appDialogImgage == null) {
            appDialogImgage = new AppDialogImgage(context);
        }
        // Back and outside taps are turned off, so the job always gets an answer from one of the
        // two buttons.
        appDialogImgage.setCancelableFlag(false);
        appDialogImgage.setCanceledOnTouchOutsideFlag(false);
        appDialogImgage.setTitle(message);
        appDialogImgage.setConfirmButton(context.getResources().getString(R.string.comm_sure), new AppDialogImgage.OnConfirmButtonClickListener() {
            @Override
            public void onConfirmButtonClick(Dialog dialog) {
                dialog.dismiss();
                try {
                    iTaskBinder.setMsgBox((byte) GuiDefine.MB_YES);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }).setCancelButton(context.getResources().getString(R.string.comm_cancel), new AppDialogImgage.OnCancelButtonClickListener() {
            @Override
            public void onCancelButtonClick(Dialog dialog) {
                dialog.dismiss();
                try {
                    iTaskBinder.setMsgBox((byte) GuiDefine.MB_NO);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        })
                .show();
        // If the file is missing, the code only shows a toast and the dialog stays open without an
        // image.
        File file = new File(imagePath);
        if (!file.exists()) {
            LogUtil.i("imagePath:" + imagePath);
            ToastUtils.getInstance().toastforText(context, context.getString(R.string.image_url_not_found));
        } else {
            try {
                // BitmapFactory.decodeStream returns null for data it cannot decode, and that null
                // is passed to setTextMessage as is.
                FileInputStream inputStream = new FileInputStream(imagePath);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                // The stream is closed right after decoding. An IOException from close skips
                // setTextMessage.
                inputStream.close();
                appDialogImgage.setTextMessage(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 1/126：只有确定按钮 2：确定和取消按钮 3：无按钮
        if (bMode == 1 || bMode == 126) {
            // A mode other than 1, 126, 2 or 3 keeps the button visibility left by the previous
            // call, because the dialog object is reused.
            appDialogImgage.setCancelButtonVisibility(false);
            appDialogImgage.setConfirmButtonVisibility(true);
            appDialogImgage.setConfirmButtonLineVisibility(true);
        } else if (bMode == 2) {
            appDialogImgage.setCancelButtonVisibility(true);
            appDialogImgage.setConfirmButtonVisibility(true);
            appDialogImgage.setConfirmButtonLineVisibility(true);
        } else if (bMode == 3) {
            appDialogImgage.setCancelButtonVisibility(false);
            appDialogImgage.setConfirmButtonVisibility(false);
            appDialogImgage.setConfirmButtonLineVisibility(false);
        }
    }


    //发生接收到进入的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopSBZXQEventEvent(StopSBZXQEvent stopSBZXQEvent) {
        // Handled like the back key, so the exit confirmation appears instead of the activity
        // closing at once.
        onBackPressed();
    }

    //注册广播通知过来的数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeButtonEvent(HomeButtonEvent homeButtonEvent) {
        LogUtil.i("用户点击 回首页 按钮");
        try {
            // Sends the same -1 through setMenuValue168 that the exit confirmation's confirm
            // button sends.
            mService.setMenuValue168((byte) -1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity by itself. In this class the
        // activity closes only through finish() in onClick's back branch or in TaskStatus.
        stopSB();
    }

    /**
     * Description：点击返回按钮调用的方法
     */
    private void stopSB() {
        // Confirm sends -1 through setMenuValue168, and cancel does nothing more.
        DialogUtils.getInstance().configurationShowEr(this, "提示", getString(R.string.act_main_msg_exit_hmoe),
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
     * Shows a text prompt the job waits on, in the same way as setValueDataImage but with the
     * reused AppGNDialog. Confirm answers MB_YES and cancel answers MB_NO through setMsgBox.
     */
    public void setValueData(String message, String title, byte bMode, ITaskBinder iTaskBinder) {
        if (appDialog == null) {
            appDialog = new AppGNDialog(context);
        }
        appDialog.setCancelableFlag(false);
        appDialog.setCanceledOnTouchOutsideFlag(false);
        appDialog.setTitle(title);
        // Turns the literal four-character sequence \r\n sent by the job into real line breaks, so
        // "a\r\nb" shows on two lines.
        appDialog.setMessage(message.replace("\\r\\n", "\n"));
        appDialog.setConfirmButton(context.getResources().getString(R.string.comm_sure), new AppGNDialog.OnConfirmButtonClickListener() {
            @Override
            public void onConfirmButtonClick(Dialog dialog) {
                dialog.dismiss();
                try {
                    iTaskBinder.setMsgBox((byte) GuiDefine.MB_YES);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }).setCancelButton(context.getResources().getString(R.string.comm_cancel), new AppGNDialog.OnCancelButtonClickListener() {
            @Override
            public void onCancelButtonClick(Dialog dialog) {
                dialog.dismiss();
                try {
                    iTaskBinder.setMsgBox((byte) GuiDefine.MB_NO);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        })
                .show();
        // 1/126：只有确定按钮 2：确定和取消按钮 3：无按钮
        if (bMode == 1 || bMode == 126) {
            // For modes 1/126, 2 and 3 the message is also passed to setTextMessage, with each
            // literal \n pair made a line break. Other modes keep the previous call's buttons.
            appDialog.setTextMessage(message.replace("\\n", "\n"));
            appDialog.setCancelButtonVisibility(false);
            appDialog.setConfirmButtonVisibility(true);
            appDialog.setConfirmButtonLineVisibility(true);
        } else if (bMode == 2) {
            appDialog.setTextMessage(message.replace("\\n", "\n"));
            appDialog.setCancelButtonVisibility(true);
            appDialog.setConfirmButtonVisibility(true);
            appDialog.setConfirmButtonLineVisibility(true);
        } else if (bMode == 3) {
            appDialog.setTextMessage(message.replace("\\n", "\n"));
            appDialog.setCancelButtonVisibility(false);
            appDialog.setConfirmButtonVisibility(false);
            appDialog.setConfirmButtonLineVisibility(false);
        }
    }

    /**
     * Refills mainDatas for CdsShow until a stream name repeats. For example, with 20 rows all
     * selected and curPage 2, pageDataList from dataPageSelected supplies rows 9 to 16, while 5
     * chosen out of 20 are shown directly.
     */
    private void dataPageShow() {
        mainDatas.clear();
        // When every row is selected and pages exist, or more than 8 are selected, the current
        // page of the paged list is shown. A selection of 8 or fewer is shown directly.
        if (selectedList.size() == totalList.size() && pageDataList.size() > 0) {//如果能够完全展示出来
            mainDatas.addAll(pageDataList.get(curPage - 1).getDieseDatas());
        } else {
            if (selectedList.size() > 8) {
                mainDatas.addAll(pageDataList.get(curPage - 1).getDieseDatas());
            } else {
                mainDatas.addAll(selectedList);
            }
        }
        // Clears the ticks left by the select screen so stream rows are drawn without highlight.
        for (MainData data : mainDatas) {
            data.setBgFlag(false);
        }
        handlerData();
        LogUtil.i("mainDatas.size" + mainDatas.size());
    }

    /**
     * Pages selectedList on the main thread, eight rows per page, for CdsInit, which has just
     * emptied mainDatas and set curPage to 1. next is clickable only when more than 8 rows are
     * chosen, and prev is never clickable here.
     */
    public void dataPageSelected() {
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
                // For example, 12 chosen rows give ceil(1.5) = 2 pages, one of 8 rows and one of
                // 4.
                pageTotals = Math.ceil(selectedList.size() / 8.0);
                for (int i = 0; i < pageTotals; i++) {
                    pageDatas = new PageMainList();
                    pageDatas.setPage(i);
                    List<MainData> mainDatas = new ArrayList<>();
                    // The end index is capped at the list size, so page i = 1 of 12 rows takes
                    // subList(8, 12). Each page gets its own ArrayList, so later changes to
                    // selectedList do not change the pages.
                    mainDatas.addAll(selectedList.subList(i * 8, ((i + 1) * 8 > selectedList.size() ? selectedList.size() : ((i + 1) * 8))));
                    pageDatas.setDieseDatas(mainDatas);
                    pageDataList.add(pageDatas);
                }
                // An empty selection builds no page, and mainDatas then stays empty.
                if (pageDataList.size() > 0) {
                    // The outer mainDatas is named in full because the loop above declared a local
                    // list with the same name.
                    ZXQDataesShowActivity.this.mainDatas.addAll(pageDataList.get(curPage - 1).getDieseDatas());
                }
            }
        });
    }


    /**
     * Description：开始分页
     */
    private void dataPage() {
        // Pages the rows an Add round has just built, on the main thread, so the Show callback
        // returns before the paging happens. totalList gets the full set. Above 8 rows,
        // pageDataList gets ceil(n/8) slices, curPage returns to 1 and mainDatas is cut to its
        // first 8 rows.
        LogUtil.i("进行一次分页效果");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                totalList.clear();
                totalList.addAll(mainDatas);
                if (mainDatas.size() > 8) {//一页8个列表
                    // On page 1 of several pages only next is active.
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
                        // This local list shadows the field, so the field is reached as
                        // ZXQDataesShowActivity.this.mainDatas.
                        List<MainData> mainDatas = new ArrayList<>();
                        mainDatas.addAll(ZXQDataesShowActivity.this.mainDatas.subList(i * 8, ((i + 1) * 8 > ZXQDataesShowActivity.this.mainDatas.size() ? ZXQDataesShowActivity.this.mainDatas.size() : ((i + 1) * 8))));
                        pageDatas.setDieseDatas(mainDatas);
                        pageDataList.add(pageDatas);
                    }
                    // Clearing the subList view removes rows 9 onward from mainDatas itself. The
                    // pages hold their own copies, so totalList and pageDataList still have all n
                    // rows.
                    mainDatas.subList(8, mainDatas.size()).clear();//删除第一页以外的数据
                    handlerData();
                } else {
                    // With 8 rows or fewer the rows stay as they are and both arrows are inactive.
                    next.setImageResource(R.drawable.next_);
                    prev.setImageResource(R.drawable.prev_);
                    handlerData();
                    prev.setClickable(false);
                    next.setClickable(false);
                }
            }
        });
    }

    /*
     * 开始进行一个插入操作，如果有超过8条那就进行一个分页操作
     */
    private void dataAddPage() {
        // Applies the same paging to the named stream pool. totalList becomes a copy of
        // cdsAdd2List and the pages are cut from that pool.
        LogUtil.i("进行一次分页效果");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // CdsAdd2 locks cdsAdd2List too, so no row can be added while the pool is copied
                // and sliced.
                synchronized (cdsAdd2List) {
                totalList.clear();
                totalList.addAll(cdsAdd2List);
                if (cdsAdd2List.size() > 8) {//一页8个列表
                    prev.setImageResource(R.drawable.prev_);
                    next.setImageResource(R.drawable.next);
                    prev.setClickable(false);
                    next.setClickable(true);
                    pageDataList.clear();
                    curPage = 1;
                    // For example, 20 streams give 3 pages of 8, 8 and 4 rows, and curPage returns
                    // to 1.
                    pageTotals = Math.ceil(cdsAdd2List.size() / 8.0);
                    for (int i = 0; i < pageTotals; i++) {
                        pageDatas = new PageMainList();
                        pageDatas.setPage(i);
                        List<MainData> cdsAdd2pageDatas = new ArrayList<>();
                        // Each page copies its slice of the pool. The MainData objects themselves
                        // are the same ones that CdsAdd2 updates by name, so the pages see new
                        // values.
                        cdsAdd2pageDatas.addAll(cdsAdd2List.subList(i * 8, ((i + 1) * 8 > cdsAdd2List.size() ? cdsAdd2List.size() : ((i + 1) * 8))));
                        pageDatas.setDieseDatas(cdsAdd2pageDatas);
                        pageDataList.add(pageDatas);
                    }
                    // mainDatas is cut to the first page; cdsAdd2List keeps every row, so all of
                    // them keep receiving updates by name.
                    if (mainDatas.size() > 8) {
                        mainDatas.subList(8, mainDatas.size()).clear();//删除第一页以外的数据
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
            }
        });
    }

    /**
     * Description：航汽柴油的数据的匹配需要的逻辑
     */
    private void initTimePicker_gn1() {
        // The stored value is the index: 0 for 12V and 1 for 24V. getGuiString sends that index,
        // not the label.
        options1Items_gn1.add("12V");
        options1Items_gn1.add("24V");
        // Runs when returnData is called from the finish button. It saves the picked index and
        // shows its label.
        pvCustomOptions_gn1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = options1Items_gn1.get(options1);
                SharePreHelper.getSettingShare().setValue("tv_psl_gn1", options1);
                tv_psl_gn1.setText(tx + "");
            }
        })
                .setContentTextSize(30)
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // Finish commits the wheel position through returnData and then closes the
                        // picker. Cancel closes it without saving.
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions_gn1.returnData();
                                pvCustomOptions_gn1.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions_gn1.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .setOutSideCancelable(false)
                .build();
        pvCustomOptions_gn1.setPicker(options1Items_gn1);//添加数据源
        // The stored index restores the last choice, and the default 0 selects 12V.
        int psl = SharePreHelper.getSettingShare().getInt("tv_psl_gn1", 0);
        pvCustomOptions_gn1.setSelectOptions(psl);
        tv_psl_gn1.setText(options1Items_gn1.get(psl));
    }

    private void initTimePicker_gn1_2() {
        // There is only one choice, so a pick can only store index 0.
        options1Items_gn1_2.add("50%");
        pvCustomOptions_gn1_2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = options1Items_gn1_2.get(options1);
                SharePreHelper.getSettingShare().setValue("tv_psl_gn1_2", options1);
                tv_psl_gn1_2.setText(tx + "");
            }
        })
                .setContentTextSize(30)
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions_gn1_2.returnData();
                                pvCustomOptions_gn1_2.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions_gn1_2.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .setOutSideCancelable(false)
                .build();
        pvCustomOptions_gn1_2.setPicker(options1Items_gn1_2);//添加数据源
        int psl = SharePreHelper.getSettingShare().getInt("tv_psl_gn1_2", 0);
        pvCustomOptions_gn1_2.setSelectOptions(psl);
        tv_psl_gn1_2.setText(options1Items_gn1_2.get(psl));
    }

    private void initTimePicker_gn1_3() {
        // Picks store 0 for 1HZ and 1 for 2HZ.
        options1Items_gn1_3.add("1HZ");
        options1Items_gn1_3.add("2HZ");
        pvCustomOptions_gn1_3 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = options1Items_gn1_3.get(options1);
                SharePreHelper.getSettingShare().setValue("tv_psl_gn1_3", options1);
                tv_psl_gn1_3.setText(tx + "");
            }
        })
                .setContentTextSize(30)
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions_gn1_3.returnData();
                                pvCustomOptions_gn1_3.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions_gn1_3.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .setOutSideCancelable(false)
                .build();
        pvCustomOptions_gn1_3.setPicker(options1Items_gn1_3);//添加数据源
        int psl = SharePreHelper.getSettingShare().getInt("tv_psl_gn1_3", 0);
        pvCustomOptions_gn1_3.setSelectOptions(psl);
        tv_psl_gn1_3.setText(options1Items_gn1_3.get(psl));
    }

    private void initTimePicker_gn2() {
        // Adds 254 entries, from 1秒 to 254秒, so index i holds i + 1 seconds.
        for (int i = 1; i < 255; i++) {
            options1Items_gn2.add(i + "秒");
        }
        pvCustomOptions_gn2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Strips 秒 and parses the rest, so picking 30秒 stores 30 seconds rather than its
                // index 29.
                int seconds = CompatUtils.parseInt(options1Items_gn2.get(options1).replace("秒", ""));
                LogUtil.i("选择的喷射时间：" + seconds);
                SharePreHelper.getSettingShare().setValue("tv_psl_gn2", seconds);
                tv_psl_gn2.setText(seconds + "秒");
            }
        })
                .setContentTextSize(30)
                .setLayoutRes(R.layout.pickerview_custom_options_pssj, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions_gn2.returnData();
                                pvCustomOptions_gn2.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions_gn2.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .setOutSideCancelable(false)
                .build();
        pvCustomOptions_gn2.setPicker(options1Items_gn2);//添加数据源
        // The stored seconds minus 1 gives the wheel index. With nothing stored the default is 30
        // seconds, so index 29 is selected and 30秒 is shown.
        int psl = SharePreHelper.getSettingShare().getInt("tv_psl_gn2", 30);
        psl -= 1;
        pvCustomOptions_gn2.setSelectOptions(psl);
    }

    private void initTimePicker_gn3() {
        // Uses the same 1 to 254 seconds list and key scheme as initTimePicker_gn2, under the
        // tv_psl_gn3 key.
        for (int i = 1; i < 255; i++) {
            options1Items_gn3.add(i + "秒");
        }
        pvCustomOptions_gn3 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                int seconds = CompatUtils.parseInt(options1Items_gn3.get(options1).replace("秒", ""));
                LogUtil.i("选择的喷射时间：" + seconds);
                SharePreHelper.getSettingShare().setValue("tv_psl_gn3", seconds);
                tv_psl_gn3.setText(seconds + "秒");
            }
        })
                .setContentTextSize(30)
                .setLayoutRes(R.layout.pickerview_custom_options_pssj, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions_gn3.returnData();
                                pvCustomOptions_gn3.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions_gn3.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .setOutSideCancelable(false)
                .build();
        pvCustomOptions_gn3.setPicker(options1Items_gn3);//添加数据源
        int psl = SharePreHelper.getSettingShare().getInt("tv_psl_gn3", 30);
        psl -= 1;
        pvCustomOptions_gn3.setSelectOptions(psl);
    }

    private void initTimePicker_gn4_1() {
        // Uses the same seconds list under the tv_psl_gn4_1 key, with a default of 30.
        for (int i = 1; i < 255; i++) {
            options1Items_gn4_1.add(i + "秒");
        }
        pvCustomOptions_gn4_1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                int seconds = CompatUtils.parseInt(options1Items_gn4_1.get(options1).replace("秒", ""));
                LogUtil.i("选择的喷射时间：" + seconds);
                SharePreHelper.getSettingShare().setValue("tv_psl_gn4_1", seconds);
                tv_psl_gn4_1.setText(seconds + "秒");
            }
        })
                .setContentTextSize(30)
                .setLayoutRes(R.layout.pickerview_custom_options_pssj, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions_gn4_1.returnData();
                                pvCustomOptions_gn4_1.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions_gn4_1.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .setOutSideCancelable(false)
                .build();
        pvCustomOptions_gn4_1.setPicker(options1Items_gn4_1);//添加数据源
        int psl = SharePreHelper.getSettingShare().getInt("tv_psl_gn4_1", 30);
        psl -= 1;
        pvCustomOptions_gn4_1.setSelectOptions(psl);
    }

    private void initTimePicker_gn4_2() {
        // Uses the same seconds list under the tv_psl_gn4_2 key, with a default of 30.
        for (int i = 1; i < 255; i++) {
            options1Items_gn4_2.add(i + "秒");
        }
        pvCustomOptions_gn4_2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                int seconds = CompatUtils.parseInt(options1Items_gn4_2.get(options1).replace("秒", ""));
                LogUtil.i("选择的喷射时间：" + seconds);
                SharePreHelper.getSettingShare().setValue("tv_psl_gn4_2", seconds);
                tv_psl_gn4_2.setText(seconds + "秒");
            }
        })
                .setContentTextSize(30)
                .setLayoutRes(R.layout.pickerview_custom_options_pssj, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions_gn4_2.returnData();
                                pvCustomOptions_gn4_2.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions_gn4_2.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .setOutSideCancelable(false)
                .build();
        pvCustomOptions_gn4_2.setPicker(options1Items_gn4_2);//添加数据源
        int psl = SharePreHelper.getSettingShare().getInt("tv_psl_gn4_2", 30);
        psl -= 1;
        pvCustomOptions_gn4_2.setSelectOptions(psl);
    }

    private void initTimePicker_gn4_3() {
        // Uses the same seconds list under the tv_psl_gn4_3 key, with a default of 30.
        for (int i = 1; i < 255; i++) {
            options1Items_gn4_3.add(i + "秒");
        }
        pvCustomOptions_gn4_3 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                int seconds = CompatUtils.parseInt(options1Items_gn4_3.get(options1).replace("秒", ""));
                LogUtil.i("选择的喷射时间：" + seconds);
                SharePreHelper.getSettingShare().setValue("tv_psl_gn4_3", seconds);
                tv_psl_gn4_3.setText(seconds + "秒");
            }
        })
                .setContentTextSize(30)
                .setLayoutRes(R.layout.pickerview_custom_options_pssj, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions_gn4_3.returnData();
                                pvCustomOptions_gn4_3.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions_gn4_3.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .setOutSideCancelable(false)
                .build();
        pvCustomOptions_gn4_3.setPicker(options1Items_gn4_3);//添加数据源
        int psl = SharePreHelper.getSettingShare().getInt("tv_psl_gn4_3", 30);
        psl -= 1;
        pvCustomOptions_gn4_3.setSelectOptions(psl);
    }

    private void initTimePicker_gn5_1() {
        // There are four choices, stored by index from 0 to 3. Index 3, 其他电机, switches panel 5 to
        // its other pair of step values.
        options1Items_gn5_1.add("喷油器");
        options1Items_gn5_1.add("计量阀");
        options1Items_gn5_1.add("其他阀");
        options1Items_gn5_1.add("其他电机");
        pvCustomOptions_gn5_1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = options1Items_gn5_1.get(options1);
                SharePreHelper.getSettingShare().setValue("tv_psl_gn5_1", options1);
                tv_psl_gn5_1.setText(options1Items_gn5_1.get(options1));

                // 其他电机 sets boo_dj and shows the tv_dj_* pair, which defaults to 50 and 100. Any
                // other choice shows the tv_zkb_* pair, which defaults to 1 and 1. Each pair is
                // stored under its own keys, so switching back shows the earlier values again.
                if (tx.equals("其他电机")) {
                    boo_dj = true;
                    tv_zkb_gn5_1.setText(SharePreHelper.getSettingShare().getInt("tv_dj_gn5_1", 50) + "");
                    tv_zkb_gn5_2.setText(SharePreHelper.getSettingShare().getInt("tv_dj_gn5_2", 100) + "");
                } else {
                    boo_dj = false;
                    tv_zkb_gn5_1.setText(SharePreHelper.getSettingShare().getInt("tv_zkb_gn5_1", 1) + "");
                    tv_zkb_gn5_2.setText(SharePreHelper.getSettingShare().getInt("tv_zkb_gn5_2", 1) + "");
                }
            }
        })
                .setContentTextSize(30)
                .setLayoutRes(R.layout.pickerview_custom_options_pssj, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions_gn5_1.returnData();
                                pvCustomOptions_gn5_1.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions_gn5_1.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .setOutSideCancelable(false)
                .build();
        pvCustomOptions_gn5_1.setPicker(options1Items_gn5_1);//添加数据源
        int psl = SharePreHelper.getSettingShare().getInt("tv_psl_gn5_1", 0);
        pvCustomOptions_gn5_1.setSelectOptions(psl);
        tv_psl_gn5_1.setText(options1Items_gn5_1.get(psl));

        // Applies the same switch at start-up, based on the label just shown, so boo_dj matches
        // the stored choice before onCreate reads it.
        if (tv_psl_gn5_1.getText().toString().trim().equals("其他电机")) {
            boo_dj = true;
            tv_zkb_gn5_1.setText(SharePreHelper.getSettingShare().getInt("tv_dj_gn5_1", 50) + "");
            tv_zkb_gn5_2.setText(SharePreHelper.getSettingShare().getInt("tv_dj_gn5_2", 100) + "");
        } else {
            boo_dj = false;
            tv_zkb_gn5_1.setText(SharePreHelper.getSettingShare().getInt("tv_zkb_gn5_1", 1) + "");
            tv_zkb_gn5_2.setText(SharePreHelper.getSettingShare().getInt("tv_zkb_gn5_2", 1) + "");
        }
    }

    private void initTimePicker_gn5_2() {
        // Picks store 0 for 12V and 1 for 24V, under the tv_psl_gn5_2 key that getGuiString sends
        // for panel 5.
        options1Items_gn5_2.add("12V");
        options1Items_gn5_2.add("24V");
        pvCustomOptions_gn5_2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = options1Items_gn5_2.get(options1);
                SharePreHelper.getSettingShare().setValue("tv_psl_gn5_2", options1);
                tv_psl_gn5_2.setText(tx + "");
            }
        })
                .setContentTextSize(30)
                .setLayoutRes(R.layout.pickerview_custom_options_pssj, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions_gn5_2.returnData();
                                pvCustomOptions_gn5_2.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions_gn5_2.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .setOutSideCancelable(false)
                .build();
        pvCustomOptions_gn5_2.setPicker(options1Items_gn5_2);//添加数据源
        int psl = SharePreHelper.getSettingShare().getInt("tv_psl_gn5_2", 0);
        pvCustomOptions_gn5_2.setSelectOptions(psl);
        tv_psl_gn5_2.setText(options1Items_gn5_2.get(psl));
    }


    /**
     * Description：设置都不显示效果，也就是隐藏
     */
    public void setVis() {

        // Hides all five panels and returns each tab to white with black text and its *_wxz icon.
        // The caller then shows one panel and marks its tab.
        ll_gn1.setVisibility(View.GONE);
        ll_gn2.setVisibility(View.GONE);
        ll_gn3.setVisibility(View.GONE);
        ll_gn4.setVisibility(View.GONE);
        ll_gn5.setVisibility(View.GONE);

        tv_gn_1.setBackgroundColor(context.getResources().getColor(R.color.white));
        tv_gn_1.setTextColor(context.getResources().getColor(R.color.black));
        Drawable left_1 = ResourcesHelper.setDrawable(R.drawable.gn1_wxz);
        // setCompoundDrawables draws a drawable within its bounds as given, so the bounds are
        // first set to the icon's own size.
        left_1.setBounds(0, 0, left_1.getMinimumWidth(), left_1.getMinimumHeight());
        tv_gn_1.setCompoundDrawables(left_1, null, null, null);
        tv_gn_2.setBackgroundColor(context.getResources().getColor(R.color.white));
        tv_gn_2.setTextColor(context.getResources().getColor(R.color.black));
        Drawable left_2 = ResourcesHelper.setDrawable(R.drawable.gn2_wxz);
        left_2.setBounds(0, 0, left_2.getMinimumWidth(), left_2.getMinimumHeight());
        tv_gn_2.setCompoundDrawables(left_2, null, null, null);

        tv_gn_3.setBackgroundColor(context.getResources().getColor(R.color.white));
        tv_gn_3.setTextColor(context.getResources().getColor(R.color.black));
        Drawable left_3 = ResourcesHelper.setDrawable(R.drawable.gn3_wxz);
        left_3.setBounds(0, 0, left_3.getMinimumWidth(), left_3.getMinimumHeight());
        tv_gn_3.setCompoundDrawables(left_3, null, null, null);

        tv_gn_4.setBackgroundColor(context.getResources().getColor(R.color.white));
        tv_gn_4.setTextColor(context.getResources().getColor(R.color.black));
        Drawable left_4 = ResourcesHelper.setDrawable(R.drawable.gn4_wxz);
        left_4.setBounds(0, 0, left_4.getMinimumWidth(), left_4.getMinimumHeight());
        tv_gn_4.setCompoundDrawables(left_4, null, null, null);

        tv_gn_5.setBackgroundColor(context.getResources().getColor(R.color.white));
        tv_gn_5.setTextColor(context.getResources().getColor(R.color.black));
        Drawable left_5 = ResourcesHelper.setDrawable(R.drawable.gn5_wxz);
        left_5.setBounds(0, 0, left_5.getMinimumWidth(), left_5.getMinimumHeight());
        tv_gn_5.setCompoundDrawables(left_5, null, null, null);
    }

    /**
     * Description：判断开关是否开启，如果开启则不允许操作
     */
    public boolean isBoo_kg() {
        // Returns true, after a toast, while any start-set flag is on. Each caller returns early
        // on true, so nothing changes while a test runs.
        boolean blocked = false;
        if (boo_dcf || boo_pwm || boo_wdcgq || boo_ylcgq || boo_ywcgq) {
            ToastUtils.getInstance().toastforText(this, R.string.zdyb_001);
            blocked = true;
        }
        return blocked;
    }


    /**
     * Handles every bound control in one ButterKnife method, chosen by view id. While a test runs,
     * isBoo_kg refuses tab and setting taps. Start buttons set their panel's flag and send id 1,
     * and stop buttons clear the rows and the flag and send id 2, both with type "3".
     */
    @OnClick({R.id.tv_gn_1, R.id.tv_gn_2, R.id.tv_gn_3, R.id.tv_gn_4, R.id.tv_gn_5, R.id.tv_psl_gn1,
            R.id.tv_psl_gn1_2, R.id.tv_psl_gn1_3, R.id.tv_psl_gn2, R.id.tv_psl_gn3, R.id.tv_psl_gn4_1,
            R.id.tv_psl_gn4_2, R.id.tv_psl_gn4_3, R.id.tv_psl_gn5_1, R.id.tv_psl_gn5_2,
            R.id.ll_jd_gn2, R.id.ll_jd_gn2_2, R.id.ll_jd_gn3, R.id.ll_jd_gn3_3,
            R.id.ll_jd_gn4_1, R.id.ll_jd_gn4_2, R.id.ll_jd_gn4_3,
            R.id.new_button1_gn1, R.id.new_button1_gn2, R.id.new_button1_gn3, R.id.new_button1_gn4, R.id.new_button1_gn5,
            R.id.new_button2_gn1, R.id.new_button2_gn2, R.id.new_button2_gn3, R.id.new_button2_gn4, R.id.new_button2_gn5,
            R.id.but_add_gn5_1, R.id.but_add_gn5_2, R.id.but_de_gn5_1, R.id.but_de_gn5_2, R.id.back})
    public void onClick(View view) {
        LogUtil.i("按钮点击：" + view.getId());
        int i = view.getId();
        // Sends -1 to the service method for the last screen shown, as recorded in homeFlag.
        // Before any Show callback, homeFlag is 0 and the activity simply finishes.
        if (i == R.id.back) {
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
        } else if (i == R.id.tv_gn_1) {
            LogUtil.i("切换功能1");
            // The running-test check comes first, so a blocked switch keeps the list.
            if (isBoo_kg()) return;
            // Both row lists are emptied before the tab changes, so the new panel starts blank.
            clearData();//切换的时候，进行数据源清除
            type_item = 1;
            // Every tab is reset first, so only the tab marked below looks selected.
            setVis();
            ll_gn1.setVisibility(View.VISIBLE);
            tv_gn_1.setBackgroundColor(context.getResources().getColor(R.color.color_butt));
            tv_gn_1.setTextColor(context.getResources().getColor(R.color.white));
            Drawable left = ResourcesHelper.setDrawable(R.drawable.gn1_xz);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());

            tv_gn_1.setCompoundDrawables(left,null, null, null);
        } else if (i == R.id.tv_gn_2) {
            LogUtil.i("切换功能2");
            if (isBoo_kg()) return;
            clearData();//切换的时候，进行数据源清除
            type_item = 2;
            setVis();
            ll_gn2.setVisibility(View.VISIBLE);
            tv_gn_2.setBackgroundColor(context.getResources().getColor(R.color.color_butt));
            tv_gn_2.setTextColor(context.getResources().getColor(R.color.white));

            Drawable left = ResourcesHelper.setDrawable(R.drawable.gn2_xz);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());

            tv_gn_2.setCompoundDrawables(left,null, null, null);
        } else if (i == R.id.tv_gn_3) {
            LogUtil.i("切换功能3");
            if (isBoo_kg()) return;
            clearData();//切换的时候，进行数据源清除
            type_item = 3;
            setVis();
            ll_gn3.setVisibility(View.VISIBLE);
            tv_gn_3.setBackgroundColor(context.getResources().getColor(R.color.color_butt));
            tv_gn_3.setTextColor(context.getResources().getColor(R.color.white));

            Drawable left = ResourcesHelper.setDrawable(R.drawable.gn3_xz);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());

            tv_gn_3.setCompoundDrawables(left,null, null, null);
        } else if (i == R.id.tv_gn_4) {
            LogUtil.i("切换功能4");
            if (isBoo_kg()) return;
            clearData();//切换的时候，进行数据源清除
            type_item = 4;
            setVis();
            ll_gn4.setVisibility(View.VISIBLE);
            tv_gn_4.setBackgroundColor(context.getResources().getColor(R.color.color_butt));
            tv_gn_4.setTextColor(context.getResources().getColor(R.color.white));

            Drawable left = ResourcesHelper.setDrawable(R.drawable.gn4_xz);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());

            tv_gn_4.setCompoundDrawables(left,null, null, null);
        } else if (i == R.id.tv_gn_5) {
            LogUtil.i("切换功能5");
            if (isBoo_kg()) return;
            clearData();//切换的时候，进行数据源清除
            type_item = 5;
            setVis();
            ll_gn5.setVisibility(View.VISIBLE);
            tv_gn_5.setBackgroundColor(context.getResources().getColor(R.color.color_butt));
            tv_gn_5.setTextColor(context.getResources().getColor(R.color.white));

            Drawable left = ResourcesHelper.setDrawable(R.drawable.gn5_xz);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());

            tv_gn_5.setCompoundDrawables(left,null, null, null);
        } else if (i == R.id.tv_psl_gn1) {
            if (isBoo_kg()) return;
            pvCustomOptions_gn1.show(view);
        } else if (i == R.id.tv_psl_gn1_2) {
            if (isBoo_kg()) return;
            pvCustomOptions_gn1_2.show(view);
        } else if (i == R.id.tv_psl_gn1_3) {
            if (isBoo_kg()) return;
            pvCustomOptions_gn1_3.show(view);
        } else if (i == R.id.tv_psl_gn2) {
            if (isBoo_kg()) return;
            pvCustomOptions_gn2.show(view);
        } else if (i == R.id.tv_psl_gn3) {
            if (isBoo_kg()) return;
            pvCustomOptions_gn3.show(view);
        } else if (i == R.id.tv_psl_gn4_1) {
            if (isBoo_kg()) return;
            pvCustomOptions_gn4_1.show(view);
        } else if (i == R.id.tv_psl_gn4_2) {
            if (isBoo_kg()) return;
            pvCustomOptions_gn4_2.show(view);
        } else if (i == R.id.tv_psl_gn4_3) {
            if (isBoo_kg()) return;
            pvCustomOptions_gn4_3.show(view);
        } else if (i == R.id.tv_psl_gn5_1) {
            if (isBoo_kg()) return;
            pvCustomOptions_gn5_1.show(view);
        } else if (i == R.id.tv_psl_gn5_2) {
            if (isBoo_kg()) return;
            pvCustomOptions_gn5_2.show(view);
        } else if (i == R.id.ll_jd_gn2) {
            if (isBoo_kg()) return;
            // A tap on the row flips its box, and the box's listener only logs the change.
            cb_jd_gn2.setChecked(!cb_jd_gn2.isChecked());
        } else if (i == R.id.ll_jd_gn2_2) {
            if (isBoo_kg()) return;
            cb_jd_gn2_2.setChecked(!cb_jd_gn2_2.isChecked());
        } else if (i == R.id.ll_jd_gn3) {
            if (isBoo_kg()) return;
            cb_jd_gn3.setChecked(!cb_jd_gn3.isChecked());
        } else if (i == R.id.ll_jd_gn3_3) {
            if (isBoo_kg()) return;
            cb_jd_gn3_3.setChecked(!cb_jd_gn3_3.isChecked());
        } else if (i == R.id.ll_jd_gn4_1) {
            if (isBoo_kg()) return;
            cb_jd_gn4_1.setChecked(!cb_jd_gn4_1.isChecked());
        } else if (i == R.id.ll_jd_gn4_2) {
            if (isBoo_kg()) return;
            cb_jd_gn4_2.setChecked(!cb_jd_gn4_2.isChecked());
        } else if (i == R.id.ll_jd_gn4_3) {
            if (isBoo_kg()) return;
            cb_jd_gn4_3.setChecked(!cb_jd_gn4_3.isChecked());
        } else if (i == R.id.new_button1_gn1) {
            // getGuiString turns this into "3@1@" plus the settings. For example, panel 1 with
            // 24V, 50% and 2HZ stored sends "3@1@1=1=0=1".
            buttonId = 1;
            buttonType = "3";
            // The flag is set before the send, so taps that change settings or switch panels are
            // refused until the stop button clears it.
            boo_dcf = true;
            try {
                mService.setGuiButt(getGuiString());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if (i == R.id.new_button1_gn2) {
            buttonId = 1;
            buttonType = "3";
            boo_ywcgq = true;
            try {
                mService.setGuiButt(getGuiString());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Panels 2 to 4 also open the live chart one second later. CdsAdd2 and CdsShow then
            // add points to it.
            setChart();
        } else if (i == R.id.new_button1_gn3) {
            buttonId = 1;
            buttonType = "3";
            boo_ylcgq = true;
            try {
                mService.setGuiButt(getGuiString());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            setChart();
        } else if (i == R.id.new_button1_gn4) {
            buttonId = 1;
            buttonType = "3";
            boo_wdcgq = true;
            try {
                mService.setGuiButt(getGuiString());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            setChart();
        } else if (i == R.id.new_button1_gn5) {
            buttonId = 1;
            buttonType = "3";
            boo_pwm = true;
            try {
                mService.setGuiButt(getGuiString());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if (i == R.id.new_button2_gn1) {
            // The rows are cleared first, then id 2 is sent. For example, panel 2 sends "3@2@5",
            // because getGuiString maps panels 2, 3 and 4 to 5, 4 and 3.
            clearData();
            buttonId = 2;
            buttonType = "3";
            boo_dcf = false;
            try {
                mService.setGuiButt(getGuiString());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if (i == R.id.new_button2_gn2) {
            clearData();
            buttonId = 2;
            buttonType = "3";
            boo_ywcgq = false;
            try {
                mService.setGuiButt(getGuiString());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if (i == R.id.new_button2_gn3) {
            clearData();
            buttonId = 2;
            buttonType = "3";
            boo_ylcgq = false;
            try {
                mService.setGuiButt(getGuiString());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if (i == R.id.new_button2_gn4) {
            clearData();
            buttonId = 2;
            buttonType = "3";
            boo_wdcgq = false;
            try {
                mService.setGuiButt(getGuiString());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if (i == R.id.new_button2_gn5) {
            clearData();
            buttonId = 2;
            buttonType = "3";
            boo_pwm = false;
            try {
                mService.setGuiButt(getGuiString());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if (i == R.id.but_add_gn5_1) {
            if (isBoo_kg()) return;
            if(boo_dj){
                // With boo_dj, the first value rises in steps of 5 and stops when it equals 80
                // exactly. From the default 50 that takes six presses: 55, 60, 65, 70, 75, 80.
                int value = CompatUtils.parseInt(tv_zkb_gn5_1.getText().toString().trim());
                if (value == 80) {
                    ToastUtils.getInstance().toastforText(this, "已经是最高值");
                } else {
                    value += 5;
                    tv_zkb_gn5_1.setText(value + "");
                    SharePreHelper.getSettingShare().setValue("tv_dj_gn5_1", value);
                }
            }else {
                int value = CompatUtils.parseInt(tv_zkb_gn5_1.getText().toString().trim());
                if (value == 1) {
                    ToastUtils.getInstance().toastforText(this, "已经是最高值");
                } else {
                    value += 1;
                    tv_zkb_gn5_1.setText(value + "");
                    SharePreHelper.getSettingShare().setValue("tv_zkb_gn5_1", value);
                }
            }
        } else if (i == R.id.but_add_gn5_2) {
            if (isBoo_kg()) return;
            if(boo_dj){
                // With boo_dj, the second value rises in steps of 100 up to 2000. From the default
                // 100 that takes 19 presses.
                int value = CompatUtils.parseInt(tv_zkb_gn5_2.getText().toString().trim());
                if (value == 2000) {
                    ToastUtils.getInstance().toastforText(this, "已经是最高值");
                } else {
                    value += 100;
                    tv_zkb_gn5_2.setText(value + "");
                    SharePreHelper.getSettingShare().setValue("tv_dj_gn5_2", value);
                }
            }else {
                int value = CompatUtils.parseInt(tv_zkb_gn5_2.getText().toString().trim());
                if (value == 1) {
                    ToastUtils.getInstance().toastforText(this, "已经是最高值");
                } else {
                    value += 1;
                    tv_zkb_gn5_2.setText(value + "");
                    SharePreHelper.getSettingShare().setValue("tv_zkb_gn5_2", value);
                }
            }
        } else if (i == R.id.but_de_gn5_1) {
            if (isBoo_kg()) return;
            if(boo_dj){
                // With boo_dj, the first value falls in steps of 5 and stops at 5.
                int value = CompatUtils.parseInt(tv_zkb_gn5_1.getText().toString().trim());
                if (value == 5) {
                    ToastUtils.getInstance().toastforText(this, "已经是最低值");
                } else {
                    value -= 5;
                    tv_zkb_gn5_1.setText(value + "");
                    SharePreHelper.getSettingShare().setValue("tv_dj_gn5_1", value);
                }
            }else {
                int value = CompatUtils.parseInt(tv_zkb_gn5_1.getText().toString().trim());
                // Without boo_dj, the value falls in steps of 1 and stops at 1.
                if (value == 1) {
                    ToastUtils.getInstance().toastforText(this, "已经是最低值");
                } else {
                    value -= 1;
                    tv_zkb_gn5_1.setText(value + "");
                    SharePreHelper.getSettingShare().setValue("tv_zkb_gn5_1", value);
                }
            }
        } else if (i == R.id.but_de_gn5_2) {
            if (isBoo_kg()) return;
            if(boo_dj){
                int value = CompatUtils.parseInt(tv_zkb_gn5_2.getText().toString().trim());
                // With boo_dj, the second value falls in steps of 100 and stops at 100. Each new
                // value is saved at once under its tv_dj_* key.
                if (value == 100) {
                    ToastUtils.getInstance().toastforText(this, "已经是最低值");
                } else {
                    value -= 100;
                    tv_zkb_gn5_2.setText(value + "");
                    SharePreHelper.getSettingShare().setValue("tv_dj_gn5_2", value);
                }
            }else {
                int value = CompatUtils.parseInt(tv_zkb_gn5_2.getText().toString().trim());
                if (value == 1) {
                    ToastUtils.getInstance().toastforText(this, "已经是最低值");
                } else {
                    value -= 1;
                    tv_zkb_gn5_2.setText(value + "");
                    SharePreHelper.getSettingShare().setValue("tv_zkb_gn5_2", value);
                }
            }
        }



    }

    /**
     * Opens DialogLineChart one second after a start press, so the first stream rows can arrive.
     * The chart gets every row in mainDatas except those named 电流 and 电压. While it shows, CdsAdd2
     * and CdsShow each add one point per chart row.
     */
    private void setChart() {
        LogUtil.d("mainDataChartTemp:" + mainDataChartTemp.size());
        LogUtil.d("mainDatas:" + mainDatas.size());
        ToastUtils.getInstance().toastforText(this, "正在准备数据，请稍候...");
        // The Handler is made inside onClick on the main thread, so the delayed run happens there
        // too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mainDataChartTemp.clear();
                for (MainData mainData : mainDatas) {
                    if (!mainData.getName1().equals("电流") && !mainData.getName1().equals("电压"))
                        mainDataChartTemp.add(mainData);
                }
                // A new chart is built on every press, and the field then points to the newest
                // one.
                dialogLineChart = new DialogLineChart(ZXQDataesShowActivity.this, mainDataChartTemp);
                dialogLineChart.show();
            }
        }, 1000);
    }

    /**
     * Empties the shown rows and the stream pool and hands the empty list to the adapter.
     * selectedList, totalList and pageDataList are left as they are.
     */
    private void clearData() {
        mainDatas.clear();
        cdsAdd2List.clear();
        dataShowAdapter.setDataChanged(mainDatas);
    }

    /**
     * Builds the setGuiButt string as type@id@settings and uses up the pending press, since
     * buttonId and buttonType are reset before the settings are read. Panel 1 sends "1=" plus its
     * three stored indexes. Panel 5 sends "2=" plus two indexes and the two step values read from
     * their text views. Panels 2 to 4 send one number.
     */
    private String getGuiString() {
        String gui_str = "";
        byte buttonId2 = buttonId;
        String buttonType2 = buttonType;
        buttonId = -1;
        buttonType = "-1";
        if (type_item == 1) {
            gui_str = "1=" + SharePreHelper.getSettingShare().getInt("tv_psl_gn1", 0) + "=" + SharePreHelper.getSettingShare().getInt("tv_psl_gn1_2", 0) +
                    "=" + SharePreHelper.getSettingShare().getInt("tv_psl_gn1_3", 0);
        } else if (type_item == 5) {
            gui_str = "2=" + SharePreHelper.getSettingShare().getInt("tv_psl_gn5_1", 0) + "=" + SharePreHelper.getSettingShare().getInt("tv_psl_gn5_2", 0) +
                    "="+ CompatUtils.parseInt(tv_zkb_gn5_1.getText().toString().trim()) + "="+ CompatUtils.parseInt(tv_zkb_gn5_2.getText().toString().trim());
        } else if (type_item == 2 || type_item == 3 || type_item == 4) {
            // Panels 2, 3 and 4 send 5, 4 and 3. Any other type_item leaves gui_str empty.
            int ty = 0;
            if (type_item == 2) ty = 5;
            else if (type_item == 3) ty = 4;
            else if (type_item == 4) ty = 3;
            gui_str = ty +"";

        }
        // For example, stop on panel 5 with 喷油器, 12V and step values 1 and 1 gives
        // "3@2@2=0=0=1=1".
        return buttonType2 + "@" + buttonId2 + "@" + gui_str;
    }

    //隐藏掉所有界面
    public void hideDialog() {
        // Called on the main thread before a new dialog opens and on CloseDialogWait. Closing an
        // input or file dialog also clears the highlight on row selcectPosition, which must still
        // be a valid index in mainDatas at that moment.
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
     * Returns true when any row's name1 equals name1 once both are trimmed, and false for an empty
     * list. Every row's name1 must be non-null.
     */
    public boolean isExitAdd2(List<MainData> totalList, String name1) {
        if (totalList.size() <= 0) return false;
        for (MainData data : totalList) {
            if (data.getName1().trim().equals(name1.trim())) return true;
        }
        return false;
    }

    //计算各列的最大长度并刷新列表
    public void handlerData() {
        // Takes the longest name1, name2 and name3 in mainDatas, counting null as 0, gives them to
        // the adapter and posts Reflash, so the redraw runs on the main thread whichever thread
        // called. For example, rows "RPM" and "Coolant temp" give a name1 width of 12. The lock
        // keeps two callers from refilling the scratch lists at once.
        synchronized (ZXQDataesShowActivity.this) {
            if (name1Length != null) name1Length.clear();
            if (name2Length != null) name2Length.clear();
            if (name3Length != null) name3Length.clear();
            for (MainData data : mainDatas) {
                if (data.getName1() != null) {
                    name1Length.add(data.getName1().length());
                } else {
                    name1Length.add(0);
                }
                if (data.getName2() != null) {
                    name2Length.add(data.getName2().length());
                } else {
                    name2Length.add(0);
                }
                if (data.getName3() != null) {
                    name3Length.add(data.getName3().length());
                } else {
                    name3Length.add(0);
                }
            }
            // With no rows the previous maxima are kept, because Collections.max throws on an
            // empty list.
            if (name1Length != null && name1Length.size() > 0)
                mainDataLength.setName1Length(Collections.max(name1Length));
            if (name2Length != null && name2Length.size() > 0)
                mainDataLength.setName2Length(Collections.max(name2Length));
            if (name3Length != null && name3Length.size() > 0)
                mainDataLength.setName3Length(Collections.max(name3Length));
            dataShowAdapter.setMainDataLength(mainDataLength);
        }
        handler.sendEmptyMessage(Reflash);
    }

    /**
     * Description：获取屏幕真实的宽高
     */
    public void handleHighScreen() {
        // getRealMetrics reports the whole display, system bars included.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeidth = displayMetrics.heightPixels;
    }


    /**
     * Maps an image path from the job to a local file. The part after the last backslash is the
     * file name, or the whole path if there is no backslash. For example, without "eps168",
     * "C:\pics\a.bmp" with filePath /x/y gives /x/y/bmp/a.bmp. A path that contains "eps168"
     * returns only "a.bmp".
     */
    public String handleImagePath(String imagePath) {
        String name = imagePath.substring(imagePath.lastIndexOf("\\") + 1, imagePath.length());
        if (imagePath.indexOf("eps168") == -1) {
            return bundle.getString("filePath") + File.separator + "bmp" + File.separator + name;
        } else {
            return name;
        }
    }

    //界面按钮点击显示
    private void setButtShow(byte pszId, byte bStatus, String pszText) {
    }

    public void setLayoutButton(boolean flag) {

    }

    /**
     * Service calls arrive off the main thread. Those that touch views post to the main thread,
     * while the Add callbacks write mainDatas directly. Most return false or 0. ActShow,
     * CdsSelectGetItem and ButtonShow instead return the pending button press or the chosen lines.
     */
    ITaskCallback mCallback = new ITaskCallbackAdapter() {
        @Override
        public boolean GuiOpen() {//代表开始打开数据传送流界面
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
            // Resets every per-screen state before a menu round. This includes the pending press,
            // so a press made on the old screen is not reported to the new one.
            ver_Fault = 0;
            buttonId = -1;
            buttonType = "-1";
            CdsSelectFlag = false;
            listTobyte.clear();
            CdsStreamFlag = false;
            mainDatas.clear();//初始化之后就会开始放数据。所以必须清空一遍
            line = 0;
            ActInitValue = 0;
            setLayoutButton(true);
            ActAddButtonLine = 0;
            actAddList.clear();
            return false;
        }

        @Override
        public boolean MenuAdd(String pszText) {
            // Each item gets the next line number, counting up from 0, and a later click sends
            // that number back through setMenuValue.
            dataShowAdapter.setDataLength(DataLength.ONELINE);
            LogUtil.i("mCallback回调方法：MenuAdd" + pszText);
            MainData currentMenu = new MainData();
            currentMenu.setName1(pszText);
            currentMenu.setLine(line);
            line++;
            mainDatas.add(currentMenu);
            return false;
        }

        @Override
        public boolean MenuShow() {
            // actionFlag returns to 1 so the next action screen first drops the rows of this menu.
            // dataPage then pages the items on the main thread.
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
            diaVerValueList.clear();//每次显示版本信息的时候对集合进行一次初始化
            return false;
        }

        @Override
        public boolean Listadd(String name, String pszText) throws RemoteException {
            LogUtil.i("mCallback回调方法：Listadd" + name + ";pszText:" + pszText);
            // Names and values are appended together, so index i of one list matches index i of
            // the other.
            diaVerNameList.add(name);
            diaVerValueList.add(pszText);
            return false;
        }

        @Override
        public boolean ListShow() throws RemoteException {
            LogUtil.i("mCallback回调方法：ListShow");
            // A new DialogVersion is built for each ListShow from the two lists and mService, and
            // shown on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialogVersion = new DialogVersion(ZXQDataesShowActivity.this, diaVerNameList, diaVerValueList, mService);
                    dialogVersion.show();
                }
            });
            return false;
        }

        @Override
        public boolean DtcInit() {
            LogUtil.i("mCallback回调方法：DtcInit");
            mainDatas.clear();//初始化故障码的时候
            line = 0;
            return false;
        }

        @Override
        public boolean DtcAdd(String pszText, String pszErrorContent) {
            LogUtil.i("mCallback回调方法：DtcAdd" + pszText + "++" + pszErrorContent);
            // With ver_Fault at 1, a row click highlights one row instead of calling setMenuValue.
            ver_Fault = 1;
            dataShowAdapter.setDataLength(DataLength.FAULTCODE);
            MainData faultCodeData = new MainData();
            faultCodeData.setName1(pszText);
            faultCodeData.setName2(pszErrorContent);
            faultCodeData.setLine(line);
            mainDatas.add(faultCodeData);
            line++;
            return false;
        }

        @Override
        public boolean DtcShow() {
            LogUtil.i("mCallback回调方法：DtcShow");
            // After this, back sends -1 through setDtcValue.
            homeFlag = setDtcValue;
            dataPage();
            return false;
        }

        @Override
        public boolean VerInit() {//代表版本信息开始
            LogUtil.i("mCallback回调方法：VerInit");
            // Starts a version list from row 0. VerAdd then sets ver_Fault, as DtcAdd does.
            mainDatas.clear();
            line = 0;
            return false;
        }

        @Override
        public boolean VerAdd(String pszText, String pszValue) {
            dataShowAdapter.setDataLength(DataLength.VERSIONINFO);
            LogUtil.i("mCallback回调方法：VerAdd" + pszText + "--" + pszValue);
            // Version rows carry the label in name1 and the value in name2.
            ver_Fault = 1;
            MainData mainData = new MainData();
            mainData.setName1(pszText);
            mainData.setName2(pszValue);
            mainData.setLine(line);
            mainDatas.add(mainData);
            line++;
            return false;
        }

        @Override
        public boolean VerShow() {
            LogUtil.i("mCallback回调方法：VerShow");
            dataPage();
            // After this, back sends -1 through setVerValue.
            homeFlag = setVerValue;
            return false;
        }

        @Override
        public boolean CdsSelectInit(boolean bMode) {//数据流显示选择界面
            LogUtil.i("mCallback回调方法：CdsSelectInit");
            // Starts a choice round. Clicks now toggle rows into the emptied selectedList, and the
            // line list from any earlier round is dropped.
            CdsSelectFlag = true;
            CdsStreamFlag = false;
            listTobyte.clear();//因为存在多次重新进行选择数据。所以保存的字节流需要清空
            selectedList.clear();
            mainDatas.clear();
            line = 0;
            return false;
        }

        @Override
        public boolean CdsSelectAdd(String pszText, String pszWidth) {//选择流界面加载
            // Choice rows keep the text in name1 and the width string in name3, with line numbers
            // counting from 0.
            setLayoutButton(true);
            dataShowAdapter.setDataLength(DataLength.DATAFLOW2);
            LogUtil.i("mCallback回调方法：CdsSelectAdd" + pszText + pszWidth);
            MainData mainData = new MainData();
            mainData.setName1(pszText);
            mainData.setName3(pszWidth);
            mainData.setLine(line);
            mainDatas.add(mainData);
            line++;
            return false;
        }

        @Override
        public boolean CdsSelectShow() {
            LogUtil.i("mCallback回调方法：CdsSelectShow");
            // Resets ActInitValue, so the first ActInit after this screen runs
            // setLayoutButton(false) again.
            dataPage();
            ActInitValue = 0;
            homeFlag = setCdsSelectValue;
            return false;
        }

        @Override
        public byte[] CdsSelectGetItem() throws RemoteException {
            // From here, CdsAdd1 writes values into chosen rows instead of building new ones.
            CdsStreamFlag = true;
            if (selectedList.size() > 0) {
                for (MainData mainData : selectedList) {
                    // Each chosen row's line number goes in, cast to a byte, so lines above 127
                    // become negative bytes.
                    listTobyte.add((byte) mainData.getLine());
                }
            } else {
                for (MainData mainData : totalList) {
                    selectedList.add(mainData);
                    listTobyte.add((byte) mainData.getLine());
                    LogUtil.i("选中的item名称" + mainData.getName1());
                }
            }
            byte[] bytes = CharUitls.listTobyte(listTobyte.subList(((curPage - 1) * 8), (curPage * 8 > selectedList.size() ? selectedList.size() : (curPage * 8))));
            return bytes;
        }

        @Override
        public boolean CdsInit() {//进入数据流界面
            // Leaves the choice screen. It empties the shown rows, the pool and totalList, returns
            // to page 1 and has dataPageSelected page selectedList and show its first page.
            LogUtil.i("mCallback回调方法：CdsInit");
            CdsSelectFlag = false;//因为由对钩状态转换为数据显示状态
            mainDatas.clear();
            line = 0;//通知AddAdd为新的数据
            cdsAdd2List.clear();
            totalList.clear();
            curPage = 1;
            dataPageSelected();
            // Reset so the first repeated stream name of the new session runs dataAddPage again.
            cdsAdd2Flag = false;
            return false;
        }

        @Override
        public boolean CdsAdd1(int wIndex, String pszValue, String pszUnit) {//根据行数刷新对应的数据，显示在界面上
            dataShowAdapter.setDataLength(DataLength.DATAFLOW3);
            wIndex = (wIndex & 0xFF);//此行代码是查看对应的行数，在哪一行
            LogUtil.i("mCallback回调方法：CdsAdd1" + "wIndex:" + wIndex + ";pszValue:" + pszValue + ";pszUnit:" + pszUnit);
            if (CdsStreamFlag) {//普通的刷新数据
                // When only some rows were chosen, each chosen row whose line matches gets the
                // value and is appended to mainDatas. When every row was chosen, only rows on page
                // curPage are updated and nothing is appended.
                if (selectedList.size() != totalList.size()) {//该选中的不是全部
                    for (MainData mainData : selectedList) {
                        if (mainData.getLine() == wIndex) {//只有wIndex位置为数值为指定值的时候
                            mainData.setName2(pszValue);
                            mainDatas.add(mainData);
                        }
                    }
                } else {//一页8个列表
                    for (MainData mainData : pageDataList.get(curPage - 1).getDieseDatas()) {
                        if (mainData.getLine() == wIndex) {//只有wIndex位置为数值为指定值的时候
                            mainData.setName2(pszValue);
                        }
                    }
                }
                // Returns true when a value went into an existing row, and false when a new row
                // was built.
                return true;
            } else {
                // Before CdsSelectGetItem, each call builds a row with the value in name1 and the
                // unit in name3.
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
        public boolean CdsAdd2(String pszStreamName, String pszStreamValue, String pszUnit) {//数据流的匹配
            // Rows are keyed by stream name. A new name appends a row to both cdsAdd2List and
            // mainDatas. A known name updates that row's value and unit in place, and the first
            // known name since CdsInit pages the pool through dataAddPage.
            dataShowAdapter.setDataLength(DataLength.DATAFLOW3);
            LogUtil.i("mCallback回调方法：CdsAdd2" + pszStreamName + "+" + pszStreamValue + "+" + pszUnit);
            // While the chart shows, this adds one point made of each chart row's current name2,
            // in the set's insertion order.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialogLineChart != null && dialogLineChart.isShowing()) {
                        String[] chartValues = new String[mainDataChartTemp.size()];
                        int index2 = 0;
                        for (MainData mainData : mainDataChartTemp) {
                            chartValues[index2] = mainData.getName2();
                            LogUtil.d("mainData.getName2()：" + mainData.getName2());
                            index2++;
                        }
                        dialogLineChart.addEntry(chartValues);
                    }
                }
            });
            // Counts every CdsAdd2 call since CdsInit, not rows, and a new row takes the count as
            // its line. For example, with 6 streams, after 18 calls line is 18, and CdsShow sees
            // 18 % 6 = 0.
            line++;
            synchronized (cdsAdd2List) {
            // The first stream of a session is added without a name check.
            if (cdsAdd2List.size() <= 0) {//如果add2第一次启动的话，
                MainData mainData = new MainData();
                mainData.setName1(pszStreamName);
                mainData.setName2(pszStreamValue);
                mainData.setName3(pszUnit);
                mainData.setLine(line);//累加以刷新数据
                cdsAdd2List.add(mainData);
                mainDatas.add(mainData);
            } else {
                if (isExitAdd2(cdsAdd2List, pszStreamName.trim())) {//但数据重复不会新增加，集合里面的数据只会刷新
                    for (MainData mainData : cdsAdd2List) {
                        if (mainData.getName1().trim().equals(pszStreamName.trim())) {
                            // dataAddPage runs once per session and is posted to the main thread,
                            // so the pages reflect the pool as it is when the runnable runs.
                            if (!cdsAdd2Flag) {//如果是新的，就需要进入分页界面
                                dataAddPage();
                                cdsAdd2Flag = true;
                            }
                            mainData.setName2(pszStreamValue);
                            mainData.setName3(pszUnit);
                        }
                    }
                    // Updated values are redrawn on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataShowAdapter.setDataChanged(mainDatas);
                        }
                    });
                } else {
                    MainData mainData = new MainData();
                    mainData.setName1(pszStreamName);
                    mainData.setName2(pszStreamValue);
                    mainData.setName3(pszUnit);
                    mainData.setLine(line);
                    cdsAdd2List.add(mainData);
                    mainDatas.add(mainData);
                }
            }
            }
            return false;
        }


        @Override
        public synchronized byte CdsShow() {//相当于最后的结束
            homeFlag = setCdsValue;
            LogUtil.i("mCallback回调方法：CdsShow" + String.valueOf(line)
                    + "mainDatas" + mainDatas.size());
            LogUtil.i("cdsAdd2List" + cdsAdd2List.size());
            if (cdsAdd2List.size() > 0 && cdsAdd2Flag) {
                if (line % cdsAdd2List.size() != 0) {
                    return 0;
                }
                dataAddPageShow();
            } else {
                dataPageShow();
            }
            // Adds one chart point per redraw, built the same way as in CdsAdd2.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialogLineChart != null && dialogLineChart.isShowing()) {
                        String[] chartValues = new String[mainDataChartTemp.size()];
                        int index2 = 0;
                        for (MainData mainData : mainDataChartTemp) {
                            chartValues[index2] = mainData.getName2();
                            index2++;
                        }
                        dialogLineChart.addEntry(chartValues);
                    }
                }
            });
            return 0;
        }

        @Override
        public boolean ActAddButton(String pbId, String pszText, byte bStatus) {//服务端支持几个按钮就循环发送几次
            dataShowAdapter.setDataLength(DataLength.DATAFLOW3);
            LogUtil.i("mCallback回调方法：ActAddButton" + ",pbId：" + pbId + "，pszText：" + pszText + "，bStatus：" + bStatus);
            // Only the first action round after a menu, when ActAddButtonLine is 1, records button
            // ids. MenuInit and MenuShow empty that list.
            if (ActAddButtonLine == 1) {
                actAddList.add(pbId);
                if (headView != null) {
                    DataShowAdapter dataShowAdapter = ZXQDataesShowActivity.this.dataShowAdapter;
                }
            }
            return false;

        }

        @Override
        public boolean ActAddPrompt(String pszText) {//向列表中添加提示信息，
            LogUtil.i("mCallback回调方法：ActAddPrompt" + pszText);
            // Prompts build up in stringBuffer on the main thread. Each view shows the whole text,
            // with literal \n pairs made line breaks, aligned to the bottom and scrollable.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stringBuffer.append(pszText);
                    LogUtil.i("ActAddPrompt 日志 输出 stringBuffer:" + stringBuffer.toString().replace("\\n", "\r\n"));
                    text_value_gn1.setMovementMethod(ScrollingMovementMethod.getInstance());//滚动
                    text_value_gn1.setVisibility(View.VISIBLE);
                    text_value_gn1.setText(stringBuffer.toString().replace("\\n", "\r\n"));
                    text_value_gn1.setGravity(Gravity.BOTTOM);

                    text_value_gn2.setMovementMethod(ScrollingMovementMethod.getInstance());//滚动
                    text_value_gn2.setVisibility(View.VISIBLE);
                    text_value_gn2.setText(stringBuffer.toString().replace("\\n", "\r\n"));
                    text_value_gn2.setGravity(Gravity.BOTTOM);

                    text_value_gn3.setMovementMethod(ScrollingMovementMethod.getInstance());//滚动
                    text_value_gn3.setVisibility(View.VISIBLE);
                    text_value_gn3.setText(stringBuffer.toString().replace("\\n", "\r\n"));
                    text_value_gn3.setGravity(Gravity.BOTTOM);

                    text_value_gn4.setMovementMethod(ScrollingMovementMethod.getInstance());//滚动
                    text_value_gn4.setVisibility(View.VISIBLE);
                    text_value_gn4.setText(stringBuffer.toString().replace("\\n", "\r\n"));
                    text_value_gn4.setGravity(Gravity.BOTTOM);

                    text_value_gn5.setMovementMethod(ScrollingMovementMethod.getInstance());//滚动
                    text_value_gn5.setVisibility(View.VISIBLE);
                    text_value_gn5.setText(stringBuffer.toString().replace("\\n", "\r\n"));
                    text_value_gn5.setGravity(Gravity.BOTTOM);
                }
            });
            return false;
        }

        @Override
        public boolean ClearAllPrompt(String s) throws RemoteException {//清除所有提示
            // The text views are written on the main thread through runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stringBuffer.delete(0, stringBuffer.length());
                    text_value_gn1.setText(stringBuffer);
                    text_value_gn2.setText(stringBuffer);
                    text_value_gn3.setText(stringBuffer);
                    text_value_gn4.setText(stringBuffer);
                    text_value_gn5.setText(stringBuffer);
                }
            });
            return false;
        }

        @Override
        public boolean ActInit() {//开始初始化动作匹配数据
            // Each round starts line at 0, so ActAdd matches items to rows 0, 1, 2 in order.
            line = 0;
            ActAddButtonLine++;
            if (ActInitValue == 0) {//如果为第一次进入，则初始化按钮状态
                setLayoutButton(false);
            }
            ActInitValue++;
            LogUtil.i("mCallback回调方法：ActInit" + String.valueOf(ActAddButtonLine) + "actAddList" + actAddList.size());
            return false;
        }

        @Override
        public boolean ActAdd(String pszText, String pszValue, String pszUnit) {
            dataShowAdapter.setDataLength(DataLength.DATAFLOW3);
            LogUtil.i("mCallback回调方法：mainDatas.size()" + mainDatas.size());
            // Round 1 (actionFlag 1) is ignored; the first ActShow clears and moves to 2, round 2
            // builds the rows that later rounds update.
            if (actionFlag == 2) {
                MainData mainData = new MainData();
                mainData.setName1(pszText);
                mainData.setName2(pszValue);
                mainData.setName3(pszUnit);
                mainData.setLine(line);//累加以刷新数据
                mainDatas.add(mainData);
            } else if (actionFlag > 1) {
                // From round 3 on, rows are updated in place by position. The service must send
                // the same number of items in the same order, or get(line) throws.
                mainDatas.get(line).setName2(pszValue);
            }
            // line advances in every round, including the ignored first one. For example, with
            // three items per round, round 2 builds rows 0 to 2 and round 3 sets name2 of rows 0,
            // 1 and 2.
            line++;
            LogUtil.i("ActAdd" + pszText + "--" + pszValue + "--" + pszUnit + "--line:" + String.valueOf(line));
            return false;
        }

        @Override
        public byte ActShow() {//显示动作匹配列表完毕
            // Closes an action round. The first ActShow since MenuShow drops the rows left from
            // the earlier screen, actionFlag then moves on, and actReflash redraws on the main
            // thread.
            LogUtil.i("mCallback回调方法：ActShow");//返回要执行的动作匹配动作id
            /*如果actionFlag为1则需要清空一遍数据，否则不需要清空*/
            if (actionFlag == 1) {//那么开始清理数据
                mainDatas.clear();
            }
            actionFlag++;
            handler.sendEmptyMessage(actReflash);
            homeFlag = setActValue;
            // Returns the pending button id to the service and clears it. This is -1 when no
            // button was pressed since the last read.
            byte value = buttonId;
            buttonId = -1;
            buttonType = "-1";
            return value;
        }

        @Override
        public byte MsgShowMessage(String pszMessage, byte bMode) {
            LogUtil.i("mCallback回调方法：MsgShowMessage:" + pszMessage + ";bMode:" + bMode);
            // Returns 0 at once, and the user's answer reaches the service later through
            // setMsgBox.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setValueData(pszMessage, "", bMode, mService);
                }
            });
            return 0;
        }

        @Override
        public byte MsgShowMessageImage(String pszMessage, String pszFile, byte bMode) {
            LogUtil.i("mCallback回调方法：pszMessage:" + pszMessage + ";imagePath:" + pszFile + ";bMode:" + bMode);
            // The image path is mapped to a local file by handleImagePath before the prompt opens.
            runOnUiThread(new Runnable() {//设置显示图片
                @Override
                public void run() {
                    setValueDataImage(pszMessage, handleImagePath(pszFile), bMode, mService);
                }
            });
            return 0;
        }

        @Override
        public byte MsgInputBox(String pszMsg, String pszTip, byte bInputType, String pszMin, String pszMax) {//设置输入框弹框显示
            LogUtil.i("mCallback回调方法：MsgInputBox" + pszMsg + "-" + pszTip + "-" + bInputType + "-" + pszMin + "-" + pszMax);
            // Any open dialog is closed first, then a new DialogInput gets the type, texts, min
            // and max strings and mService to answer through. The callback returns 0 before the
            // user types.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideDialog();
                    dialogInput = new DialogInput(context, bInputType, pszMsg, pszTip, pszMin, pszMax, mService);
                    dialogInput.show();
                }
            });
            return 0;
        }

        @Override
        public void CloseDialogWait() throws RemoteException {//关闭提示界面
            LogUtil.i("mCallback回调方法：CloseDialogWait");
            // Closes the input, file, version and text dialogs on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideDialog();
                }
            });
        }

        @Override
        public void TaskStatus(boolean bStop) throws RemoteException {
            LogUtil.i("mCallback回调方法：TaskStatus");
            // bStop false finishes the activity on the main thread, and true changes nothing here.
            if (!bStop) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }

        @Override
        public byte FileDialog(boolean bMode, String pszSuffix, String pszFileName) {
            LogUtil.i("mCallback回调方法：FileDialog" + bMode + pszSuffix + pszFileName);
            // While the file dialog is open it highlights the clicked row, and the bounds check
            // skips this if mainDatas has shrunk. bMode true opens DialogFileInput through
            // showDia. bMode false opens DialogFileOutput, whose dismiss clears the highlight.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideDialog();
                    if (selcectPosition < mainDatas.size()) mainDatas.get(selcectPosition).setBgFlag(true);
                    dataShowAdapter.notifyDataSetChanged();
                    if (bMode) {//如果为true，则加载打开的界面否则为保存界面
                        dialogFileInput = new DialogFileInput(context, bMode, pszFileName, pszSuffix, mService);
                        showDia(dialogFileInput);

                    } else {
                        // The dismiss callback repeats the bounds check, because the rows may have
                        // changed while the dialog was open.
                        dialogFileOutput = new DialogFileOutput(context, bMode, pszFileName, pszSuffix, mService, new DiaDismissInfo() {
                            @Override
                            public void onDismiss() {
                                if (selcectPosition < mainDatas.size()) mainDatas.get(selcectPosition).setBgFlag(false);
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
        public int MessageBox(String lpText, String lpCaption, long uType) {
            LogUtil.i("mCallback回调方法：MessageBox");
            // uType is cast to byte, so only its low 8 bits pick the button mode. Both 2 and 258
            // show both buttons.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideDialog();
                    setValueData(lpText, lpCaption, (byte) uType, mService);
                    if (selcectPosition < mainDatas.size()) mainDatas.get(selcectPosition).setBgFlag(true);
                }
            });
            return 0;
        }

        @Override//根据传过来的内容设置界面上的按钮
        public String ButtonShow(byte pszId, byte bStatus, String pszText) throws RemoteException {
            LogUtil.i("mCallback回调方法：ButtonShow" + "  按钮ID：" + pszId + ",bStatus：" +
                    bStatus + "，name：" + pszText);
            LogUtil.i("按钮：" + pszId + "是否可用：" + (bStatus == 1 ? "可以使用" : "不能使用，禁止点击"));
            // The button update is posted to the main thread, and the return below does not wait
            // for it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setButtShow(pszId, bStatus, pszText);
                }
            });
            LogUtil.i("buttonId::" + buttonId);
            // Returns the pending press as "type@id@" and clears it, giving "-1@-1@" when nothing
            // was pressed.
            byte value = buttonId;
            String returnType = buttonType;
            buttonId = -1;
            buttonType = "-1";
            return returnType + "@" + value + "@";
        }

        // The pump callbacks here only log, answer false or 0, and leave all state unchanged.
        @Override
        public boolean PumpInit() throws RemoteException {
            LogUtil.i("mCallback回调方法：PumpInit");
            return false;
        }

        @Override
        public boolean PumpAdd(String pszText, String pszValue, String pszUnits, int dwColor) throws RemoteException {
            LogUtil.i("mCallback回调方法：PumpAdd");
            return false;
        }

        @Override
        public boolean PumpComponentModify(byte bComponent, byte bPart, String pszValue, String units) throws RemoteException {
            LogUtil.i("mCallback回调方法：PumpComponentModify");
            return false;
        }

        @Override
        public boolean PumpModifyButtonStatus(byte bPump, String pszState) throws RemoteException {
            LogUtil.i("mCallback回调方法：PumpModifyButtonStatus");
            return false;
        }

        @Override
        public boolean PumpModifyButtonText1(byte bPump, byte bComponent, byte bValue, String pszInTemp, String pszModel) throws RemoteException {
            LogUtil.i("mCallback回调方法：PumpModifyButtonText1");
            return false;
        }

        @Override
        public boolean PumpModifyButtonText2(byte bPump, String pszState, String pszFirm) throws RemoteException {
            LogUtil.i("mCallback回调方法：PumpModifyButtonText2");
            return false;
        }

        @Override
        public boolean AddPumpPrompt1(byte bPump, byte bState) throws RemoteException {
            LogUtil.i("mCallback回调方法：AddPumpPrompt1");
            return false;
        }

        @Override
        public boolean AddPumpPrompt2(String pszValue) throws RemoteException {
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

        // The NOx callbacks also only log and answer false or 0. showVoltageNotice, in between, is
        // the only one that changes a view.
        @Override
        public boolean NoxInit() throws RemoteException {
            LogUtil.i("mCallback回调方法：NoxInit");
            return false;
        }

        @Override
        public boolean NoxAdd(String pszText, String pszValue, String pszUnits, int dwColor) throws RemoteException {
            LogUtil.i("mCallback回调方法：NoxAdd");
            return false;
        }

        @Override
        public boolean NoxModifyButtonStatus(byte bNox, String pszState) throws RemoteException {
            LogUtil.i("mCallback回调方法：NoxModifyButtonStatus");
            return false;
        }

        @Override
        public boolean NoxModifyButtonText(byte bNox, byte bComponent, byte bValue, String pszFirm, String pszModel) throws RemoteException {
            LogUtil.i("mCallback回调方法：NoxModifyButtonText");
            return false;
        }

        @Override
        public boolean AddNoxPrompt1(byte bNox, byte bState) throws RemoteException {
            LogUtil.i("mCallback回调方法：AddNoxPrompt1");
            return false;
        }

        @Override
        public boolean AddNoxPrompt2(String s) throws RemoteException {
            LogUtil.i("mCallback回调方法：AddNoxPrompt2");
            return false;
        }

        @Override
        public boolean showVoltageNotice(String s) throws RemoteException {
            // Called on the task thread; the view is set on the main thread, as in the other
            // callbacks (a throw here would skip the MenuInit that follows).
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    voltage_notice.setText(s);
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

        // Answers false without logging or changing anything.
        @Override
        public boolean ButtonShow2(byte pszId, byte bStatus) throws RemoteException {
            return false;
        }
    };
}
