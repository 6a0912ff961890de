package com.obvefen.app.weight;

import android.app.Dialog;
import android.content.Context;

import com.obvefen.app.R;

/**
 * Base of the app's prompt dialogs: every one uses AppDialogTheme.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.AppDialogTheme);
    }
}
