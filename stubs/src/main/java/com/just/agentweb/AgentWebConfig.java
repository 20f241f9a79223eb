/* Stand-in for AgentWeb (com.just.agentweb): global web settings (cookies), written from this app's callers. */
package com.just.agentweb;

import android.webkit.CookieManager;

public final class AgentWebConfig {

    private AgentWebConfig() {
    }

    /** Sets one cookie ("name=value[; attrs]") for url in the WebView cookie store and flushes it. */
    public static void syncCookie(String url, String cookie) {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.setCookie(url, cookie);
        manager.flush();
    }
}
