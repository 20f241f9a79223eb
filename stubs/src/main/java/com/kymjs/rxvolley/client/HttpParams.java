/* Stand-in for RxVolley (com.kymjs.rxvolley): request parameters, written from this app's callers. */
package com.kymjs.rxvolley.client;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;

/** Form parameters of a POST, kept in insertion order. */
public class HttpParams {

    private final Map<String, String> mParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        mParams.put(key, value);
    }

    /** The parameters as an url-encoded form body. */
    public FormBody toFormBody() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> e : mParams.entrySet()) {
            builder.add(e.getKey(), e.getValue());
        }
        return builder.build();
    }
}
