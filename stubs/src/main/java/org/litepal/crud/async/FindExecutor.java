/* Stand-in for LitePal (org.litepal): async single-row find, written from this app's callers. */
package org.litepal.crud.async;

import org.litepal.crud.callback.FindCallback;

import java.util.concurrent.Callable;

/** A pending single-row query; {@link #listen} starts it. */
public class FindExecutor<T> extends AsyncQuery<T> {

    private FindCallback mCallback;

    public FindExecutor(Callable<T> query) {
        super(query);
    }

    /** Runs the query in the background and passes the row (or null) to callback on the main thread. */
    public void listen(FindCallback callback) {
        mCallback = callback;
        start();
    }

    @Override
    void deliver(T result) {
        mCallback.onFinish(result);
    }
}
