// Stand-in for MPAndroidChart 3.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.components;

/**
 * Text drawn in the bottom right corner of the chart.
 */
public class Description extends ComponentBase {

    private final String text = "Description Label";

    public Description() {
        mTextSize = 8f;
    }

    public String getText() {
        return text;
    }
}
