package com.obvefen.new168.util;

/**
 * 兼容处理
 */
public class CompatUtils {

    /**
     * Decimal parse of picker labels and "="-separated fields, which may carry blanks around the
     * number. Non-numeric text throws NumberFormatException like Integer.parseInt.
     */
    public static int parseInt(String value) {
        return Integer.parseInt(value.trim());
    }
}
