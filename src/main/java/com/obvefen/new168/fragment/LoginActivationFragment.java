/*
 * Lets a user log in and activate with a phone number, an SMS code and a device serial number that
 * is handed in when the fragment is created. newInstance puts the button label and the serial into
 * the arguments, and initData reads them back into fields. It reads them after initView has bound
 * the widgets, because it writes the label into ok_bt. The code link sends an SMS request. The
 * confirm button checks the fields and then sends a signed validate request. When the server
 * answers with code 1, the response fills an ActiveObject, stores the serial in settings, sets
 * crash-report user data, posts EventBus events and finishes the host activity.
 */
package com.obvefen.new168.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.briravo.entity.ReqResponse;
import com.briravo.utils.ObjectUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.xw.repo.XEditText;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.net.HttpMethods;
import com.obvefen.app.utils.CharUitls;
import com.obvefen.new168.base.BaseFragment;
import com.obvefen.new168.bean.ZdybValidateBean;
import com.obvefen.new168.db.SharePreHelper;
import com.obvefen.new168.eventbus.LoginActivationEvent;
import com.obvefen.new168.eventbus.XCWYDialogEvent;
import com.obvefen.new168.util.CountDownTimerUtils;
import com.obvefen.new168.util.LogUtil;
import com.obvefen.new168.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivationFragment extends BaseFragment {

    Button ok_bt;
    /**
     * 第一个参数
     */
    private static String ARG_PARAM = "param_key";
    /**
     * Argument key for the device serial number, written by newInstance and read back by initData
     * into xlh.
     */
    private static String ARG_xlh = "xlh";
    private String mParam;
    private Context mContext;
    /**
     * Serial number from the arguments; it stays null when no arguments were set, so the confirm
     * button then only shows the serial-empty toast.
     */
    private String xlh;
    private XEditText edtCode;
    private TextView tvGetCode;
    private XEditText edt_phone;
    /**
     * Filled only when a validate response has code 1 and a non-empty time.
     */
    ActiveObject activeObject;

    /**
     * param becomes the confirm button's text and simpleSN becomes xlh, both carried through the
     * fragment arguments.
     */
    public static Fragment newInstance(String param, String simpleSN) {
        LoginActivationFragment fragment = new LoginActivationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        args.putString(ARG_xlh, simpleSN);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(View parent) {
        ok_bt = (Button) parent.findViewById(R.id.ok_bt);
        edtCode = (XEditText) parent.findViewById(R.id.edt_code);
        tvGetCode = (TextView) parent.findViewById(R.id.tv_getCode);
        edt_phone = (XEditText) parent.findViewById(R.id.edt_phone);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParam = bundle.getString(ARG_PARAM);
            xlh = bundle.getString(ARG_xlh);
            // The label is set only when arguments exist; otherwise the button keeps its layout
            // text.
            ok_bt.setText(mParam);
        }
    }

    @Override
    protected void initListener() {
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = edt_phone.getText().toString().trim();
                String sCode = edtCode.getText().toString().trim();
                // The checks run in a fixed order: serial, then phone, then code. Only the first
                // missing value is reported, and the request is sent only when all three are
                // non-empty after trimming.
                if (TextUtils.isEmpty(xlh)) {
                    ToastUtils.getInstance().toastforText(getActivity(), "设备序列号为空，请检查设备连接状态");
                } else if (TextUtils.isEmpty(phone)) {
                    ToastUtils.getInstance().toastforText(getActivity(), "手机号未填写");
                } else if (TextUtils.isEmpty(sCode)) {
                    ToastUtils.getInstance().toastforText(getActivity(), "验证码未填写");
                } else {
                    userLoginAttemptLogin(phone, xlh, sCode);
                }
            }
        });

        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = edt_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.getInstance().toastforText(getActivity(), "手机号未填写");
                } else {
                    // Only the phone is checked here; xlh is passed through as it is, even when
                    // empty.
                    userLoginReqSms(phone, xlh);

                }
            }
        });
    }

    /**
     * Sends the serial, phone and code together with a timestamp and a signature, then handles the
     * reply asynchronously through Retrofit callbacks.
     */
    private void userLoginAttemptLogin(String phone, String simpleSN, String sCode) {
        // Seconds since the epoch, made by integer division of milliseconds; for example 1234567
        // ms becomes "1234".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The signature is an MD5 of timestamp, phone, serial and a fixed suffix, joined in
        // exactly that order, so changing the order or any part changes the digest.
        String sig = CharUitls.toMD5(timestamp + phone + simpleSN + "obvefen");
        Call<ReqResponse<ZdybValidateBean.DataBean>> call = HttpMethods.getGitHubService().reqValidate(simpleSN, phone,
                sCode, timestamp, sig);
        call.enqueue(new Callback<ReqResponse<ZdybValidateBean.DataBean>>() {
            @Override
            public void onResponse(Call<ReqResponse<ZdybValidateBean.DataBean>> call, Response<ReqResponse<ZdybValidateBean.DataBean>> response) {
                // A non-2xx HTTP status stops here with the generic error toast.
                if (!response.isSuccessful()) {
                    ToastUtils.getInstance().toastforText(getActivity(), getString(R.string.comm_http_req_error));
                    return;
                }
                // The server message is shown for every successful HTTP reply, using "" when it is
                // null; for codes other than 0 and 1 it is shown a second time at the final else.
                ToastUtils.getInstance().toastforText(getActivity(), ObjectUtils.convertToStr(response.body().getMessage(), ""));
                // Code 0 does nothing beyond the toast above.
                if (response.body().getCode() == 0) {
                }else if (response.body().getCode() == 1) {
                    ZdybValidateBean.DataBean dataBean = response.body().getData();
                    // The ActiveObject is built and recorded only when the time field is
                    // non-empty, but the events and finish below still run for every code-1 reply.
                    if (!dataBean.getTime().isEmpty()) {                            //成功处理协议
                        activeObject = new ActiveObject(); //设置属性
                        //设置状态
                        activeObject.setIs_login(true);
                        //设置手机号
                        activeObject.setUserPhone(phone);
                        //设置VCIName
                        LogUtil.e("设置VCI：" + simpleSN);
                        // The serial is kept both on the ActiveObject and, on the next line, in
                        // the settings preferences under "VciBluetoothName".
                        activeObject.setVciTemp(simpleSN);
                        SharePreHelper.getSettingShare().setValue("VciBluetoothName",simpleSN);
                        //设置设备类型
                        activeObject.setType(LinyingConfig.DEVICE_FOREVER);
                        //登录的时候写入授权时间
                        activeObject.setLoginTime(dataBean.getLoginTime());
                        //登录成功写入昵称
                        activeObject.setNickname(dataBean.getNickname());
                        //登录成功写入头像
                        activeObject.setHeadimgurl(dataBean.getHeadimgurl());
                        //登录成功写入Md5
                        activeObject.setMd5Code(CharUitls.md5Upper32(activeObject.getVciTemp() + activeObject.getUserPhone()));
                        //Bugly设置参数
                        CrashReport.setUserId(getActivity(), activeObject.getUserPhone());
                        // Remark and status are not set in this block, so these entries carry
                        // whatever ActiveObject holds by default.
                        CrashReport.putUserData(getActivity(), "getRemark", activeObject.getRemark());
                        CrashReport.putUserData(getActivity(), "getStatus", activeObject.getStatus());
                        CrashReport.putUserData(getActivity(), "getUserPhone", activeObject.getUserPhone());
                        CrashReport.putUserData(getActivity(), "getVciTemp", activeObject.getVciTemp());
                        // The type is concatenated onto "" because putUserData is given a String
                        // here.
                        CrashReport.putUserData(getActivity(), "getType", "" + activeObject.getType());
                    }
                    EventBus.getDefault().post(new LoginActivationEvent());
                    //未订阅时发送弹框提示事件
                    if (ObjectUtils.convertToInt(response.body().getData().getSubscribe(), 0) == 0) {
                        // A subscribe value that is 0, or that convertToInt cannot read and so
                        // defaults to 0, also posts the dialog event.
                        EventBus.getDefault().post(new XCWYDialogEvent());
                    }

                    // The host activity is finished only after both events have been posted.
                    getActivity().finish();

                }else {
                    ToastUtils.getInstance().toastforText(getActivity(), response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ReqResponse<ZdybValidateBean.DataBean>> call, Throwable t) {
                // Network or conversion failures show the generic error toast and print the stack
                // trace.
                ToastUtils.getInstance().toastforText(getActivity(), getString(R.string.comm_http_req_error));
                t.printStackTrace();
            }
        });
    }


    /**
     * Asks the server to send an SMS code for the phone and serial. On code 1 it shows a success
     * toast and starts a countdown on the code link.
     */
    public void userLoginReqSms(String phone, String simpleSN) {
        Call<ReqResponse<Object>> call = HttpMethods.getGitHubService().reqSendSms(simpleSN, phone);
        call.enqueue(new Callback<ReqResponse<Object>>() {
            @Override
            public void onResponse(Call<ReqResponse<Object>> call, Response<ReqResponse<Object>> response) {
                // Unlike the validate call, a null body is also treated as a request error here.
                if (!response.isSuccessful() || response.body() == null) {
                    ToastUtils.getInstance().toastforText(getActivity(), getString(R.string.comm_http_req_error));
                    return;
                }
                if (response.body().getCode() == 1) {
                    ToastUtils.getInstance().toastforText(getActivity(), getString(R.string.act_setting_req_auth_code_suss));
                    // tvGetCode is handed to a CountDownTimerUtils running 60000 ms in 1000 ms
                    // steps, which is 60 ticks.
                    new CountDownTimerUtils(getActivity(), tvGetCode, 60000, 1000).start();
                }else {
                    ToastUtils.getInstance().toastforText(getActivity(), response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ReqResponse<Object>> call, Throwable t) {
                ToastUtils.getInstance().toastforText(getActivity(), getString(R.string.comm_http_req_error));
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_login_activation_layout;
    }

}
