/*
 * Loads images into an ImageView through Glide, with one overload per source type: File, String,
 * Uri, Bitmap or drawable resource id. Every overload shows the same placeholder while loading and
 * the same error drawable on failure. The first three overloads apply a circular crop, the fourth
 * rounds corners by a given radius, and the rest load the image untransformed. Each request is
 * tied to the lifecycle of the given context.
 */
package com.obvefen.new168.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.obvefen.app.R;

import java.io.File;

public class GlideUtils {

    public static void loadPhoto(Context context, ImageView imageView, File url) {
        Glide.with(context)
                .load(Uri.fromFile(url))
                .placeholder(R.drawable.app_placeholder)
                .error(R.drawable.icon_error)
                .transform(new CircleCrop())
                .into(imageView);
    }

    public static void loadPhoto(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.app_placeholder)
                .error(R.drawable.icon_error)
                .transform(new CircleCrop())
                .into(imageView);
    }

    public static void loadPhoto(Context context, ImageView imageView, Uri url) {
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.app_placeholder)
                .error(R.drawable.icon_error)
                .transform(new CircleCrop())
                .into(imageView);
    }

    /**
     * roundingRadius is passed to RoundedCorners, which takes it in pixels.
     */
    public static void loadPhoto(Context context, ImageView imageView, String url, int roundingRadius) {
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.app_placeholder)
                .error(R.drawable.icon_error)
                .transform(new RoundedCorners(roundingRadius))
                .into(imageView);
    }

    /**
     * From here on the source comes before the view, which keeps the File, Uri and String
     * signatures distinct from the circle-cropped overloads above.
     */
    public static void loadPhoto(Context context, File file, ImageView iv) {
        Glide.with(context)
                .load(file)
                .placeholder(R.drawable.app_placeholder)
                .error(R.drawable.icon_error)
                .into(iv);
    }

    public static void loadPhoto(Context context, Uri uri, ImageView iv) {
        Glide.with(context)
                .load(uri)
                .placeholder(R.drawable.app_placeholder)
                .error(R.drawable.icon_error)
                .into(iv);
    }

    public static void loadPhoto(Context context, Bitmap bitmap, ImageView iv) {
        Glide.with(context)
                .load(bitmap)
                .placeholder(R.drawable.app_placeholder)
                .error(R.drawable.icon_error)
                .into(iv);
    }

    public static void loadPhoto(Context context, String photo, ImageView iv) {
        Glide.with(context)
                .load(photo)
                .placeholder(R.drawable.app_placeholder)
                .error(R.drawable.icon_error)
                .into(iv);
    }

    public static void loadPhoto(Context context, int resourceId, ImageView iv) {
        Glide.with(context)
                .load(resourceId)
                .placeholder(R.drawable.app_placeholder)
                .error(R.drawable.icon_error)
                .into(iv);
    }
}
