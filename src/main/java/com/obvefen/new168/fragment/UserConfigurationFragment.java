/*
 * Changes the user's phone number in two steps, tracked by `type`. In step 1, the masked old
 * number is shown, an SMS code is requested for it, and the code is verified with the server. On
 * success, `type` becomes 2 and the new-number panel replaces the old one. In step 2, a code is
 * requested for the new number and verified. Success posts a `LoginActivationEvent` and shows a
 * dialog whose confirm button finishes the host activity. All three requests are sent
 * asynchronously through Retrofit with the serial number `xlh` from the arguments. Each callback
 * first checks `isAdded` before using the activity or resources, except the event post in the
 * step-2 success path.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briravo.entity.ReqResponse;
import com.xw.repo.XEditText;
import com.obvefen.app.R;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.net.HttpMethods;
import com.obvefen.app.utils.CharUitls;
import com.obvefen.new168.Interface.GeneralButtonCallback;
import com.obvefen.new168.base.BaseFragment;
import com.obvefen.new168.eventbus.LoginActivationEvent;
import com.obvefen.new168.util.AsteriskHelper;
import com.obvefen.new168.util.CountDownTimerUtils;
import com.obvefen.new168.util.DialogUtils;
import com.obvefen.new168.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户配置fragment（更换手机号码）
 */
public class UserConfigurationFragment extends BaseFragment implements View.OnClickListener{


