/*
 * Shows an image dialog with cancel and submit buttons. Submit reports its own id through
 * ClickCallback and then dismisses. Cancel only dismisses. dia_image and diaImageTips are bound
 * but are not filled in by the code here.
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

public class DialogXiuCeWuYouInfo extends BaseDialog {
    @BindView(R.id.prompt_cal)
    ImageView promptCal;
    @BindView(R.id.prompt_sub)
    ImageView promptSub;
    @BindView(R.id.dia_image_url)
    ImageView dia_image;
    @BindView(R.id.dia_image_tips)
    TextView diaImageTips;

    private View view;


    Context context;
    /**
     * Dereferenced without a null check when submit is pressed, so it must be non-null if submit
     * can be clicked.
     */
    ClickCallback clickCallback;



    public   DialogXiuCeWuYouInfo(Context context, ClickCallback clickCallback){
        super(context);
        this.context=context;
        this.clickCallback = clickCallback;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, and the root is kept in view.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_xiucewuyou_image_info,null);
        setContentView(view);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.prompt_cal, R.id.prompt_sub})
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel only dismisses the dialog; outside touches are disabled, so this is the
            // way to close it without submitting.
            case R.id.prompt_cal:
                dismiss();
                break;
            case R.id.prompt_sub:
                // The callback runs before dismiss, with R.id.prompt_sub as its argument, so the
                // receiver can tell which button fired.
                clickCallback.viewClick(R.id.prompt_sub);
                dismiss();
                break;
        }
    }

    /**
     * The interface passes the id of the pressed button. Only submit calls it, so btnId is always
     * R.id.prompt_sub here.
     */
    public interface ClickCallback{
        public void viewClick(int btnId);
    }


}
