/*
 * An activity customer row for the verification task list. It holds ids for the record and its
 * activity, the customer's contact, several display strings, a reward amount and the integer codes
 * status, brokerRole and hxType. The class only stores these codes and never checks their ranges.
 */
package com.melviria.hunter.bean;

/**
 * 活动客户（核销任务）
 */
public class TaskBean extends BaseEntity {
    /**
     * Identifies this customer record, not the activity; activityId is held separately below.
     */
    private int id;//activityBrokerCustomerId
    private int activityId;
    private String customerName;
    private String mobile;
    private String taskStatusName;
    private String actName;
    private String logo;
    /**
     * Whole yuan as an int, so fractions of a yuan cannot be represented.
     */
    private int amount;//奖励（元）
    /**
     * A String, unlike RewardBean's long date, so it is shown as received and cannot be sorted or
     * compared as a time here.
     */
    private String date;//已格式化的日期
    /**
     * Only 0 is named; taskStatusName is a separate field, and nothing here ties its text to this
     * code.
     */
    private int status;//0待核销 …
    /**
     * By this rule any value other than 1 counts as second tier, including the default 0 left when
     * the data omits the field.
     */
    private int brokerRole;//1一网，其他二网
    private int hxType;
    private String remark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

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

    public String getTaskStatusName() {
        return taskStatusName;
    }

    public void setTaskStatusName(String taskStatusName) {
        this.taskStatusName = taskStatusName;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBrokerRole() {
        return brokerRole;
    }

    public void setBrokerRole(int brokerRole) {
        this.brokerRole = brokerRole;
    }

    public int getHxType() {
        return hxType;
    }

    public void setHxType(int hxType) {
        this.hxType = hxType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
