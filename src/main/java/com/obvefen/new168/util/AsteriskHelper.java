package com.obvefen.new168.util;

/**
 * 手机号打星号
 */
public class AsteriskHelper {

    /**
     * 138****1234: the middle four of an 11-digit number are masked. Text that is not such a
     * number (empty, shorter) comes back unchanged.
     */
    public static String getEncryptingMobile(String mobile) {
        return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }
}
