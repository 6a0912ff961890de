// Stand-in for PictureSelector 2.x (not served by Maven Central): only the members this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Options of one gallery pick. The system picker shows its own grid and cannot preselect, so
 * imageSpanCount, minSelectNum, selectionMedia and isCamera are taken but have no effect.
 */
public class PictureSelectionModel {

    private final Activity activity;
    private final int mimeType;
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean compress;
    private int minimumCompressSize = 100;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel compress(boolean isCompress) {
        this.compress = isCompress;
        return this;
    }

    /**
     * Images smaller than this many KB are not compressed.
     */
    public PictureSelectionModel minimumCompressSize(int size) {
        this.minimumCompressSize = size;
        return this;
    }

    public void forResult(int requestCode) {
        PictureSelector.appContext = activity.getApplicationContext();
        PictureSelector.maxSelectNum = selectionMode == PictureConfig.SINGLE ? 1 : maxSelectNum;
        PictureSelector.compress = compress;
        PictureSelector.minimumCompressSize = minimumCompressSize;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeType == PictureConfig.TYPE_IMAGE ? "image/*" : "*/*");
        if (selectionMode == PictureConfig.MULTIPLE) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
