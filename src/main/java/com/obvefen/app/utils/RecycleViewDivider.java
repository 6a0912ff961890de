/*
 * Puts a thin line between the items of a linear RecyclerView. getItemOffsets reserves
 * mDividerHeight pixels after each item: below it in a vertical list, to its right in a horizontal
 * one. onDraw then paints the drawable into that gap. The orientation fixed in the constructor
 * decides both the gap side and the drawing axis, so the two methods always agree.
 */
package com.obvefen.app.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider of a fixed thickness (2 px) for linear lists, drawn with the theme's
 * android:listDivider. The last row gets no divider.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Holds a single attribute, so the drawable is read at index 0 of the TypedArray.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;
    /**
     * Serves as both the reserved gap and the drawn thickness; the drawable's intrinsic size is
     * not used.
     */
    private int mDividerHeight = 2;
    private int mOrientation;

    /**
     * @param orientation LinearLayoutManager.VERTICAL or HORIZONTAL, the orientation of the list
     */
    public RecycleViewDivider(Context context, int orientation) {
        // Only these two values pass, so later code can treat anything not vertical as horizontal.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        // This is null when the theme has no listDivider; onDraw then returns early, but the gaps
        // are still reserved.
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // set() overwrites whatever super wrote.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (mDivider == null) {
            return;
        }
        int childSize = parent.getChildCount();
        // Stopping at childSize - 1 skips the last attached child; with zero or one child the loop
        // never runs.
        for (int i = 0; i < childSize - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // For example, a child bottom of 300 and a bottom margin of 8 give a line from 308
                // to 310.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft(), top,
                        parent.getMeasuredWidth() - parent.getPaddingRight(), top + mDividerHeight);
            } else {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(),
                        left + mDividerHeight, parent.getMeasuredHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
