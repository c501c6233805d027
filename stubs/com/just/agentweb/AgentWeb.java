/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry here serves: only the members the
 * app calls. It hosts an android.webkit.WebView in the given parent, with the custom indicator on
 * top showing the load progress.
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class AgentWeb {
    private final WebView mWebView;

    private AgentWeb(Builder builder) {
        mWebView = new WebView(builder.mActivity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        FrameLayout frame = new FrameLayout(builder.mActivity);
        frame.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (builder.mIndicator != null) {
            frame.addView(builder.mIndicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        builder.mParent.addView(frame, builder.mLayoutParams);
        builder.mWebChromeClient.mIndicator = builder.mIndicator;
        mWebView.setWebChromeClient(builder.mWebChromeClient);
        mWebView.setWebViewClient(builder.mWebViewClient);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /**
     * In this stub ready does nothing but return this, and createAgentWeb returns the AgentWeb
     * itself; in AgentWeb, createAgentWeb returns a PreAgentWeb whose ready finishes setting up
     * the web view before go loads the URL.
     */
    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        mWebView.loadUrl(url);
        return this;
    }

    public static class Builder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private BaseIndicatorView mIndicator;
        private WebChromeClient mWebChromeClient = new WebChromeClient();
        private WebViewClient mWebViewClient = new WebViewClient();

        Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        public Builder setCustomIndicator(BaseIndicatorView indicator) {
            mIndicator = indicator;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient webChromeClient) {
            mWebChromeClient = webChromeClient;
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            mWebViewClient = webViewClient;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
