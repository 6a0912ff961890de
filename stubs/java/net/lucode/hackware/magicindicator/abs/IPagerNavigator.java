// Stand-in for MagicIndicator (not served by Maven Central): only the members this app calls.
package net.lucode.hackware.magicindicator.abs;

/**
 * What MagicIndicator drives: page events from the ViewPager.
 */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
