/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): which steps of an update ask the user,
 * written from this app's callers. */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class UpdateStrategy {
    /** true: the CheckNotifier's dialog asks before downloading; false: the download starts at once. */
    public abstract boolean isShowUpdateDialog(Update update);

    /** true: the DownloadNotifier shows the download's progress. */
    public abstract boolean isShowDownloadDialog();

    /** true: the installer opens as soon as the download is done; false: the InstallNotifier asks first. */
    public abstract boolean isAutoInstall();
}
