// Stand-in for MPAndroidChart 3.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries in x order plus how their line is drawn; keeps its own x and y bounds.
 */
public class LineDataSet implements ILineDataSet {

    private final List<Entry> mValues;
    private final String mLabel;
    private int mColor = Color.rgb(140, 234, 255);
    private float mLineWidth = 2.5f;
    private float mCircleRadius = 8f;
    private boolean mDrawCircles = true;
    private int mCircleColor = Color.rgb(140, 234, 255);
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private float mValueTextSize = 17f;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private float mXMin = Float.MAX_VALUE;
    private float mXMax = -Float.MAX_VALUE;
    private float mYMin = Float.MAX_VALUE;
    private float mYMax = -Float.MAX_VALUE;

    public LineDataSet(List<Entry> yVals, String label) {
        mValues = yVals == null ? new ArrayList<Entry>() : yVals;
        mLabel = label;
        for (Entry e : mValues) {
            calcMinMax(e);
        }
    }

    private void calcMinMax(Entry e) {
        mXMin = Math.min(mXMin, e.getX());
        mXMax = Math.max(mXMax, e.getX());
        mYMin = Math.min(mYMin, e.getY());
        mYMax = Math.max(mYMax, e.getY());
    }

    @Override
    public boolean addEntry(Entry e) {
        calcMinMax(e);
        return mValues.add(e);
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public float getXMin() {
        return mXMin;
    }

    @Override
    public float getXMax() {
        return mXMax;
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    public void setColor(int color) {
        mColor = color;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    /**
     * Width in dp, kept within 0.2..10.
     */
    public void setLineWidth(float width) {
        // Stores the width in dp as given, while MPAndroidChart converts it from dp to pixels when
        // it is set.
        mLineWidth = Math.max(0.2f, Math.min(10f, width));
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    /**
     * Radius in dp; values under 1 are ignored.
     */
    public void setCircleRadius(float radius) {
        if (radius >= 1f) {
            // A radius under 1 is dropped without a word here, while MPAndroidChart logs an error
            // for it and converts an accepted radius from dp to pixels.
            mCircleRadius = radius;
        }
    }

    @Override
    public float getCircleRadius() {
        return mCircleRadius;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    @Override
    public int getCircleColor() {
        return mCircleColor;
    }

    /**
     * Colour for a highlighted value; this chart has no touch highlighting, so it is only kept.
     */
    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public void setValueTextSize(float size) {
        // Kept as given in dp in this stub, whereas MPAndroidChart converts the size from dp to
        // pixels.
        mValueTextSize = size;
    }

    @Override
    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }
}
