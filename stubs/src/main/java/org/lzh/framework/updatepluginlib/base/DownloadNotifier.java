/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): shows an apk download's progress, written
 * from this app's callers. */
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class DownloadNotifier {
    /** Starts showing the download; the returned callback is told (on the main thread) how it goes. */
    public abstract DownloadCallback create(Update update, Activity activity);
}
