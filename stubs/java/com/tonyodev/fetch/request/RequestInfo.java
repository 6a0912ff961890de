// Stand-in for Fetch 1.x (not served by Maven Central): only the members this app calls.
package com.tonyodev.fetch.request;

/**
 * Snapshot of one download as returned by Fetch.get().
 */
public final class RequestInfo {

    private final long id;
    private final int status;
    private final int progress;
    private final long downloadedBytes;
    private final long fileSize;
    private final int error;

    public RequestInfo(long id, int status, int progress, long downloadedBytes, long fileSize, int error) {
        this.id = id;
        this.status = status;
        this.progress = progress;
        this.downloadedBytes = downloadedBytes;
        this.fileSize = fileSize;
        this.error = error;
    }

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getError() {
        return error;
    }
}
