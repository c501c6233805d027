/*
 * Stand-in for AgentWeb's WebChromeClient (com.just.agentweb): an android.webkit.WebChromeClient
 * that also passes the load progress to the page's indicator.
 */
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {
    BaseIndicatorView mIndicator;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mIndicator != null) {
            mIndicator.setProgress(newProgress);
        }
    }
}
