package com.obvefen.app.entity;

/**
 * -----------AppVersion-----------
 * Reply data of Upgrade/apk; field names are the JSON keys.
 */
public class AppVersion {

    /**
     * versionCode of the newest apk as an integer string, e.g. "38".
     */
    private String versions;
    private String vname;
    private String notes;
    private String apk_url;

    public String getVersions() {
        return versions;
    }

    public String getVname() {
        return vname;
    }

    public String getNotes() {
        return notes;
    }

    public String getApk_url() {
        return apk_url;
    }
}
