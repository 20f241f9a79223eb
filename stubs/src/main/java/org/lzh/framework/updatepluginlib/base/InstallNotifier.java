/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): asks to install a downloaded apk, written
 * from this app's callers. */
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;
import android.app.Dialog;

import java.io.File;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class InstallNotifier {

    /** The update downloaded and its file; set before {@link #create(Activity)}. */
    protected Update update;
    protected File file;
    UpdateFlow flow;

    /** Makes (and may show) the dialog; a returned dialog that isn't showing is shown. */
    public abstract Dialog create(Activity activity);

    /** Opens the system installer on the file. */
    public void sendToInstall() {
        flow.install(file);
    }

    /** The user puts the install off: the run ends. */
    public void sendUserCancel() {
    }
}
