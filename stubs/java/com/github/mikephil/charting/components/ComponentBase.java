// Stand-in for MPAndroidChart 3.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.components;

/**
 * Part of a chart that can be switched off and has a text size (in dp, kept within 6..24).
 */
public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected float mTextSize = 10f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextSize(float size) {
        mTextSize = Math.max(6f, Math.min(24f, size));
    }

    public float getTextSize() {
        return mTextSize;
    }
}
