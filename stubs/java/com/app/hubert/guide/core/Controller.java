// Stand-in for NewbieGuide (not served by Maven Central): only the members this app calls.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

import java.util.List;

/**
 * Shows the pages one after another in an overlay added to the activity's decor view; a tap
 * on the overlay goes to the next page, and after the last one the overlay is removed.
 */
public class Controller {

    private static final String SP_NAME = "NewbieGuide";

    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final List<GuidePage> guidePages;
    private final SharedPreferences sp;
    private FrameLayout parentView;
    private GuideLayout currentLayout;
    private int current;

    Controller(Builder builder) {
        activity = builder.activity;
        label = builder.label;
        alwaysShow = builder.alwaysShow;
        guidePages = builder.guidePages;
        sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Shows the first page, unless the guide was shown before under this label and alwaysShow
     * is off.
     */
    public void show() {
        if (!alwaysShow && sp.getBoolean(label, false)) {
            return;
        }
        if (guidePages.isEmpty()) {
            return;
        }
        parentView = (FrameLayout) activity.getWindow().getDecorView();
        current = 0;
        showPage(guidePages.get(current));
        sp.edit().putBoolean(label, true).apply();
    }

    /** Shows the next page, or removes the guide after the last one. */
    public void showNextPage() {
        current++;
        if (current < guidePages.size()) {
            removeCurrentLayout();
            showPage(guidePages.get(current));
        } else {
            remove();
        }
    }

    /** Takes the guide off the screen. */
    public void remove() {
        removeCurrentLayout();
    }

    private void removeCurrentLayout() {
        if (currentLayout != null && currentLayout.getParent() != null) {
            ((ViewGroup) currentLayout.getParent()).removeView(currentLayout);
        }
        currentLayout = null;
    }

    private void showPage(GuidePage page) {
        GuideLayout layout = new GuideLayout(activity, page);
        if (page.getLayoutResId() != 0) {
            View view = LayoutInflater.from(activity).inflate(page.getLayoutResId(), layout, false);
            layout.addView(view);
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextPage();
            }
        });
        parentView.addView(layout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        currentLayout = layout;
    }

    /**
     * Dimmed full-screen layer with the highlighted views cut out.
     */
    private static class GuideLayout extends FrameLayout {

        private static final int BACKGROUND_COLOR = 0xb2000000;

        private final GuidePage page;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] location = new int[2];
        private final int[] ownLocation = new int[2];

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setClickable(true);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(BACKGROUND_COLOR);
            getLocationInWindow(ownLocation);
            for (View view : page.getHighLights()) {
                view.getLocationInWindow(location);
                int left = location[0] - ownLocation[0];
                int top = location[1] - ownLocation[1];
                canvas.drawRect(new Rect(left, top, left + view.getWidth(),
                        top + view.getHeight()), clearPaint);
            }
        }
    }
}
