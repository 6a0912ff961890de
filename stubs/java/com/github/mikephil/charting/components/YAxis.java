// Stand-in for MPAndroidChart 3.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.components;

/**
 * A vertical axis, on the left or on the right of the plot.
 */
public class YAxis extends ComponentBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mAxisDependency;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }
}
