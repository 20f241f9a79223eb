/* Stand-in for RxVolley (com.kymjs.rxvolley): download progress listener, written from this app's callers. */
package com.kymjs.rxvolley.client;

/** Told on the main thread how many bytes of a download have arrived. */
public interface ProgressListener {
    /** @param totalSize the length the server announced, or -1 when it gave none */
    void onProgress(long transferredBytes, long totalSize);
}
