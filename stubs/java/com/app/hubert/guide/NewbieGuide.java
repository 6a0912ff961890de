// Stand-in for NewbieGuide (not served by Maven Central): only the members this app calls.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

/**
 * Entry point: NewbieGuide.with(activity)...show() lays guide pages over the activity.
 */
public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
