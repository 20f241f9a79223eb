/*
 * WebView helpers: append to the user agent, set or expire cookies through CookieManager after
 * CookieSyncManager is created, and add or tear down an XWebView held as the first child of a
 * container.
 */
package com.melviria.hunter.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melviria.hunter.widget.XWebView;

/**
 * WebView 工具
 */

public class WebViewUtil {
    public static final String TAG = "WebViewUtil";

    /**
     * append userAgent
     */
    public static void addUserAgent(WebView webView, String userAgent) {
        WebSettings mSettings = webView.getSettings();
        if (mSettings != null) {
            // Appends with no separator, so callers must include any leading space, and each call
            // appends again.
            mSettings.setUserAgentString(mSettings.getUserAgentString() + userAgent);
        }
    }

    /**
     * update cookie
     *
     * @param context Context
     * @param domain  domain
     * @param cookie  cookie
     */
    public static void setCookie(Context context, String domain, String cookie) {
        CookieManager mCookieManager = createCookieManager(context);
        mCookieManager.setCookie(domain, cookie);
    }

    /**
     * delete cookie
     *
     * @param context Context
     * @param domain  domain
     */
    public static void removeCookie(Context context, String domain) {
        CookieManager cookieManager = createCookieManager(context);
        // Only the cookie named "iphonecookie" is overwritten with a past expiry; other cookies on
        // the domain remain.
        cookieManager.setCookie(domain, "iphonecookie=" + ";expires=Mon, 03 Jun 0000 07:01:29 GMT;");
    }

    /**
     * 添加 WebView
     *
     * @param context   Context
     * @param container WebView 容器
     * @return WebView
     */
    public static XWebView addWebView(Context context, ViewGroup container) {
        // 添加 WebView
        XWebView wv = new XWebView(context);
        // Fills the container's width; the height follows the page content.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(wv, lp);
        return wv;
    }

    /**
     * 销毁 WebView
     *
     * @param container WebView 容器
     */
    public static void destroyWebView(ViewGroup container) {
        // Expects the WebView at child index 0; another view type there fails the cast with
        // ClassCastException.
        if (container.getChildCount() > 0) {
            XWebView wv = (XWebView) container.getChildAt(0);
            if (wv != null) {
                // The view is detached before loading stops and destroy runs, so it is no longer
                // in the window when destroyed.
                container.removeView(wv);

                wv.stopLoading();
                wv.removeAllViews();
                wv.destroy();
            }
        }
    }

    private static CookieManager createCookieManager(Context context) {
        // The sync manager is created on every call before the process-wide CookieManager is
        // fetched.
        CookieSyncManager.createInstance(context);
        return CookieManager.getInstance();
    }
}
