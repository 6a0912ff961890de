/*
 * Writes a Bitmap to the given path as a PNG file. If a file already exists at that path, it
 * returns true without writing. After a write attempt it recycles the bitmap, so the caller must
 * not use the bitmap afterwards.
 */
package com.briravo.utils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class ImageUtils {
	
	/**
	 * 保存图片
	 * 
	 * @param bitmap bitmap
	 * @param filer  路径
	 */
	public static boolean saveMyBitmap(Bitmap bitmap, String filer) throws IOException {
        File file = new File(filer);
        // An existing file counts as success and is left untouched, and on this path the bitmap is
        // not recycled.
        if (file.exists()) {
            Log.i("", "ImageUtils.saveMyBitmap 图片已经存在");
            return true;
        }
        file = new File(filer);

        Log.i("", String.valueOf(bitmap.getByteCount()));
        boolean flag = false;
        file.createNewFile();
        FileOutputStream fos = null;
        try {
            fos = FileUtils.openOutputStream(file);
            // PNG is lossless, so the quality value 80 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
            flag = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Recycling frees the pixel memory, so any later use of this bitmap by the caller fails.
        bitmap.recycle();
        return flag;
    }

}
