/*
 * Serializable pair of banner lists. getList and setList work on banners, and getRecommend and
 * setRecommend work on recommends. Both pass the list reference itself, not a copy.
 */
package com.talrera.bean.main;

import java.io.Serializable;
import java.util.ArrayList;

public class BannerBaseInfo implements Serializable {
	private ArrayList<BannerInfo> banners;
	private ArrayList<BannerInfo> recommends;
	
	public ArrayList<BannerInfo> getList() {
		return banners;
	}
	
	public ArrayList<BannerInfo> getRecommend() {
		return recommends;
	}
	
	public void setList(ArrayList<BannerInfo> list) {
		this.banners = list;
	}
	
	public void setRecommend(ArrayList<BannerInfo> list) {
		this.recommends = list;
	}
}
