/*
 * Shows a fixed device-status prompt whose OK button asks the app to reconnect by sending the
 * REFLASH_CONNEC broadcast, while cancel only closes it. Both buttons dismiss the dialog before
 * anything else.
 */
package com.obvefen.app.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvefen.app.R;

public class DialogDeviceStatus extends Dialog {
    @BindView(R.id.input_title)
    TextView inputTitle;
    @BindView(R.id.prompt_ok)
    Button ok;
    @BindView(R.id.prompt_cal)
    Button cancle;
    Context context;

    public DialogDeviceStatus(Context context) {
        // Takes AppDialogTheme as its window style.
        super(context, R.style.AppDialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.app_dev_staus_dialog, null));
        ButterKnife.bind(this);
        // Back still cancels it, since only outside touches are disabled.
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.prompt_ok, R.id.prompt_cal})
    public void onClick(View view) {
        dismiss();
        switch (view.getId()) {
            case R.id.prompt_ok:
                // The implicit broadcast reaches any receiver registered for this action string,
                // which must match exactly.
                Intent intent = new Intent("REFLASH_CONNEC");
                context.sendBroadcast(intent);
                //重新请求
                break;
            case R.id.prompt_cal:

                break;
        }

    }

}
