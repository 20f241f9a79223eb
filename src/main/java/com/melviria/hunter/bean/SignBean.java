/*
 * Carries four values through plain getters and setters: activityId, the integer signupResult,
 * brokerType and a mobile string. There are no checks or derived values.
 */
package com.melviria.hunter.bean;

public class SignBean extends BaseEntity {
    private int activityId;
    private int signupResult;
    private int brokerType;
    private String mobile;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getSignupResult() {
        return signupResult;
    }

    public void setSignupResult(int signupResult) {
        this.signupResult = signupResult;
    }

    public int getBrokerType() {
        return brokerType;
    }

    public void setBrokerType(int brokerType) {
        this.brokerType = brokerType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
