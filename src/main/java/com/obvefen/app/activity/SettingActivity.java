/*
 * Runs a settings screen whose tab buttons each swap one panel into a single container: company,
 * product and user details, account login, VCI change, and a two-step phone change. inflate builds
 * each panel, keeps its widgets in fields and wires listeners that copy the typed text into string
 * fields. An attempt method then validates that text and, if it passes, sends a Retrofit request
 * through HttpMethods. The enqueued callbacks show toasts, write results into the shared
 * ActiveObject, open the next panel or finish the activity. SMS requests start an RxJava countdown
 * that locks the request button, and onDestroy stops the countdown held in the interval and
 * subscriber fields.
 */
package com.obvefen.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briravo.entity.ReqResponse;
import com.briravo.utils.DeviceInfo;
import com.briravo.utils.ObjectUtils;
import com.briravo.utils.RegexUtils;
import com.obvefen.app.LinyingApplication;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.entity.ProductInfo;
import com.obvefen.app.entity.SettingCompanyInfo;
import com.obvefen.app.entity.SettingLayoutTypeEnum;
import com.obvefen.app.entity.SettingUserInfo;
import com.obvefen.app.net.HttpMethods;
import com.obvefen.app.update.Eps158PlcUpdate;
import com.obvefen.app.utils.CharUitls;
import com.obvefen.app.weight.DialogExit;
import com.obvefen.gui.ConnDevices;
import com.obvefen.gui.UsbCom;
import com.obvefen.new168.bean.ZdybValidateBean;
import com.obvefen.new168.util.ToastUtils;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SettingActivity extends BaseActivity {

    /**
     * Intent extra key holding a SettingLayoutTypeEnum; when it is present, initData opens that
     * panel instead of company info.
     */
    public static final String SETTING_LAYOUT_TYPE = "layoutType";
    @BindView(R.id.setting_content_lay_lin)
    LinearLayout setting_content_lay_lin;

    /**
     * Panel requested by the launching intent; it is null when the extra is absent.
     */
    SettingLayoutTypeEnum enumSettingLayoutType;

    //用户登陆时所需数据
    ActiveObject activeObject;
    /**
     * Login panel widgets and the text copied from them. The widget fields stay null until inflate
     * builds the CHANGE_ACCOUNT panel, and reflashVci relies on that to skip updates before then.
     */
    AutoCompleteTextView tvUserLoginPhone;
    TextView tvUserLoginReqLogin;
    EditText etUserLoginAuthCode;
    String userLoginVci;
    String userLoginPhone;
    String userLoginAuthcode;
    TextView tvUserLoginReqAuthCode;
    TextView tvUserLoginSelectVci;
    EditText etUserLoginVci;

    //倒计时
    Observable<Long> interval;
    /**
     * Holds the countdown started most recently by timerStart or a ResetSendSms method. Each start
     * replaces both fields, and onDestroy unsubscribes whatever subscriber is stored here.
     */
    Subscriber<Long> subscriber;

    //公司信息
    SettingCompanyInfo settingCompanyInfo;
    /**
     * Request time in whole seconds, set by reqCompanyInfo and folded into its signature.
     */
    String times;

    //用户信息
    SettingUserInfo settingUserInfo;
    EditText userCompany;
    EditText userNickname;
    EditText userTel;
    EditText userEmail;
    EditText userQq;

    //产品信息
    ProductInfo productInfo;
    /**
     * Product panel labels, bound again each time PRODUCT_INFO is inflated.
     */
    TextView tvProductPhone;
    TextView tvProductVci;
    TextView tvProductHardware;
    TextView tvProductSoftware;
    TextView tvProductDeadlineTime;

    //vci更改
    AutoCompleteTextView tvChangeVciPhone;
    EditText etChangeVciAuthCode;
    EditText etChangeVciVci;
    TextView tvChangeVciReqCode;
    TextView tvChangeVciReqLogin;
    TextView tvChangeVciSelectVci;

    //验证手机号
    AutoCompleteTextView tvVerifyOldPhone;
    EditText etVerifyOldAuthCode;
    TextView tvVerifyOldReqAuthCode;
    TextView tvVerifyOldReqLogin;

    //验证新手机号
    AutoCompleteTextView tvVerifyNewPhone;
    EditText etVerifyNewPhoneAuthCode;
    TextView tvVerifyNewPhoneReqAuthCode;
    TextView tvVerifyNewPhoneReqLogin;

    //vci更改及手机号验证所需数据
    String vciValue;
    /**
     * Text copied from the VCI-change and phone-verification panels just before validation.
     * vciValue is the VCI read once in initData, and only reqCompanyInfo uses it.
     */
    String changeVciPhone;
    String changeVciVci;
    String changeVciAuthCode;
    String verifyOldPhone;
    String verifyOldAuthCode;
    String verifyNewPhone;
    String verifyNewAuthCode;

    /**
     * Account tab. Its label reads login or switch account depending on activation state, and
     * userLoginReqValidate relabels it after a successful login.
     */
    @BindView(R.id.act_setting_bt_change_account)
    Button actSettingBtChangeAccount;

    /**
     * ButterKnife.bind must follow setContentView so the bound views exist. The four entity
     * objects are created before initView because initView and initData read activeObject, and
     * inflate reads the info entities.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        productInfo = new ProductInfo();
        activeObject = new ActiveObject();
        settingUserInfo = new SettingUserInfo();
        settingCompanyInfo = new SettingCompanyInfo();
        setTitle(getString(R.string.act_setting_system_setting));
        hidePrevNextBt();
        initView();
    }

    /**
     * Labels the account tab from the activation state and builds the first panel through
     * initData. It then marks the starting tab as selected: the account tab when the type is not
     * DEVICE_FOREVER, company info otherwise.
     */
    @Override
    public void initView() {
        if (activeObject.getType() != LinyingConfig.DEVICE_FOREVER) {
            actSettingBtChangeAccount.setText(R.string.act_setting_login_account);
        } else {
            actSettingBtChangeAccount.setText(R.string.act_setting_switch_account);
        }
        if ("obvefen".equals("dachen158")) {
            findViewById(R.id.act_setting_bt_change_phone).setVisibility(View.INVISIBLE);
            findViewById(R.id.act_setting_bt_change_account).setVisibility(View.INVISIBLE);
            findViewById(R.id.act_setting_bt_change_vci).setVisibility(View.INVISIBLE);
            findViewById(R.id.act_setting_bt_exit_account).setVisibility(View.INVISIBLE);
        }

        initData();

        // Selection is set after initData and depends only on the activation state, so the
        // highlighted tab does not follow a panel requested through the intent.
        if(activeObject.getType() != LinyingConfig.DEVICE_FOREVER){ //尚未激活
            findViewById(R.id.act_setting_bt_change_account).setSelected(true);
        }else{
            findViewById(R.id.info_bt_company).setSelected(true);
        }
    }


    /**
     * Chooses the first panel: the intent's layout type if one is given, otherwise company info.
     * In the fallback the panel is first built from the empty SettingCompanyInfo created in
     * onCreate, then built again when reqCompanyInfo's reply arrives.
     */
    @Override
    public void initData() {
        // vciValue must be read before reqCompanyInfo runs, because that request is signed with
        // it.
        vciValue = activeObject.getVciTemp();
        // getSerializableExtra returns null when the extra is missing, which selects the
        // company-info fallback below.
        enumSettingLayoutType = (SettingLayoutTypeEnum) getIntent().getSerializableExtra(SETTING_LAYOUT_TYPE);
        if (enumSettingLayoutType != null) {
            inflate(enumSettingLayoutType);
        }else{
            inflate(SettingLayoutTypeEnum.COMPANY_INFO);
            reqCompanyInfo();
        }

        if(activeObject.getVciTemp().isEmpty()){
            return;
        }

        if(settingCompanyInfo.getCompanyName() == null){
            return;
        }
    }


    //请求相关信息
    private void reqCompanyInfo() {
        // The request is signed with the uppercase MD5 of VCI + times + a constant suffix. times
        // is Unix time in whole seconds, so 12345678 ms becomes "12345".
        times = String.valueOf(System.currentTimeMillis() / 1000);
        Call<ReqResponse<SettingCompanyInfo>> call = HttpMethods.getGitHubService().reqCompanyInfo(vciValue, times,
                CharUitls.toMD5(vciValue + times + "SIGN_SALT_PLACEHOLDER").toUpperCase());
        call.enqueue(new Callback<ReqResponse<SettingCompanyInfo>>() {
            @Override
            public void onResponse(Call<ReqResponse<SettingCompanyInfo>> call, Response<ReqResponse<SettingCompanyInfo>> response) {
                // A non-2xx reply is dropped without any message. Only code 1 counts as success;
                // any other code shows the server text and leaves the panel as it is.
                if (!response.isSuccessful()) {
                    return;
                }
                if (response.body().getCode() != 1) {
                    ToastUtils.getInstance().toastforText(SettingActivity.this, response.body().getMessage());
                    return;
                }

                //解析数据
                settingCompanyInfo = response.body().getData();
                // setAllData runs on the new object before inflate reads its getters. The company
                // panel is then built again so the fetched values replace the empty ones.
                settingCompanyInfo.setAllData();
                inflate(SettingLayoutTypeEnum.COMPANY_INFO);
            }

            @Override
            public void onFailure(Call<ReqResponse<SettingCompanyInfo>> call, Throwable t) {
                // Network failures are only logged, and the panel keeps the values it already
                // shows.
                t.printStackTrace();
            }
        });
    }

    /**
     * Handles the seven tab buttons. Each panel tab clears all selections with setButtCol, selects
     * itself and inflates its panel. Phone change and VCI change are refused with a toast until
     * the type is DEVICE_FOREVER, and then the current selection and panel stay as they were.
     */
    @OnClick({R.id.info_bt_company, R.id.info_bt_product, R.id.info_bt_user,
            R.id.act_setting_bt_change_phone, R.id.act_setting_bt_change_vci,
            R.id.act_setting_bt_change_account,
            R.id.act_setting_bt_exit_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.info_bt_company:
                setButtCol();
                findViewById(R.id.info_bt_company).setSelected(true);
                inflate(SettingLayoutTypeEnum.COMPANY_INFO);
                break;
            case R.id.info_bt_product:
                setButtCol();
                findViewById(R.id.info_bt_product).setSelected(true);
                inflate(SettingLayoutTypeEnum.PRODUCT_INFO);
                break;
            case R.id.info_bt_user:
                setButtCol();
                findViewById(R.id.info_bt_user).setSelected(true);
                inflate(SettingLayoutTypeEnum.USER_INFO);
                break;
            // Phone change always starts with the old-phone panel. The new-phone panel is reached
            // only through a passing verifyOldPhoneReqVerifyOldPhone reply.
            case R.id.act_setting_bt_change_phone:
                if (activeObject.getType() != LinyingConfig.DEVICE_FOREVER) { //尚未激活
                    ToastUtils.getInstance().toastforText(this, getString(R.string.act_setting_active_tips));
                    return;
                }


                setButtCol();
                findViewById(R.id.act_setting_bt_change_phone).setSelected(true);
                inflate(SettingLayoutTypeEnum.VERIFY_OLD_PHONE);
                break;
            case R.id.act_setting_bt_change_vci:

                if (activeObject.getType() != LinyingConfig.DEVICE_FOREVER) { //尚未激活
                    ToastUtils.getInstance().toastforText(this, getString(R.string.act_setting_active_tips));
                    return;
                }

                setButtCol();
                findViewById(R.id.act_setting_bt_change_vci).setSelected(true);
                inflate(SettingLayoutTypeEnum.CHANGE_VCI);
                break;
            // The account panel opens whether or not the device is activated, because a successful
            // login here is what sets the type to DEVICE_FOREVER.
            case R.id.act_setting_bt_change_account:
                setButtCol();
                findViewById(R.id.act_setting_bt_change_account).setSelected(true);
                inflate(SettingLayoutTypeEnum.CHANGE_ACCOUNT);
                break;
            // Exit is not a tab: it never calls setButtCol, so the previous highlight stays while
            // the dialog is open.
            case R.id.act_setting_bt_exit_account:
                showDia(//退出账户
                        new DialogExit(this, getString(R.string.act_setting_exit_account_tips), new DialogExit.ClickCallback() {
                            @Override
                            public void viewClick(int viewId) {
                                switch (viewId) {
                                    // Only the OK button acts: it clears the stored activation
                                    // data, closes the USB link and finishes. Any other id from
                                    // the dialog changes nothing.
                                    case R.id.prompt_ok:
                                        activeObject.clear();
                                        UsbCom.instance().close();
                                        finish();
                                        break;
                                }
                            }
                        })
                );
                break;
        }
    }

    /**
     * Deselects every tab so that the single setSelected(true) the caller makes next leaves
     * exactly one highlighted. A new tab button has to be added here too.
     */
    private void setButtCol() {
        findViewById(R.id.info_bt_company).setSelected(false);
        findViewById(R.id.info_bt_product).setSelected(false);
        findViewById(R.id.info_bt_user).setSelected(false);

        findViewById(R.id.act_setting_bt_change_phone).setSelected(false);
        findViewById(R.id.act_setting_bt_change_vci).setSelected(false);
        findViewById(R.id.act_setting_bt_change_account).setSelected(false);
        findViewById(R.id.act_setting_bt_exit_account).setSelected(false);
    }

    /**
     * 收到设备号回复
     */
    @Override
    public void reflashVci() {
        // Runs when a device-number reply arrives. The field update is posted with runOnUiThread
        // so the EditText is touched on the UI thread, whichever thread delivers the reply. It
        // refreshes userLoginVci and the login VCI field only once the login panel has been
        // inflated.
        super.reflashVci();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (etUserLoginVci != null) {
                    userLoginVci = ObjectUtils.convertToStr(activeObject.getVciTemp(),activeObject.getVciTemp());
                    etUserLoginVci.setText(userLoginVci);
                }
            }
        });
    }


    /**
     * Builds the panel for the given type from its layout, keeps the widgets later handlers read
     * in fields, fills them from the entities or ActiveObject and wires click listeners. It then
     * replaces the container's child with the new view. Each call inflates a fresh view, so text
     * typed into an earlier build of the same panel is lost.
     */
    public void inflate(SettingLayoutTypeEnum enumSettingLayoutType) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = null;
        switch (enumSettingLayoutType) {
            case USER_INFO: //用户信息
                setTitle(getString(R.string.act_setting_user_info));
                // Inflated with a null parent because the view is added to setting_content_lay_lin
                // at the end of this method.
                view = inflater.inflate(R.layout.layout_info_user, null);
                userCompany = (EditText) view.findViewById(R.id.user_company);
                userNickname = (EditText) view.findViewById(R.id.user_nickname);
                userTel = (EditText) view.findViewById(R.id.user_tel);
                userEmail = (EditText) view.findViewById(R.id.user_email);
                userQq = (EditText) view.findViewById(R.id.user_qq);
                //赋值
                userCompany.setText(settingUserInfo.getUserComany());
                userNickname.setText(settingUserInfo.getUserName());
                userTel.setText(settingUserInfo.getUserPhone());
                userEmail.setText(settingUserInfo.getUserEmail());
                userQq.setText(settingUserInfo.getUserQQ());
                // Save only copies the field text into settingUserInfo, as done in saveUserData.
                view.findViewById(R.id.user_save).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveUserData();
                    }
                });

                break;

            case VERIFY_OLD_PHONE:
                setTitle(getString(R.string.act_setting_verify_cur_phone));
                view = inflater.inflate(R.layout.layout_verify_old_phone, null);

                tvVerifyOldReqAuthCode = (TextView) view.findViewById(R.id.layout_verify_old_phone_bt_req_code);
                tvVerifyOldReqLogin = (TextView) view.findViewById(R.id.layout_verify_old_phone_bt_sure);
                etVerifyOldAuthCode = (EditText) view.findViewById(R.id.layout_verify_old_phone_et_auth_code);
                tvVerifyOldPhone = (AutoCompleteTextView) view.findViewById(R.id.layout_verify_old_phone_et_phone);

                // With a stored phone the field is prefilled and made unfocusable, so the user
                // verifies that number; with none it stays editable. getUserPhone must return a
                // non-null string here, since isEmpty is called on it.
                if(!activeObject.getUserPhone().isEmpty()){
                    tvVerifyOldPhone.setFocusable(false);
                    tvVerifyOldPhone.setText(activeObject.getUserPhone());
                }

                tvVerifyOldReqAuthCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click reads and trims the field again, so validation sees the
                        // current text rather than what was shown at inflate time.
                        verifyOldPhone = tvVerifyOldPhone.getText().toString().trim();
                        verifyOldPhoneAttmptReqSms();
                    }
                });

                tvVerifyOldReqLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        verifyOldPhone = tvVerifyOldPhone.getText().toString().trim();
                        verifyOldAuthCode = etVerifyOldAuthCode.getText().toString().trim();
                        verifyOldPhoneAttemptVerify();
                    }
                });
                break;
            case VERIFY_NEW_PHONE:
                setTitle(getString(R.string.act_setting_verify_new_phone));
                view = inflater.inflate(R.layout.layout_verify_new_phone, null);

                tvVerifyNewPhoneReqAuthCode = (TextView) view.findViewById(R.id.layout_verify_new_phone_bt_req_code);
                tvVerifyNewPhoneReqLogin = (TextView) view.findViewById(R.id.layout_verify_new_phone_bt_sure);
                etVerifyNewPhoneAuthCode = (EditText) view.findViewById(R.id.layout_verify_new_phone_et_auth_code);
                tvVerifyNewPhone = (AutoCompleteTextView) view.findViewById(R.id.layout_verify_new_phone_et_phone);

                // The new-phone panel has no prefill. The number typed here replaces the stored
                // phone once verifyNewPhoneReqVerifyNewPhone gets a non-zero code.
                tvVerifyNewPhoneReqAuthCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        verifyNewPhone = tvVerifyNewPhone.getText().toString().trim();
                        verifyNewPhoneAttmpReqSms();
                    }
                });

                tvVerifyNewPhoneReqLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        verifyNewPhone = tvVerifyNewPhone.getText().toString().trim();
                        verifyNewAuthCode = etVerifyNewPhoneAuthCode.getText().toString().trim();
                        verifyNewPhoneAttemptVerify();
                    }
                });
                break;
            case COMPANY_INFO: //公司信息
                setTitle(getString(R.string.act_setting_company_info));
                // The company values come from settingCompanyInfo as it is at this moment. Before
                // reqCompanyInfo has answered, they are the empty entity's values.
                view = inflater.inflate(R.layout.layout_info_company, null);
                ((TextView) view.findViewById(R.id.set_company)).setText(settingCompanyInfo.getCompanyName());
                ((TextView) view.findViewById(R.id.set_addr)).setText(settingCompanyInfo.getTongXun());
                ((TextView) view.findViewById(R.id.set_tel)).setText(settingCompanyInfo.getCompanyTel());
                ((TextView) view.findViewById(R.id.set_website)).setText(settingCompanyInfo.getCompanyUrl());
                break;
            case PRODUCT_INFO: //产品信息
                setTitle(getString(R.string.act_setting_product_info));
                view = inflater.inflate(R.layout.layout_info_product, null);

                //调用版本
                if(TextUtils.isEmpty(LinyingApplication.instance().applicationSP.getValue("hardWare"))){
                    // The hardware version is cached in application preferences under "hardWare".
                    // When it is missing a version query is sent to the device, but the reply is
                    // not awaited, so the label below shows the cached value, which can still be
                    // empty in this build of the panel.
                    ConnDevices.instance(this).setVersion();
                }

                tvProductVci = (TextView) view.findViewById(R.id.setting_item_vci_tv);
                tvProductHardware = (TextView) view.findViewById(R.id.set_hardware);
                tvProductSoftware = (TextView) view.findViewById(R.id.set_software);
                tvProductDeadlineTime = (TextView) view.findViewById(R.id.set_deadline_tv);
                tvProductPhone = (TextView) view.findViewById(R.id.item_product_info_tv_phone);

                //显示硬件版本号
                tvProductHardware.setText(LinyingApplication.instance().applicationSP.getValue("hardWare"));
                //显示软件版本号
                tvProductSoftware.setText(DeviceInfo.getAppVersionName(this));

                if(!"obvefen".equals("dachen158")){
                    tvProductVci.setText(activeObject.getVciTemp() == null ? "" : activeObject.getVciTemp());
                }

                // The status text depends only on the activation type: anything other than
                // DEVICE_FOREVER counts as not active.
                String tips = "";
                if (activeObject.getType() != LinyingConfig.DEVICE_FOREVER) { //尚未激活
                    tips = getString(R.string.act_setting_device_not_acvtive_hints);
                }else{
                    tips = "设备已经激活";
                }
                tvProductDeadlineTime.setText(tips);

                tvProductPhone.setText(ObjectUtils.convertToStr(activeObject.getUserPhone(),""));
                break;
            case CHANGE_VCI: //vci更改
                setTitle(getString(R.string.act_setting_change_vci));
                view = inflater.inflate(R.layout.layout_change_vci, null);

                tvChangeVciPhone = (AutoCompleteTextView) view.findViewById(R.id.login_act_et_phone);
                etChangeVciAuthCode = (EditText) view.findViewById(R.id.ed_auth_code);
                etChangeVciVci = (EditText) view.findViewById(R.id.act_change_vci_et_device_vci);
                tvChangeVciReqCode = (TextView) view.findViewById(R.id.req_code);
                tvChangeVciReqLogin = (TextView) view.findViewById(R.id.layout_change_vci_bt_login_sure);
                tvChangeVciSelectVci = (TextView) view.findViewById(R.id.act_tv_change_vci_select_vci);

                // Same lock as the old-phone panel: a stored phone is prefilled and cannot be
                // edited.
                if(!activeObject.getUserPhone().isEmpty()){
                    tvChangeVciPhone.setFocusable(false);
                    tvChangeVciPhone.setText(activeObject.getUserPhone());
                }

                // Prefilled with the current VCI. The user may edit it or fetch it from the device
                // with the select button.
                etChangeVciVci.setText(activeObject.getVciTemp());

                tvChangeVciReqCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeVciPhone = tvChangeVciPhone.getText().toString().trim();
                        changeVciVci = etChangeVciVci.getText().toString();
                        changeVciAttmpReqSms();
                    }
                });

                tvChangeVciReqLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeVciPhone = tvChangeVciPhone.getText().toString().trim();
                        changeVciVci = etChangeVciVci.getText().toString();
                        changeVciAuthCode = etChangeVciAuthCode.getText().toString();
                        changeVciAttemptLogin();
                    }
                });

                tvChangeVciSelectVci.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The device query runs on a new thread because it sleeps. setSn asks the
                        // device for its number, the one-second sleep comes before the VCI is read
                        // back from activeObject, and the field is written on the UI thread.
                        ToastUtils.getInstance().toastforText(SettingActivity.this,"正在获取设备号...");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ConnDevices.instance(SettingActivity.this).setSn();
                                    Thread.sleep(1000L);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // stopLog is called on an Eps158PlcUpdate that wraps
                                            // the device's USB connection before the VCI is copied
                                            // into the field.
                                            new Eps158PlcUpdate(ConnDevices.instance(SettingActivity.this).getUsbCom()).stopLog();
                                            etChangeVciVci.setText(ObjectUtils.convertToStr(activeObject.getVciTemp(),activeObject.getVciTemp()));
                                        }
                                    });
                                } catch (Exception e) {
                                    // Any failure, including an interrupted sleep, is only logged
                                    // and the field keeps its text.
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                });

                break;
            case CHANGE_ACCOUNT: //切换账户
                // Login and switch account share one panel; only the title differs by activation
                // state.
                if (activeObject.getType() != LinyingConfig.DEVICE_FOREVER) { //尚未激活
                    setTitle(getString(R.string.act_setting_login_account));
                }else {
                    //已激活
                    setTitle(getString(R.string.act_setting_switch_account));
                }
                view = inflater.inflate(R.layout.layout_user_login, null);
                tvUserLoginReqAuthCode = (TextView) view.findViewById(R.id.layout_login_bt_req_code);
                tvUserLoginReqLogin = (TextView) view.findViewById(R.id.layout_login_bt_sure);
                tvUserLoginSelectVci = (TextView) view.findViewById(R.id.act_tv_select_vci);
                etUserLoginVci = (EditText) view.findViewById(R.id.layout_login_et_vci);
                etUserLoginAuthCode = (EditText) view.findViewById(R.id.layout_login_et_auth_code);
                tvUserLoginPhone = (AutoCompleteTextView) view.findViewById(R.id.layout_login_et_phone);
                // Prefills the VCI and the phone from ActiveObject and mirrors them into
                // userLoginVci and userLoginPhone, so the SMS and login handlers start from the
                // values shown.
                userLoginVci = ObjectUtils.convertToStr(activeObject.getVciTemp(),activeObject.getVciTemp());
                etUserLoginVci.setText(userLoginVci);

                userLoginPhone = ObjectUtils.convertToStr(activeObject.getUserPhone(),"");
                tvUserLoginPhone.setText(userLoginPhone);

                tvUserLoginReqAuthCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Phone and VCI are read again on each click because both can change: the
                        // user edits them, and reflashVci or the select button rewrite the VCI
                        // field.
                        userLoginPhone = tvUserLoginPhone.getText().toString().trim();
                        userLoginVci = etUserLoginVci.getText().toString().trim();
                        userLoginAttmptReqSms();
                    }
                });

                tvUserLoginReqLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userLoginPhone = tvUserLoginPhone.getText().toString().trim();
                        userLoginAuthcode = etUserLoginAuthCode.getText().toString().trim();
                        userLoginVci = etUserLoginVci.getText().toString().trim();
                        userLoginAttemptLogin();
                    }
                });

                // Same device query as the VCI-change panel, except that userLoginVci is updated
                // along with the field.
                tvUserLoginSelectVci.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.getInstance().toastforText(SettingActivity.this,"正在获取设备号...");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ConnDevices.instance(SettingActivity.this).setSn();
                                    Thread.sleep(1000L);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            new Eps158PlcUpdate(ConnDevices.instance(SettingActivity.this).getUsbCom()).stopLog();
                                            userLoginVci = ObjectUtils.convertToStr(activeObject.getVciTemp(),activeObject.getVciTemp());
                                            etUserLoginVci.setText(userLoginVci);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                });
                break;
        }

        // An enum value without a case above leaves view null, and the current panel stays in
        // place.
        if (view == null) {
            return;
        }
        // removeAllViews comes first, so the container holds exactly one panel.
        setting_content_lay_lin.removeAllViews();
        setting_content_lay_lin.addView(view);
    }


    //保存用户信息
    public void saveUserData() {
        // Copies the trimmed user fields into settingUserInfo and confirms with a toast. No
        // request is sent here, so the values live only in this object. The USER_INFO panel must
        // have been inflated first, since that is where the EditText fields are bound.
        settingUserInfo.setUserComany(userCompany.getText().toString().trim());
        settingUserInfo.setUserName(userNickname.getText().toString().trim());

        settingUserInfo.setUserPhone(userTel.getText().toString().trim());
        settingUserInfo.setUserQQ(userQq.getText().toString().trim());
        settingUserInfo.setUserEmail(userEmail.getText().toString().trim());
        ToastUtils.getInstance().toastforText(this, getString(R.string.act_setting_save_suss_tips));
    }


    //vci更改尝试登陆
    private void changeVciAttemptLogin() {
        // Reset errors.
        tvChangeVciPhone.setError(null);
        // Validates the code, then the phone; each failing field gets its own error. Because the
        // phone check runs second, its field takes focus when both fail: code "12345" with an
        // empty phone marks both fields and focuses the phone. Only with no error is the change
        // request sent.
        etChangeVciAuthCode.setError(null);

        boolean codeError = false;
        View focusView = null;

        // Check for a valid code, if the user entered one.
        if (TextUtils.isEmpty(changeVciAuthCode)) {//验证码为空
            etChangeVciAuthCode.setError(getString(R.string.empty_auth_code));
            focusView = etChangeVciAuthCode;
            codeError = true;
        } else if (!isAuthCodeValid(changeVciAuthCode)) { //验证码
            etChangeVciAuthCode.setError(getString(R.string.error_invalid_code));
            focusView = etChangeVciAuthCode;
            codeError = true;
        }

        // Check for a valid phone , if the user entered one.
        if (TextUtils.isEmpty(changeVciPhone)) {
            tvChangeVciPhone.setError(getString(R.string.error_field_required));
            focusView = tvChangeVciPhone;
            codeError = true;
        } else if (!isPhoneValid(changeVciPhone)) {
            tvChangeVciPhone.setError(getString(R.string.error_invalid_phone));
            focusView = tvChangeVciPhone;
            codeError = true;
        }

        if (codeError) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            changeVciReqChangeVci();
        }
    }

    /**
     * 验证码
     * Checks whether a given code is valid: four or six characters long.
     */
    private boolean isAuthCodeValid(String code) {
        // Only length is checked: "1234" and "123456" pass, "12345" and "1234567" fail, and
        // letters are accepted if the length fits. Callers reach this only after TextUtils.isEmpty
        // has ruled out null and empty strings.
        if (code.length() == 4 || code.length() == 6) {
            return true;
        }
        return false;
    }

    //vci更改 发送认证码
    private void changeVciAttmpReqSms() {
        // Reset errors.
        tvChangeVciPhone.setError(null);
        // Only the phone is checked before an SMS is requested. The code field's error is cleared
        // too, so an old code error disappears when a new code is asked for.
        etChangeVciAuthCode.setError(null);

        boolean codeError = false;
        View focusView = null;

        // Check for a valid phone , if the user entered one.
        if (TextUtils.isEmpty(changeVciPhone)) {
            tvChangeVciPhone.setError(getString(R.string.error_field_required));
            focusView = tvChangeVciPhone;
            codeError = true;
        } else if (!isPhoneValid(changeVciPhone)) {
            tvChangeVciPhone.setError(getString(R.string.error_invalid_phone));
            focusView = tvChangeVciPhone;
            codeError = true;
        }

        if (codeError) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            changeVcireqSms();  //请求短信
        }

    }

    /**
     * Requests the VCI-change SMS with type 3, using the VCI stored in ActiveObject rather than
     * the one typed in the panel. The empty check repeats the validation, so a direct call with no
     * phone sends nothing.
     */
    public void changeVcireqSms() {
        if (changeVciPhone.isEmpty()) {
            return;
        }

        Call<ReqResponse<Object>> call = HttpMethods.getGitHubService().
                reqReplaceSms(activeObject.getVciTemp(), changeVciPhone, 3);
        call.enqueue(new Callback<ReqResponse<Object>>() {
            @Override
            public void onResponse(Call<ReqResponse<Object>> call, Response<ReqResponse<Object>> response) {
                if (!response.isSuccessful()) {
                    ToastUtils.getInstance().toastforText(SettingActivity.this, getString(R.string.comm_http_req_error));
                    return;
                }

                // Only code 1 starts the countdown on the request button. Any other code shows the
                // server message and leaves the button usable.
                if (response.body().getCode() == 1) {
                    ToastUtils.getInstance().toastforText(SettingActivity.this,
                            getString(R.string.act_setting_req_auth_code_suss));

                    timerStart(tvChangeVciReqCode);

                } else {
                    ToastUtils.getInstance().toastforText(SettingActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ReqResponse<Object>> call, Throwable t) {
                ToastUtils.getInstance().toastforText(SettingActivity.this, getString(R.string.comm_http_req_error));
                t.printStackTrace();
            }
        });
    }

    /**
     * Sends the typed VCI, phone and code. The server message is shown for every parsed reply;
     * code 0 stops there, and any other code stores the new VCI in ActiveObject and closes the
     * screen.
     */
    public void changeVciReqChangeVci() {
        Call<ReqResponse<Object>> call = HttpMethods.getGitHubService().reqChangeVci(changeVciVci, changeVciPhone, changeVciAuthCode);
        call.enqueue(new Callback<ReqResponse<Object>>() {
            @Override
            public void onResponse(Call<ReqResponse<Object>> call, Response<ReqResponse<Object>> response) {
                if (!response.isSuccessful()) {
                    ToastUtils.getInstance().toastforText(SettingActivity.this, getString(R.string.comm_http_req_error));
                    return;
                }
                String info = ObjectUtils.convertToStr(response.body().getMessage(),"");
                ToastUtils.getInstance().toastforText(SettingActivity.this, info);
                if (response.body().getCode() == 0) {
                    return;
                }
                activeObject.setVciTemp(changeVciVci);
                routeToMainActivity();
            }

            @Override
            public void onFailure(Call<ReqResponse<Object>> call, Throwable t) {
                ToastUtils.getInstance().toastforText(SettingActivity.this, getString(R.string.comm_http_req_error));
                t.printStackTrace();
            }
        });
    }

    //跳转到主页面
    public void routeToMainActivity() {
        // Finishing this activity returns to the activity below it in the back stack.
        finish();
    }

    /**
     * 更换手机号 验证当前手机号
     **/
    //尝试验证账户验证码
    private void verifyOldPhoneAttemptVerify(){
        // Reset errors.
        tvVerifyOldPhone.setError(null);
        // Same validation order as changeVciAttemptLogin, for the old-phone panel. When it passes,
        // the code is checked by the server, and a passing reply swaps in the new-phone panel.
        etVerifyOldAuthCode.setError(null);

        boolean codeError = false;
        View focusView = null;

        // Check for a valid code, if the user entered one.
        if (TextUtils.isEmpty(verifyOldAuthCode)) {//验证码为空
            etVerifyOldAuthCode.setError(getString(R.string.empty_auth_code));
            focusView = etVerifyOldAuthCode;
            codeError = true;
        } else if (!isAuthCodeValid(verifyOldAuthCode)) { //验证码
            etVerifyOldAuthCode.setError(getString(R.string.error_invalid_code));
            focusView = etVerifyOldAuthCode;
            codeError = true;
        }

        // Check for a valid phone , if the user entered one.
        if (TextUtils.isEmpty(verifyOldPhone)) {
            tvVerifyOldPhone.setError(getString(R.string.error_field_required));
            focusView = tvVerifyOldPhone;
            codeError = true;
        } else if (!isPhoneValid(verifyOldPhone)) {
            tvVerifyOldPhone.setError(getString(R.string.error_invalid_phone));
            focusView = tvVerifyOldPhone;
            codeError = true;
        }

        if (codeError) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            verifyOldPhoneReqVerifyOldPhone();
        }
    }

    //发送验证码
    private void verifyOldPhoneAttmptReqSms() {
        // Reset errors.
        tvVerifyOldPhone.setError(null);
        // Unlike the VCI-change and login flows, the countdown here starts before the request is
        // sent, so the button stays locked even if the request fails.
        etVerifyOldAuthCode.setError(null);

        boolean codeError = false;
        View focusView = null;

        // Check for a valid phone , if the user entered one.
        if (TextUtils.isEmpty(verifyOldPhone)) {
            tvVerifyOldPhone.setError(getString(R.string.error_field_required));
            focusView = tvVerifyOldPhone;
            codeError = true;
        } else if (!isPhoneValid(verifyOldPhone)) {
            tvVerifyOldPhone.setError(getString(R.string.error_invalid_phone));
            focusView = tvVerifyOldPhone;
            codeError = true;
        }

        if (codeError) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            verifyOldPhoneResetSendSms();//倒计时
            verifyOldPhonReqSms();  //请求短信
        }
    }

    /**
     * 发送短信
     */
    public void verifyOldPhonReqSms() {
        // Requests the SMS for the current phone with type 1. Every parsed reply only shows the
        // server message, whatever its code. A non-2xx reply or a failure shows the generic error.
        if (verifyOldPhone.isEmpty()) {
            return;
        }

        Call<ReqResponse<Object>> call = HttpMethods.getGitHubService().
                reqReplaceSms(activeObject.getVciTemp(), verifyOldPhone, 1);
        call.enqueue(new Callback<ReqResponse<Object>>() {
            @Override
            public void onResponse(Call<ReqResponse<Object>> call, Response<ReqResponse<Object>> response) {
                if (!response.isSuccessful()) {
                    ToastUtils.getInstance().toastforText(SettingActivity.this, getString(R.string.comm_http_req_error));
                    return;
                }
                ToastUtils.getInstance().toastforText(SettingActivity.this,
                        response.body().getMessage());
            }

            @Override
            public void onFailure(Call<ReqResponse<Object>> call, Throwable t) {
                ToastUtils.getInstance().toastforText(SettingActivity.this, getString(R.string.comm_http_req_error));
                t.printStackTrace();
            }
        });
    }

    //发送验证码 倒计时
    private void verifyOldPhoneResetSendSms() {
        // Locks the request button and counts down once per second. Observable.interval(1, 1,
        // SECONDS) emits 0, 1, 2 and so on, starting after one second, and the label shows
        // AUTHCODETIMESOUT minus the tick. With a timeout of 3, ticks 0 to 3 show 3秒, 2秒, 1秒, 0秒,
        // and tick 4 restores the label, unsubscribes and unlocks the button.
        setVerifyOldPhoneAuthCodeBt(false);
        interval = Observable.interval(1, 1, TimeUnit.SECONDS);
        subscriber = new Subscriber<Long>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @SuppressLint("ResourceType")
            @Override
            public void onNext(Long aLong) {
                if (LinyingConfig.AUTHCODETIMESOUT - aLong >= 0) {
                    tvVerifyOldReqAuthCode.setText(String.valueOf(LinyingConfig.AUTHCODETIMESOUT - aLong) + "秒");
                } else {
                    tvVerifyOldReqAuthCode.setText(getString(R.string.comm_bt_req_auth_code));
                    unsubscribe();
                    setVerifyOldPhoneAuthCodeBt(true);
                }
            }
        };
        // interval emits on a background scheduler by default. observeOn(mainThread) delivers
        // onNext on the UI thread, which setText and setClickable need.
        interval.subscribeOn(AndroidSchedulers.mainThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(subscriber);
    }

    //设置获取验证码按钮是否可点击
    public void setVerifyOldPhoneAuthCodeBt(boolean value) {
        // Clickable and focusable are switched together, so while the countdown runs the label
        // neither reacts to taps nor takes focus.
        tvVerifyOldReqAuthCode.setClickable(value);
        tvVerifyOldReqAuthCode.setFocusable(value);
    }

    /**
     * Sends the stored VCI, the old phone and its code. Code 0 shows the server message and keeps
     * the panel; any other code moves straight to the new-phone panel without a toast.
     */
    public void verifyOldPhoneReqVerifyOldPhone() {

        Call<ReqResponse<Object>> call = HttpMethods.getGitHubService().reqUsedPhone(activeObject.getVciTemp(), verifyOldPhone, verifyOldAuthCode);
        call.enqueue(new Callback<ReqResponse<Object>>() {
            @Override
            public void onResponse(Call<ReqResponse<Object>> call, Response<ReqResponse<Object>> response) {
                if (!response.isSuccessful()) {
                    ToastUtils.getInstance().toastforText(SettingActivity.this, getString(R.string.comm_http_req_error));
                    return;
                }

                //反馈失败
                if (response.body().getCode() == 0) {
                    ToastUtils.getInstance().toastforText(SettingActivity.this, response.body().getMessage());
                    return;
                }

                inflate(SettingLayoutTypeEnum.VERIFY_NEW_PHONE);
            }

            @Override
            public void onFailure(Call<ReqResponse<Object>> call, Throwable t) {
                ToastUtils.getInstance().toastforText(SettingActivity.this, getString(R.string.comm_http_req_error));
                t.printStackTrace();
            }
        });
    }

    //验证新的手机号码关联的连接 尝试验证账户验证码
    private void verifyNewPhoneAttemptVerify(){
        // Reset errors.
        tvVerifyNewPhone.setError(null);
        // Validation for the new-phone panel mirrors the old-phone one. When it passes, the new
        // phone and its code are sent for confirmation.
        etVerifyNewPhoneAuthCode.setError(null);

        boolean codeError = false;
        View focusView = null;

        // Check for a valid code, if the user entered one.
        if (TextUtils.isEmpty(verifyNewAuthCode)) {//验证码为空
            etVerifyNewPhoneAuthCode.setError(getString(R.string.empty_auth_code));
            focusView = etVerifyNewPhoneAuthCode;
            codeError = true;
        } else if (!isAuthCodeValid(verifyNewAuthCode)) { //验证码
            etVerifyNewPhoneAuthCode.setError(getString(R.string.error_invalid_code));
            focusView = etVerifyNewPhoneAuthCode;
            codeError = true;
        }

        // Check for a valid phone , if the user entered one.
        if (TextUtils.isEmpty(verifyNewPhone)) {
            tvVerifyNewPhone.setError(getString(R.string.error_field_required));
            focusView = tvVerifyNewPhone;
            codeError = true;
        } else if (!isPhoneValid(verifyNewPhone)) {
            tvVerifyNewPhone.setError(getString(R.string.error_invalid_phone));
            focusView = tvVerifyNewPhone;
            codeError = true;
        }

        if (codeError) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            verifyNewPhoneReqVerifyNewPhone();
        }
    }

    //发送验证码
    private void verifyNewPhoneAttmpReqSms() {
        // Reset errors.
        tvVerifyNewPhone.setError(null);
        // As for the old phone, the countdown starts before the SMS request is issued.
        etVerifyNewPhoneAuthCode.setError(null);

        boolean codeError = false;
        View focusView = null;

        // Check for a valid phone , if the user entered one.
        if (TextUtils.isEmpty(verifyNewPhone)) {
            tvVerifyNewPhone.setError(getString(R.string.error_field_required));
            focusView = tvVerifyNewPhone;
            codeError = true;
        } else if (!isPhoneValid(verifyNewPhone)) {
            tvVerifyNewPhone.setError(getString(R.string.error_invalid_phone));
            focusView = tvVerifyNewPhone;
            codeError = true;
        }

        if (codeError) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            verifyNewPhoneResetSendSms();//倒计时
            verifyNewPhoneReqSms();  //请求短信
        }
    }

    //发送验证码 倒计时
    private void verifyNewPhoneResetSendSms() {
        // Same countdown, bound to the new-phone button, whose field is set when VERIFY_NEW_PHONE
        // is inflated. It shares the interval and subscriber fields with the other timers.
        setVerifyNewPhoneAuthCodeBt(false);
        interval = Observable.interval(1, 1, TimeUnit.SECONDS);
        subscriber = new Subscriber<Long>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @SuppressLint("ResourceType")
            @Override
            public void onNext(Long aLong) {
                if (LinyingConfig.AUTHCODETIMESOUT - aLong >= 0) {
                    tvVerifyNewPhoneReqAuthCode.setText(String.valueOf(LinyingConfig.AUTHCODETIMESOUT - aLong) + "秒");
                } else {
                    tvVerifyNewPhoneReqAuthCode.setText(getString(R.string.comm_bt_req_auth_code));
                    unsubscribe();
                    setVerifyNewPhoneAuthCodeBt(true);
                }
            }
        };
        interval.subscribeOn(AndroidSchedulers.mainThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(subscriber);
    }

    //设置获取验证码按钮是否可点击
    public void setVerifyNewPhoneAuthCodeBt(boolean value) {
        // Locks or unlocks the new-phone request button, both clickable and focusable, as the
        // countdown starts and ends.
        tvVerifyNewPhoneReqAuthCode.setClickable(value);
        tvVerifyNewPhoneReqAuthCode.setFocusable(value);
    }

    /**
     * 发送短信
     */
    public void verifyNewPhoneReqSms() {
        // Same as verifyOldPhonReqSms, but with type 2 and the new phone.
        if (verifyNewPhone.isEmpty()) {
            return;
        }

        Call<ReqResponse<Object>> call = HttpMethods.getGitHubService().
                reqReplaceSms(activeObject.getVciTemp(), verifyNewPhone, 2);
        call.enqueue(new Callback<ReqResponse<Object>>() {
            @Override
            public void onResponse(Call<ReqResponse<Object>> call, Response<ReqResponse<Object>> response) {
                if (!response.isSuccessful()) {
                    ToastUtils.getInstance().toastforText(SettingActivity.this, getString(R.string.comm_http_req_error));
                    return;
                }
                ToastUtils.getInstance().toastforText(SettingActivity.this,
                        response.body().getMessage());
            }

            @Override
            public void onFailure(Call<ReqResponse<Object>> call, Throwable t) {
                ToastUtils.getInstance().toastforText(SettingActivity.this, getString(R.string.comm_http_req_error));
                t.printStackTrace();
            }
        });
    }


    /**
     * On any code other than 0 the new phone becomes the stored phone and the stored MD5 code is
     * recomputed from VCI + new phone, the same formula userLoginReqValidate uses. The screen then
     * closes.
     */
    public void verifyNewPhoneReqVerifyNewPhone() {

        Call<ReqResponse<Object>> call = HttpMethods.getGitHubService().reqNewPhone(activeObject.getVciTemp(), verifyNewPhone, verifyNewAuthCode);
        call.enqueue(new Callback<ReqResponse<Object>>() {
            @Override
            public void onResponse(Call<ReqResponse<Object>> call, Response<ReqResponse<Object>> response) {
                if (!response.isSuccessful()) {
                    ToastUtils.getInstance().toastforText(SettingActivity.this, getString(R.string.comm_http_req_error));
                    return;
                }
                ToastUtils.getInstance().toastforText(SettingActivity.this, response.body().getMessage());
                // Code 0 keeps the panel open so the user can try again; the server message has
                // already been shown above.
                if(response.body().getCode() == 0){ //反馈失败
                    return;
                }
                activeObject.setUserPhone(verifyNewPhone);
                activeObject.setMd5Code(CharUitls.md5Upper32(activeObject.getVciTemp() + verifyNewPhone));
                routeToMainActivity();
            }

            @Override
            public void onFailure(Call<ReqResponse<Object>> call, Throwable t) {
                ToastUtils.getInstance().toastforText(SettingActivity.this, getString(R.string.comm_http_req_error));
                t.printStackTrace();
            }
        });
    }


    /**
     * 用户相关登陆账号
     **/
    //用户登陆尝试登陆
    private void userLoginAttemptLogin() {
        // Reset errors.
        tvUserLoginPhone.setError(null);
        // Checks the code, then the phone, then that a VCI is present; the last failing check
        // decides focus. A missing VCI puts the connect-device message on the auth-code field.
        etUserLoginAuthCode.setError(null);

        boolean codeError = false;
        View focusView = null;

        // Check for a valid code, if the user entered one.
        if (TextUtils.isEmpty(userLoginAuthcode)) {//验证码为空
            etUserLoginAuthCode.setError(getString(R.string.empty_auth_code));
            focusView = etUserLoginAuthCode;
            codeError = true;
        } else if (!isAuthCodeValid(userLoginAuthcode)) { //验证码
            etUserLoginAuthCode.setError(getString(R.string.error_invalid_code));
            focusView = etUserLoginAuthCode;
            codeError = true;
        }

        // Check for a valid phone , if the user entered one.
        if (TextUtils.isEmpty(userLoginPhone)) {
            tvUserLoginPhone.setError(getString(R.string.error_field_required));
            focusView = tvUserLoginPhone;
            codeError = true;
        } else if (!isPhoneValid(userLoginPhone)) {
            tvUserLoginPhone.setError(getString(R.string.error_invalid_phone));
            focusView = tvUserLoginPhone;
            codeError = true;
        }

        if (TextUtils.isEmpty(userLoginVci)) {
            etUserLoginAuthCode.setError(getString(R.string.act_setting_connect_tips));
            focusView = etUserLoginAuthCode;
            codeError = true;
        }

        if (codeError) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            userLoginReqValidate();
        }

    }

    //用户登陆发送认证码
    private void userLoginAttmptReqSms() {
        // Reset errors.
        tvUserLoginPhone.setError(null);
        // An SMS needs both a valid phone and a VCI. A missing VCI shows a toast and moves focus
        // to the VCI field instead of setting a field error.
        etUserLoginAuthCode.setError(null);

        boolean codeError = false;
        View focusView = null;

        // Check for a valid phone , if the user entered one.
        if (TextUtils.isEmpty(userLoginPhone)) {
            tvUserLoginPhone.setError(getString(R.string.error_field_required));
            focusView = tvUserLoginPhone;
            codeError = true;
        } else if (!isPhoneValid(userLoginPhone)) {
            tvUserLoginPhone.setError(getString(R.string.error_invalid_phone));
            focusView = tvUserLoginPhone;
            codeError = true;
        }

        if (TextUtils.isEmpty(userLoginVci)) {
            ToastUtils.getInstance().toastforText(this,"请先连接设备");
            focusView = etUserLoginVci;
            codeError = true;
        }

        if (codeError) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            userLoginReqSms();  //请求短信
        }

    }

    //手机号验证
    private boolean isPhoneValid(String phone) {
        // Delegates to RegexUtils.isChinaPhoneLegal; every flow on this screen uses this one rule.
        return RegexUtils.isChinaPhoneLegal(phone);
    }

    //用户登陆 验证验证码
    public void userLoginReqValidate() {
        // Signs with MD5 over timestamp + phone + VCI + a fixed suffix. It uses seconds as
        // reqCompanyInfo does but does not uppercase the digest: timestamp "12345", phone P and
        // VCI V hash "12345" + P + V + suffix.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Call<ReqResponse<ZdybValidateBean.DataBean>> call = HttpMethods.getGitHubService().reqValidate(userLoginVci,
                userLoginPhone, userLoginAuthcode, timestamp, CharUitls.toMD5(timestamp + userLoginPhone + userLoginVci + "obvefen"));
        call.enqueue(new Callback<ReqResponse<ZdybValidateBean.DataBean>>() {
            @Override
            public void onResponse(Call<ReqResponse<ZdybValidateBean.DataBean>> call, Response<ReqResponse<ZdybValidateBean.DataBean>> response) {
                if (!response.isSuccessful()) {
                    ToastUtils.getInstance().toastforText(SettingActivity.this, getString(R.string.comm_http_req_error));
                    return;
                }
                // The server message is shown for every parsed reply; only code 1 with an
                // authorisation time logs in.
                ToastUtils.getInstance().toastforText(SettingActivity.this, ObjectUtils.convertToStr(response.body().getMessage(), ""));
                // getTime() is read only when the code is 1, because || stops at the first true
                // operand. A reply with code 1 therefore has to carry data.
                if (response.body().getCode() != 1 || response.body().getData().getTime().isEmpty()) {
                    return;
                }
                ZdybValidateBean.DataBean dataBean = response.body().getData();
                // Login records the account in ActiveObject: the logged-in flag, the phone and VCI
                // from the form, DEVICE_FOREVER as the type, and the profile fields from the
                // reply. It also stores the MD5 code of VCI + phone, which
                // verifyNewPhoneReqVerifyNewPhone rebuilds the same way.
                activeObject.setIs_login(true);
                activeObject.setUserPhone(userLoginPhone);
                activeObject.setVciTemp(userLoginVci);
                activeObject.setType(LinyingConfig.DEVICE_FOREVER);
                activeObject.setLoginTime(dataBean.getLoginTime());
                activeObject.setNickname(dataBean.getNickname());
                activeObject.setHeadimgurl(dataBean.getHeadimgurl());
                activeObject.setMd5Code(CharUitls.md5Upper32(activeObject.getVciTemp() + activeObject.getUserPhone()));
                // The account is active now: the tab reads "switch account" and the product page
                // shows the phone.
                actSettingBtChangeAccount.setText(R.string.act_setting_switch_account);
                // Calling onClick directly with the product button reuses the tab logic: it clears
                // selections, highlights product and inflates PRODUCT_INFO, which now reads the
                // activated state.
                onClick(findViewById(R.id.info_bt_product));
            }

            @Override
            public void onFailure(Call<ReqResponse<ZdybValidateBean.DataBean>> call, Throwable t) {
                ToastUtils.getInstance().toastforText(SettingActivity.this, getString(R.string.comm_http_req_error));
                t.printStackTrace();
            }
        });
    }

    //请求短信
    public void userLoginReqSms() {
        // Both guards repeat userLoginAttmptReqSms's checks, so a direct call without a phone or
        // VCI sends nothing.
        if (userLoginPhone.isEmpty()) {
            return;
        }

        if (userLoginVci.isEmpty()) {
            return;
        }

        // Unlike the replacement flows, login uses reqSendSms with the typed VCI. Code 1 starts
        // the countdown on the login panel's button.
        Call<ReqResponse<Object>> call = HttpMethods.getGitHubService().
                reqSendSms(userLoginVci, userLoginPhone);
        call.enqueue(new Callback<ReqResponse<Object>>() {
            @Override
            public void onResponse(Call<ReqResponse<Object>> call, Response<ReqResponse<Object>> response) {
                if (!response.isSuccessful()) {
                    ToastUtils.getInstance().toastforText(SettingActivity.this, getString(R.string.comm_http_req_error));
                    return;
                }

                if (response.body().getCode() == 1) {
                    ToastUtils.getInstance().toastforText(SettingActivity.this,
                            getString(R.string.act_setting_req_auth_code_suss));

                    timerStart(tvUserLoginReqAuthCode);

                } else {
                    ToastUtils.getInstance().toastforText(SettingActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ReqResponse<Object>> call, Throwable t) {
                ToastUtils.getInstance().toastforText(SettingActivity.this, getString(R.string.comm_http_req_error));
                t.printStackTrace();
            }
        });
    }

    //定时器
    private void timerStart(final TextView mView) {
        // Countdown used after a code-1 SMS reply. It works on whichever TextView it is given,
        // which is why mView is final for the inner subscriber. It replaces the interval and
        // subscriber fields, so an earlier countdown that is still running is no longer held
        // there.
        mView.setClickable(false);
        mView.setFocusable(false);
        interval = Observable.interval(1, 1, TimeUnit.SECONDS); //第一参数延时 第二参数 间隔时间
        subscriber = new Subscriber<Long>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @SuppressLint("ResourceType")
            @Override
            public void onNext(Long aLong) {
                if (LinyingConfig.AUTHCODETIMESOUT - aLong >= 0) {
                    mView.setText(String.valueOf(LinyingConfig.AUTHCODETIMESOUT - aLong) + "秒");
                } else {
                    mView.setText(getString(R.string.comm_bt_req_auth_code));
                    // unsubscribe inside onNext stops further ticks. The label is reset before the
                    // button is unlocked.
                    unsubscribe();
                    mView.setClickable(true);
                    mView.setFocusable(true);
                }
            }
        };
        interval.subscribeOn(AndroidSchedulers.mainThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(subscriber);
    }

    @Override
    protected void onDestroy() {
        // Stops the stored countdown so its onNext does not touch views after the activity is
        // gone. The null check covers screens where no SMS was ever requested.
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
        super.onDestroy();
    }


}
