/*
 * A page of bids on one task: the list of bidders plus a total count. total is stored as received
 * and is never derived from list, so the two can differ. For example, a reply holding one page of
 * bids may report a larger total.
 */
package com.melviria.hunter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 任务的竞标列表
 */
public class TaskDeliveryBean extends BaseEntity {
    /**
     * Null until set, since nothing here initialises it; guard against null before iterating.
     */
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * 一个竞标人
     */
    public static class ListBean implements Serializable {
        private int id;
        /**
         * The id of the task this bid belongs to; id above is the bid's own.
         */
        private int questId;
        private int userId;
        private String avatar;
        private String nickName;
        /**
         * A double, so prices with decimals are kept; the unit is not fixed by this class.
         */
        private double carPrice;
        /**
         * A raw long with no unit fixed here; format it before display.
         */
        private long updateTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getQuestId() {
            return questId;
        }

        public void setQuestId(int questId) {
            this.questId = questId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public double getCarPrice() {
            return carPrice;
        }

        public void setCarPrice(double carPrice) {
            this.carPrice = carPrice;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }
}
