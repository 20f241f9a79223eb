/*
 * Records one click with its millisecond visit time, ids, site, extend key/value and an ex string
 * that StatisticsUtil.getClickJson parses as a JSON array. Equality and hashing both come from
 * toString, which lets a HashSet drop repeated clicks before upload.
 */
package com.melviria.hunter.statistics.model;

import com.melviria.hunter.bean.BaseEntity;

/**
 * 事件点击
 */
public class StatisticsClick extends BaseEntity {
    private long ClientVisitTime;
    private String ClickId;
    private String PageId;
    private String ClickSite;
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
	public String getClickId() {
		return ClickId;
	}
	public void setClickId(String clickId) {
		ClickId = clickId;
	}
	public String getPageId() {
		return PageId;
	}
	public void setPageId(String pageId) {
		PageId = pageId;
	}
	public String getClickSite() {
		return ClickSite;
	}
	public void setClickSite(String clickSite) {
		ClickSite = clickSite;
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
	 * ClientVisitTime is left out, so two clicks with the same content logged at different times
	 * render, compare and hash identically.
	 */
	@Override
	public String toString() {
		return "StatisticsClick{" +
				", ClickId='" + ClickId +
				"', PageId='" + PageId +
				"', ClickSite='" + ClickSite +
				"', ExtendKey='" + ExtendKey +
				"', ExtendValue='" + ExtendValue +
				"', ex='" + ex +
				"'}";
	}

	/**
	 * Compares rendered strings rather than fields, so any field included in toString counts
	 * toward equality and any field left out of it is ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof StatisticsClick){
			StatisticsClick other = (StatisticsClick)obj;
			if (other.toString().equals(this.toString())){
				result = true;
			}
		}
		return result;
	}

	/**
	 * Hashing the same string that equals compares keeps the equals/hashCode contract that HashSet
	 * de-duplication relies on.
	 */
	@Override
	public int hashCode() {
		return this.toString().hashCode();
	}
}
