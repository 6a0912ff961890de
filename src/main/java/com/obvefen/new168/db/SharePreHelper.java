package com.obvefen.new168.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvefen.app.LinyingApplication;
import com.obvefen.app.LinyingConfig;

/**
 * 应用配置存储 (SharedPreferences "AppSetting")
 * Holds the screen settings (PSL, PSSJ, EGRTYPE, EGRDY, EGRZKB, tv_psl_gn*, ISWDJP) and the
 * state flags (VciBluetoothName, isAppnetwork, isAppLock). It is a separate store from
 * LinyingApplication.applicationSP, so clearing the login there leaves these values alone.
 */
public class SharePreHelper {

    private SharedPreferences sp;

    private SharePreHelper(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The store is looked up on the current application each time; Android keeps the
     * SharedPreferences object cached, so this is cheap.
     */
    public static SharePreHelper getSettingShare() {
        return new SharePreHelper(LinyingApplication.instance(), LinyingConfig.SETTING_NAME);
    }

    /**
     * Each write commits synchronously, like SharedPreferencesHelper, so the value is on disk when
     * the call returns.
     */
    public void setValue(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public void setValue(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    public void setValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
