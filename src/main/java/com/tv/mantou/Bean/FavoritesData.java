/*
 * Holds the six text fields of one favorites item, filled by FavoritesBean.parseFavoritesBean from
 * the GroupID, GroupName, GroupPrice, MarketPrice, Discount and PicUrl tags. toString prints
 * groupID and groupName under the labels goodsID and goodsName.
 */
package com.tv.mantou.Bean;

import java.io.Serializable;

public class FavoritesData implements Serializable {

	private static final long serialVersionUID = 1686933952490689364L;

	/** 团购ID */
	public String groupID;
	/** 团购名称 */
	public String groupName;
	/** 团购价格(直接使用) */
	public String groupPrice;
	/** 市场价（用于显示，不用于计算优惠） */
	public String marktPrice;
	/** 优惠信息 */
	public String dicount;
	/** 图片URL，如果是多图就用逗号分割 */
	public String picUrl;

	@Override
	public String toString() {
		return "FavoritesData [dicount=" + dicount + ", goodsID=" + groupID
				+ ", goodsName=" + groupName + ", groupPrice=" + groupPrice
				+ ", marktPrice=" + marktPrice + ", picUrl=" + picUrl + "]";
	}

}
