/* Stand-in for LitePal (org.litepal): async multi-row find, written from this app's callers. */
package org.litepal.crud.async;

import org.litepal.crud.callback.FindMultiCallback;

import java.util.List;
import java.util.concurrent.Callable;

/** A pending multi-row query; {@link #listen} starts it. */
public class FindMultiExecutor<T> extends AsyncQuery<List<T>> {

    private FindMultiCallback mCallback;

    public FindMultiExecutor(Callable<List<T>> query) {
        super(query);
    }

    /** Runs the query in the background and passes the rows to callback on the main thread. */
    public void listen(FindMultiCallback callback) {
        mCallback = callback;
        start();
    }

    @Override
    void deliver(List<T> result) {
        mCallback.onFinish(result);
    }
}
