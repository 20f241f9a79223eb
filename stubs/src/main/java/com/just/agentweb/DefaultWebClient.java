/* Stand-in for AgentWeb (com.just.agentweb): the WebViewClient AgentWeb puts on its WebView, written from this
 * app's callers. It hands every event to the app's own WebViewClient first, shows the main-frame error view,
 * and decides what happens to links to other apps. */
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DefaultWebClient extends WebViewClient {

    /** What to do with a link whose scheme the WebView can't load (tel:, weixin:, market: …). */
    public enum OpenOtherPageWays {
        /** open the other app straight away */
        DERECT,
        /** ask the user first */
        ASK,
        /** never leave the page for another app */
        DISALLOW
    }

    private final AgentWeb mAgentWeb;
    private final WebViewClient mDelegate;
    private final OpenOtherPageWays mWays;
    private boolean mMainFrameFailed;

    DefaultWebClient(AgentWeb agentWeb, WebViewClient delegate, OpenOtherPageWays ways) {
        mAgentWeb = agentWeb;
        mDelegate = delegate;
        mWays = ways == null ? OpenOtherPageWays.ASK : ways;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (mDelegate != null && mDelegate.shouldOverrideUrlLoading(view, request)) {
            return true;
        }
        return handleOtherApp(request.getUrl().toString());
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mDelegate != null && mDelegate.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        return handleOtherApp(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mMainFrameFailed = false;
        if (mDelegate != null) {
            mDelegate.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!mMainFrameFailed) {
            mAgentWeb.hideErrorView();
        }
        if (mDelegate != null) {
            mDelegate.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            mMainFrameFailed = true;
            mAgentWeb.showErrorView();
        }
        if (mDelegate != null) {
            mDelegate.onReceivedError(view, request, error);
        }
    }

    /** @return true when the WebView must not load url itself */
    private boolean handleOtherApp(String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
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
                break;
        }
        final Activity activity = mAgentWeb.getActivity();
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (mWays == OpenOtherPageWays.DISALLOW || activity == null
                || intent.resolveActivity(activity.getPackageManager()) == null) {
            return true;
        }
        if (mWays == OpenOtherPageWays.DERECT) {
            startQuietly(activity, intent);
        } else if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setMessage("是否打开其他应用？")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startQuietly(activity, intent);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
        return true;
    }

    private static void startQuietly(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // the app went away between the check and the start
        }
    }
}
