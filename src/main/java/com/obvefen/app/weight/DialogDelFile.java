/*
 * Asks the user to confirm, showing a message in the same layout as the activation prompt and
 * reporting the choice through an OnclickLisenter. Each click dismisses the dialog first, then
 * calls onsure for OK or oncancle for cancel.
 */
package com.obvefen.app.weight;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvefen.app.R;

public class DialogDelFile extends BaseDialog {
    @BindView(R.id.input_title)
    TextView inputTitle;
    private String data;
    Integer type = 0;
    Context context;
    OnclickLisenter onclickLisenter;

    public interface OnclickLisenter {
        //是否确定
        void onsure();
        //是否取消
        void oncancle();
    }

    /**
     * Only this constructor sets the listener; with the type constructor both buttons just
     * dismiss.
     */
    public DialogDelFile(Context context, String data, OnclickLisenter onclickLisenter) {
        super(context);
        this.data = data;
        this.onclickLisenter = onclickLisenter;
        this.context = context;
    }

    public DialogDelFile(Context context, String data, Integer type) {
        super(context);
        this.data = data;
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_active);
        ButterKnife.bind(this);
        inputTitle.setText(data);
        setCanceledOnTouchOutside(false);
        // Outside touches are ignored, but setCancelable is left at its default, so the back key
        // still closes the dialog without calling either listener method.
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.prompt_ok, R.id.prompt_cal})
    public void onClick(View view) {
        dismiss();
        switch (view.getId()) {
            case R.id.prompt_ok:
                if (onclickLisenter != null) {
                    onclickLisenter.onsure();
                }
                break;
            case R.id.prompt_cal:
                if (onclickLisenter != null) {
                    onclickLisenter.oncancle();
                }
                dismiss();
                break;
        }
    }

}
