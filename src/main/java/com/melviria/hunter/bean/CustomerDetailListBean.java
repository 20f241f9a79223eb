/*
 * Holds a customer's reading trail as a list of entries, each with an action type, a user name, a
 * news title and a time. ListBean is the element type and implements Serializable.
 */
package com.melviria.hunter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 客户的阅读轨迹
 */
public class CustomerDetailListBean extends BaseEntity {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * Since every value but 2 falls into the news case, an entry whose actionType was never
         * set (0) reads as a news view.
         */
        private int actionType;//2查看名片，其他查看资讯
        private String userName;
        private String newsTitle;
        private long createTime;

        public int getActionType() {
            return actionType;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public void setNewsTitle(String newsTitle) {
            this.newsTitle = newsTitle;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
