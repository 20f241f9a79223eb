/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): how an apk download goes, written from this
 * app's callers. Called on the main thread. */
package org.lzh.framework.updatepluginlib.base;

import java.io.File;

public interface DownloadCallback {
    void onDownloadStart();

    /** @param total the announced length, or -1 when unknown */
    void onDownloadProgress(long current, long total);

    void onDownloadComplete(File file);

    void onDownloadError(Throwable t);
}
