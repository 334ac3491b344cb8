/*
 * Serializable holder for one goods' attribute group, with ids, name, price, an ok flag and its
 * list of colour entries. Only the colour list has a getter, so it is the only part other code
 * reads back.
 */
package com.tv.mantou.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品属性(颜色)列表，由SpinnerBean解析
 */
public class ColorBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String pid;
	private String isok;
	private String groupID;
	private String groupName;
	private String groupPrice;
	/**
	 * Null until setBean is called, so callers must check it before iterating.
	 */
	private List<ColorData> bean;

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setIsok(String isok) {
		this.isok = isok;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupPrice(String groupPrice) {
		this.groupPrice = groupPrice;
	}

	public List<ColorData> getBean() {
		return bean;
	}

	public void setBean(List<ColorData> bean) {
		this.bean = bean;
	}
}
