/*
 * Shows a white-backed dialog holding an image; tapping the image opens a fixed profile URI in
 * another app when that app's package is installed. When the package has no launch intent, a
 * DialogMessage asks the user to install it instead. The OK button only dismisses.
 */
package com.obvefen.app.weight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvefen.app.R;

public class DialogQrcode extends BaseDialog {
    @BindView(R.id.img_QR)
    View img_QR;
    @BindView(R.id.input_title)
    TextView inputTitle;
    /**
     * Stored from the constructor and returned by getActivity.
     */
    Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public DialogQrcode(Activity context, String data, Integer id) {
        super(context);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The window background is set before the content is attached.
        window.setBackgroundDrawableResource(android.R.color.white);
        setContentView(R.layout.dialog_qr_code);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.prompt_ok, R.id.img_QR})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_QR:
                //跳转快手
                enterKuaishou(getContext());
                break;
            case R.id.prompt_ok:
                dismiss();
                break;
        }
    }

    /**
     * 进入快手
     */
    public boolean enterKuaishou(Context context) {

        PackageManager packageManager = context.getPackageManager();
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry, and that null decides the branch below.
        Intent intent = packageManager.getLaunchIntentForPackage("com.smile.gifmaker");
        if (intent != null) {
            Intent intent1 = new Intent();// 创建Intent对象
            intent1.setAction(Intent.ACTION_VIEW);
            // This ACTION_VIEW intent goes to whichever app handles the URI's scheme, not
            // necessarily the package checked above.
            intent1.setData(Uri.parse("kwai://profile/1234567890"));// 设置要跳转的uri
            getContext().startActivity(intent1);
        } else {
            DialogMessage dialogMessage = new DialogMessage(context, "请先安装快手");
            dialogMessage.show();
            return false;
        }
        // Returns true after the view intent is started and false after the install prompt is
        // shown.
        return true;
    }
}
