/*
 * Two null-tolerant emptiness checks: a null or zero-length string, and a null or element-free
 * list.
 */
package com.obvefen.new168.util;

import android.text.TextUtils;

import java.util.List;

/**
 * 判空工具类: null counts as empty.
 */
public class CheckEmptyUtil {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
