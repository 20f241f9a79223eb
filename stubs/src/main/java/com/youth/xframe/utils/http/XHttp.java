/* Stand-in for XFrame (com.youth.xframe): HTTP facade, written from this app's callers. */
package com.youth.xframe.utils.http;

import java.util.Map;

/**
 * Singleton that hands every request to the engine given to XFrame.initXHttp.
 */
public final class XHttp {

    private static final XHttp INSTANCE = new XHttp();
    private static IHttpEngine sEngine;

    private XHttp() {
    }

    public static void init(IHttpEngine engine) {
        sEngine = engine;
    }

    public static XHttp obtain() {
        return INSTANCE;
    }

    public void get(String url, Map<String, Object> params, HttpCallBack callBack) {
        get(url, params, 0, callBack);
    }

    public void get(String url, Map<String, Object> params, long cacheTime, HttpCallBack callBack) {
        sEngine.get(url, params, cacheTime, callBack);
    }

    public void post(String url, Map<String, Object> params, HttpCallBack callBack) {
        post(url, params, 0, callBack);
    }

    public void post(String url, Map<String, Object> params, long cacheTime, HttpCallBack callBack) {
        sEngine.post(url, params, cacheTime, callBack);
    }
}
