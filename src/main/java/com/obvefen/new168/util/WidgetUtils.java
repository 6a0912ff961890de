package com.obvefen.new168.util;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * 控件工具类
 */
public class WidgetUtils {

    /**
     * Limits the input to maxLength characters; this replaces any filters set before.
     */
    public static void setEditTextLength(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
