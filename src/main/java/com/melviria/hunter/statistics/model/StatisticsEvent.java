/*
 * Records one control event for upload: StatisticsUtil.getEventJson reads EventId, turns
 * ClientVisitTime into elapsed seconds, and pairs ExtendKey with ExtendValue by position after
 * splitting both on commas. There is no equals override, so identical events stay distinct and all
 * of them are sent.
 */
package com.melviria.hunter.statistics.model;

import com.melviria.hunter.bean.BaseEntity;

/**
 * 控件事件点击事件
 */
public class StatisticsEvent extends BaseEntity {
	private long ClientVisitTime;
	/**
	 * getEventJson emits neither SessionId nor EventLabel.
	 */
	private String SessionId;
	private String EventId;
	private String EventLabel;
	/**
	 * Keys and values are matched by index, so "a,b" with "1,2" yields a=1 and b=2; empty or
	 * unmatched entries are dropped.
	 */
	private String ExtendKey;
	private String ExtendValue;
	
	public String getSessionId() {
		return SessionId;
	}
	public void setSessionId(String sessionId) {
		SessionId = sessionId;
	}
	public long getClientVisitTime() {
		return ClientVisitTime;
	}
	public void setClientVisitTime(long clientVisitTime) {
		ClientVisitTime = clientVisitTime;
	}
	public String getEventId() {
		return EventId;
	}
	public void setEventId(String eventId) {
		EventId = eventId;
	}
	public String getEventLabel() {
		return EventLabel;
	}
	public void setEventLabel(String eventLabel) {
		EventLabel = eventLabel;
	}
	public String getExtendKey() {
		return ExtendKey;
	}
	public void setExtendKey(String extendKey) {
		ExtendKey = extendKey;
	}
	public String getExtendValue() {
		return ExtendValue;
	}
	public void setExtendValue(String extendValue) {
		ExtendValue = extendValue;
	}

}
