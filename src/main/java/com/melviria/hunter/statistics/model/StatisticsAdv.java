/*
 * Carries one ad tracking record: visit time in milliseconds, ad id, resource code, site number
 * and action. StatisticsUtil.getAdvJson groups these records by AdId into pipe-joined strings.
 */
package com.melviria.hunter.statistics.model;

import android.text.TextUtils;

import com.melviria.hunter.bean.BaseEntity;

/**
 * 广告客户端埋点
 */
public class StatisticsAdv extends BaseEntity {
	private long ClientVisitTime;
	private String AdId;
	private String ResourceCode;
	private int AdSite;
	private String AdAction;
	public long getClientVisitTime() {
		return ClientVisitTime;
	}
	public void setClientVisitTime(long clientVisitTime) {
		ClientVisitTime = clientVisitTime;
	}
	public String getAdId() {
		return AdId;
	}
	public void setAdId(String adId) {
		AdId = adId;
	}
	public int getAdSite() {
		return AdSite;
	}
	public void setAdSite(int adSite) {
		AdSite = adSite;
	}
	public String getAdAction() {
		return AdAction;
	}
	public void setAdAction(String adAction) {
		AdAction = adAction;
	}
	/**
	 * A null or empty code comes back as "0", so every rcd segment built from this getter is
	 * non-empty; for example, null adds "0|".
	 */
	public String getResourceCode() {
		return !TextUtils.isEmpty(ResourceCode)?ResourceCode:"0";
	}
	public void setResourceCode(String resourceCode) {
		ResourceCode = resourceCode;
	}
	

}
