/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): turns the check reply into an Update,
 * written from this app's callers. */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class UpdateParser {
    /** Runs on a worker thread. @return the update offered, or null when there is none */
    public abstract Update parse(String httpResponse) throws Exception;
}
