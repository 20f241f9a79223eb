/*
 * Entity holding one ad's id and resourcecode, both plain strings set and read only through the
 * getters and setters below.
 */
package com.melviria.hunter.statistics.model;

import com.melviria.hunter.bean.BaseEntity;

/**
 * 媒体广告位的一条广告；XEvent.addStatisticsAdv 记录它的点击 / 展示
 */
public class AdvMediaTotal extends BaseEntity {
    private String appadId;//广告ID
    private String resourcecode;

    public String getAppadId() {
        return appadId;
    }

    public void setAppadId(String appadId) {
        this.appadId = appadId;
    }

    public String getResourcecode() {
        return resourcecode;
    }

    public void setResourcecode(String resourcecode) {
        this.resourcecode = resourcecode;
    }
}
