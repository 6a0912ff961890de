/*
 * A dialog built from util_dialog_message, with two buttons that call optional listeners and
 * otherwise close the dialog. Views are looked up once in the constructor, and setters change
 * their text or listeners later. The button setters return the dialog so calls can be chained.
 * Listeners receive the dialog so they can dismiss it themselves.
 */
package com.obvefen.new168.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.obvefen.app.R;

/**
 * 下位机连接提示框: title, the connection instructions and confirm/cancel buttons.
 */
public class VciDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView btnConfirm;
    private TextView btnCancel;

    /**
     * Null until set; setting null again restores the plain dismiss.
     */
    private OnConfirmButtonClickListener confirmListener;
    private OnCancelButtonClickListener cancelListener;

    public VciDialog(Context context) {
        super(context, R.style.util_dialog);
        setContentView(R.layout.util_dialog_message);
        tvTitle = findViewById(R.id.util_dialog_title);
        tvMessage = findViewById(R.id.util_dialog_message);
        btnConfirm = findViewById(R.id.util_dialog_confirm);
        btnCancel = findViewById(R.id.util_dialog_cancel);
        // Lets a long message scroll inside its text view instead of growing the dialog.
        tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Without a listener a button just closes the dialog.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener the dialog stays open unless the listener dismisses it.
                if (confirmListener != null) {
                    confirmListener.onConfirmButtonClick(VciDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancelButtonClick(VciDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * An empty title hides the title row.
     */
    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
        // Both null and "" count as empty under TextUtils.isEmpty.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setCancelableFlag(boolean flag) {
        // When false, the back key does not close the dialog.
        setCancelable(flag);
    }

    public void setCanceledOnTouchOutsideFlag(boolean flag) {
        setCanceledOnTouchOutside(flag);
    }

    /**
     * Replaces the label from the layout; a null listener brings back the plain dismiss.
     */
    public VciDialog setConfirmButton(String text, OnConfirmButtonClickListener listener) {
        btnConfirm.setText(text);
        confirmListener = listener;
        return this;
    }

    public VciDialog setCancelButton(String text, OnCancelButtonClickListener listener) {
        btnCancel.setText(text);
        cancelListener = listener;
        return this;
    }

    /**
     * The dialog is passed in as a plain Dialog.
     */
    public interface OnConfirmButtonClickListener {
        void onConfirmButtonClick(Dialog dialog);
    }

    public interface OnCancelButtonClickListener {
        void onCancelButtonClick(Dialog dialog);
    }
}
