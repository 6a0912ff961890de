/*
 * Wraps one private SharedPreferences file named by the constructor. It stores strings, ints,
 * longs, booleans and string lists under keys, and reads them back with fixed defaults. Each write
 * takes a fresh editor and commits synchronously, so the value is persisted before the call
 * returns. Lists are flattened into a size entry plus one string entry per index, and loadArray
 * reads them back through the same key scheme.
 */
package com.briravo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地缓存帮助类
 */
public class SharedPreferencesHelper {

    SharedPreferences sp;
    SharedPreferences.Editor editor;
    Context context;

    public SharedPreferencesHelper(Context ctx, String slotName) {
        context = ctx;
        sp = context.getSharedPreferences(slotName, android.content.Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * 存入字符串值
     */
    public void putValue(String key, String value) {
        editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
        if (TextUtils.isEmpty(value)) {
        }
    }

    /**
     * 存入int值
     *
     *
     * @param key
     * @param value
     */
    public void putValue(String key, Integer value) {
        // A null boxed value is skipped, so any value already stored under the key stays
        // unchanged.
        if (value != null) {
            editor = sp.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public void putValue(String key, Boolean value) {
        if (value != null) {
            editor = sp.edit();
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    public void putValue(String key, Long value) {
        if (value != null) {
            editor = sp.edit();
            editor.putLong(key, value);
            editor.commit();
        }
    }

    public long getLong(String key) {
        return sp.getLong(key, 0);
    }

    public String getValue(String key) {
        return sp.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }


    public void clear() {
        editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    public void putArray(List<Object> values, String key) {
        if (values != null) {
            editor = sp.edit();
            // For key "pets" and three items this writes pets_size=3 and pets_0 to pets_2. Entries
            // at higher indices left from a longer earlier list stay in the file but are no longer
            // read, because loadArray stops at the stored size.
            editor.putInt(key + "_size", values.size());
            for (int i = 0; i < values.size(); i++) {
                editor.remove(key + "_" + i);
                Object item = values.get(i);
                // Items are stored through toString, so loadArray returns text, not the original
                // objects.
                editor.putString(key + "_" + i, item == null ? null : item.toString());
            }
            editor.commit();
        }
    }

    public List<String> loadArray(String key) {
        int size = sp.getInt(key + "_size", 0);
        List<String> values = null;
        // A missing key or a stored size of 0 yields null rather than an empty list, so callers
        // must check for null.
        if (size != 0) {
            values = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                String value = sp.getString(key + "_" + i, null);
                values.add(value);
            }
        }
        return values;
    }

    public void setAppVersion() {
        // Stores the app version under "versionCode"; getAppVersion reads it back and returns 0 if
        // it was never set.
        putValue("versionCode", Integer.valueOf(DeviceInfo.getAppVersion(context)));
    }

    public int getAppVersion() {
        return getInt("versionCode", 0);
    }

}
