/*
 * Shows a confirmation dialog. OK dismisses it and opens ModuleActivity with a "path" extra.
 * Cancel only dismisses.
 */
package com.obvefen.app.weight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvefen.app.R;
import com.obvefen.app.activity.ModuleActivity;

public class DialogReflash extends BaseDialog {
    Context context;

    public DialogReflash(Context context) {
        super(context);
        // The context is kept because OK uses it to start ModuleActivity.
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reflash);
        ButterKnife.bind(this);
        // Outside touches do not close the dialog, so the user must press one of the two bound
        // buttons.
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.prompt_ok, R.id.prompt_cal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.prompt_ok:
                // The dialog is dismissed before the new activity starts, so it does not stay
                // above that activity.
                dismiss();
                Intent intent = new Intent();
                intent.putExtra("path", "eps168/Diagnosis/Reflash");
                context.startActivity(intent.setClass(context, ModuleActivity.class));
                break;
            case R.id.prompt_cal:
                dismiss();
                break;
            default:
                break;
        }
    }
}
