/*
 * Asks the user to confirm an exit, with a title and two image buttons. When a ClickCallback is
 * given, the id of the tapped button is passed to it. Without one, OK calls the application's
 * finishActivity and ends the process with System.exit(0), and cancel only closes the dialog. All
 * other paths end in dismiss.
 */
package com.obvefen.app.weight;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvefen.app.LinyingApplication;
import com.obvefen.app.R;

public class DialogExit extends BaseDialog {
    @BindView(R.id.input_title)
    TextView inputTitle;
    @BindView(R.id.prompt_ok)
    ImageView ok;
    @BindView(R.id.prompt_cal)
    ImageView cancle;
    /**
     * Null when the two-argument constructor is used; this decides whether OK reports back or
     * exits the process.
     */
    ClickCallback clickCallback;
    Context context;
    /**
     * Title text, applied to inputTitle in onCreate.
     */
    private String data;

    public interface ClickCallback {
        void viewClick(int id);
    }

    public DialogExit(Context context, String title, ClickCallback clickCallback) {
        super(context);
        data = title;
        this.clickCallback = clickCallback;
    }

    /**
     * With no callback, OK takes the exit path in onClick.
     */
    public DialogExit(Context context, String title) {
        super(context);
        data = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_exit);
        // Runs after setContentView so the ids can be found; the fields are null before it.
        ButterKnife.bind(this);
        inputTitle.setText(data);
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.prompt_cal, R.id.prompt_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.prompt_ok:
                if (clickCallback != null) {
                    clickCallback.viewClick(R.id.prompt_ok);
                } else {
                    // System.exit does not return, so on this path the dismiss call below is never
                    // reached.
                    LinyingApplication.instance().finishActivity();
                    System.exit(0);
                }
                break;
            case R.id.prompt_cal:
                if (clickCallback != null) {
                    // With no callback, cancel does nothing but fall through to dismiss.
                    clickCallback.viewClick(R.id.prompt_cal);
                }
                break;
        }
        // Reached for cancel and for OK with a callback.
        dismiss();
    }


}
