/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): downloads the apk, written from this app's
 * callers. The builder is given the class; an instance is made (public no-argument constructor) per download
 * and run on a worker thread. */
package org.lzh.framework.updatepluginlib.base;

import java.io.File;

public abstract class DownloadWorker {

    UpdateFlow flow;

    /**
     * Writes what url serves into target, calling {@link #sendDownloadProgress} as bytes
     * arrive; throws when the download fails.
     */
    protected abstract void download(String url, File target) throws Exception;

    /** Passes progress on to the download callbacks (on the main thread). */
    protected final void sendDownloadProgress(long current, long total) {
        flow.onDownloadProgress(current, total);
    }
}
