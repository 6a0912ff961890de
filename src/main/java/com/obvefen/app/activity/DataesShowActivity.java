/*
 * Runs one diagnostic task on a bound service and shows everything it reports: menus, fault codes,
 * version lists, data-stream selection and live values, action screens with buttons and prompt
 * text, and modal dialogs. initView gets the ITaskBinder from ConnDevices, registers mCallback and
 * starts the task by a hex id taken from the launch bundle. The service then drives the screen
 * through Init/Add/Show callback groups. Add calls fill mainDatas, the list the DataShowAdapter
 * draws, and Show calls split it into 8-row pages and call handlerData, which sizes the columns
 * and posts a refresh through handler. User choices go back through setMenuValue, setGuiButt,
 * setDtcValue, setCdsUpdate and setMsgBox, or wait in buttonId/buttonType until ButtonShow or
 * ActShow hands them over.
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
import com.obvefen.new168.eventbus.StopSBEvent;
import com.obvefen.new168.util.AppDialogImgage;
import com.obvefen.new168.util.AppGNDialog;
import com.obvefen.new168.util.CheckEmptyUtil;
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

public class DataesShowActivity extends BaseActivity {


    private final static int setMenuValue = 1;
    private final static int setDtcValue = 2;
    private final static int setVerValue = 3;
    private final static int setCdsSelectValue = 4;
    private final static int setCdsValue = 5;
    private final static int setActValue = 6;

    @BindView(R.id.rv_list_one)
    RecyclerView rvList;
    @BindView(R.id.new_button1)
    Button button1;
    @BindView(R.id.new_button2)
    Button button2;
    @BindView(R.id.new_button3)
    Button button3;
    @BindView(R.id.new_button4)
    Button button4;
    @BindView(R.id.new_button5)
    Button button5;
    @BindView(R.id.new_button6)
    Button button6;
    @BindView(R.id.button21)
    Button button21;
    @BindView(R.id.button22)
    Button button22;
    @BindView(R.id.button23)
    Button button23;
    @BindView(R.id.button24)
    Button button24;
    @BindView(R.id.button25)
    Button button25;
    @BindView(R.id.button26)
    Button button26;

    @BindView(R.id.tv_gn_1)
    TextView tv_gn_1;

    @BindView(R.id.tv_gn_2)
    TextView tv_gn_2;

    @BindView(R.id.cdsSelect_bt)
    ImageView cdsSelectBt;

    @BindView(R.id.wave_chart)
    ImageView waveChart;
    @BindView(R.id.layout_button)
    LinearLayout layoutButton;
    @BindView(R.id.im_status)
    ImageView imStatus;

    @BindView(R.id.layout_bottom_right)
    LinearLayout layoutBottomRight;
    @BindView(R.id.text_value)
    TextView textValue;

    @BindView(R.id.text_value2)
    TextView textValue2;

    @BindView(R.id.tv_psl)
    TextView tv_psl;
    @BindView(R.id.tv_pssj)
    TextView tv_pssj;


    private View view;
    private Bundle bundle;
    private String command;
    private ITaskBinder mService;
    LinearLayout ll_view_gn1;
    LinearLayout ll_view_gn2;
    Context context;
    LinearLayout ll_jd;

    /**
     * Set from status of button index 0x1F in setButtShow; decides whether a tap on ll_jd toggles
     * cb_jd or only shows a toast.
     */
    boolean is_JD; //是否显示精度测试

    CheckBox cb_jd;

    AppGNDialog appDialog;
    AppDialogImgage appDialogImgage;

    /**
     * Wheel pickers for the injection amount and the injection time; both are built in onCreate
     * and opened from the tv_psl and tv_pssj clicks.
     */
    OptionsPickerView pvCustomOptions_psl, pvCustomOptions_pssj;


    /**
     * Toggle state of buttons 21 to 26: each click flips its flag and sends one of two ids that
     * differ by 16, e.g. button21 sends 33 on the first click and 49 on the next.
     */
    boolean boo_dj = false;
    boolean boo_dcf = false;
    boolean boo_san = false;
    boolean boo_si = false;
    boolean boo_wu = false;
    boolean boo_liu = false;

    /**
     * Mirror the last status reported for button indexes 3 and 4 (1 means enabled); the ll_jd
     * click reads them to pick its toast text.
     */
    boolean boo_qdps = false;
    boolean boo_tzps = false;

    /**
     * Accumulated prompt text shown in both textValue views; it is appended and cleared only
     * inside runOnUiThread blocks.
     */
    StringBuffer stringBuffer = new StringBuffer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: the layout is set, ButterKnife binds the annotated views, the
        // pickers write tv_psl and tv_pssj, and only then does initView use rvList and start the
        // task.
        view = LayoutInflater.from(this).inflate(R.layout.activity_data_three_list, null);
        setContentView(view);
        ll_view_gn1 = (LinearLayout) findViewById(R.id.ll_view_gn1);
        ll_view_gn2 = (LinearLayout) findViewById(R.id.ll_view_gn2);

        ll_jd = (LinearLayout) findViewById(R.id.ll_jd);
        is_JD = false;
        cb_jd = ((CheckBox) findViewById(R.id.cb_jd));
        // Every change of the checkbox, by the user or by setChecked in the ll_jd click, sends
        // type "2" with id 99 at once; getGuiString reads the new checked state to build the
        // precision part.
        cb_jd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.i("当前进度选中状态：" + isChecked);
                buttonId = 99;
                buttonType = "2";
                try {
                    mService.setGuiButt(getGuiString(buttonId, buttonType)); //返回UI选中的按钮
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
        // Must run before initTimePicker_psl and initTimePicker_pssj, which set text on the bound
        // tv_psl and tv_pssj.
        ButterKnife.bind(this);
        context = this;
        initTimePicker_psl();
        initTimePicker_pssj();
        mainDataLength = new MainDataLength();
        pageDataList = new ArrayList<>();
        // The launching intent has to carry a "ble" bundle holding "command" and "filePath";
        // initView reads "command" without a null check.
        bundle = getIntent().getBundleExtra("ble");
        initScreenRecView();
        if (bundle != null) {
            if (bundle.getString("selectName", "") != null) {
                setTitle(bundle.getString("selectName"));
            }
        }
        initView();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Drops queued refresh messages so no posted notify or handlerData runs while the screen
        // is paused; the adapter is notified directly instead.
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
        // Makes the list visible again and hands the adapter the current mainDatas, so rows
        // changed by callbacks while paused are drawn.
        LogUtil.i("数据界面恢复：" + mainDatas.size());
        rvList.setVisibility(View.VISIBLE);
        dataShowAdapter.setDataChanged(mainDatas);
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A chooser that returns without data (e.g. cancelled) leaves both file dialogs unchanged.
        if (data == null) {
            return;
        }
        // The chosen path goes to the input dialog for REQUEST_CODE_SRC and to the output dialog
        // for REQUEST_CODE_DST; a null path is ignored.
        String strReturn = data.getStringExtra(FileChooseActivity.STRING_RETURN);
        switch (requestCode) {
            case LinyingConfig.REQUEST_CODE_SRC:
                if (strReturn != null) {
                    Log.d("Path: ", strReturn);
                    dialogFileInput.setInputFilePath(strReturn);
                }

                break;
            case LinyingConfig.REQUEST_CODE_DST:
                if (strReturn != null) {
                    Log.d("Path: ", strReturn);
                    dialogFileOutput.setOutFileFilePath(strReturn);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initView() {
        handleHighScreen();//适配低高分辨率

        // The command is cut at the first "/" and then stripped of a leading 0X/0x, so "0x1A2B /
        // name" becomes "1A2B", which parseLong with radix 16 turns into task id 6699.
        command = bundle.getString("command").trim();
        command = handCommand(command);

        // Only commands longer than 2 characters are checked, so charAt(1) is always in range.
        if (command.length() > 2) {
            if (command.charAt(0) == '0' && command.charAt(1) == 'X' || command.charAt(1) == 'x') {
                command = command.substring(2);
            }
        }

        initData();
        if (rvList == null || dataShowAdapter == null) {
            return;
        }
        //清空数据
        handler.removeCallbacksAndMessages(null);
        mainDatas.clear();
        rvList.setAdapter(dataShowAdapter);
        // The task starts with setTaskID; the list and its adapter are made first, so its first
        // rows are neither dropped (no adapter yet) nor cleared by the lines above.
        mService = ConnDevices.instance(this).getmService();
        try {
            // The callback is registered before setTaskID so that mCallback receives the first
            // callbacks of the task that setTaskID starts.
            mService.registerCallback(mCallback);
            mService.setTaskID(Long.parseLong(command, 16));
            mService.setCurrentPath(bundle.getString("filePath"));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the trimmed text before the first "/", or the whole trimmed string when there is
     * none; "12AB/x" gives "12AB".
     */
    public String handCommand(String command) {
        if (command.indexOf("/") != -1) {
            command = command.substring(0, command.indexOf("/")).trim();
        } else {
            command = command.trim();
        }
        return command;
    }

    @Override
    public void initData() {

        // headView is kept for ActAddButton; it is not added to the list here.
        headView = View.inflate(this, R.layout.view_head_layout, null);

        // The adapter is given the same mainDatas instance, so every add or clear on mainDatas
        // changes what it draws at the next notify.
        dataShowAdapter = new DataShowAdapter(R.layout.item_data_layout, mainDatas, this);
        // The library may add rows before the first handlerData, and a frame then binds them.
        dataShowAdapter.setMainDataLength(mainDataLength);

        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(dataShowAdapter);
        rvList.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // A row tap has three meanings, chosen by state: single selection on fault or version
        // lists, multi-selection while choosing data-stream items, or a menu choice sent to the
        // service.
        dataShowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MainData mainData = mainDatas.get(position);
                // ver_Fault is 1 after DtcAdd or VerAdd; there, all highlights are cleared first
                // so at most one row stays highlighted, and tapping the highlighted row again
                // clears it.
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
                    // item背景变色
                    selcectPosition = position; //当前选中的item的position
                    // While choosing data-stream items, each tap toggles the row's highlight and
                    // its membership in selectedList, which CdsSelectGetItem later turns into line
                    // numbers.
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
        rvList.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Posts to the main-thread handler because ButtonShow runs on the service's callback thread;
     * setButtShow uses these helpers for every button change.
     */
    private void setBtnOnMainThread(final Button btn, final String info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                btn.setText(info);
            }
        });
    }

    /**
     * Applies enabled state, text colour and background together so a button never shows an
     * enabled look while disabled.
     */
    private void setBtnOnMainThread(final Button btn, final boolean flag, final int color, final int pic) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                btn.setEnabled(flag);
                btn.setTextColor(getResources().getColor(color));
                btn.setBackground(getResources().getDrawable(pic));
            }
        });
    }


    /**
     * Used for cb_jd, whose clickability rather than enabled state marks whether precision testing
     * is offered.
     */
    private void setClickableOnMainThread(final View view, final boolean flag) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.setClickable(flag);

            }
        });
    }

    /**
     * Builds the "type@id@precision" string sent through setGuiButt and clears the pending
     * buttonId/buttonType fields, so a click sent here is not handed over again by ButtonShow or
     * ActShow.
     */
    private String getGuiString(byte buttId, String bootCmdType) {
        buttonId = -1;
        buttonType = "-1";
        String cs_jd;
        if (cb_jd.isChecked()) {
            if (buttonType.equals("2")) {
                buttId = 99;
            }
            // With the box checked and the pickers at 50 and "30秒", the seconds suffix is stripped
            // and cs_jd becomes "50=30=1"; a button-3 click then yields "1@3@50=30=1".
            cs_jd = tv_psl.getText().toString().trim() + "=" + tv_pssj.getText().toString().trim().replace("秒", "") + "=1";
        } else {
            cs_jd = "无=无=0";
        }

        String str_t = bootCmdType + "@" + buttId + "@" + cs_jd;
        return str_t;
    }


    /**
     * Maps a service button index to a view: 1 to 6 are the first row, 0x15 to 26 (21 to 26
     * decimal) are button21 to button26, and 0x1F is the precision checkbox; status 1 enables,
     * anything else disables, and other indexes are ignored.
     */
    private void setButtShow(byte type, byte status, String strPrompt) {
        switch (type) {
            case 0X1:
                if (status == 1) {
                    setBtnOnMainThread(button1, true, R.color.white, R.drawable.butt_op_2);
                } else {
                    setBtnOnMainThread(button1, false, R.color.black1, R.drawable.butt_no_op);
                }
                break;
            case 0X2:
                if (status == 1) {
                    setBtnOnMainThread(button2, true, R.color.white, R.drawable.butt_op_3);
                } else {
                    setBtnOnMainThread(button2, false, R.color.black1, R.drawable.butt_no_op);
                }
                break;
            case 0X3:
                if (status == 1) {
                    // The start and stop injection states are recorded before the UI post so the
                    // ll_jd click sees them without waiting for the main thread.
                    boo_qdps = true;
                    setBtnOnMainThread(button3, true, R.color.white, R.drawable.butt_op_3);
                } else {
                    boo_qdps = false;
                    setBtnOnMainThread(button3, false, R.color.black1, R.drawable.butt_no_op);
                }
                break;
            case 0X4:
                if (status == 1) {
                    boo_tzps = true;
                    setBtnOnMainThread(button4, true, R.color.white, R.drawable.butt_op_3);
                } else {
                    boo_tzps = false;
                    setBtnOnMainThread(button4, false, R.color.black1, R.drawable.butt_no_op);
                }
                break;
            case 0X5:
                if (status == 1) {
                    setBtnOnMainThread(button5, true, R.color.white, R.drawable.butt_op_3);
                } else {
                    setBtnOnMainThread(button5, false, R.color.black1, R.drawable.butt_no_op);
                }
                break;
            case 0X6:
                if (status == 1) {
                    setBtnOnMainThread(button6, true, R.color.white, R.drawable.butt_op_3);
                } else {
                    setBtnOnMainThread(button6, false, R.color.black1, R.drawable.butt_no_op);
                }
                break;
            // For buttons 21 to 26 a non-empty prompt also replaces the label; the text post is
            // queued before the state post, so both apply in that order.
            case 0X15:
                if (!CheckEmptyUtil.isEmpty(strPrompt)) {
                    setBtnOnMainThread(button21, strPrompt);
                }
                if (status == 1) {
                    setBtnOnMainThread(button21, true, R.color.white, R.drawable.butt_op_3);
                } else {
                    setBtnOnMainThread(button21, false, R.color.black1, R.drawable.butt_no_op);
                }
                break;
            case 22:
                if (!CheckEmptyUtil.isEmpty(strPrompt)) {
                    setBtnOnMainThread(button22, strPrompt);
                }
                if (status == 1) {
                    setBtnOnMainThread(button22, true, R.color.white, R.drawable.butt_op_3);
                } else {
                    setBtnOnMainThread(button22, false, R.color.black1, R.drawable.butt_no_op);
                }
                break;
            case 23:
                if (!CheckEmptyUtil.isEmpty(strPrompt)) {
                    setBtnOnMainThread(button23, strPrompt);
                }
                if (status == 1) {
                    setBtnOnMainThread(button23, true, R.color.white, R.drawable.butt_op_3);
                } else {
                    setBtnOnMainThread(button23, false, R.color.black1, R.drawable.butt_no_op);
                }
                break;
            case 24:
                if (!CheckEmptyUtil.isEmpty(strPrompt)) {
                    setBtnOnMainThread(button24, strPrompt);
                }
                if (status == 1) {
                    setBtnOnMainThread(button24, true, R.color.white, R.drawable.butt_op_3);
                } else {
                    setBtnOnMainThread(button24, false, R.color.black1, R.drawable.butt_no_op);
                }
                break;
            case 25:
                if (!CheckEmptyUtil.isEmpty(strPrompt)) {
                    setBtnOnMainThread(button25, strPrompt);
                }
                if (status == 1) {
                    setBtnOnMainThread(button25, true, R.color.white, R.drawable.butt_op_3);
                } else {
                    setBtnOnMainThread(button25, false, R.color.black1, R.drawable.butt_no_op);
                }
                break;
            case 26:
                if (!CheckEmptyUtil.isEmpty(strPrompt)) {
                    setBtnOnMainThread(button26, strPrompt);
                }
                if (status == 1) {
                    setBtnOnMainThread(button26, true, R.color.white, R.drawable.butt_op_3);
                } else {
                    setBtnOnMainThread(button26, false, R.color.black1, R.drawable.butt_no_op);
                }
                break;
            // Precision testing is offered only while the service reports status 1 for index 0x1F;
            // is_JD follows the same value.
            case 0x1F:
                if (status == 1) {
                    setClickableOnMainThread(cb_jd, true);
                    is_JD = true;
                } else {
                    setClickableOnMainThread(cb_jd, false);
                    is_JD = false;
                }
                break;
        }

    }

    /**
     * Created on the main thread with the default constructor, so it runs on the main looper;
     * message 1 notifies the adapter, and message 2 runs handlerData, which in turn sends message
     * 1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dataShowAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    handlerData();
                    break;
            }
        }
    };


    int screenWidth; //屏幕宽
    int screenHeidth; //屏幕高

    /**
     * Records which Show callback ran last: 1 menu, 2 fault codes, 3 version, 4 stream selection,
     * 5 stream, 6 action.
     */
    private int homeFlag = 0;
    private boolean CdsSelectFlag = false; //是否在选择cds
    private boolean CdsStreamFlag = false; //是否在进行cds数据流展现
    /**
     * Pending button choice waiting for the service; ButtonShow and ActShow return it and reset it
     * to -1 and "-1".
     */
    private byte buttonId = -1;
    private String buttonType = "-1";
    /**
     * Line numbers of the selected stream items as bytes; it is appended to in CdsSelectGetItem
     * and cleared only in MenuInit and CdsSelectInit.
     */
    private List<Byte> listTobyte = new ArrayList<>();
    public int ver_Fault = 0; //判断是否为版本号信息和故障信息
    private Integer actionFlag = 1;//act数据流确认标识符
    private Integer line = 0;//标记数据出现的位置
    /**
     * Counts ActInit calls since the last MenuInit or CdsSelectShow; only the first switches the
     * bottom area into action layout.
     */
    private int ActInitValue = 0; //act再次初始化
    /**
     * Snapshot of the full list at the last paging (dataPage or dataAddPage); compared with
     * selectedList or cdsAdd2List to tell whether everything is shown.
     */
    private List<MainData> totalList = new ArrayList<>();
    /**
     * Per-row text lengths rebuilt on each handlerData call; only their maxima are kept.
     */
    private List<Integer> name1Length = new ArrayList<>();
    private List<Integer> name2Length = new ArrayList<>();
    private List<Integer> name3Length = new ArrayList<>();


    /**
     * Message codes for handler: Reflash notifies the adapter, actReflash recomputes widths first.
     */
    private final int Reflash = 1;
    private final int actReflash = 2;


    /**
     * Rows the user picked for streaming, in tap order; CdsSelectGetItem fills it with all of
     * totalList when nothing was picked.
     */
    private List<MainData> selectedList = new ArrayList<>();


    /**
     * 动作操作
     */
    private Integer ActAddButtonLine = 0;
    /**
     * Button ids collected by ActAddButton during the first ActInit round; cleared by MenuInit and
     * MenuShow.
     */
    private List<String> actAddList = new ArrayList<>();

    /**
     * 1-based index of the page on show; page p covers entries (p-1)*8 up to p*8.
     */
    private int curPage = 1;


    /**
     * Reuses one AppGNDialog, sets its text and buttons, and shows it; confirm sends MB_YES and
     * cancel sends MB_NO to the given binder, and both dismiss the dialog first.
     */
    public void setValueData(String message, String title, byte mode, ITaskBinder mService) {
        if (appDialog == null) {
            appDialog = new AppGNDialog(context);
        }
        appDialog.setCancelableFlag(false);
        appDialog.setCanceledOnTouchOutsideFlag(false);
        appDialog.setTitle(title);
        // Turns the two-character sequences backslash-r backslash-n from the service text into
        // real line breaks.
        appDialog.setMessage(message.replace("\\r\\n", "\n"));
        final ITaskBinder taskBinder = mService;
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


        // Button layout by mode after show: 1 or 0x7E confirm only, 2 confirm and cancel, 3 no
        // buttons; any other mode keeps whatever visibility the reused dialog last had.
        if (mode == 1 || mode == 0X7E) { //model=1只有确认按钮
            message = message.replace("\\n", "\n");
            appDialog.setTextMessage(message);
            appDialog.setCancelButtonVisibility(false);
            appDialog.setConfirmButtonVisibility(true);
            appDialog.setConfirmButtonLineVisibility(true);
        } else if (mode == 2) { //model=2，确认和取消按钮
            message = message.replace("\\n", "\n");
            appDialog.setTextMessage(message);
            appDialog.setCancelButtonVisibility(true);
            appDialog.setConfirmButtonVisibility(true);
            appDialog.setConfirmButtonLineVisibility(true);
        } else if (mode == 3) { //取消model和确认model，隐藏按钮
            message = message.replace("\\n", "\n");
            appDialog.setTextMessage(message);
            appDialog.setCancelButtonVisibility(false);
            appDialog.setConfirmButtonVisibility(false);
            appDialog.setConfirmButtonLineVisibility(false);
        }
    }


    /**
     * Same flow as setValueData but with a picture; the dialog is shown even when the picture file
     * is missing, in which case a toast reports it.
     */
    public void setValueDataImage(String title, String imagePath, long mode, ITaskBinder mService) {
        if (appDialogImgage == null) {
            appDialogImgage = new AppDialogImgage(context);
        }
        appDialogImgage.setCancelableFlag(false);
        appDialogImgage.setCanceledOnTouchOutsideFlag(false);
        appDialogImgage.setTitle(title);
        final ITaskBinder taskBinder = mService;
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
        FileInputStream fis;

        File file = new File(imagePath);
        if (!file.exists()) {
            LogUtil.i("imagePath:" + imagePath);
            ToastUtils.getInstance().toastforText(context, context.getString(R.string.image_url_not_found));
        } else {
            try {
                // The stream is closed in finally, so it is released even if decoding throws; a
                // file that is not a decodable image gives a null bitmap.
                fis = new FileInputStream(imagePath);
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(fis);
                    appDialogImgage.setTextMessage(bitmap);
                } finally {
                    fis.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // mode arrives as a long here; the same mapping as setValueData applies, e.g. 0x7E shows
        // only confirm.
        if (mode == 1 || mode == 0x7e) { //model=1只有确认按钮
            appDialogImgage.setCancelButtonVisibility(false);
            appDialogImgage.setConfirmButtonVisibility(true);
            appDialogImgage.setConfirmButtonLineVisibility(true);
        } else if (mode == 2) { //model=2，确认和取消按钮
            appDialogImgage.setCancelButtonVisibility(true);
            appDialogImgage.setConfirmButtonVisibility(true);
            appDialogImgage.setConfirmButtonLineVisibility(true);
        } else if (mode == 3) { //取消model和确认model，隐藏按钮
            appDialogImgage.setCancelButtonVisibility(false);
            appDialogImgage.setConfirmButtonVisibility(false);
            appDialogImgage.setConfirmButtonLineVisibility(false);
        }
    }

    /**
     * EventBus delivers on the main thread, so the exit confirmation is shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopSBEvent(StopSBEvent event) {
        onBackPressed();
    }

    /**
     * Sends -1 through setMenuValue168, the same value the back button and the exit confirmation
     * send.
     */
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

    /**
     * On confirm, -1 goes to setMenuValue168; cancel only closes the dialog.
     */
    private void stopSB() {
        DialogUtils.getInstance().configurationShowEr(this, "提示", getString(R.string.act_main_msg_exit_hmoe), new GeneralButtonCallback() {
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
     * Receives the service's callbacks, which may arrive off the main thread: list state is
     * changed directly, while views are changed through runOnUiThread, handler or the paging
     * helpers. Each group is Init, then Add per row, then Show.
     */
    ITaskCallback mCallback = new ITaskCallbackAdapter() {

        long lastRefreshTime = System.currentTimeMillis();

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
            // Resets every per-page state so the next page starts clean: selection and stream
            // flags, pending button, row counter, action counters, mixed-stream list, and the list
            // layout in the bottom area.
            LogUtil.i("mCallback回调方法：MenuInit,初始化数据");
            ver_Fault = 0;
            buttonId = -1;
            buttonType = "-1";
            CdsSelectFlag = false;
            listTobyte.clear();
            CdsStreamFlag = false;
            mainDatas.clear();
            line = 0;
            ActInitValue = 0;//初始化再次走act
            setLayoutButton(true);
            ActAddButtonLine = 0;//记录界面类型
            actAddList.clear();
            // The pump page (form 80) starts with MenuInit and fills its rows with CdsAdd2.
            cdsAdd2List.clear();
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
        public boolean MenuAdd(String pszText) {
            // Menu rows carry only text; their line index is what a tap sends back through
            // setMenuValue.
            dataShowAdapter.setDataLength(DataLength.ONELINE);
            LogUtil.i("mCallback回调方法：MenuAdd" + pszText);
            MainData mainData = new MainData();
            mainData.setName1(pszText);
            mainData.setLine(line);
            line += 1;
            mainDatas.add(mainData);
            return false;
        }

        @Override
        public boolean MenuShow() {
            // actionFlag goes back to 1 so a later action page starts by adding rows again.
            actionFlag = 1;
            dataPage();
            homeFlag = 1;
            LogUtil.i("mCallback回调方法：MenuShow" + mainDatas.size());
            actAddList.clear();

            return false;
        }

        @Override
        public boolean ListInit() throws RemoteException {
            // Version-dialog rows are gathered in two parallel lists, name and value at the same
            // index.
            LogUtil.i("mCallback回调方法：ListInit");
            diaVerNameList.clear();
            diaVerValueList.clear();
            return false;
        }

        @Override

        public boolean Listadd(String pszName, String pszText) throws RemoteException {
            LogUtil.i("mCallback回调方法：Listadd" + pszName + ";pszText:" + pszText);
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
                    // The dialog gets the gathered lists and the binder, so it can report back to
                    // the service itself.
                    dialogVersion = new DialogVersion(DataesShowActivity.this, diaVerNameList, diaVerValueList, mService);
                    dialogVersion.show();
                }
            });
            return false;
        }


        private List<String> diaVerNameList = new ArrayList<>();
        private List<String> diaVerValueList = new ArrayList<>();

        @Override
        public boolean DtcInit() {
            LogUtil.i("mCallback回调方法：DtcInit");
            mainDatas.clear();
            line = 0;
            return false;
        }

        @Override
        public boolean DtcAdd(String pszName, String pszText) {
            // Setting ver_Fault to 1 switches row taps to single selection until the next
            // MenuInit.
            LogUtil.i("mCallback回调方法：DtcAdd" + pszName + "++" + pszText);
            ver_Fault = 1;
            dataShowAdapter.setDataLength(DataLength.FAULTCODE);
            MainData mainData = new MainData();
            mainData.setName1(pszName);
            mainData.setName2(pszText);
            mainData.setLine(line);
            mainDatas.add(mainData);
            line += 1;
            return false;
        }

        @Override
        public boolean DtcShow() {
            // Pages the fault list; more than 8 codes give several pages reached with prev and
            // next.
            LogUtil.i("mCallback回调方法：DtcShow");
            homeFlag = 2;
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
        public boolean VerAdd(String pszName, String pszText) {
            // Version rows use the same name/value layout as fault codes but a different column
            // set.
            dataShowAdapter.setDataLength(DataLength.VERSIONINFO);
            LogUtil.i("mCallback回调方法：VerAdd" + pszName + "--" + pszText);
            ver_Fault = 1;
            MainData mainData = new MainData();
            mainData.setName1(pszName);
            mainData.setName2(pszText);
            mainData.setLine(line);
            mainDatas.add(mainData);
            line += 1;
            return false;
        }

        @Override
        public boolean VerShow() {
            LogUtil.i("mCallback回调方法：VerShow");
            dataPage();
            homeFlag = 3;
            return false;
        }

        @Override
        public boolean CdsSelectInit(boolean bSrollFlag) {
            // Enters selection mode: taps toggle rows, the select button appears, and earlier
            // picks and line bytes are dropped.
            LogUtil.i("mCallback回调方法：CdsSelectInit");
            CdsSelectFlag = true;
            CdsStreamFlag = false; //用于判定进入数据流瞬间的数量变化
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
            // Each candidate row keeps its unit in name3 and its line index, which is what
            // CdsSelectGetItem sends back.
            setLayoutButton(true);
            dataShowAdapter.setDataLength(DataLength.DATAFLOW2);
            LogUtil.i("mCallback回调方法：CdsSelectAdd" + pszName + pszUnit);
            MainData mainData = new MainData();
            mainData.setName1(pszName);
            mainData.setName3(pszUnit);
            mainData.setLine(line);
            mainDatas.add(mainData);
            line += 1;
            return false;
        }

        @Override
        public boolean CdsSelectShow() {
            // ActInitValue is reset so a later action page switches the layout again on its first
            // ActInit.
            LogUtil.i("mCallback回调方法：CdsSelectShow");
            //用于分页展现
            dataPage();
            ActInitValue = 0;
            homeFlag = 4;


            return false;
        }

        @Override
        public byte[] CdsSelectGetItem() throws RemoteException {
            // Marks the stream as running, so CdsAdd1 updates values instead of adding candidates.
            CdsStreamFlag = true;
            if (selectedList.size() > 0) {
                for (MainData data : selectedList) {
                    listTobyte.add((byte) data.getLine());
                }
            } else {
                selectedList.addAll(totalList);
                for (MainData data : totalList) {
                    listTobyte.add((byte) data.getLine());
                    LogUtil.i("选中的item名称" + data.getName1());
                }
            }
            // Returns the line bytes for the current page only: with 11 items and curPage 2 this
            // is subList(8, 11); with 3 items and curPage 1 it is subList(0, 3).
            return CharUitls.listTobyte(listTobyte.subList(((curPage - 1) * 8), curPage * 8 > selectedList.size() ? selectedList.size() : curPage * 8)//实现分包
            );
        }

        @Override
        public boolean CdsInit() {
            // Starts the stream page: candidate rows and mixed rows are dropped and paging
            // restarts at page 1 from selectedList.
            LogUtil.i("mCallback回调方法：CdsInit");
            CdsSelectFlag = false; //区分进入数据流。用于判定进入数据流瞬间的数量变化
            mainDatas.clear();
            line = 0;
            cdsAdd2List.clear();
            totalList.clear();
            curPage = 1;
            // dataPageSelected runs later on the UI thread, after the clear above, so the first
            // page of the selection is what mainDatas holds when the stream begins.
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
            // In stream mode a value is matched to rows by line index; before streaming, each call
            // adds a new candidate row.
            dataShowAdapter.setDataLength(DataLength.DATAFLOW3);
            // Masking undoes the byte cast in CdsSelectGetItem: a line sent as -56 comes back as
            // 200.
            wIndex = wIndex & 0xff;
            LogUtil.i("mCallback回调方法：CdsAdd1" + "wIndex:" + wIndex + ";pszValue:" + pszValue + ";pszUnit:" + pszUnit);
            // When only part of the list was picked, matching rows are re-added to mainDatas,
            // which dataPageShow clears at each CdsShow; when everything was picked, the stored
            // page rows are updated in place.
            if (CdsStreamFlag) {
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
            // Candidate rows put the value in name1 and start unhighlighted.
            MainData mainData = new MainData();
            mainData.setName1(pszValue);
            mainData.setName3(pszUnit);
            mainData.setBgFlag(false);
            mainData.setLine(line);
            mainDatas.add(mainData);
            line += 1;
            return false;
        }


        @Override
        public boolean CdsAdd2(String pszName, String pszValue, String pszUnit) {
            // Rows are keyed by trimmed name: a new name adds a row, and a known name updates
            // value and unit in place.
            dataShowAdapter.setDataLength(DataLength.DATAFLOW3);
            LogUtil.i("mCallback回调方法：CdsAdd2" + pszName + "+" + pszValue + "+" + pszUnit);
            // line counts every CdsAdd2 call, not distinct names, so after two full rounds of 5
            // names it is 10; CdsShow uses this count.
            line += 1;
            if (cdsAdd2List.size() > 0) {

                if (isExitAdd2(cdsAdd2List, pszName.trim())) {

                    for (MainData approveList : cdsAdd2List) {
                        if (approveList.getName1().trim().equals(pszName.trim())) {
                            // The first repeated name means one full round is in, so the list is
                            // paged once here; cdsAdd2Flag keeps later rounds from paging again.
                            if (!cdsAdd2Flag) {
                                dataAddPage();
                                cdsAdd2Flag = true;
                            }
                            approveList.setName2(pszValue);
                            approveList.setName3(pszUnit);
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataShowAdapter.setDataChanged(mainDatas);
                            // Scrolling one pixel down and back up makes the RecyclerView lay out
                            // again without moving the visible rows.
                            rvList.smoothScrollBy(1, 1);
                            rvList.smoothScrollBy(-1, -1);
                        }
                    });
                } else {
                    // Unknown names are added to both lists, so they appear on the page in arrival
                    // order.
                    MainData mainData = new MainData();
                    mainData.setName1(pszName);
                    mainData.setName2(pszValue);
                    mainData.setName3(pszUnit);
                    mainData.setLine(line);
                    cdsAdd2List.add(mainData);
                    mainDatas.add(mainData);
                }

            } else {
                MainData mainData = new MainData();
                mainData.setName1(pszName);
                mainData.setName2(pszValue);
                mainData.setName3(pszUnit);
                mainData.setLine(line);
                cdsAdd2List.add(mainData);
                mainDatas.add(mainData);
            }
            return false;
        }

        @Override
        public synchronized byte CdsShow() {
            // synchronized on the callback object, so two CdsShow calls never run this body at
            // once.
            homeFlag = 5;
            LogUtil.i("mCallback回调方法：CdsShow" + String.valueOf(line) + "mainDatas" + mainDatas.size() + "");
            LogUtil.i("cdsAdd2List" + cdsAdd2List.size());

            if (cdsAdd2List.size() > 0 && cdsAdd2Flag) {
                if (line % cdsAdd2List.size() == 0) {
                    dataAddPageShow(); //页面展示
                } else {
                    return 0;
                }

            } else {
                dataPageShow(); //页面展示
            }

            // The button row is shown once streaming values arrive, and an open chart gets one new
            // sample per refresh.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (layoutButton.getVisibility() != View.VISIBLE) {
                        layoutButton.setVisibility(View.VISIBLE);
                    }

                    //画图
                    if (dialogLineChart != null) {
                        if (dialogLineChart.isShowing()) {
                            // Values are read from the rows snapshot taken when the chart was
                            // opened; rows that were updated in place give their latest values in
                            // snapshot order.
                            String[] sList = new String[mainDataChartTemp.size()];
                            int i = 0;
                            for (MainData mainData : mainDataChartTemp) {
                                sList[i] = mainData.getName2();
                                i++;
                            }
                            dialogLineChart.addEntry(sList);
                        }
                    }
                }
            });

            return 0;
        }

        @Override
        public boolean ActAddButton(String pbId, String pszText, byte bStatus) {
            // Only the ids of the first ActInit round are recorded; later rounds add nothing.
            dataShowAdapter.setDataLength(DataLength.DATAFLOW3);
            LogUtil.i("mCallback回调方法：ActAddButton," + "pbId：" + pbId + "，pszText：" + pszText + "，bStatus：" + (int) bStatus);
            if (ActAddButtonLine == 1) { //初次进入
                actAddList.add(pbId);
                if (headView != null) {
                }
            }

            return false;
        }

        @Override
        public boolean ActAddPrompt(final String pszText) {
            // Prompt text accumulates until ClearAllPrompt; both views show the same text, with
            // literal backslash-n turned into CRLF.
            LogUtil.i("mCallback回调方法：ActAddPrompt" + pszText);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stringBuffer.append(pszText);
                    LogUtil.i("ActAddPrompt 日志 输出 stringBuffer:" + stringBuffer.toString().replace("\\n", "\r\n"));
                    textValue.setMovementMethod(ScrollingMovementMethod.getInstance());
                    textValue.setVisibility(View.VISIBLE);
                    textValue.setText(stringBuffer.toString().replace("\\n", "\r\n"));
                    // Bottom gravity keeps the newest prompt line in view as the text grows.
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
            // This callback changes the text views through runOnUiThread, so they are only
            // touched from the UI thread.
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
            // line restarts at 0 so ActAdd can find rows by position in later rounds.
            line = 0;
            ActAddButtonLine += 1;
            // The layout switches to action mode only on the first ActInit; later rounds leave the
            // views as they are.
            if (ActInitValue == 0) {
                setLayoutButton(false);
            }
            ActInitValue += 1;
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
        public boolean ActAdd(String pszName, String pszValue, String pszUnit) {
            dataShowAdapter.setDataLength(DataLength.DATAFLOW3);
            LogUtil.i("mCallback回调方法：mainDatas.size()" + mainDatas.size());
            // Rounds 1 and 2 (actionFlag <= 2) add rows; the first ActShow clears round 1's rows.
            // From round 3 on, each ActAdd overwrites the value of the row at the current line
            // index, counting from 0 after every ActInit. This relies on the rows arriving in the
            // same order each round.
            if (actionFlag <= 2) {
                MainData mainData = new MainData();
                mainData.setName1(pszName);
                mainData.setName2(pszValue);
                mainData.setName3(pszUnit);
                mainData.setLine(line);
                mainDatas.add(mainData);
            } else {
                mainDatas.get(line).setName2(pszValue);
            }
            line += 1;
            LogUtil.i("ActAdd" + pszName + "--" + pszValue + "--" + pszUnit + "--line:" + String.valueOf(line));
            return false;
        }

        @Override
        public byte ActShow() {
            // Action rounds: round 1 rows are dropped at its ActShow, round 2 rows stay, and later
            // rounds only update values.
            LogUtil.i("mCallback回调方法：ActShow");
            if (actionFlag == 1) { //首次进入时清理数据
                mainDatas.clear();
            }
            actionFlag += 1;
            // actReflash recomputes column widths before notifying, as row values may have changed
            // length.
            handler.sendEmptyMessage(actReflash);//全部刷新
            homeFlag = 6;
            // The pending button is handed over once, then cleared; -1 means no button was pressed
            // since the last hand-over.
            byte ActOptTemp = buttonId;
            buttonId = -1;
            buttonType = "-1";

            return ActOptTemp;
        }


        @Override
        public byte MsgShowMessage(final String pszMessage, final byte bMode) {
            // Returns 0 at once; the user's answer reaches the service later through setMsgBox
            // from the dialog buttons.
            LogUtil.i("mCallback回调方法：MsgShowMessage:" + pszMessage + ";bMode:" + (int) bMode);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    setValueData(pszMessage, "", bMode, mService);
                }
            });

            return 0;
        }

        @Override
        public byte MsgShowMessageImage(final String pszMessage, final String pszImage, final byte bMode) {
            LogUtil.i("mCallback回调方法：pszMessage:" + pszMessage + ";imagePath:" + pszImage + ";bMode:" + bMode);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The path is mapped by handleImagePath before use, so service paths become
                    // local file paths.
                    setValueDataImage(pszMessage, handleImagePath(pszImage)
                            , bMode, mService);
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
                    // Any open dialog is closed first so only the input dialog is on screen; the
                    // dialog sends its result through the binder.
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
        public void TaskStatus(boolean bRunning) throws RemoteException {
            LogUtil.i("mCallback回调方法：TaskStatus");
            // Only a stop report closes the screen; a running report changes nothing.
            if (!bRunning) {
                runOnUiThread(new Runnable() {
                    @Override
                    //任务结束时关闭界面
                    public void run() {
                        finish();
                    }
                });
            }
        }

        @Override
        public byte FileDialog(final boolean bOpen, final String pszFilter, final String pszPath) {
            LogUtil.i("mCallback回调方法：FileDialog" + bOpen + pszFilter + pszPath);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The row that opened the file dialog is highlighted while it is up; for the
                    // output dialog the dismiss listener clears it again.
                    hideDialog();//隐藏以前的dialog
                    if (selcectPosition < mainDatas.size()) {
                        mainDatas.get(selcectPosition).setBgFlag(true);
                    }
                    dataShowAdapter.notifyDataSetChanged();
                    if (bOpen) {
                        dialogFileInput = new DialogFileInput(context, bOpen, pszPath, pszFilter, mService);
                        showDia(dialogFileInput);
                    } else {
                        // The save dialog gets its own dismiss hook, while the open dialog's
                        // highlight is cleared by hideDialog.
                        dialogFileOutput = new DialogFileOutput(context, bOpen, pszPath, pszFilter, mService, new DiaDismissInfo() {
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
        public int MessageBox(final String lpText, final String lpCaption, final long uType) {
            // Shows the same message dialog as MsgShowMessage, with a caption, and highlights the
            // row that caused it.
            LogUtil.i("mCallback回调方法：MessageBox");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideDialog();//隐藏以前的dialog
                    // The byte cast keeps the low 8 bits of uType, so 0x102 selects mode 2.
                    setValueData(lpText, lpCaption, (byte) uType, mService);
                    if (selcectPosition < mainDatas.size()) {
                        mainDatas.get(selcectPosition).setBgFlag(true);
                    }
                }
            });

            return 0;
        }

        @Override
        public String ButtonShow(byte bIndex, byte bStatus, String pszDispText) throws RemoteException {
            // Updates the button view, then returns the pending choice as "type@id@precision" and
            // clears it; with nothing pending and the box unchecked this is "-1@-1@无=无=0".
            setButtShow(bIndex, bStatus, pszDispText);
            LogUtil.i("buttonId::" + buttonId);
            byte ButtonID = buttonId;
            String cds = buttonType;
            buttonId = -1;
            buttonType = "-1";
            String cs_jd = "无=无=0";
            if (cb_jd.isChecked()) {
                if (buttonType.equals("2")) {
                    ButtonID = 99;
                }
                cs_jd = tv_psl.getText().toString().trim() + "=" + tv_pssj.getText().toString().trim().replace("秒", "") + "=1";
            } else {
                cs_jd = "无=无=0";
            }

            String str_t = cds + "@" + ButtonID + "@" + cs_jd;

            return str_t;
        }


        // True when the view's state differs from the reported status: clickability for the
        // checkbox index 0x1F, enabled state for the others.
        boolean needRefreshBut(byte bIndex, byte bStatus, String pszDispText) {
            Button but = getButById(bIndex);

            if (bIndex == 0x1f) {
                return but.isClickable() != (bStatus == 1);
            } else {
                return but.isEnabled() != (bStatus == 1);
            }
        }

        // Same index map as setButtShow; cb_jd can be returned because CheckBox is a Button, and
        // any other index gives null.
        Button getButById(byte bIndex) {
            Button but = null;
            switch (bIndex) {
                case 0x1:
                    but = button1;
                    break;
                case 0x2:
                    but = button2;
                    break;
                case 0x3:
                    but = button3;
                    break;
                case 0x4:
                    but = button4;
                    break;
                case 0x5:
                    but = button5;
                    break;
                case 0x6:
                    but = button6;
                    break;
                case 0x15:
                    but = button21;
                    break;
                case 0x16:
                    but = button22;
                    break;
                case 0x17:
                    but = button23;
                    break;
                case 0x18:
                    but = button24;
                    break;
                case 0x19:
                    but = button25;
                    break;
                case 0x1A:
                    but = button26;
                    break;
                case 0x1f:
                    but = cb_jd;
                    break;

            }
            return but;
        }

        @Override
        public boolean ButtonShow2(byte index, byte status) throws RemoteException {
            return false;
        }

        @Override
        public boolean PumpInit() throws RemoteException {
            // From here to NoxShow each callback only logs and returns false or 0; this screen
            // draws no pump or sensor page.
            LogUtil.i("mCallback回调方法：PumpInit");
            return false;
        }

        @Override
        public boolean PumpAdd(String pszName, String pszText, String pszUnit, int nColor) throws RemoteException {
            LogUtil.i("mCallback回调方法：PumpAdd");
            return false;
        }

        @Override
        public boolean PumpComponentModify(byte mode, byte type, String pszName, String pszText) throws RemoteException {
            LogUtil.i("mCallback回调方法：PumpComponentModify");
            return false;
        }

        @Override
        public boolean PumpModifyButtonStatus(byte bIndex, String pszText) throws RemoteException {
            LogUtil.i("mCallback回调方法：PumpModifyButtonStatus");
            return false;
        }

        @Override
        public boolean PumpModifyButtonText1(byte bIndex, byte bStatus, byte type, String text1, String text2) throws RemoteException {
            LogUtil.i("mCallback回调方法：PumpModifyButtonText1");
            return false;
        }

        @Override
        public boolean PumpModifyButtonText2(byte bIndex, String pszText1, String pszText2) throws RemoteException {
            LogUtil.i("mCallback回调方法：PumpModifyButtonText2");
            return false;
        }

        @Override
        public boolean AddPumpPrompt1(byte type, byte bStatus) throws RemoteException {
            LogUtil.i("mCallback回调方法：AddPumpPrompt1");
            return false;
        }

        @Override
        public boolean AddPumpPrompt2(String pszText) throws RemoteException {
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
        public boolean NoxAdd(String pszName, String pszText, String pszUnit, int nColor) throws RemoteException {
            LogUtil.i("mCallback回调方法：NoxAdd");
            return false;
        }

        @Override
        public boolean NoxModifyButtonStatus(byte bIndex, String pszText) throws RemoteException {
            LogUtil.i("mCallback回调方法：NoxModifyButtonStatus");
            return false;
        }

        @Override
        public boolean NoxModifyButtonText(byte bIndex, byte bStatus, byte type, String text1, String text2) throws RemoteException {
            LogUtil.i("mCallback回调方法：NoxModifyButtonText");
            return false;
        }

        @Override
        public boolean AddNoxPrompt1(byte type, byte bStatus) throws RemoteException {
            LogUtil.i("mCallback回调方法：AddNoxPrompt1");
            return false;
        }

        @Override
        public boolean AddNoxPrompt2(String Text) throws RemoteException {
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

        @Override
        public boolean showVoltageNotice(String notice) throws RemoteException {
            return false;
        }
    };

    /**
     * The annotation lists raw integer view ids; the switch selects by R.id names, and an id with
     * no case only reaches the log line.
     */
    @OnClick({2131296606, 2131296943, 2131296954, 2131296920, 2131296921, 2131296667, 2131296673, 2131296679,
            2131296680, 2131296681, 2131296682, 2131296365, 2131296366, 2131296367, 2131296368, 2131296369, 2131296370,
            2131296665, 2131296398, 2131296725, 2131296683, 2131296327, 2131297012})
    public void onClick(View v) {
        LogUtil.i("按钮点击：" + v.getId());

        //是否发送按钮动作，或者返回数据

        switch (v.getId()) {
            // Back uses the same -1 menu value as the home event, but without asking for
            // confirmation.
            case R.id.back:
                try {
                    mService.setMenuValue168((byte) -1);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            // Restarts paging at page 1 and sends -3 through setDtcValue to end the selection
            // step.
            case R.id.cdsSelect_bt:
                try {
                    curPage = 1;
                    LogUtil.i("-3");
                    mService.setDtcValue((byte) -3);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            // Each of the six fixed buttons sends type "1" with its own number as id at once.
            case R.id.new_button1:
                buttonId = 1;
                buttonType = "1";
                try {
                    mService.setGuiButt(getGuiString(buttonId, buttonType));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.new_button2:
                buttonId = 2;

                buttonType = "1";
                try {
                    mService.setGuiButt(getGuiString(buttonId, buttonType));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.new_button3:
                buttonId = 3;
                buttonType = "1";
                try {
                    mService.setGuiButt(getGuiString(buttonId, buttonType));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.new_button4:
                buttonId = 4;

                buttonType = "1";
                try {
                    mService.setGuiButt(getGuiString(buttonId, buttonType));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.new_button5:
                buttonId = 5;
                buttonType = "1";
                try {
                    mService.setGuiButt(getGuiString(buttonId, buttonType));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.new_button6:
                buttonId = 6;
                buttonType = "1";
                try {
                    mService.setGuiButt(getGuiString(buttonId, buttonType));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;

            // The six toggle buttons keep their own on/off flag, independent of the status the
            // service reports through setButtShow.
            case R.id.button21:
                if (boo_dj) {
                    boo_dj = false;
                    buttonId = 49;
                } else {
                    buttonId = 33;
                    boo_dj = true;
                }
                buttonType = "1";
                try {
                    mService.setGuiButt(getGuiString(buttonId, buttonType));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.button22:
                if (boo_dcf) {
                    buttonId = 50;
                    boo_dcf = false;
                } else {
                    buttonId = 34;
                    boo_dcf = true;
                }
                buttonType = "1";
                try {
                    mService.setGuiButt(getGuiString(buttonId, buttonType));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.button23:
                if (boo_san) {
                    buttonId = 51;
                    boo_san = false;
                } else {
                    buttonId = 35;
                    boo_san = true;
                }
                buttonType = "1";
                try {
                    mService.setGuiButt(getGuiString(buttonId, buttonType));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.button24:
                if (boo_si) {
                    buttonId = 52;
                    boo_si = false;
                } else {
                    buttonId = 36;
                    boo_si = true;
                }
                buttonType = "1";
                try {
                    mService.setGuiButt(getGuiString(buttonId, buttonType));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.button25:
                if (boo_wu) {
                    buttonId = 53;
                    boo_wu = false;
                } else {
                    buttonId = 37;
                    boo_wu = true;
                }
                buttonType = "1";
                try {
                    mService.setGuiButt(getGuiString(buttonId, buttonType));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.button26:
                if (boo_liu) {
                    buttonId = 54;
                    boo_liu = false;
                } else {
                    buttonId = 38;
                    boo_liu = true;
                }
                buttonType = "1";
                try {
                    mService.setGuiButt(getGuiString(buttonId, buttonType));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            // Page change: nothing happens at the first page; otherwise the stored rows of the
            // previous page replace the shown ones and the arrows are updated.
            case R.id.prev:
                if (curPage <= 1) {
                    return;
                }
                // During streaming setCdsUpdate(0) is sent before the page changes, so the service
                // is told about the new page.
                if (CdsStreamFlag) {
                    try {
                        mService.setCdsUpdate((byte) 0);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                curPage = curPage - 1;
                mainDatas.clear();
                // pageDataList holds copies of each page's entries, so this works after mainDatas
                // was cut to 8 rows.
                mainDatas.addAll(pageDataList.get(curPage - 1).getDieseDatas());
                handlerData();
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
                // pageTotals is a double from Math.ceil, e.g. 3.0 for 20 rows, so the comparison
                // with the int page works directly.
                if (curPage >= pageTotals) {
                    return;
                }
                if (CdsStreamFlag) { //请求数据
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
            case R.id.wave_chart:
                // Snapshots the rows on screen into an ordered set; CdsShow feeds their values to
                // the chart while it is showing.
                mainDataChartTemp.clear();
                for (MainData mainData : mainDatas) {
                    mainDataChartTemp.add(mainData);
                }
                dialogLineChart = new DialogLineChart(this, mainDataChartTemp);
                dialogLineChart.show();
                break;
            // Both tabs first reset to the unselected look via setVis, then one panel and its
            // highlighted icon are shown.
            case R.id.tv_gn_1:
                LogUtil.i("切换功能1");
                setVis();
                tv_gn_1.setBackgroundColor(context.getResources().getColor(R.color.color_butt));
                ll_view_gn1.setVisibility(View.VISIBLE);
                tv_gn_1.setTextColor(context.getResources().getColor(R.color.white));
                Drawable drawable = ResourcesHelper.setDrawable(R.drawable.nsb_gn1_xz);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_gn_1.setCompoundDrawables(drawable, null, null, null); //设置左图标
                break;
            case R.id.tv_gn_2:
                LogUtil.i("切换功能2");
                setVis();
                tv_gn_2.setBackgroundColor(context.getResources().getColor(R.color.color_butt));
                ll_view_gn2.setVisibility(View.VISIBLE);
                tv_gn_2.setTextColor(context.getResources().getColor(R.color.white));
                Drawable drawable1 = ResourcesHelper.setDrawable(R.drawable.nsb_gn2_xz);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                tv_gn_2.setCompoundDrawables(drawable1, null, null, null); //设置左图标
                break;

            case R.id.ll_jd:

                // With precision testing offered, a tap toggles the box, which fires its listener
                // and sends id 99.
                if (is_JD) { //判断是否为精度
                    if (cb_jd.isChecked()) {
                        cb_jd.setChecked(false);
                    } else {
                        cb_jd.setChecked(true);
                    }
                } else {
                    // Otherwise a toast explains why: stop injection when only button 4 is
                    // enabled, device may not support it when button 3 is enabled, build pressure
                    // first when neither is.
                    if (boo_qdps || boo_tzps) {
                        if (!boo_qdps && boo_tzps) {
                            ToastUtils.getInstance().toastforText(this, "请先停止喷射！");
                        } else {
                            ToastUtils.getInstance().toastforText(this, "当前设备状态可能不支持该功能！");
                        }
                    } else {
                        ToastUtils.getInstance().toastforText(this, "未达到喷射条件，请先建压！");
                    }

                }


                break;
            case R.id.tv_psl:
                // Both pickers open only while precision testing is checked.
                if (cb_jd.isChecked()) {
                    pvCustomOptions_psl.show(v);
                } else {
                    ToastUtils.getInstance().toastforText(this, "请先勾选精度测试！");
                }

                break;
            case R.id.tv_pssj:
                if (cb_jd.isChecked()) {
                    pvCustomOptions_pssj.show(v);
                } else {
                    ToastUtils.getInstance().toastforText(this, "请先勾选精度测试！");
                }
                break;
        }
    }

    /**
     * true shows the list layout (bottom-right panel on, prompts gone, button row and chart hidden
     * but keeping space); false shows the action layout.
     */
    public void setLayoutButton(final boolean flag) {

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
                    layoutButton.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Row index of the last tapped row; dialogs use it to set or clear that row's highlight.
     */
    int selcectPosition = 0;


    /**
     * Dismisses whichever dialogs are showing; for the three input dialogs it also clears the
     * highlight at selcectPosition, which assumes that index is still in mainDatas.
     */
    public void hideDialog() {
        if (dialogFileInput != null) {
            if (dialogFileInput.isShowing()) {
                mainDatas.get(selcectPosition).setBgFlag(false);
                dialogFileInput.dismiss();
            }
        }
        if (dialogInput != null) {
            if (dialogInput.isShowing()) {
                mainDatas.get(selcectPosition).setBgFlag(false);
                dialogInput.dismiss();
            }
        }
        if (dialogFileOutput != null) {
            if (dialogFileOutput.isShowing()) {
                mainDatas.get(selcectPosition).setBgFlag(false);
                dialogFileOutput.dismiss();
            }
        }

        if (dialogVersion != null) {
            if (dialogVersion.isShowing()) {
                dialogVersion.dismiss();
            }
        }

        if (appDialog != null) {
            if (appDialog.isShowing()) {
                appDialog.dismiss();
            }
        }
    }

    /*
          通过名称，判断内部是否已经存在该变量
         */

    public boolean isExitAdd2(List<MainData> approveLists, String pszName) {
        // Matches on trimmed name1, so "Speed " and "Speed" count as the same row.
        if (approveLists.size() <= 0) {
            return false;
        }

        for (MainData approveList : approveLists) {
            if (approveList.getName1().trim().equals(pszName.trim())) {
                return true;
            }
        }
        return false;
    }

    DialogInput dialogInput;
    DialogFileInput dialogFileInput;
    DialogFileOutput dialogFileOutput;
    DialogVersion dialogVersion;


    /**
     * One entry per 8-row page, each with its own copy of that page's rows.
     */
    List<PageMainList> pageDataList;//分页数

    PageMainList pageDatas;
    private double pageTotals;

    /**
     * Rebuilds pages from selectedList on the UI thread and puts the current page into mainDatas;
     * 17 selected items give 3 pages of 8, 8 and 1.
     */
    public void dataPageSelected() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (selectedList.size() <= 8) {
                    next.setImageResource(R.drawable.next_);
                    prev.setImageResource(R.drawable.prev_);
                    prev.setClickable(false);
                    next.setClickable(false);
                } else if (selectedList.size() > 8) {
                    prev.setImageResource(R.drawable.prev_);
                    next.setImageResource(R.drawable.next);
                    prev.setClickable(false);
                    next.setClickable(true);

                }
                pageDataList.clear();
                // Math.ceil rounds up so a partial last page counts: 17/8 = 2.125 gives 3.
                pageTotals = Math.ceil((double) (selectedList.size()) / 8);

                for (int i = 0; i < pageTotals; i++) {
                    pageDatas = new PageMainList();
                    pageDatas.setPage(i);
                    List<MainData> mainDataList = new ArrayList<>();
                    mainDataList.addAll(selectedList.subList(i * 8, ((i + 1) * 8 > selectedList.size() ? selectedList.size() : (i + 1) * 8)));
                    pageDatas.setDieseDatas(mainDataList);
                    pageDataList.add(pageDatas);
                }


                if (pageDataList.size() > 0) {
                    // An empty selection gives no pages and leaves mainDatas as it is.
                    mainDatas.addAll(pageDataList.get(curPage - 1).getDieseDatas());
                }
            }
        });


    }

    /**
     * 分页处理
     */
    private void dataPage() {
        // Pages the full list on the UI thread; 8 rows or fewer are shown as they are, more are
        // split and cut down to page 1.
        LogUtil.i("进行一次分页效果");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // totalList keeps every row before any cut, for CdsSelectGetItem and dataPageShow.
                totalList.clear();
                totalList.addAll(mainDatas);
                if (mainDatas.size() <= 8) {
                    next.setImageResource(R.drawable.next_);
                    prev.setImageResource(R.drawable.prev_);
                    handlerData();
                    prev.setClickable(false);
                    next.setClickable(false);
                } else if (mainDatas.size() > 8) {
                    prev.setImageResource(R.drawable.prev_);
                    next.setImageResource(R.drawable.next);
                    prev.setClickable(false);
                    next.setClickable(true);
                    pageDataList.clear();
                    curPage = 1;
                    // curPage restarts at 1 whenever a longer list is paged again; 20 rows give 3
                    // pages.
                    pageTotals = Math.ceil((double) (mainDatas.size()) / 8);

                    for (int i = 0; i < pageTotals; i++) {
                        pageDatas = new PageMainList();
                        pageDatas.setPage(i);
                        List<MainData> mainDataList = new ArrayList<>();
                        mainDataList.addAll(mainDatas.subList(i * 8, ((i + 1) * 8 > mainDatas.size() ? mainDatas.size() : (i + 1) * 8)));
                        pageDatas.setDieseDatas(mainDataList);
                        pageDataList.add(pageDatas);
                    }
                    // Removes rows 9 onward from the shown list; the pages keep their own copies
                    // of them.
                    mainDatas.subList(8, mainDatas.size()).clear();
                    handlerData();
                }
            }
        });
    }

    private void dataPageShow() {
        mainDatas.clear();
        // If everything was selected and pages exist, the current page of the stored pages is
        // shown. Otherwise the selection itself is shown, paged when it has more than 8 entries.
        if (selectedList.size() == totalList.size() && pageDataList.size() > 0) { //如果选中的长度 和 原数组长度相等,则显示
            mainDatas.addAll(pageDataList.get(curPage - 1).getDieseDatas());
        } else { //更新页面数据
            if (selectedList.size() > 8) {
                mainDatas.addAll(pageDataList.get(curPage - 1).getDieseDatas());
            } else {
                mainDatas.addAll(selectedList);
            }
        }

        // Clears highlights left from the selection step so streamed rows appear plain.
        for (MainData mainData : mainDatas) {
            mainData.setBgFlag(false);
        }
        handlerData();
        LogUtil.i("mainDatas.size" + mainDatas.size());
    }


    /**
     * add1 add2 混合处理
     */
    List<MainData> cdsAdd2List = new ArrayList<>();
    /**
     * Set after the first repeated CdsAdd2 name; from then on CdsShow repaints only on full rounds
     * and uses dataAddPageShow.
     */
    public boolean cdsAdd2Flag = false;

    /**
     * Same paging as dataPage but over cdsAdd2List, the list keyed by name.
     */
    private void dataAddPage() {
        LogUtil.i("进行一次分页效果");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                totalList.clear();
                // totalList is set to the mixed list so dataAddPageShow can check whether it is
                // still the full list.
                totalList.addAll(cdsAdd2List);

                if (cdsAdd2List.size() <= 8) {
                    next.setImageResource(R.drawable.next_);
                    prev.setImageResource(R.drawable.prev_);
                    handlerData();
                    prev.setClickable(false);
                    next.setClickable(false);
                } else if (cdsAdd2List.size() > 8) {
                    prev.setImageResource(R.drawable.prev_);
                    next.setImageResource(R.drawable.next);
                    prev.setClickable(false);
                    next.setClickable(true);
                    pageDataList.clear();
                    curPage = 1;
                    pageTotals = Math.ceil(((double) cdsAdd2List.size()) / 8);

                    for (int i = 0; i < pageTotals; i++) {
                        pageDatas = new PageMainList();
                        pageDatas.setPage(i);
                        List<MainData> mainDataList = new ArrayList<>();
                        mainDataList.addAll(cdsAdd2List.subList(i * 8, ((i + 1) * 8 > cdsAdd2List.size() ? cdsAdd2List.size() : (i + 1) * 8)));
                        pageDatas.setDieseDatas(mainDataList);
                        pageDataList.add(pageDatas);
                    }
                    // The shown list is cut down to its first 8 entries once the pages are
                    // built. cdsAdd2List keeps every entry, so all of them keep receiving value
                    // updates through CdsAdd2.
                    if (mainDatas.size() > 8) {
                        mainDatas.subList(8, mainDatas.size()).clear();
                    }
                    handlerData();
                }
            }
        });
    }


    private void dataAddPageShow() {
        mainDatas.clear();
        // If the mixed list fits on one page, the whole list is shown. Otherwise the current page
        // is shown.
        if (cdsAdd2List.size() == totalList.size()) { //如果选中的长度 和 原数组长度相等,则显示
            if (cdsAdd2List.size() > 8) {
                mainDatas.addAll(pageDataList.get(curPage - 1).getDieseDatas());
            } else {
                mainDatas.addAll(cdsAdd2List);
            }
        } else { //更新页面数据

            if (cdsAdd2List.size() > 8) {
                mainDatas.addAll(pageDataList.get(curPage - 1).getDieseDatas());

            } else {
                mainDatas.addAll(cdsAdd2List);
            }
        }
        handlerData();
    }

    /**
     * 分辨率适配
     */
    public void handleHighScreen() {
        // Real metrics include the system bars, so the sizes are the full screen in pixels.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeidth = dm.heightPixels;
    }


    /**
     * Holds the widest text per column; the adapter reads it to size columns.
     */
    MainDataLength mainDataLength = new MainDataLength();


    /**
     * 列表刷新时，动态分析宽度用于自适应
     */
    public void handlerData() {
        // Locks the activity so width calculations from the callback thread and the UI thread
        // never interleave on the shared length lists.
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

                // Columns take the length of their longest text: "RPM" and "Coolant temp" give
                // name1 a width of 12; an empty list keeps the previous widths.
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
        // The refresh is posted rather than done here, so the adapter is always notified on the
        // main thread.
        handler.sendEmptyMessage(Reflash);//全部刷新
    }


    /**
     * The rows on screen, shared with the adapter; callbacks, paging and clicks all change this
     * one list.
     */
    List<MainData> mainDatas = new ArrayList<>();


    View headView;//头

    DataShowAdapter dataShowAdapter;

    //判断图片路径
    public String handleImagePath(String imagePath) {
        // Keeps the text after the last backslash: "a\\b\\pic.bmp" gives "pic.bmp", and a path
        // without a backslash is kept whole.
        String imageName = imagePath.substring(imagePath.lastIndexOf("\\") + 1, imagePath.length());
        String imageUrl;
        // Paths with the marker below are used as a bare file name; others go to the bmp folder of
        // the task's filePath, e.g. "/data/t" gives "/data/t/bmp/pic.bmp".
        if (imagePath.indexOf("eps168") != -1) {
            imageUrl = imageName;
        } else { //需要处理
            imageUrl = bundle.getString("filePath") + File.separator + "bmp" + File.separator + imageName;
        }
        return imageUrl;
    }


    /**
     * Puts both tabs in the unselected look and hides both panels; the click handler then
     * highlights one.
     */
    public void setVis() {
        ll_view_gn1.setVisibility(View.GONE);
        ll_view_gn2.setVisibility(View.GONE);
        tv_gn_1.setBackgroundColor(context.getResources().getColor(R.color.white));
        tv_gn_1.setTextColor(context.getResources().getColor(R.color.black));
        Drawable drawable = ResourcesHelper.setDrawable(R.drawable.nsb_gn1_wxz);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_gn_1.setCompoundDrawables(drawable, null, null, null); //设置左图标
        tv_gn_2.setBackgroundColor(context.getResources().getColor(R.color.white));
        tv_gn_2.setTextColor(context.getResources().getColor(R.color.black));
        Drawable drawable2 = ResourcesHelper.setDrawable(R.drawable.nsb_gn2_wxz);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        tv_gn_2.setCompoundDrawables(drawable2, null, null, null); //设置左图标
    }

    DialogLineChart dialogLineChart;

    /**
     * Ordered and without duplicates, so each row adds one chart series in the order it was on
     * screen.
     */
    LinkedHashSet<MainData> mainDataChartTemp = new LinkedHashSet<>();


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


    private ArrayList<String> options1Items_psl = new ArrayList<>();

    private ArrayList<String> options1Items_pssj = new ArrayList<>();

    /**
     * Offers amounts 1 to 69 (the loop stops below 70), each labelled with the amount suffix that
     * the select handler strips off.
     */
    private void initTimePicker_psl() {
        for (int i = 1; i < 70; i++) {
            options1Items_psl.add(i + "喷射量");
        }

        pvCustomOptions_psl = new OptionsPickerBuilder(DataesShowActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The index picks the label, the suffix is removed, and the number is stored under
                // "PSL" and shown; picking "25喷射量" stores 25.
                String tx = options1Items_psl.get(options1);
                String s_psl = tx.replace("喷射量", "");
                int i_psl = CompatUtils.parseInt(s_psl);
                LogUtil.i("选择的喷射量：" + i_psl);
                SharePreHelper.getSettingShare().setValue("PSL", i_psl);
                tv_psl.setText(i_psl + "");


                // An amount change is sent to the service at once as type "2", id 99.
                buttonId = 99;
                buttonType = "2";
                try {
                    mService.setGuiButt(getGuiString(buttonId, buttonType));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }


            }
        })

                .setContentTextSize(30)
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);


                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData fires the select listener with the current wheel
                                // position before the picker closes; cancel closes without it.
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

                .isDialog(true)
                .setOutSideCancelable(false)
                .build();


        pvCustomOptions_psl.setPicker(options1Items_psl);


        // The stored amount, 50 if none, becomes a zero-based wheel index: 50 gives index 49.
        int ind = SharePreHelper.getSettingShare().getInt("PSL", 50) - 1;
        pvCustomOptions_psl.setSelectOptions(ind);
        tv_psl.setText((ind + 1) + "");
    }

    private void initTimePicker_pssj() {
        // Offers times 1 to 254 seconds, each labelled with the seconds suffix.
        for (int i = 1; i < 255; i++) {
            options1Items_pssj.add(i + "秒");
        }

        pvCustomOptions_pssj = new OptionsPickerBuilder(DataesShowActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = options1Items_pssj.get(options1);
                String s_pssj = tx.replace("秒", "");
                int i_pssj = CompatUtils.parseInt(s_pssj);
                LogUtil.i("选择的喷射时间：" + i_pssj);
                SharePreHelper.getSettingShare().setValue("PSSJ", i_pssj);
                tv_pssj.setText("" + i_pssj + "秒");

                // A time change is only left pending; the next ButtonShow or ActShow hands over
                // "2@99@..." with the new time.
                buttonId = 99;
                buttonType = "2";

            }
        })

                .setContentTextSize(30)
                .setLayoutRes(R.layout.pickerview_custom_options_pssj, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);


                        tvSubmit.setOnClickListener(new View.OnClickListener() {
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

                .isDialog(true)
                .setOutSideCancelable(false)
                .build();


        pvCustomOptions_pssj.setPicker(options1Items_pssj);


        // The stored time, 30 if none, becomes index 29, and the label shows "30秒".
        int ind = SharePreHelper.getSettingShare().getInt("PSSJ", 30) - 1;
        pvCustomOptions_pssj.setSelectOptions(ind);
        tv_pssj.setText((ind + 1) + "秒");
    }

}
