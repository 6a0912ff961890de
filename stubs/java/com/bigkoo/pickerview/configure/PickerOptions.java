// Stand-in for Android-PickerView 4.x (not served by Maven Central): only the members this app calls.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

/**
 * Settings collected by the builder and read by the picker.
 */
public class PickerOptions {

    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public int layoutRes;
    public CustomListener customListener;
    public int textSizeContent = 18;
    public boolean isDialog;
    public boolean cancelable = true;
}
