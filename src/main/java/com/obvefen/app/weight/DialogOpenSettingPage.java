/*
 * Shows a message with OK and cancel buttons. OK closes the dialog and then tries to open a fixed
 * system settings screen in a new task. Unlike the other dialogs here, it extends Dialog directly
 * and uses the MyDialog style.
 */
package com.obvefen.app.weight;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvefen.app.R;

public class DialogOpenSettingPage extends Dialog {
    @BindView(R.id.prompt_ok)
    ImageView promptOk;
    @BindView(R.id.prompt_cal)
    ImageView promptCal;
    @BindView(R.id.input_title)
    TextView inputTitle;
    private String lpText;
    Context context;

    public DialogOpenSettingPage(Context context, String lpText) {
        super(context, R.style.MyDialog);
        this.lpText = lpText;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_active, null));
        ButterKnife.bind(this);
        inputTitle.setText(lpText);
        setCanceledOnTouchOutside(false);
        // The dialog ignores Back and outside touches; only its buttons close it.
        setCancelable(false);
    }

    @OnClick({R.id.prompt_ok, R.id.prompt_cal})
    public void onClick(View view) {
        // Runs for every bound tap, so the dialog closes even when the settings launch below finds
        // no activity.
        dismiss();
        switch (view.getId()) {
            case R.id.prompt_cal:
//                取消
                dismiss();
                break;
            case R.id.prompt_ok:
//                打开设置
                startAppSettings();
                break;
        }
    }

    /**
     * 跳转系统 设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        // ACTION_MAIN with the launcher category, plus the explicit component below, makes the
        // intent target exactly that one activity.
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Names a fixed component in the settings package. If the device has no such class, the
        // ActivityNotFoundException is caught below and nothing opens.
        ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.bluetooth.BluetoothSettings");
        intent.setComponent(cn);
        // NEW_TASK is required when starting an activity from a context that is not an Activity;
        // without it, such a start throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No such settings screen on this device; nothing to open.
        }
    }
}
