/* Stand-in for AgentWeb (com.just.agentweb): the WebViewClient AgentWeb puts on its WebView, written from this
 * app's callers. It hands every event to the app's own WebViewClient first, shows the main-frame error view,
 * and keeps the page from leaving for other apps. */
package com.just.agentweb;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DefaultWebClient extends WebViewClient {

    /** What to do with a link whose scheme the WebView can't load (tel:, weixin:, market: …). */
    public enum OpenOtherPageWays {
        /** never leave the page for another app */
        DISALLOW
    }

    private final AgentWeb mAgentWeb;
    private final WebViewClient mDelegate;
    private boolean mMainFrameFailed;

    DefaultWebClient(AgentWeb agentWeb, WebViewClient delegate) {
        mAgentWeb = agentWeb;
        mDelegate = delegate;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return mDelegate.shouldOverrideUrlLoading(view, request) || isOtherApp(request.getUrl().toString());
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return mDelegate.shouldOverrideUrlLoading(view, url) || isOtherApp(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mMainFrameFailed = false;
        mDelegate.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!mMainFrameFailed) {
            mAgentWeb.hideErrorView();
        }
        mDelegate.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            mMainFrameFailed = true;
            mAgentWeb.showErrorView();
        }
        mDelegate.onReceivedError(view, request, error);
    }

    /** @return true for a url of another app, which the WebView must not load (and nothing opens) */
    private static boolean isOtherApp(String url) {
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null) {
            return false;
        }
        switch (scheme.toLowerCase()) {
            case "http":
            case "https":
            case "file":
            case "about":
            case "data":
            case "javascript":
            case "blob":
                return false;
            default:
                return true;
        }
    }
}
