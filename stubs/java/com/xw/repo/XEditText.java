// Stand-in for XEditText (not served by Maven Central): only the members this app calls.
package com.xw.repo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with a clear button at its end while it has focus and text, or, for password input,
 * a button that shows/hides the password; can refuse emoji. Attributes come from the
 * styleable XEditText of com.xw.repo.R.
 */
public class XEditText extends AppCompatEditText {

    private Drawable mClearDrawable;
    private Drawable mShowPwdDrawable;
    private Drawable mHidePwdDrawable;
    private boolean disableClear;
    private boolean disableEmoji;
    private boolean isPwdInputType;
    private boolean isPwdShow;

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XEditText);
        mClearDrawable = a.getDrawable(R.styleable.XEditText_x_clearDrawable);
        mShowPwdDrawable = a.getDrawable(R.styleable.XEditText_x_showPwdDrawable);
        mHidePwdDrawable = a.getDrawable(R.styleable.XEditText_x_hidePwdDrawable);
        disableClear = a.getBoolean(R.styleable.XEditText_x_disableClear, false);
        disableEmoji = a.getBoolean(R.styleable.XEditText_x_disableEmoji, false);
        a.recycle();

        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context,
                    android.R.drawable.ic_menu_close_clear_cancel);
        }
        if (mShowPwdDrawable == null) {
            mShowPwdDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_view);
        }
        if (mHidePwdDrawable == null) {
            mHidePwdDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_secure);
        }

        int variation = getInputType() & InputType.TYPE_MASK_VARIATION;
        isPwdInputType = variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                || variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD;

        if (disableEmoji) {
            InputFilter[] filters = getFilters();
            InputFilter[] newFilters = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, newFilters, 0, filters.length);
            newFilters[filters.length] = new EmojiExcludeFilter();
            setFilters(newFilters);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateEndDrawable();
            }
        });
        updateEndDrawable();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateEndDrawable();
    }

    /** Shows the clear or password button at the end when it applies, nothing otherwise. */
    private void updateEndDrawable() {
        Drawable end = null;
        if (isPwdInputType) {
            if (getText() != null && getText().length() > 0) {
                end = isPwdShow ? mHidePwdDrawable : mShowPwdDrawable;
            }
        } else if (!disableClear && hasFocus() && getText() != null && getText().length() > 0) {
            end = mClearDrawable;
        }
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], end, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawables()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
            int left = getWidth() - getPaddingRight() - end.getIntrinsicWidth();
            if (event.getX() >= left && event.getX() <= getWidth() - getPaddingRight()) {
                if (isPwdInputType) {
                    togglePwd();
                } else {
                    setText("");
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void togglePwd() {
        isPwdShow = !isPwdShow;
        setTransformationMethod(isPwdShow ? null : PasswordTransformationMethod.getInstance());
        setSelection(getText().length());
        updateEndDrawable();
    }

    /** Drops emoji (surrogate pairs and other symbols) from typed or pasted text. */
    private static class EmojiExcludeFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                int dstart, int dend) {
            StringBuilder sb = null;
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    if (sb == null) {
                        sb = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (sb != null) {
                    sb.append(source.charAt(i));
                }
            }
            return sb == null ? null : sb;
        }
    }
}
