/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): what a check found, written from this app's
 * callers. Called on the main thread. */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public interface CheckCallback {
    void onCheckStart();

    void hasUpdate(Update update);

    /** The reply offered no update, or none newer than the installed version. */
    void noUpdate();

    void onCheckError(Throwable t);

    /** The user put the update off in a dialog. */
    void onUserCancel();
}
