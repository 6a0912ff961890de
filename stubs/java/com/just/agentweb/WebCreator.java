// Stand-in for AgentWeb (not served by Maven Central): only the members this app calls.
package com.just.agentweb;

import android.webkit.WebView;

/**
 * Access to the WebView that AgentWeb created.
 */
public interface WebCreator {

    WebView getWebView();
}
