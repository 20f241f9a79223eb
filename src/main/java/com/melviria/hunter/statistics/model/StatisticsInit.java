/*
 * Entity for one start-up record: session id, location, network type and operator, and the visit
 * time, each set and read through its own accessor pair.
 */
package com.melviria.hunter.statistics.model;

import com.melviria.hunter.bean.BaseEntity;

/**
 * 启动埋点，排队存于 LitePal，由 EventReq.sendInitData 逐条发送
 */
public class StatisticsInit extends BaseEntity {
    private String SessionId;
    /**
     * Longitude and Latitude are kept as text, not numbers, so whatever string is set comes back
     * unchanged.
     */
    private String Longitude;
    private String Latitude;
    /**
     * Free text; nothing here limits it to a fixed set of values.
     */
    private String NetType;
    private String NetOperator;
    private long ClientVisitTime;//毫秒

    public String getSessionId() {
        return SessionId;
    }

    public void setSessionId(String sessionId) {
        this.SessionId = sessionId;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        this.Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        this.Latitude = latitude;
    }

    public String getNetType() {
        return NetType;
    }

    public void setNetType(String netType) {
        this.NetType = netType;
    }

    public String getNetOperator() {
        return NetOperator;
    }

    public void setNetOperator(String netOperator) {
        this.NetOperator = netOperator;
    }

    public long getClientVisitTime() {
        return ClientVisitTime;
    }

    /**
     * No range check: any long, including 0 or a negative value, is stored as given.
     */
    public void setClientVisitTime(long clientVisitTime) {
        this.ClientVisitTime = clientVisitTime;
    }
}
