/*
 * Plain holder with no logic: each accessor reads or writes one field, so the download state
 * changes only when the update screen sets it. Of the five server fields, only brand_logo and
 * patch_url have setters, so brand_name, brand_name_zh and versions keep what Gson parsed.
 */
package com.obvefen.app.entity;

import android.graphics.Bitmap;

/**
 * -----------Motorcycle-----------
 * One brand package of Upgrade/motorcycle_type. The first five fields are the JSON keys; the rest
 * is the local download state kept by the update screen.
 */
public class Motorcycle {

    private String brand_name;
    private String brand_name_zh;
    private String brand_logo;
    private String versions;
    /**
     * Path relative to the download host, may be "".
     */
    private String patch_url;

    /**
     * Fetch request id, 0 while not queued.
     */
    private long id;
    /**
     * Fetch status: -900 not queued, 900 queued, 901 downloading, 902 paused, 903 done, 904 error.
     */
    private int status;
    /**
     * Stored as given; nothing here limits it to 0..100 or ties it to status.
     */
    private int progress;
    private int error;
    private int position;
    private String downloadUrl;
    private String outFolderUrl;
    private String outputImagePath;
    private String filePath;
    private String photoPath;
    /**
     * Logo loaded for this item; transient so Gson leaves it out.
     */
    private transient Bitmap photoBitmap;
    /**
     * checked, isneedUpdate and updateSuccess are not JSON keys, so they start false after parsing
     * and change only through their setters.
     */
    private boolean checked;
    private boolean isneedUpdate;
    private boolean updateSuccess;

    public String getBrand_name() {
        return brand_name;
    }

    public String getBrand_name_zh() {
        return brand_name_zh;
    }

    public String getBrand_logo() {
        return brand_logo;
    }

    public void setBrand_logo(String brand_logo) {
        this.brand_logo = brand_logo;
    }

    /**
     * Raw text from the reply; to compare versions it must first become a number, as
     * FileUtils.formatVersionCode does, giving 1.002 for "V1.002".
     */
    public String getVersions() {
        return versions;
    }

    /**
     * Null if the reply lacked the key, since Gson leaves a missing field unset.
     */
    public String getPatch_url() {
        return patch_url;
    }

    public void setPatch_url(String patch_url) {
        this.patch_url = patch_url;
    }

    /**
     * The request id last stored by setId, 0 before any call.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any int is accepted; the status codes listed on the field are not checked here.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getOutFolderUrl() {
        return outFolderUrl;
    }

    public void setOutFolderUrl(String outFolderUrl) {
        this.outFolderUrl = outFolderUrl;
    }

    public void setOutputImagePath(String outputImagePath) {
        this.outputImagePath = outputImagePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    /**
     * Null until setPhotoBitmap is called, also right after Gson parsing, because the field is
     * transient.
     */
    public Bitmap getPhotoBitmap() {
        return photoBitmap;
    }

    public void setPhotoBitmap(Bitmap photoBitmap) {
        this.photoBitmap = photoBitmap;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isneedUpdate() {
        return isneedUpdate;
    }

    public void setIsneedUpdate(boolean isneedUpdate) {
        this.isneedUpdate = isneedUpdate;
    }

    public boolean isUpdateSuccess() {
        return updateSuccess;
    }

    public void setUpdateSuccess(boolean updateSuccess) {
        this.updateSuccess = updateSuccess;
    }
}
