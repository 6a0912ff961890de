// Stand-in for Android-PickerView 4.x (not served by Maven Central): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * A dialog with the custom layout on top and a wheel of the options below it; returnData hands
 * the index under the wheel to the OnOptionsSelectListener.
 */
public class OptionsPickerView<T> {

    private final PickerOptions mPickerOptions;
    private final Dialog mDialog;
    private final NumberPicker mPicker;
    private View mClickView;

    public OptionsPickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        LinearLayout content = new LinearLayout(pickerOptions.context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        if (pickerOptions.layoutRes != 0) {
            View custom = LayoutInflater.from(pickerOptions.context).inflate(pickerOptions.layoutRes, content, false);
            content.addView(custom);
            if (pickerOptions.customListener != null) {
                pickerOptions.customListener.customLayout(custom);
            }
        }
        // A single NumberPicker column stands in for the library's wheel views, which can show up
        // to three linked columns; here the second and third indexes are never filled.
        mPicker = new NumberPicker(pickerOptions.context);
        mPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mPicker.setWrapSelectorWheel(false);
        // NumberPicker.setTextSize exists only from API 29, so below that the content text size is
        // ignored here, while the library's wheel applies it on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            mPicker.setTextSize(pickerOptions.textSizeContent
                    * pickerOptions.context.getResources().getDisplayMetrics().density);
        }
        content.addView(mPicker, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialog = new Dialog(pickerOptions.context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(content);
        mDialog.setCancelable(pickerOptions.cancelable);
        mDialog.setCanceledOnTouchOutside(pickerOptions.cancelable);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(pickerOptions.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
            window.setLayout(pickerOptions.isDialog ? ViewGroup.LayoutParams.WRAP_CONTENT
                    : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setPicker(List<T> optionsItems) {
        int count = optionsItems == null ? 0 : optionsItems.size();
        String[] values = new String[Math.max(count, 1)];
        values[0] = "";
        for (int i = 0; i < count; i++) {
            values[i] = String.valueOf(optionsItems.get(i));
        }
        // The displayed values must be replaced while the range still fits both old and new lists.
        mPicker.setDisplayedValues(null);
        mPicker.setMinValue(0);
        mPicker.setMaxValue(values.length - 1);
        mPicker.setDisplayedValues(values);
        mPicker.setWrapSelectorWheel(false);
    }

    public void setSelectOptions(int option1) {
        mPicker.setValue(option1);
    }

    /**
     * Hands the current index to the listener; the second and third columns are unused, so 0.
     */
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(mPicker.getValue(), 0, 0, mClickView);
        }
    }

    public void show(View v) {
        mClickView = v;
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
