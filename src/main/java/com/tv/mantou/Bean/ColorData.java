/*
 * Holds one colour option as a goods-attribute ID and its attribute value, both strings.
 */
package com.tv.mantou.Bean;

import java.io.Serializable;

/**
 * 详情页颜色 实体类
 * 
 */
public class ColorData implements Serializable {
	private static final long serialVersionUID = -5071782645314312793L;

	/*颜色ID*/
	private String GoodsAttrID ;
	/*颜色*/
	private String AttrValue ;

	
	/**
	 * The no-argument form starts both fields as empty strings rather than null.
	 */
	public ColorData() {
		super();
		GoodsAttrID = "";
		AttrValue = "";
	}

	/**
	 * Stores the given values as they are, null included.
	 */
	public ColorData(String goodsAttrID, String attrValue) {
		super();
		GoodsAttrID = goodsAttrID;
		AttrValue = attrValue;
	}

	public String getAttrValue() {
		return AttrValue;
	}

	public void setAttrValue(String attrValue) {
		AttrValue = attrValue;
	}

	public String getGoodsAttrID() {
		return GoodsAttrID;
	}

	public void setGoodsAttrID(String goodsAttrID) {
		GoodsAttrID = goodsAttrID;
	}

	
}
