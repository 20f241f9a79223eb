/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): where to check and how to read the reply,
 * written from this app's callers. */
package org.lzh.framework.updatepluginlib;

import org.lzh.framework.updatepluginlib.base.UpdateParser;

public class UpdateConfig {

    /** Used by {@link UpdateBuilder#create()}. */
    static final UpdateConfig DEFAULT = new UpdateConfig();

    private String mUrl;
    private UpdateParser mUpdateParser;

    public static UpdateConfig createConfig() {
        return new UpdateConfig();
    }

    /** The url the CheckWorker fetches. */
    public UpdateConfig setUrl(String url) {
        mUrl = url;
        return this;
    }

    public UpdateConfig setUpdateParser(UpdateParser parser) {
        mUpdateParser = parser;
        return this;
    }

    public String getUrl() {
        return mUrl;
    }

    public UpdateParser getUpdateParser() {
        return mUpdateParser;
    }
}
