// Stand-in for AgentWeb (not served by Maven Central): only the members this app calls.
package com.just.agentweb;

import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Chrome client given to AgentWeb; it drives the default progress indicator, so overrides of
 * onProgressChanged should call super.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {

    ProgressBar indicator;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (indicator != null) {
            indicator.setProgress(newProgress);
            indicator.setVisibility(newProgress < 100 ? ProgressBar.VISIBLE : ProgressBar.GONE);
        }
    }
}
