/* Stand-in for LitePal (org.litepal): background runner of the async finds, written from this app's callers. */
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs a query on one background thread (so queries keep their order) and hands the result to
 * the main thread. A failing query rethrows its error on the main thread, as a direct call would.
 */
abstract class AsyncQuery<R> {

    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "litepal-async");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Callable<R> mQuery;

    AsyncQuery(Callable<R> query) {
        mQuery = query;
    }

    /** Called on the main thread with the query's result. */
    abstract void deliver(R result);

    final void start() {
        final Handler main = new Handler(Looper.getMainLooper());
        BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final R result = mQuery.call();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(result);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
                        }
                    });
                }
            }
        });
    }
}
