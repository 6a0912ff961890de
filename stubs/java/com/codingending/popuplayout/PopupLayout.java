// Stand-in for PopupLayout (not served by Maven Central): only the members this app calls.
package com.codingending.popuplayout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

/**
 * Shows a content view in a borderless dialog placed in the window by a gravity.
 */
public class PopupLayout {

    public static final int POSITION_CENTER = Gravity.CENTER;

    private final Dialog mDialog;

    private PopupLayout(Context context, View contentView) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static PopupLayout init(Context context, View contentView) {
        return new PopupLayout(context, contentView);
    }

    /** Whether a touch outside the content closes it (true by default). */
    public void setPopcancelableOnTouchOutsid(boolean cancelable) {
        mDialog.setCanceledOnTouchOutside(cancelable);
    }

    /** Shows the content placed by position, a Gravity value such as POSITION_CENTER. */
    public void show(int position) {
        Window window = mDialog.getWindow();
        window.setGravity(position);
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
