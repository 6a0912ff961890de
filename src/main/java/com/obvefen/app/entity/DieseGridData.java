package com.obvefen.app.entity;

import android.graphics.Bitmap;

/**
 * -----------DieseGridData-----------
 * One brand folder in the grid: its icon, folder, name and the highest local version.
 */
public class DieseGridData {

    private String id;
    private String name;
    private String dirName;
    private String branchName;
    private Bitmap bitmap;
    /**
     * Highest version folder found locally, -1 if there is none.
     */
    private float versions;
    /**
     * The server has a newer version.
     */
    private boolean update;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public float getVersions() {
        return versions;
    }

    public void setVersions(float versions) {
        this.versions = versions;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
