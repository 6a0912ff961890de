package com.obvefen.new168.util;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * True only for a non-empty string of the digits 0-9 (a device serial such as "202012345678").
     */
    public static boolean isDigital(String str) {
        return str != null && str.matches("[0-9]+");
    }
}
