package com.melviria.hunter.utils.update;

/**
 * The version check's reply as UpdateUtils' parser reads it: the backend envelope
 * {sub_code, sub_msg, data}, whose data is null when no update is offered. Parsed by fastjson,
 * hence the setters.
 */
public class UpdateEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /** The version offered. */
    public static class Data {
        private String url;
        /** Sent as a string; UpdateUtils parses it as an int. */
        private String versionCode;
        private String versionName;
        private String updateContent;
        /** 1: the update can't be put off. */
        private int isForce;
        /** 1: the user may skip this version. */
        private int isIgnorable;
        private String md5;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(String versionCode) {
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

        public int getIsForce() {
            return isForce;
        }

        public void setIsForce(int isForce) {
            this.isForce = isForce;
        }

        public int getIsIgnorable() {
            return isIgnorable;
        }

        public void setIsIgnorable(int isIgnorable) {
            this.isIgnorable = isIgnorable;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }
    }
}
