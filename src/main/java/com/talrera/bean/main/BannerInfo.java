/*
 * Serializable banner entry. Most fields are private behind getters and setters, while id, desc
 * and startTime are public with no accessors.
 */
package com.talrera.bean.main;

import java.io.Serializable;

public class BannerInfo implements Serializable {
	public String id;
	/** 跳转网页地址或者房间号 */
	private String url;
	/** 图片地址 */
	private String picture;
	/** 图片下载地址 */
	private String fileid;
	private long endTime;
	/**
	 * 1 means a countdown is shown. The accessors store and return the value unchanged.
	 */
	private int isCountDown;// 1: 有倒计时
	public String desc;//描述
	/**
	 * Public with no accessor, unlike endTime, which sits behind getEndTime and setEndTime.
	 */
	public long startTime;
	
	public long getEndTime() {
		return endTime;
	}
	
	public String getFileid() {
		return fileid;
	}
	
	public int getIsCountDown() {
		return isCountDown;
	}
	
	public String getPicture() {
		return picture;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	
	public void setFileid(String fileid) {
		this.fileid = fileid;
	}
	
	public void setIsCountDown(int isCountDown) {
		this.isCountDown = isCountDown;
	}
	
	public void setPicture(String picture) {
		this.picture = picture;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
}
