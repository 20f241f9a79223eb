/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): names the file an apk is downloaded to,
 * written from this app's callers. Called on a worker thread. */
package org.lzh.framework.updatepluginlib.base;

import java.io.File;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class FileCreator {
    /** The file for a download the user asked for (from the update dialog). */
    public abstract File create(Update update);

    /** The file for a download started without asking (the strategy shows no update dialog). */
    public abstract File createForDaemon(Update update);
}
