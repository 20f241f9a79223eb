/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): the update an UpdateParser reads from the
 * check reply, written from this app's callers. */
package org.lzh.framework.updatepluginlib.model;

public class Update {

    private String updateUrl;
    private int versionCode;
    private String versionName;
    private String updateContent;
    private boolean forced;
    private String md5;

    /** Where the apk is downloaded from. */
    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    /** Compared with the installed app's versionCode: only a higher one is an update. */
    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    /** A forced update can't be put off: the default dialogs offer no cancel. */
    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    /** Whether the server lets the user skip this version: no dialog here offers skipping. */
    public void setIgnore(boolean ignore) {
    }

    /** Hex MD5 of the apk; when set, a download whose MD5 differs is refused and an equal file on disk is reused. */
    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
