// Stand-in for NewbieGuide (not served by Maven Central): only the members this app calls.
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

/**
 * Called once a page's layout has been inflated, so its views can be wired up.
 */
public interface OnLayoutInflatedListener {

    void onLayoutInflated(View view, Controller controller);
}
