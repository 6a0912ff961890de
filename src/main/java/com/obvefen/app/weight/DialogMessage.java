/*
 * Shows a fixed message in a dialog that only its own buttons can close. The text is set once in
 * onCreate. Both the OK and the cancel button just dismiss, so the caller cannot tell which one
 * was pressed.
 */
package com.obvefen.app.weight;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvefen.app.R;

public class DialogMessage extends BaseDialog {
    @BindView(R.id.prompt_ok)
    ImageView promptOk;
    @BindView(R.id.prompt_cal)
    ImageView promptCal;
    @BindView(R.id.input_title)
    TextView inputTitle;
    private String data;
    Context context;

    public DialogMessage(Context context, String data) {
        super(context);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_message, null));
        ButterKnife.bind(this);
        inputTitle.setText(data);
        setCanceledOnTouchOutside(false);
        // Back and outside touches are both disabled, so the dialog stays until a button is
        // tapped.
        setCancelable(false);
    }

    @OnClick({R.id.prompt_ok, R.id.prompt_cal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.prompt_cal:
//                取消
                dismiss();
                break;
            case R.id.prompt_ok:
                dismiss();
                break;
        }
    }
}
