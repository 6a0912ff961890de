// Stand-in for Fetch 1.x (not served by Maven Central): only the members this app calls.
package com.tonyodev.fetch.request;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * A URL and the file it is saved to.
 */
public final class Request {

    private final String url;
    private final String filePath;

    /**
     * Saves into the public Downloads directory under the last segment of the URL.
     */
    public Request(String url) {
        this(url, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                String.valueOf(Uri.parse(url).getLastPathSegment())).getAbsolutePath());
    }

    public Request(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }
}
