/*
 * Describes a menu with an int hideMenu flag, one single entry and a list of further entries. Each
 * entry is a HeadMenuSigleBean holding title, url, jumpType and icon.
 */
package com.melviria.hunter.bean;

import java.util.List;

public class WebViewMenuLogic extends BaseEntity {

    /**
     * Starts at 0. The class never reads it, so what each value means is left to callers.
     */
    private int hideMenu = 0;
    /**
     * The single entry and the list both stay null until their setters are called.
     */
    private HeadMenuSigleBean headMenuSigle;
    private List<HeadMenuSigleBean> headMenuMore;

    public int getHideMenu() {
        return hideMenu;
    }

    public void setHideMenu(int hideMenu) {
        this.hideMenu = hideMenu;
    }

    public HeadMenuSigleBean getHeadMenuSigle() {
        return headMenuSigle;
    }

    public void setHeadMenuSigle(HeadMenuSigleBean headMenuSigle) {
        this.headMenuSigle = headMenuSigle;
    }

    public List<HeadMenuSigleBean> getHeadMenuMore() {
        return headMenuMore;
    }

    public void setHeadMenuMore(List<HeadMenuSigleBean> headMenuMore) {
        this.headMenuMore = headMenuMore;
    }

    public static class HeadMenuSigleBean {

        private String title;
        private String url; // 跳转连接
        private int jumpType; // 跳转类型
        private String icon; // 图标

        /**
         * Leaves url null and jumpType at 0, so an entry built this way carries only title and
         * icon.
         */
        public HeadMenuSigleBean(String title, String icon) {
            this.title = title;
            this.icon = icon;
        }

        public HeadMenuSigleBean(String title, String url, int jumpType,String icon) {
            this.title = title;
            this.url = url;
            this.jumpType = jumpType;
            this.icon = icon;
        }

        /**
         * Leaves every field at its default, null strings and jumpType 0, so the entry can be
         * filled through setters.
         */
        public HeadMenuSigleBean() {
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
