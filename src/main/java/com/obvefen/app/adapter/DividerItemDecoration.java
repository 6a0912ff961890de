/*
 * Draws the theme's divider after each visible child of a RecyclerView and reserves the same
 * space, so the line sits in a gap instead of over the next item. getItemOffsets adds the
 * divider's intrinsic height below each item or its intrinsic width to its right. onDraw paints
 * the drawable into that gap across the parent's padded width or height. When the theme gives no
 * divider, nothing is drawn and no space is reserved.
 */
package com.obvefen.app.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's android:listDivider between the rows of a linear list. Orientation is that of
 * the list: 1 (VERTICAL_LIST) draws a line under each row, 0 a line right of each column.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    /**
     * One attribute only, so the divider is read from index 0 of the TypedArray.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;
    private int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // Only the TypedArray goes back to its pool; the drawable taken from it stays in use.
        a.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Any other value, such as 2, throws, so mOrientation only ever holds 0 or 1.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Matches the zero offsets that getItemOffsets returns in this case.
        if (mDivider == null) {
            return;
        }
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        // The line spans the list inside its padding: width 1080 with 16 padding on each side
        // gives left 16 and right 1064.
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // With child bottom 200, bottomMargin 8 and intrinsic height 2, the line covers 208 to
            // 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Columns work the same way: right edge plus rightMargin, then the divider's intrinsic
            // width.
            int left = child.getRight() + params.rightMargin;
            int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without a divider, items stay packed with no gap.
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
