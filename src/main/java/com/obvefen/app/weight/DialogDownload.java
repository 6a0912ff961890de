/*
 * Shows a confirmation dialog with a title text and two image buttons, and reports which button
 * was tapped through OnclickLisenter. Both constructors only store the title, which is written
 * into the layout in onCreate after ButterKnife.bind has filled the view fields. Each tap
 * dismisses the dialog before the listener, if there is one, is called.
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

public class DialogDownload extends BaseDialog {

    @BindView(R.id.input_title)
    TextView inputTitle;
    @BindView(R.id.prompt_cal)
    ImageView promptCal;
    @BindView(R.id.prompt_ok)
    ImageView promptOk;
    /**
     * Used to inflate the layout in onCreate.
     */
    Context context;
    /**
     * Title text, held from construction until onCreate can show it.
     */
    private String data;

    /**
     * Set only by the Integer constructor; it stays 0 when the listener constructor is used.
     */
    Integer type = 0;

    /**
     * Callbacks for the OK button (onsure) and the cancel button (oncancle).
     */
    public interface OnclickLisenter {
        void onsure();

        void oncancle();
    }

    OnclickLisenter onclickLisenter;
    /**
     * Stores the title and listener; nothing is shown until onCreate runs.
     */
    public DialogDownload(Context context,String title,OnclickLisenter onclickLisenter) {
        super(context);
        data = title;
        this.onclickLisenter=onclickLisenter;
        this.context = context;
    }

    /**
     * This constructor leaves onclickLisenter null, so any button press then only dismisses the
     * dialog.
     */
    public DialogDownload(Context context,String title,Integer type) {
        super(context);
        data = title;
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; setContentView below attaches the root to the dialog window.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_active, null);
        this.setContentView(view);
        // Must follow setContentView, since bind looks the ids up in the content just set;
        // inputTitle is null until it returns.
        ButterKnife.bind(this);
        inputTitle.setText(data);
        // A touch outside the dialog does not close it, so a button is needed to leave it.
        setCanceledOnTouchOutside(false) ;
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.prompt_cal, R.id.prompt_ok})
    public void onClick(View view) {
        // Dismissal comes first for both buttons, so the callback runs after the dialog has
        // started closing.
        dismiss();
        switch (view.getId()) {
            case R.id.prompt_ok:
                if (onclickLisenter != null) onclickLisenter.onsure();
                break;
            case R.id.prompt_cal:
                if (onclickLisenter != null) onclickLisenter.oncancle();
                dismiss();
        }
    }


}
