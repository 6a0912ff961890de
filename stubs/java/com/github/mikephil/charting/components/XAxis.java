// Stand-in for MPAndroidChart 3.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.components;

/**
 * The horizontal axis; its labels go above or below the plot.
 */
public class XAxis extends ComponentBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
