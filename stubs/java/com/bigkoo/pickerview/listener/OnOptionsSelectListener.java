// Stand-in for Android-PickerView 4.x (not served by Maven Central): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Gets the chosen indexes of the option columns and the view the picker was shown for.
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
