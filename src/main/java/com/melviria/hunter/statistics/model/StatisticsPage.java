/*
 * Records one page view: page id, parent page id, a Duration sent as is, a millisecond visit time
 * and an ex string holding a JSON array. Like StatisticsClick, it derives equals and hashCode from
 * toString, so getPageJson can collapse repeated views in a HashSet and delete the surplus stored
 * copies.
 */
package com.melviria.hunter.statistics.model;

import com.melviria.hunter.bean.BaseEntity;

/**
 * 页面埋点
 */
public class StatisticsPage extends BaseEntity {
    private long ClientVisitTime;
    private String PageID;
    private String ParentPageid;
    private long Duration;
    private String ExtendKey;
    private String ExtendValue;
    private String ex;

	public String getEx() {
		return ex;
	}
	public void setEx(String ex) {
		this.ex = ex;
	}

	public long getClientVisitTime() {
		return ClientVisitTime;
	}
	public void setClientVisitTime(long clientVisitTime) {
		ClientVisitTime = clientVisitTime;
	}
	public String getPageID() {
		return PageID;
	}
	public void setPageID(String pageID) {
		PageID = pageID;
	}
	public String getParentPageid() {
		return ParentPageid;
	}
	public void setParentPageid(String parentPageid) {
		ParentPageid = parentPageid;
	}
	public long getDuration() {
		return Duration;
	}
	public void setDuration(long duration) {
		Duration = duration;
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
	
	/**
	 * Duration is part of this text but ClientVisitTime is not. Two views of the same page with
	 * equal duration and extras therefore count as one even when logged at different times, while
	 * a different duration keeps them apart.
	 */
	@Override
	public String toString() {
		return "StatisticsPage{" +
				", PageID='" + PageID +
				"', ParentPageid='" + ParentPageid +
				"', Duration=" + Duration +
				", ExtendKey='" + ExtendKey +
				"', ExtendValue='" + ExtendValue +
				"', ex='" + ex +
				"'}";
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof StatisticsPage){
			StatisticsPage other = (StatisticsPage)obj;
			if (other.toString().equals(this.toString())){
				result = true;
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		return this.toString().hashCode();
	}
}
