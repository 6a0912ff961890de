package com.obvefen.app.utils;

import android.content.Context;

import java.io.IOException;

/**
 * Unpacks a zip shipped in the APK assets (the offline build's eps168.zip).
 */
public class AssetsZip {

    /**
     * Unpacks assets/zipName into outPath on the calling thread, e.g. "eps168.zip" into STORAGE
     * gives STORAGE/eps168/....
     */
    public static void UnZipAssetsFolder(Context context, String zipName, String outPath) throws IOException {
        ZipUtils.unZip(context.getAssets().open(zipName), outPath, true);
    }
}
