/*
 * Shows a fixed notice whose HTML text includes a clickable link, with OK and cancel images that
 * report their view id to a caller-supplied callback. The dialog never dismisses itself, so the
 * callback decides what each button does. With a null callback the buttons do nothing, and because
 * the dialog cannot be cancelled it stays open.
 */
package com.obvefen.app.weight;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvefen.app.R;

public class DialogCopyRight extends BaseDialog {
    @BindView(R.id.input_title)
    TextView inputTitle;
    @BindView(R.id.prompt_ok)
    ImageView ok;
    @BindView(R.id.prompt_cal)
    ImageView cancle;
    private String data;
    Context context;

    public interface ClickCallback {
        void viewClick(int viewID);
    }

    ClickCallback clickCallback;

    public DialogCopyRight(Context context, ClickCallback clickCallback) {
        super(context);
        this.context = context;
        this.clickCallback = clickCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_copyright);
        ButterKnife.bind(this);
        data = "示例科技有限公司非常重视用户的服务与产品功能.您在使用我们的产品或服务时.我们可能会有相关使用政策.我们希望通过 <i><a href='http://docs.example/bz/shouming.html'>《示例EPS918安卓手机版软件使用说明》 </a></i>向您说明在您使用我们的产品或服务时如何正确使用各个相关联的增值服务.";
        // LinkMovementMethod is what lets taps on the anchor in the HTML open the link; without it
        // the link would show but not respond.
        inputTitle.setMovementMethod(LinkMovementMethod.getInstance());
        inputTitle.setText(Html.fromHtml(data));//设置text为超级链接形式
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @OnClick({R.id.prompt_ok, R.id.prompt_cal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.prompt_ok:
                // The id passed back is prompt_ok or prompt_cal, so the callback can switch on R
                // ids.
                if (clickCallback != null) {
                    clickCallback.viewClick(R.id.prompt_ok);
                }
                break;
            case R.id.prompt_cal:
                if (clickCallback != null) {
                    clickCallback.viewClick(R.id.prompt_cal);
                }
                break;
        }
    }

}
