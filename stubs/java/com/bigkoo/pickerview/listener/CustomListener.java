// Stand-in for Android-PickerView 4.x (not served by Maven Central): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Gets the custom layout once it is inflated, to wire its buttons.
 */
public interface CustomListener {

    void customLayout(View v);
}
