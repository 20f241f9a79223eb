/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): what a CheckWorker asks, written from this
 * app's callers. */
package org.lzh.framework.updatepluginlib.model;

public class CheckEntity {

    private final String url;

    public CheckEntity(String url) {
        this.url = url;
    }

    /** The check url from UpdateConfig.setUrl. */
    public String getUrl() {
        return url;
    }
}
