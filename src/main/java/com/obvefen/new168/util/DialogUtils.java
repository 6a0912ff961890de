/*
 * Builds and shows one-off message dialogs from the util_dialog_message layout. createDialog
 * inflates it, fills in the title and message and blocks closing by outside taps. For the
 * single-button forms, hideCancel removes the cancel button and its divider. Each public method
 * then wires the buttons to GeneralButtonCallback and shows the dialog. Every call makes a new
 * Dialog, and the shared instance holds no dialog state.
 */
package com.obvefen.new168.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.obvefen.app.R;
import com.obvefen.new168.Interface.GeneralButtonCallback;

/**
 * 通用提示框
 * Er (二) has confirm and cancel, Yi (一) only confirm; both close themselves before the callback
 * runs. YiBKQX (一, 不可取消) cannot be closed by back or outside taps, and its confirm only calls
 * the callback, which decides whether to dismiss; with a null callback it stays up.
 */
public class DialogUtils {

    private static DialogUtils instance;

    /**
     * Lazy singleton under a lock; every caller gets the same stateless instance.
     */
    public static synchronized DialogUtils getInstance() {
        if (instance == null) {
            instance = new DialogUtils();
        }
        return instance;
    }

    /**
     * 两个按钮(确定/取消)
     */
    public void configurationShowEr(Context context, String title, String message, final GeneralButtonCallback callback) {
        final Dialog dialog = createDialog(context, title, message);
        dialog.findViewById(R.id.util_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already dismissed when the callback runs, so it receives a closed
                // dialog.
                dialog.dismiss();
                if (callback != null) {
                    callback.confirm(dialog);
                }
            }
        });
        dialog.findViewById(R.id.util_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.cancel(dialog);
                }
            }
        });
        dialog.show();
    }

    /**
     * 一个按钮(确定)
     */
    public void configurationShowYi(Context context, String title, String message, final GeneralButtonCallback callback) {
        final Dialog dialog = createDialog(context, title, message);
        hideCancel(dialog);
        dialog.findViewById(R.id.util_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.confirm(dialog);
                }
            }
        });
        dialog.show();
    }

    /**
     * 一个按钮(确定)，不可取消
     */
    public void configurationShowYiBKQX(Context context, String title, String message, final GeneralButtonCallback callback) {
        final Dialog dialog = createDialog(context, title, message);
        hideCancel(dialog);
        // Blocks the back key; outside taps are already blocked in createDialog.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.util_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss here: the dialog stays up until the callback closes it.
                if (callback != null) {
                    callback.confirm(dialog);
                }
            }
        });
        dialog.show();
    }

    private Dialog createDialog(Context context, String title, String message) {
        Dialog dialog = new Dialog(context, R.style.util_dialog);
        dialog.setContentView(R.layout.util_dialog_message);
        // All three forms ignore outside taps; only YiBKQX also ignores back.
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = dialog.findViewById(R.id.util_dialog_title);
        TextView tvMessage = dialog.findViewById(R.id.util_dialog_message);
        // Several callers pass "" as the title; the title row is then left out.
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvMessage.setText(message);
        // Long messages scroll inside the text view.
        tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        return dialog;
    }

    private void hideCancel(Dialog dialog) {
        dialog.findViewById(R.id.util_dialog_cancel).setVisibility(View.GONE);
        // The divider goes with the cancel button so the lone confirm button has no divider beside
        // it.
        dialog.findViewById(R.id.util_dialog_button_line).setVisibility(View.GONE);
    }
}
