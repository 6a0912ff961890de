package com.obvefen.app.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * -----------CharUitls-----------
 */
public class CharUitls {

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex digits, e.g. "abc" gives
     * "900150983cd24fb0d6963f7d28e17f72".
     */
    public static String toMD5(String text) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : digest) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    /**
     * The same MD5 as toMD5, in 32 uppercase hex digits.
     */
    public static String md5Upper32(String text) {
        return toMD5(text).toUpperCase();
    }

    /**
     * Copies the bytes of the list, in order, into an array.
     */
    public static byte[] listTobyte(List<Byte> list) {
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = list.get(i);
        }
        return bytes;
    }
}
