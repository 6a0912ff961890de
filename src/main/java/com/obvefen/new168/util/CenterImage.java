/*
 * Extends ImageView with an optional centred overlay. init loads the platform play icon once;
 * setCenterImgShow changes a flag and asks for a redraw. onDraw paints the icon after the picture
 * so that it sits on top.
 */
package com.obvefen.new168.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that can draw a play mark in its centre, over the picture (video thumbnails).
 */
public class CenterImage extends ImageView {

    private boolean centerImgShow = false;
    private Drawable centerDrawable;

    public CenterImage(Context context) {
        super(context);
        init(context);
    }

    public CenterImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CenterImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        centerDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_media_play);
    }

    /**
     * 是否显示中间的图标
     */
    public void setCenterImgShow(boolean show) {
        // Invalidates only on a real change, so repeated calls with the same value cause no
        // redraw.
        if (centerImgShow != show) {
            centerImgShow = show;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while the flag is off or no drawable was loaded.
        if (centerImgShow && centerDrawable != null) {
            int w = centerDrawable.getIntrinsicWidth();
            int h = centerDrawable.getIntrinsicHeight();
            // The icon keeps its intrinsic size; for a 200x120 view and a 48x48 icon, left = 76
            // and top = 36.
            int left = (getWidth() - w) / 2;
            int top = (getHeight() - h) / 2;
            centerDrawable.setBounds(left, top, left + w, top + h);
            centerDrawable.draw(canvas);
        }
    }
}
