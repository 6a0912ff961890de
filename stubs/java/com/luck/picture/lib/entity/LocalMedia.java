// Stand-in for PictureSelector 2.x (not served by Maven Central): only the members this app calls.
package com.luck.picture.lib.entity;

/**
 * A picked file: its path, and the path of its compressed copy.
 */
public class LocalMedia {

    private String path;
    private String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
