/*
 * Serializable home-page module holding an id, a "more" text, a list of MainDolls and a model
 * type, read and written through accessors.
 */
package com.talrera.bean.main;

import java.io.Serializable;
import java.util.List;

/**
 * 新的娃娃首页(实体对应)
 */
public class MainBaseDolls implements Serializable {

	/**
	 * Fixed serialVersionUID. Changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 3328246764726844341L;
	/** 模块id */
	private int modelId;
	/** 更多娃娃请访问 */
	private String more;
	/** 推荐娃娃列表 */
	private List<MainDolls> dolls;
	
	private String modelType;
	
	public List<MainDolls> getDolls() {
		return dolls;
	}
	
	public int getModelId() {
		return modelId;
	}
	
	public String getModelType() {
		return modelType;
	}
	
	public String getMore() {
		return more;
	}
	
	public void setDolls(List<MainDolls> dolls) {
		this.dolls = dolls;
	}
	
	public void setModelId(int modelId) {
		this.modelId = modelId;
	}
	
	public void setMore(String more) {
		this.more = more;
	}
}
