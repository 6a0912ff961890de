/*
 * Shows a modal prompt with a message and OK/cancel images, and on OK takes one of three actions
 * chosen by the integer type given at construction. Type 0, the default, opens the in-app settings
 * screen in its account-change layout. Type 1 opens the system date and time settings. Type 2
 * hides cancel and shuts the app down on OK. Every click dismisses the dialog before acting, and
 * any other type makes OK only dismiss.
 */
package com.obvefen.app.weight;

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

import com.obvefen.app.LinyingApplication;
import com.obvefen.app.R;
import com.obvefen.app.activity.SettingActivity;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.entity.SettingLayoutTypeEnum;

public class DialogActive extends BaseDialog {
    @BindView(R.id.input_title)
    TextView inputTitle;
    @BindView(R.id.prompt_ok)
    ImageView promptOk;
    @BindView(R.id.prompt_cal)
    ImageView promptCal;
    private String data;
    /**
     * Compared with int literals, so it is unboxed; a null passed to the three-argument
     * constructor would throw NullPointerException in onCreate.
     */
    Integer type = 0;
    Context context;

    public DialogActive(Context context, String data) {
        super(context);
        this.data = data;
        this.context=context;
    }

    public DialogActive(Context context, String data , Integer type) {
        super(context);
        this.data = data;
        this.context=context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_active, null));
        // Must follow setContentView, since binding looks the views up in the window's content.
        ButterKnife.bind(this);
        inputTitle.setText(data);
        setCanceledOnTouchOutside(false);
        // With both flags off, neither an outside touch nor the back key closes the dialog; only a
        // button does.
        setCancelable(false);
        if(type==2){
            promptCal.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.prompt_ok, R.id.prompt_cal})
    public void onClick(View view) {
        dismiss();
        switch (view.getId()) {
            case R.id.prompt_ok:
                if(type==0){
                    Intent intent= new Intent().setClass(context,SettingActivity.class);
                    intent.putExtra("layoutType", SettingLayoutTypeEnum.CHANGE_ACCOUNT);
                    context.startActivity(intent);
                }else if(type==1){
                    // The "/" action is replaced by setAction below; the explicit component is
                    // what selects the screen.
                    Intent intent = new Intent("/");
                    ComponentName cm = new ComponentName("com.android.settings", "com.android.settings.DateTimeSettings");
                    intent.setComponent(cm);
                    intent.setAction("android.intent.action.VIEW");
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No such settings screen on this device; nothing to open.
                    }
                }else if(type==2){
                    // Finishes the app's activities and clears the stored object before the
                    // process exits.
                    LinyingApplication.instance.finishActivity();
                    new ActiveObject().clear();
                    System.exit(0);
                }
                break;
            case R.id.prompt_cal:
                dismiss();
                break;
        }
    }
}