    /**
     * Bundle keys written by `newInstance` and read back in `initData`.
     */
    private static String ARG_PARAM = "param_key";
    private static String ARG_xlh="xlh";
    private Context mContext;
    /**
     * `mParam` holds the unmasked old number. `onClick` sends this value rather than the masked
     * text in `etOldPhone`.
     */
    private String mParam,xlh;
    private EditText etOldPhone;
    private TextView tvOldGetCode,tvNewGetCode;
    private XEditText etOldCode,etNewPhone,etNewCode;
    private Button okBt;
    private LinearLayout llOld,llNew;
    /**
     * 1 while the old number is being verified, 2 after `verifyOldPhoneReqVerifyOldPhone`
     * succeeds. Nothing sets it back to 1.
     */
    int type=1;
    public static Fragment newInstance(String param,String xlh) {
        UserConfigurationFragment fragment = new UserConfigurationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        args.putString(ARG_xlh,xlh);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getContentViewID() {
        return R.layout.fragment_user_configuration_layout;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View contentView) {
        etOldPhone=(EditText)contentView.findViewById(R.id.et_old_phone);
        tvOldGetCode=(TextView)contentView.findViewById(R.id.tv_old_getCode);
        etOldCode=(XEditText)contentView.findViewById(R.id.et_old_code);
        okBt=(Button)contentView.findViewById(R.id.ok_bt);
        llOld=(LinearLayout) contentView.findViewById(R.id.ll_old);
        llNew=(LinearLayout) contentView.findViewById(R.id.ll_new);
        etNewPhone=(XEditText)contentView.findViewById(R.id.et_new_phone);
        tvNewGetCode=(TextView)contentView.findViewById(R.id.tv_new_getCode);
        etNewCode=(XEditText)contentView.findViewById(R.id.et_new_code);

        tvOldGetCode.setOnClickListener(this);
        okBt.setOnClickListener(this);
        tvNewGetCode.setOnClickListener(this);
    }
    /**
     * Filled only in the step-2 success callback.
     */
    ActiveObject activeObject;
    @Override
    protected void initData() {
        // Without arguments, `mParam` and `xlh` stay null. Then the old get-code tap and the
        // step-1 submit stop at the empty-number toast, and the step-2 submit stops at the
        // serial-number toast.
        Bundle args = getArguments();
        if (args != null) {
            mParam = args.getString(ARG_PARAM);
            xlh = args.getString(ARG_xlh);
            // Only the display is masked; `mParam` keeps the full number for requests.
            etOldPhone.setText(AsteriskHelper.getEncryptingMobile(mParam));
        }
    }

    /**
     * `type` is the value passed at call time and picks which get-code label gets the countdown.
     * For example, with type 2, `tvNewGetCode` starts counting on success.
     */
    public void userLoginReqSms(String xlh,String phone,int type) {
        HttpMethods.getGitHubService().reqReplaceSms(xlh, phone, type).enqueue(new Callback<ReqResponse<Object>>() {
            @Override
            public void onResponse(Call<ReqResponse<Object>> call, Response<ReqResponse<Object>> response) {
                // The response can arrive after the fragment is detached. `getString` and
                // `getActivity` need an attached fragment, so the callback returns early.
                if (!isAdded()) {
                    return;
                }
                // An HTTP error status and an empty body both get the same generic error toast as
                // a network failure.
                if(!response.isSuccessful() || response.body() == null) {
                    ToastUtils.getInstance().toastforText(getActivity(),
                            getString(R.string.comm_http_req_error));
                    return;
                }
                // Only code 1 counts as sent. Any other code shows the server's message, and no
                // countdown starts.
                if(response.body().getCode() == 1) {
                    ToastUtils.getInstance().toastforText(getActivity(),
                            getString(R.string.act_setting_req_auth_code_suss));
                    if(type==1) {
                        new CountDownTimerUtils(getActivity(), tvOldGetCode, 60000, 1000).start();
                    }else{
                        new CountDownTimerUtils(getActivity(), tvNewGetCode, 60000, 1000).start();
                    }
                } else {
                    ToastUtils.getInstance().toastforText(getActivity(), response.body().getMessage());
                }
            }
            @Override
            public void onFailure(Call<ReqResponse<Object>> call, Throwable throwable) {
                if (!isAdded()) {
                    return;
                }
                ToastUtils.getInstance().toastforText(getActivity(),
                        getString(R.string.comm_http_req_error));
                throwable.printStackTrace();
            }
        });
    }

    //验证原手机
    public void verifyOldPhoneReqVerifyOldPhone(String xlh,String phone,String code) {
        // Here any code other than 0 is treated as success. That differs from the SMS request,
        // which requires exactly 1.
        HttpMethods.getGitHubService().reqUsedPhone(xlh, phone, code).enqueue(new Callback<ReqResponse<Object>>() {
            @Override
            public void onResponse(Call<ReqResponse<Object>> call, Response<ReqResponse<Object>> response) {
                if (!isAdded()) {
                    return;
                }
                if(response.isSuccessful()) {
                    if(response.body().getCode()==0){//错误
                        ToastUtils.getInstance().toastforText(getActivity(),response.body().getMessage());
                    }else{
                        //显示新手机界面
                        type=2;
                        // The same `okBt` now submits step 2, because `onClick` branches on the
                        // `type` just set.
                        llOld.setVisibility(View.GONE);
                        llNew.setVisibility(View.VISIBLE);
                        okBt.setText("完成");
                    }
                }else{
                    ToastUtils.getInstance().toastforText(getActivity(),
                            getString(R.string.comm_http_req_error));
                }
            }
            @Override
            public void onFailure(Call<ReqResponse<Object>> call, Throwable throwable) {
                if (!isAdded()) {
                    return;
                }
                ToastUtils.getInstance().toastforText(getActivity(),
                        getString(R.string.comm_http_req_error));
                throwable.printStackTrace();
            }
        });
    }

    //验证新手机号码
    public void verifyNewPhoneReqVerifyNewPhone(String xlh,String phone,String code) {
        // On success, `activeObject` is built and the event is posted before the `isAdded` check,
        // so both happen even if the fragment has been detached. Only the dialog is skipped then.
        HttpMethods.getGitHubService().reqNewPhone(xlh, phone, code).enqueue(new Callback<ReqResponse<Object>>() {
            @Override
            public void onResponse(Call<ReqResponse<Object>> call, Response<ReqResponse<Object>> response) {
                if(!response.isSuccessful() || response.body() == null) {
                    if (!isAdded()) {
                        return;
                    }
                    ToastUtils.getInstance().toastforText(getActivity(),
                            getString(R.string.comm_http_req_error));
                    return;
                }
                if(response.body().getCode()==0){//错误
                    if (!isAdded()) {
                        return;
                    }
                    ToastUtils.getInstance().toastforText(getActivity(),response.body().getMessage());
                }else{
                    activeObject=new ActiveObject();
                    activeObject.setUserPhone(phone);
                    activeObject.setMd5Code(CharUitls.md5Upper32(activeObject.getVciTemp() + phone));
                    // Lets other screens subscribed on the default EventBus react to the changed
                    // number.
                    EventBus.getDefault().post(new LoginActivationEvent());
                    if (!isAdded()) {
                        return;
                    }

                    DialogUtils.getInstance().configurationShowYi(getActivity(), "提示", "更改手机号成功", new GeneralButtonCallback() {
                        @Override
                        public void confirm(Dialog dialog) {
                            // Closes the whole host activity, not just this fragment.
                            getActivity().finish();
                        }

                        @Override
                        public void cancel(Dialog dialog) {

                        }
                    });
                }
            }
            @Override
            public void onFailure(Call<ReqResponse<Object>> call, Throwable throwable) {
                if (!isAdded()) {
                    return;
                }
                ToastUtils.getInstance().toastforText(getActivity(),
                        getString(R.string.comm_http_req_error));
                throwable.printStackTrace();
            }
        });
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        // All four values are read on every click, whichever view was tapped, and only the switch
        // decides which ones are used.
        String oleNum=mParam;
        String nleNum=etNewPhone.getText().toString().trim();
        String oCode=etOldCode.getText().toString().trim();
        String nCode=etNewCode.getText().toString().trim();
        switch (v.getId()){
            case R.id.tv_old_getCode:
                if(TextUtils.isEmpty(oleNum)){
                    ToastUtils.getInstance().toastforText(getActivity(),"请输入旧手机号");
                }else{
                    // `userLoginReqSms` needs an attached fragment for its toasts and countdown.
                    // If the fragment is not attached yet, the user is asked to retry.
                    if (isAdded()) {
                        this.userLoginReqSms(xlh, oleNum,type);
                    } else {
                        ToastUtils.getInstance().toastforText(getActivity(), "当前界面还在初始化，请重试");
                    }
                }
                break;
            case R.id.tv_new_getCode:
                if(TextUtils.isEmpty(nleNum)){
                    ToastUtils.getInstance().toastforText(getActivity(),"请输入新手机号");
                }else{
                    if (isAdded()) {
                        // Sends the current `type`, so the countdown goes to the old or new label
                        // depending on the step.
                        this.userLoginReqSms(xlh, nleNum,type);
                    } else {
                        ToastUtils.getInstance().toastforText(getActivity(), "当前界面还在初始化，请重试");
                    }
                }
                break;
            case R.id.ok_bt:
                // `type` decides whether the button verifies the old number (1) or the new one
                // (2).
                if(type==1){
                    if(TextUtils.isEmpty(oleNum)){
                        ToastUtils.getInstance().toastforText(getActivity(),"请输入旧手机号");
                    }else{
                        if(TextUtils.isEmpty(oCode)){
                            ToastUtils.getInstance().toastforText(getActivity(),"请输入旧手机号的验证码");
                        }else{
                            // `xlh` is checked only before verification. The SMS requests above
                            // send it without this check.
                            if(TextUtils.isEmpty(xlh)){
                                ToastUtils.getInstance().toastforText(getActivity(),"获取序列号失败");
                            }else{
                                this.verifyOldPhoneReqVerifyOldPhone(xlh,oleNum,oCode);
                            }
                        }
                    }
                }else{
                    if(TextUtils.isEmpty(nleNum)){
                        ToastUtils.getInstance().toastforText(getActivity(),"请输入新手机号");
                    }else{
                        if(TextUtils.isEmpty(nCode)){
                            ToastUtils.getInstance().toastforText(getActivity(),"请输入新手机号的验证码");
                        }else{
                            if(TextUtils.isEmpty(xlh)){
                                ToastUtils.getInstance().toastforText(getActivity(),"获取序列号失败");
                            }else{
                                this.verifyNewPhoneReqVerifyNewPhone(xlh,nleNum,nCode);
                            }
                        }
                    }
                }
                break;

        }
    }

}
