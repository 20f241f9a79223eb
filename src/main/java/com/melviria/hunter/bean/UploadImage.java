/*
 * Tracks one image by up to three paths, a local one, an optional compressed one and a network
 * one, plus an isAction flag. getCompressUrl picks the compressed path when present and otherwise
 * the local one.
 */
package com.melviria.hunter.bean;

import android.text.TextUtils;

public class UploadImage {
    /**
     * False by default. Only the boolean constructor or setAction changes it.
     */
    private boolean isAction = false;
    private String netUrl;
    private String localUrl;
    private String compressUrl;

    public boolean isAction() {
        return isAction;
    }

    public void setAction(boolean action) {
        isAction = action;
    }

    public UploadImage(){
    }

    public UploadImage(boolean isAction){
        this.isAction=isAction;
    }

    public UploadImage(String localUrl) {
        this.localUrl = localUrl;
    }

    public UploadImage(String localUrl, String compressUrl) {
        this.localUrl = localUrl;
        this.compressUrl = compressUrl;
    }

    /**
     * TextUtils.isEmpty is true for both null and "". So with compressUrl null and localUrl
     * "a.jpg", as after new UploadImage("a.jpg"), this returns "a.jpg".
     */
    public String getCompressUrl() {
        return TextUtils.isEmpty(compressUrl)?localUrl:compressUrl;
    }

    public void setCompressUrl(String compressUrl) {
        this.compressUrl = compressUrl;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
}
