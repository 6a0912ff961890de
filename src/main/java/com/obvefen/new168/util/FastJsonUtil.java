package com.obvefen.new168.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON 解析 (Gson)
 */
public class FastJsonUtil {

    private static final Gson gson = new Gson();

    /**
     * Text that is not valid JSON for the class gives null, so callers must check the result.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
