package com.obvefen.new168.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvefen.app.R;

/**
 * 图片消息框: title, a picture in place of the message text, and confirm/cancel buttons. The
 * views exist from the constructor on, so the picture and the buttons can be set after show().
 */
public class AppDialogImgage extends Dialog {

    private TextView tvTitle;
    private ImageView ivMessage;
    private TextView btnConfirm;
    private TextView btnCancel;
    private View line;
    private View buttonLine;

    private OnConfirmButtonClickListener confirmListener;
    private OnCancelButtonClickListener cancelListener;

    public AppDialogImgage(Context context) {
        super(context, R.style.util_dialog);
        setContentView(R.layout.util_dialog_image);
        tvTitle = findViewById(R.id.util_dialog_title);
        ivMessage = findViewById(R.id.util_dialog_image);
        btnConfirm = findViewById(R.id.util_dialog_confirm);
        btnCancel = findViewById(R.id.util_dialog_cancel);
        line = findViewById(R.id.util_dialog_line);
        buttonLine = findViewById(R.id.util_dialog_button_line);

        // Without a listener a button just closes the dialog.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirmButtonClick(AppDialogImgage.this);
                } else {
                    dismiss();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancelButtonClick(AppDialogImgage.this);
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

    /**
     * Shows the picture in the message area. The dialog is reused, so a new picture replaces the
     * previous one.
     */
    public void setTextMessage(Bitmap bitmap) {
        ivMessage.setImageBitmap(bitmap);
    }

    public void setCancelableFlag(boolean flag) {
        setCancelable(flag);
    }

    public void setCanceledOnTouchOutsideFlag(boolean flag) {
        setCanceledOnTouchOutside(flag);
    }

    public AppDialogImgage setConfirmButton(String text, OnConfirmButtonClickListener listener) {
        btnConfirm.setText(text);
        confirmListener = listener;
        return this;
    }

    public AppDialogImgage setCancelButton(String text, OnCancelButtonClickListener listener) {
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
     * The line between the picture and the button row.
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
