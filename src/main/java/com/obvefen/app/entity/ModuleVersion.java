package com.obvefen.app.entity;

/**
 * -----------ModuleVersion-----------
 * One entry of Synthesis/checkUpdate: the newest version of a brand folder.
 */
public class ModuleVersion {

    private String brand_names;
    private String versions;

    public String getBrand_names() {
        return brand_names;
    }

    public String getVersions() {
        return versions;
    }
}
