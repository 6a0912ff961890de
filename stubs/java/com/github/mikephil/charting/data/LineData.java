// Stand-in for MPAndroidChart 3.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The data sets of a LineChart, with their common bounds; notifyDataChanged recomputes the
 * bounds after entries were added.
 */
public class LineData {

    private final List<ILineDataSet> mDataSets = new ArrayList<>();
    private float mXMin;
    private float mXMax;
    private float mLeftYMin;
    private float mLeftYMax;
    private float mRightYMin;
    private float mRightYMax;

    public LineData() {
        calcMinMax();
    }

    public void addDataSet(ILineDataSet d) {
        mDataSets.add(d);
        calcMinMax();
    }

    /**
     * Adds the entry to the data set at dataSetIndex; an index out of range is ignored.
     */
    public void addEntry(Entry e, int dataSetIndex) {
        if (dataSetIndex >= 0 && dataSetIndex < mDataSets.size()) {
            mDataSets.get(dataSetIndex).addEntry(e);
        }
    }

    public List<ILineDataSet> getDataSets() {
        return mDataSets;
    }

    public ILineDataSet getDataSetByIndex(int index) {
        if (index < 0 || index >= mDataSets.size()) {
            return null;
        }
        return mDataSets.get(index);
    }

    /**
     * Number of entries of all data sets together.
     */
    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public void notifyDataChanged() {
        calcMinMax();
    }

    /**
     * An axis with no data set of its own takes the bounds of the other one.
     */
    private void calcMinMax() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mLeftYMin = Float.MAX_VALUE;
        mLeftYMax = -Float.MAX_VALUE;
        mRightYMin = Float.MAX_VALUE;
        mRightYMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mDataSets) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            mXMin = Math.min(mXMin, set.getXMin());
            mXMax = Math.max(mXMax, set.getXMax());
            if (set.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                mLeftYMin = Math.min(mLeftYMin, set.getYMin());
                mLeftYMax = Math.max(mLeftYMax, set.getYMax());
            } else {
                mRightYMin = Math.min(mRightYMin, set.getYMin());
                mRightYMax = Math.max(mRightYMax, set.getYMax());
            }
        }
        if (mLeftYMin == Float.MAX_VALUE) {
            mLeftYMin = mRightYMin;
            mLeftYMax = mRightYMax;
        } else if (mRightYMin == Float.MAX_VALUE) {
            mRightYMin = mLeftYMin;
            mRightYMax = mLeftYMax;
        }
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMin(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftYMin : mRightYMin;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftYMax : mRightYMax;
    }
}
