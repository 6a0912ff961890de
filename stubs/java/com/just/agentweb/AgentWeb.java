// Stand-in for AgentWeb (not served by Maven Central): only the members this app calls.
package com.just.agentweb;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A WebView added to a given parent, with an optional progress bar along its top edge;
 * pages open inside the WebView rather than in a browser.
 */
public final class AgentWeb {

    private final Activity mActivity;
    private final ViewGroup mViewGroup;
    private final ViewGroup.LayoutParams mLayoutParams;
    private final boolean mEnableIndicator;
    private final WebChromeClient mWebChromeClient;
    private WebView mWebView;

    private AgentWeb(AgentBuilder builder) {
        mActivity = builder.mActivity;
        mViewGroup = builder.mViewGroup;
        mLayoutParams = builder.mLayoutParams;
        mEnableIndicator = builder.mEnableIndicator;
        mWebChromeClient = builder.mWebChromeClient != null
                ? builder.mWebChromeClient : new WebChromeClient();
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    /** Creates the WebView (and indicator) inside the parent and applies the default settings. */
    void ready() {
        FrameLayout frame = new FrameLayout(mActivity);
        mWebView = new WebView(mActivity);
        frame.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mEnableIndicator) {
            ProgressBar indicator = new ProgressBar(mActivity, null,
                    android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                    mActivity.getResources().getDisplayMetrics());
            frame.addView(indicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
            mWebChromeClient.indicator = indicator;
        }
        mViewGroup.addView(frame, mLayoutParams);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(mWebChromeClient);
    }

    AgentWeb go(String url) {
        mWebView.loadUrl(url);
        return this;
    }

    public IAgentWebSettings getAgentWebSettings() {
        return new IAgentWebSettings() {
            @Override
            public WebSettings getWebSettings() {
                return mWebView.getSettings();
            }
        };
    }

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override
            public WebView getWebView() {
                return mWebView;
            }
        };
    }

    /** Goes back in the WebView's history; false when there is nothing to go back to. */
    public boolean back() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public static final class AgentBuilder {

        private final Activity mActivity;
        private ViewGroup mViewGroup;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mEnableIndicator;
        private WebChromeClient mWebChromeClient;

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup v, ViewGroup.LayoutParams lp) {
            mViewGroup = v;
            mLayoutParams = lp;
            return new IndicatorBuilder(this);
        }
    }

    public static final class IndicatorBuilder {

        private final AgentBuilder mAgentBuilder;

        IndicatorBuilder(AgentBuilder agentBuilder) {
            mAgentBuilder = agentBuilder;
        }

        public CommonBuilder useDefaultIndicator() {
            mAgentBuilder.mEnableIndicator = true;
            return new CommonBuilder(mAgentBuilder);
        }
    }

    public static final class CommonBuilder {

        private final AgentBuilder mAgentBuilder;

        CommonBuilder(AgentBuilder agentBuilder) {
            mAgentBuilder = agentBuilder;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            mAgentBuilder.mWebChromeClient = webChromeClient;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(mAgentBuilder));
        }
    }
}
