// Stand-in for MPAndroidChart 3.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

/**
 * A series of entries drawn as one line. Sizes are in dp.
 */
public interface ILineDataSet {

    int getEntryCount();

    Entry getEntryForIndex(int index);

    boolean addEntry(Entry e);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    String getLabel();

    int getColor();

    float getLineWidth();

    boolean isDrawCirclesEnabled();

    float getCircleRadius();

    int getCircleColor();

    float getValueTextSize();

    YAxis.AxisDependency getAxisDependency();
}
