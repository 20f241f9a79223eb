/*
 * Holds one advertisement record as a mutable bean. Every attribute is a String except advType,
 * and each has a plain getter and setter with no validation, so callers own all formatting and
 * parsing. IsNew starts at ADV_UNREAD, so a newly built instance reads as unread until
 * setIsNew(ADV_READ) is called. toString prints only some of the fields, so it serves for
 * debugging rather than as a full dump.
 */
package com.melviria.hunter.statistics.model;

import com.melviria.hunter.bean.BaseEntity;

public class AdvTotal extends BaseEntity {
	private String _id;

	private String ADType;

	/**
	 * Sequence and OpenLongTime are Strings, so any numeric ordering or duration has to be parsed
	 * by the caller; sorting them as they are compares text, so "10" comes before "9".
	 */
	private String Sequence;

	private String OpenLongTime;

	private String OperateType;

	private String OperateUrl;

	private String ImgUrl;

	private String Title;

	private String Summary;

	private String Time;

	private String Address;

	private String SaleRegion;

	private String Status;

	private String IconText;

	/**
	 * The read-state codes are Strings, so compare getIsNew() against them with equals rather than
	 * ==, whose result depends on string interning.
	 */
	public static final String ADV_READ = "0";

	public static final String ADV_UNREAD = "1";
	
	private String IsNew = ADV_UNREAD; // 0 是已经阅读过的，1是未阅读的

	private String AppUrl;

	private String pinyou;
	private String ResourceCode;
	private String HideBar;
	private String cityid;
	private String PublishDate;
	private String CarList;
	private String Name;
	private String Logo;

	/**
	 * Numeric type code kept apart from the String ADType field. The two have separate accessors
	 * and nothing here keeps them in step; an unset value reads as 0.
	 */
	private int advType;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getADType() {
		return ADType;
	}

	public void setADType(String aDType) {
		ADType = aDType;
	}

	public String getSequence() {
		return Sequence;
	}

	public void setSequence(String sequence) {
		Sequence = sequence;
	}

	public String getOpenLongTime() {
		return OpenLongTime;
	}

	public void setOpenLongTime(String openLongTime) {
		OpenLongTime = openLongTime;
	}

	public String getOperateType() {
		return OperateType;
	}

	public void setOperateType(String operateType) {
		OperateType = operateType;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getSummary() {
		return Summary;
	}

	public void setSummary(String summary) {
		Summary = summary;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public String getOperateUrl() {
		return OperateUrl;
	}

	public void setOperateUrl(String operateUrl) {
		OperateUrl = operateUrl;
	}

	public String getSaleRegion() {
		return SaleRegion;
	}

	public void setSaleRegion(String SaleRegion) {
		this.SaleRegion = SaleRegion;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String Address) {
		this.Address = Address;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String Time) {
		this.Time = Time;
	}

	public String getIconText() {
		return IconText;
	}

	public void setIconText(String iconText) {
		IconText = iconText;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getIsNew() {
		return IsNew;
	}

	public void setIsNew(String isNew) {
		IsNew = isNew;
	}

	public String getAppUrl() {
		return AppUrl;
	}

	public void setAppUrl(String appUrl) {
		AppUrl = appUrl;
	}

	public String getPinyou() {
		return pinyou;
	}

	public void setPinyou(String pinyou) {
		this.pinyou = pinyou;
	}

	public String getResourceCode() {
		return ResourceCode;
	}

	public void setResourceCode(String resourceCode) {
		ResourceCode = resourceCode;
	}

	public String getHideBar() {
		return HideBar;
	}

	public void setHideBar(String hideBar) {
		HideBar = hideBar;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getPublishDate() {
		return PublishDate;
	}

	public void setPublishDate(String publishDate) {
		PublishDate = publishDate;
	}

	public String getCarList() {
		return CarList;
	}

	public void setCarList(String carList) {
		CarList = carList;
	}

	/**
	 * Prints _id through pinyou plus IsNew but leaves out ResourceCode, HideBar, cityid,
	 * PublishDate, CarList, Name, Logo and advType, so two instances that differ only in those
	 * print the same.
	 */
	@Override
	public String toString() {
		return "AdvTotal [_id=" + _id + ", ADType=" + ADType + ", Sequence=" + Sequence + ", OpenLongTime="
				+ OpenLongTime + ", OperateType=" + OperateType + ", OperateUrl=" + OperateUrl + ", ImgUrl=" + ImgUrl
				+ ", Title=" + Title + ", Summary=" + Summary + ", Time=" + Time + ", Address=" + Address
				+ ", SaleRegion=" + SaleRegion + ", Status=" + Status + ", IconText=" + IconText + ", AppUrl=" + AppUrl
				+ ", pinyou=" + pinyou + ", IsNew=" + IsNew + "]";
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getLogo() {
		return Logo;
	}

	public void setLogo(String logo) {
		Logo = logo;
	}

	public int getAdvType() {
		return advType;
	}

	public void setAdvType(int advType) {
		this.advType = advType;
	}

}
