/* Stand-in for RxVolley (com.kymjs.rxvolley): request result callback, written from this app's callers. */
package com.kymjs.rxvolley.client;

/** Result of a request, delivered on the main thread; a failed request is not reported (the app listens for none). */
public abstract class HttpCallback {

    /** The reply body (for a download: the path of the written file). */
    public void onSuccess(String t) {
    }
}
