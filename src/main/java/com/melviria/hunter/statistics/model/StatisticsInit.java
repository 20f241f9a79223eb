package com.melviria.hunter.statistics.model;

import com.melviria.hunter.bean.BaseEntity;

/**
 * One app start, stored by XEvent.addStatisticsInit until EventReq uploads it.
 */
public class StatisticsInit extends BaseEntity {
	private String SessionId;
	private String Longitude;
	private String Latitude;
	private String NetType;
	private String NetOperator;
	/**
	 * Milliseconds since the epoch; StatisticsUtil sends the minutes elapsed since then.
	 */
	private long ClientVisitTime;

	public String getSessionId() {
		return SessionId;
	}
	public void setSessionId(String sessionId) {
		SessionId = sessionId;
	}
	public String getLongitude() {
		return Longitude;
	}
	public void setLongitude(String longitude) {
		Longitude = longitude;
	}
	public String getLatitude() {
		return Latitude;
	}
	public void setLatitude(String latitude) {
		Latitude = latitude;
	}
	public String getNetType() {
		return NetType;
	}
	public void setNetType(String netType) {
		NetType = netType;
	}
	public String getNetOperator() {
		return NetOperator;
	}
	public void setNetOperator(String netOperator) {
		NetOperator = netOperator;
	}
	public long getClientVisitTime() {
		return ClientVisitTime;
	}
	public void setClientVisitTime(long clientVisitTime) {
		ClientVisitTime = clientVisitTime;
	}
}
