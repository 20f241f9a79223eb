/* Stand-in for XFrame (com.youth.xframe): the HTTP engine contract, written from this app's callers. */
package com.youth.xframe.utils.http;

import java.util.Map;

/**
 * Does the request and hands the unwrapped payload text to callBack.onResponse(json), or calls
 * callBack.onFailed(message). cacheTime is in milliseconds; 0 means no cache.
 */
public interface IHttpEngine {
    void get(String url, Map<String, Object> params, long cacheTime, HttpCallBack callBack);

    void post(String url, Map<String, Object> params, long cacheTime, HttpCallBack callBack);
}
