package com.obvefen.app.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Toast;

import com.obvefen.app.LinyingConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Saves what the activity shows as a PNG in LinyingConfig.PHOTOPATH, where the screenshot
 * galleries (PhotoActivity, Support4Fragment) list it.
 */
public class ScreenShot {

    private static ScreenShot instance;

    public static synchronized ScreenShot init() {
        if (instance == null) {
            instance = new ScreenShot();
        }
        return instance;
    }

    /**
     * Draws the activity's decor view into a bitmap and writes PHOTOPATH/yyyyMMdd_HHmmss.png.
     * A dialog on top has its own window and is not part of the picture.
     */
    public void captureScreenshot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File folder = new File(LinyingConfig.PHOTOPATH);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".png";
        File file = new File(folder, name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            Toast.makeText(activity, "截图已保存：" + file.getPath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "截图保存失败", Toast.LENGTH_SHORT).show();
        } finally {
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
