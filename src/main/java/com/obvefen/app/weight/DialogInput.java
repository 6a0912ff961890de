/*
 * Shows an input dialog whose top and bottom text, accepted characters and button handling depend
 * on the values passed to the constructor, and reports the result through the ITaskBinder.
 * onCreate binds the views with ButterKnife, filters keys by mode and starts a live character
 * counter, so it must run before any click arrives. The submit button sends the text with code
 * 0x7E and the cancel button sends it with 0x7F, each followed by dismiss. The capture button
 * takes a screenshot of the hosting Activity. The binder calls can throw RemoteException, which
 * onClick catches and only prints.
 */
package com.obvefen.app.weight;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvefen.ITaskBinder;
import com.obvefen.app.R;
import com.obvefen.app.utils.ScreenShot;
import com.obvefen.new168.util.ToastUtils;

public class DialogInput extends BaseDialog {
    @BindView(R.id.prompt_cal)
    //取消
            ImageView promptCal;
    @BindView(R.id.prompt_sub)
    ImageView promptSub;
    @BindView(R.id.capture)
    //截屏
            ImageView home;
    @BindView(R.id.input_title)
    EditText inputTitle;
    @BindView(R.id.top_data)
    TextView topData;
    @BindView(R.id.bottom_data)
    TextView bottomData;
    @BindView(R.id.number_count)
    TextView number_count;
    /**
     * Used for the input-method service and for the screenshot; the capture branch casts it to
     * Activity, so it must be one there.
     */
    Context context;
    String pszMsg;
    String pszTip;
    /**
     * Mode byte: 0x01, 0x02 and 0x03 each install a key filter in onCreate; other values, such as
     * 0x7E, leave the layout's input type.
     */
    byte bMode;
    String pszMin;
    String pszMax;
    ITaskBinder iTaskBinder;

    public DialogInput(Context context, byte bMode, String pszMsg, String pszTip, String pszMin, String pszMax, ITaskBinder iTaskBinder) {
        super(context);
        this.context = context;
        this.pszMsg = pszMsg;
        this.pszTip = pszTip;
        this.bMode = bMode;
        this.iTaskBinder = iTaskBinder;
        this.pszMin = pszMin;
        this.pszMax = pszMax;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, because its required lookups search the
        // content just set and would throw if the ids were not there yet.
        setContentView(R.layout.dialog_input);
        // 绑定注解
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        //顶部 文字 和底部文字
        if (!TextUtils.isEmpty(pszMsg)) {
            topData.setText(pszMsg + "");
        }
        if (!TextUtils.isEmpty(pszTip)) {
            bottomData.setText(pszTip + "");
        }
        setCanceledOnTouchOutside(false);
        // In this chain, mode 0x01 shows only the submit button. The lines below then make both
        // buttons visible whatever the mode.
        if (bMode == 0X01) {
            promptSub.setVisibility(View.VISIBLE);
        } else if (bMode == 0x02) {
            promptCal.setVisibility(View.VISIBLE);
            promptSub.setVisibility(View.VISIBLE);
        } else if (bMode == 0x03 || bMode == (byte) 0x7E) {
            promptCal.setVisibility(View.VISIBLE);
            promptSub.setVisibility(View.VISIBLE);
        } else {
            promptCal.setVisibility(View.VISIBLE);
            promptSub.setVisibility(View.VISIBLE);
        }
        // 两个按钮始终显示
        promptCal.setVisibility(View.VISIBLE);
        promptSub.setVisibility(View.VISIBLE);

        // Only mode 0x01 (digits), mode 0x02 (hexadecimal) and mode 0x03 (digits and capitals) get
        // a key listener. Other modes keep the
        // layout's input type.
        if (bMode == 0X01) {
            inputTitle.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        } else if (bMode == 0x02) {
            inputTitle.setKeyListener(DigitsKeyListener.getInstance("0123456789ABCDEF"));
        } else if (bMode == 0x03) {
            // Mode 0x03 accepts digits and capital letters except I, O and Q; lower-case keys are
            // rejected by the listener.
            inputTitle.setKeyListener(DigitsKeyListener.getInstance("0123456789ABCDEFGHJKLMNPRSTUVWXYZ"));
        }

        //watch input number
        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts characters after each change; typing "A1B" shows "3位".
                int num = s.length();
                number_count.setText(num + "位");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        inputTitle.addTextChangedListener(mTextWatcher);
        //响应软件盘按钮
        inputTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the editor handle the action key in its default way.
                return false;
            }
        });
    }

    @OnClick({R.id.input_title, R.id.prompt_cal, R.id.prompt_sub, R.id.capture})
    public void onClick(View view) {
        try {
            // Looked up on every tap, including taps on the text box, which match no case below.
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            switch (view.getId()) {
                case R.id.capture://截屏
                    // Requires context to be an Activity; any other context makes this cast throw.
                    ScreenShot.init().captureScreenshot((Activity) context);
                    break;
                case R.id.prompt_sub:
                    //输入
                    manager.hideSoftInputFromWindow(inputTitle.getWindowToken(), 0); //强制隐藏键盘
                    if (TextUtils.isEmpty(inputTitle.getText().toString())) {
                        ToastUtils.getInstance().toastforText(context, "请输入内容");
                        return;
                    }
                    // With no binder, the text is dropped but the dialog still closes.
                    if (iTaskBinder != null) {
                        iTaskBinder.setInputBox((byte) 0x7E, inputTitle.getText().toString());
                    }
                    dismiss();
                    break;
                case R.id.prompt_cal:
                    //取消
                    manager.hideSoftInputFromWindow(inputTitle.getWindowToken(), 0); //强制隐藏键盘
                    // Cancel needs no input: whatever is in the box, including an empty string, is
                    // sent.
                    if (iTaskBinder != null) {
                        iTaskBinder.setInputBox((byte) 0x7F, inputTitle.getText().toString());
                    }
                    dismiss();
                    break;
            }
        } catch (RemoteException e) {
            // A failed binder call skips the dismiss that follows it, so the dialog stays open.
            e.printStackTrace();
        }
    }
}
