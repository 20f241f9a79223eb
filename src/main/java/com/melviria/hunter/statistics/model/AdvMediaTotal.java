package com.melviria.hunter.statistics.model;

import com.melviria.hunter.bean.BaseEntity;

/**
 * An advert's media record: the id and resource code an advert statistic is filed under.
 */
public class AdvMediaTotal extends BaseEntity {
	private String appadId;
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
