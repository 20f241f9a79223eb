/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): the dialog that offers an update, written
 * from this app's callers. */
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;
import android.app.Dialog;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class CheckNotifier {

    /** The update offered; set before {@link #create(Activity)}. */
    protected Update update;
    UpdateFlow flow;

    /** Makes (and may show) the dialog; a returned dialog that isn't showing is shown. */
    public abstract Dialog create(Activity activity);

    /** The user accepts: the download starts. */
    public void sendDownloadRequest() {
        flow.startDownload(true);
    }

    /** The user puts the update off: the run ends. */
    public void sendUserCancel() {
        flow.onUserCancel();
    }
}
