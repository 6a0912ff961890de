// Stand-in for MagicIndicator (not served by Maven Central): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Bounds of one title view inside the navigator, and of its content (the text).
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentRight;

    public int width() {
        return mRight - mLeft;
    }

    public int contentWidth() {
        return mContentRight - mContentLeft;
    }
}
