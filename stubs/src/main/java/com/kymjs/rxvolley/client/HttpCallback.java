/* Stand-in for RxVolley (com.kymjs.rxvolley): request result callback, written from this app's callers. */
package com.kymjs.rxvolley.client;

/** Result of a request, delivered on the main thread. Override what you need. */
public abstract class HttpCallback {

    /** The reply body (for a download: the path of the written file). */
    public void onSuccess(String t) {
    }

    /** @param errorNo the HTTP status, or -1 when no reply came */
    public void onFailure(int errorNo, String strMsg) {
    }
}
