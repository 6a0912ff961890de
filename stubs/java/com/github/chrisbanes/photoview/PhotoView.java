// Stand-in for PhotoView 2.x (not served by Maven Central): only the members this app calls.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageView that fits its image in the view and can be zoomed with a pinch (1x to 3x).
 */
public class PhotoView extends AppCompatImageView {

    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 3.0f;

    private final ScaleGestureDetector mScaleDetector;
    private float mScale = MIN_SCALE;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        mScaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        mScale = Math.max(MIN_SCALE,
                                Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                        setPivotX(detector.getFocusX());
                        setPivotY(detector.getFocusY());
                        setScaleX(mScale);
                        setScaleY(mScale);
                        return true;
                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // While zoomed in, keep the gesture from the parent (the pager) so it does not swipe.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(mScale > MIN_SCALE
                    || event.getPointerCount() > 1);
        }
        return true;
    }
}
