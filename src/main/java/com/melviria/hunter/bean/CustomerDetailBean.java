/*
 * Holds one customer (visitor) profile: avatar, nickname, source, last access time, an optional
 * order block with the customer's name and mobile, and tag statistics. TagsBean groups three lists
 * of the same TagBean type, for series, price and brand, and each entry pairs a label with a
 * count. The nested types are static and Serializable, so they can be created without an outer
 * instance. Plain accessors only.
 */
package com.melviria.hunter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 客户（访客）详情
 */
public class CustomerDetailBean extends BaseEntity {
    private String headImgUrl;
    private String nickName;
    private String source;//来源
    private long lastAccessTime;//最近访问，毫秒
    /**
     * This is null when never set, so reading the name or mobile needs a null check on orderInfo
     * first.
     */
    private OrderInfoBean orderInfo;
    private TagsBean tags;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getLastAccessTime() {
        return lastAccessTime;
    }

    public void setLastAccessTime(long lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public TagsBean getTags() {
        return tags;
    }

    public void setTags(TagsBean tags) {
        this.tags = tags;
    }

    /**
     * Holds the contact details entered with an order, kept apart from the visitor's nickName
     * above.
     */
    public static class OrderInfoBean implements Serializable {
        private String customerName;
        private String mobile;

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    /**
     * 关注的车系、价格、品牌标签及次数
     */
    public static class TagsBean implements Serializable {
        /**
         * The three lists are independent: a label may appear in one and not in the others, and
         * any of them may be null.
         */
        private List<TagBean> serialTag;
        private List<TagBean> priceTag;
        private List<TagBean> brandTag;

        public List<TagBean> getSerialTag() {
            return serialTag;
        }

        public void setSerialTag(List<TagBean> serialTag) {
            this.serialTag = serialTag;
        }

        public List<TagBean> getPriceTag() {
            return priceTag;
        }

        public void setPriceTag(List<TagBean> priceTag) {
            this.priceTag = priceTag;
        }

        public List<TagBean> getBrandTag() {
            return brandTag;
        }

        public void setBrandTag(List<TagBean> brandTag) {
            this.brandTag = brandTag;
        }

        public static class TagBean implements Serializable {
            private String label;
            /**
             * An int count for the label, 0 when unset.
             */
            private int cnt;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public int getCnt() {
                return cnt;
            }

            public void setCnt(int cnt) {
                this.cnt = cnt;
            }
        }
    }
}
