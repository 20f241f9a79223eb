/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): fetches the check reply, written from this
 * app's callers. The builder is given the class; an instance is made (public no-argument constructor) for
 * each check and run on a worker thread. */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.CheckEntity;

public abstract class CheckWorker {
    /** Runs on a worker thread. @return the reply text handed to the UpdateParser */
    protected abstract String check(CheckEntity entity) throws Exception;
}
