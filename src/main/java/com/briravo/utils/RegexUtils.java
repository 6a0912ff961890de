/*
 * Checks strings against one precompiled phone-number pattern.
 */
package com.briravo.utils;

import java.util.regex.Pattern;

/**
 * -----------RegexUtils-----------
 */
public class RegexUtils {

    /**
     * 大陆手机号: 11 digits, "1" then 3-9, e.g. 13812345678.
     */
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * matches() requires the whole string to fit; a null phone throws NullPointerException.
     */
    public static boolean isChinaPhoneLegal(String phone) {
        return CHINA_PHONE.matcher(phone).matches();
    }
}
