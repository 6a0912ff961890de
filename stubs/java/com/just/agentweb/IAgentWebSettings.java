// Stand-in for AgentWeb (not served by Maven Central): only the members this app calls.
package com.just.agentweb;

import android.webkit.WebSettings;

/**
 * Access to the settings of the AgentWeb's WebView.
 */
public interface IAgentWebSettings {

    WebSettings getWebSettings();
}
