// Stand-in for PictureSelector 2.x (not served by Maven Central): only the members this app calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }
}
