package com.obvefen.new168.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.obvefen.app.R;

/**
 * 功能消息框: title, message and confirm/cancel buttons for the messages of a diagnosis task.
 * The views exist from the constructor on, so every setter also works while the dialog is
 * showing (the callers switch buttons after show()).
 */
public class AppGNDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView btnConfirm;
    private TextView btnCancel;
    private View line;
    private View buttonLine;

    private OnConfirmButtonClickListener confirmListener;
    private OnCancelButtonClickListener cancelListener;

    public AppGNDialog(Context context) {
        super(context, R.style.util_dialog);
        setContentView(R.layout.util_dialog_message);
        tvTitle = findViewById(R.id.util_dialog_title);
        tvMessage = findViewById(R.id.util_dialog_message);
        btnConfirm = findViewById(R.id.util_dialog_confirm);
        btnCancel = findViewById(R.id.util_dialog_cancel);
        line = findViewById(R.id.util_dialog_line);
        buttonLine = findViewById(R.id.util_dialog_button_line);
        // Long messages scroll inside the text view instead of stretching the dialog.
        tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Without a listener a button just closes the dialog.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirmButtonClick(AppGNDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancelButtonClick(AppGNDialog.this);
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
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    /**
     * Replaces the text of the message view (the same view setMessage fills).
     */
    public void setTextMessage(String message) {
        tvMessage.setText(message);
    }

    public void setCancelableFlag(boolean flag) {
        setCancelable(flag);
    }

    public void setCanceledOnTouchOutsideFlag(boolean flag) {
        setCanceledOnTouchOutside(flag);
    }

    public AppGNDialog setConfirmButton(String text, OnConfirmButtonClickListener listener) {
        btnConfirm.setText(text);
        confirmListener = listener;
        return this;
    }

    public AppGNDialog setCancelButton(String text, OnCancelButtonClickListener listener) {
        btnCancel.setText(text);
        cancelListener = listener;
        return this;
    }

    public void setConfirmButtonVisibility(boolean visible) {
        btnConfirm.setVisibility(visible ? View.VISIBLE : View.GONE);
        updateButtonLine();
    }

    public void setCancelButtonVisibility(boolean visible) {
        btnCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
        updateButtonLine();
    }

    /**
     * The line between the message and the button row.
     */
    public void setConfirmButtonLineVisibility(boolean visible) {
        line.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // The divider between the two buttons only shows when both buttons do.
    private void updateButtonLine() {
        boolean both = btnConfirm.getVisibility() == View.VISIBLE && btnCancel.getVisibility() == View.VISIBLE;
        buttonLine.setVisibility(both ? View.VISIBLE : View.GONE);
    }

    public interface OnConfirmButtonClickListener {
        void onConfirmButtonClick(Dialog dialog);
    }

    public interface OnCancelButtonClickListener {
        void onCancelButtonClick(Dialog dialog);
    }
}
