/*
 * Lets the user rebind the device serial (the VCI) to a phone number through a verification-code
 * exchange with the server. The serial passed in as an argument fills the VCI field and is stored
 * in xlh. The refresh button can replace it with a fresh reading from the connected device. The
 * code button requests an SMS code for that serial and phone. The OK button checks all three
 * values, then submits the change. On success it shows a dialog whose confirm button closes the
 * hosting activity.
 */
package com.obvefen.new168.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.briravo.entity.ReqResponse;
import com.xw.repo.XEditText;
import com.obvefen.app.R;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.net.HttpMethods;
import com.obvefen.app.update.Eps158PlcUpdate;
import com.obvefen.gui.ConnDevices;
import com.obvefen.new168.Interface.GeneralButtonCallback;
import com.obvefen.new168.base.BaseFragment;
import com.obvefen.new168.util.ButtonUtils;
import com.obvefen.new168.util.CountDownTimerUtils;
import com.obvefen.new168.util.DialogUtils;
import com.obvefen.new168.util.LogUtil;
import com.obvefen.new168.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserConfigurationFragment2 extends BaseFragment {
    /**
     * Bundle keys shared by newInstance, which writes them, and initData, which reads them back.
     */
    private static String ARG_PARAM = "param_key";
    private static String ARG_xlh = "xlh";
    private String mParam;
    /**
     * The serial that the code request and the change request both send; it starts from the
     * argument and is replaced whenever the refresh button re-reads the device.
     */
    private String xlh;
    private Context mContext;
    ActiveObject activeObject;
    private XEditText etPhone;
    private TextView tvGetCode;
    private XEditText etCode;
    private Button okBt;
    private EditText et_vci;
    private TextView tvGetVci;


    /**
     * Stores both values in the arguments bundle rather than in fields, so that initData can read
     * them back from getArguments.
     */
    public static Fragment newInstance(String param, String xl) {
        UserConfigurationFragment2 fragment = new UserConfigurationFragment2();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PARAM, param);
        bundle.putString(ARG_xlh, xl);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_user_configuration_layout2;
    }

    /**
     * Only looks the views up; the listeners are attached separately in initListener, which
     * therefore needs these fields to be set first.
     */
    @Override
    protected void initView(View inflate) {
        etPhone = (XEditText) inflate.findViewById(R.id.et_phone);
        tvGetCode = (TextView) inflate.findViewById(R.id.tv_getCode);
        etCode = (XEditText) inflate.findViewById(R.id.et_code);
        et_vci = (EditText) inflate.findViewById(R.id.et_vci);
        tvGetVci = (TextView) inflate.findViewById(R.id.tv_getVci);
        okBt = (Button) inflate.findViewById(R.id.ok_bt);


    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {

            mParam = getArguments().getString(ARG_PARAM);
            xlh = getArguments().getString(ARG_xlh);
            // A null or empty serial shows a failure text instead, but xlh itself stays empty, so
            // the OK handler still rejects submission.
            String etVciStr = TextUtils.isEmpty(xlh) ? "获取设备序列号失败" : xlh;
            et_vci.setText(etVciStr);


        }

    }


    /**
     * Sends the serial, phone and code to the server asynchronously; each callback checks isAdded
     * before any UI work, because the fragment may be detached when the reply arrives.
     */
    public void changeVciReqChangeVci(final String xlh, String phone, String verCode) {
        Call<ReqResponse<Object>> call = HttpMethods.getGitHubService().reqChangeVci(xlh, phone, verCode);
        call.enqueue(new Callback<ReqResponse<Object>>() {
            @Override
            public void onResponse(Call<ReqResponse<Object>> call, Response<ReqResponse<Object>> response) {
                if (!response.isSuccessful()) {
                    if (!isAdded()) {
                        return;
                    }
                    ToastUtils.getInstance().toastforText(getActivity(), getString(R.string.comm_http_req_error));
                    return;
                }

                // A code of 0 is treated as refusal and the server's message is shown; any other
                // code falls to the success branch.
                if (response.body().getCode().intValue() == 0) {
                    if (!isAdded()) {
                        return;
                    }
                    ToastUtils.getInstance().toastforText(getActivity(), response.body().getMessage());
                } else {
                    // The new serial is recorded in an ActiveObject before the isAdded check, so
                    // it is recorded even when no dialog can be shown.
                    activeObject = new ActiveObject();
                    LogUtil.e("设置VCI：" + xlh);
                    activeObject.setVciTemp(xlh);
                    if (!isAdded()) {
                        return;
                    }


                    DialogUtils.getInstance().configurationShowYi(getActivity(), "提示", "更改设备成功", new GeneralButtonCallback() {
                        @Override
                        public void confirm(Dialog dialog) {
                            // Confirming ends the whole hosting activity, not just this fragment;
                            // cancel does nothing.
                            getActivity().finish();

                        }

                        @Override
                        public void cancel(Dialog dialog) {

                        }
                    });

                }

            }

            @Override
            public void onFailure(Call<ReqResponse<Object>> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                //网络出现问题，提示网络不通
                ToastUtils.getInstance().toastforText(getActivity(), getString(R.string.comm_http_req_error));
                t.printStackTrace();
            }
        });


    }


    @Override
    protected void initListener() {

        okBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = etPhone.getText().toString().trim();
                String verCode = etCode.getText().toString().trim();
                // The checks run in a fixed order and stop at the first failure. For example, with
                // an empty serial and an empty phone, only the serial message appears.
                if (TextUtils.isEmpty(xlh)) {
                    ToastUtils.getInstance().toastforText(getActivity(), "设备序列号为空，请检查设备连接状态");
                } else if (TextUtils.isEmpty(phone)) {
                    ToastUtils.getInstance().toastforText(getActivity(), "手机号未填写");
                } else if (TextUtils.isEmpty(verCode)) {
                    ToastUtils.getInstance().toastforText(getActivity(), "验证码未填写");
                } else {
                    changeVciReqChangeVci(xlh, phone, verCode);
                }

            }
        });
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = etPhone.getText().toString().trim();
                // This toast is shown on every tap, even when the empty-phone message follows it.
                ToastUtils.getInstance().toastforText(getActivity(), "获取验证码");
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.getInstance().toastforText(getActivity(), "手机号未填写");
                } else {
                    // Sends the current xlh unchecked, so it may be null or empty here, unlike on
                    // the OK path.
                    userLoginReqSms(xlh, phone, 3);


                }

            }
        });
        tvGetVci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within a 5000 ms window are rejected with a message, so the device is not
                // re-read repeatedly.
                if (ButtonUtils.isFastDoubleClick(tvGetVci.getId(), 5000L)) {
                    ToastUtils.getInstance().toastforText(getActivity(), "请勿频繁点击");
                } else {
                    LogUtil.d("手动重新获取数据！！！！！");
                    // Stops the device logging and then calls setSn on the shared connection
                    // before the temporary serial is read back on the following lines.
                    new Eps158PlcUpdate(ConnDevices.instance(getActivity()).getUsbCom()).stopLog();
                    ConnDevices.instance(getActivity()).setSn();

                    ActiveObject activeObject = new ActiveObject();
                    // Overwrites the field, so a failed read also clears the serial that the OK
                    // and code buttons will send.
                    xlh = activeObject.getVciTemp();

                    // The newly read temp serial is both shown and kept in xlh for submitting.
                    String setViemptyStr = TextUtils.isEmpty(xlh) ? "获取设备序列号失败" : xlh;
                    et_vci.setText(setViemptyStr);

                }

            }
        });
    }

    /**
     * Unlike changeVciReqChangeVci, this checks isAdded first and treats a null body as a failure
     * before reading the result code.
     */
    public void userLoginReqSms(String vciCode, String phone, int temp) {
        Call<ReqResponse<Object>> call = HttpMethods.getGitHubService().reqReplaceSms(vciCode, phone, temp);
        call.enqueue(new Callback<ReqResponse<Object>>() {
            @Override
            public void onResponse(Call<ReqResponse<Object>> call, Response<ReqResponse<Object>> response) {
                if (!isAdded()) {
                    return;
                }
                if (!response.isSuccessful() || response.body() == null) {
                    ToastUtils.getInstance().toastforText(getActivity(), getString(R.string.comm_http_req_error));
                    return;
                }
                // Here a code of 1 means success, whereas the change request treats 0 as its
                // failure code.
                if (response.body().getCode().intValue() == 1) {
                    ToastUtils.getInstance().toastforText(getActivity(), getString(R.string.act_setting_req_auth_code_suss));
                    //验证码获取地状态改变
                    CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(getActivity(), tvGetCode, 60000L, 1000L);
                    // Built with 60000 ms and 1000 ms (sixty 1000 ms steps) and bound to the code
                    // button, which it updates while counting.
                    mCountDownTimerUtils.start();
                } else {

                    ToastUtils.getInstance().toastforText(getActivity(), response.body().getMessage());
                }

            }

            @Override
            public void onFailure(Call<ReqResponse<Object>> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                //网络出现问题，提示网络不通
                ToastUtils.getInstance().toastforText(getActivity(), getString(R.string.comm_http_req_error));
                t.printStackTrace();
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the attaching context in a field.
        this.mContext = context;
    }
}
