package com.obvefen.app.entity;

/**
 * -----------MotorcycleItem-----------
 * One version package of Upgrade/versions_all. The first three fields are the JSON keys; the
 * rest is the local download state kept by the update screens.
 */
public class MotorcycleItem {

    private String versions;
    private String upnotes;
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
    private int progress;
    private int error;
    private String downloadUrl;
    private String outFolderUrl;
    private String filePath;
    private boolean checked;
    private boolean updateSuccess;

    public String getVersions() {
        return versions;
    }

    public String getUpnotes() {
        return upnotes;
    }

    public String getPatch_url() {
        return patch_url;
    }

    public void setPatch_url(String patch_url) {
        this.patch_url = patch_url;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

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

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isUpdateSuccess() {
        return updateSuccess;
    }

    public void setUpdateSuccess(boolean updateSuccess) {
        this.updateSuccess = updateSuccess;
    }
}
