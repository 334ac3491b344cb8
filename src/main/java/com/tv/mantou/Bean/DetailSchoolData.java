/*
 * Holds the fields of one item element read by DetailBean.parseDetailBean. Every field except
 * groupID keeps the raw element text, and toString prints all eleven fields on one line; fields
 * the parser left unset print as null, and groupID prints as 0.
 */
package com.tv.mantou.Bean;

import java.io.Serializable;

/**
 * 团购详情
 * 
 */
public class DetailSchoolData implements Serializable {
	private static final long serialVersionUID = 6016711472199940270L;

	/** 团购ID */
	public int groupID;
	/** 团购名称 */
	public String groupName;
	/** 团购价格(直接使用) */
	public String groupPrice;
	/** 市场价（用于显示，不用于计算优惠） */
	public String marketPrice;
	/** 优惠信息 */
	public String discount;
	/** 已下单数量 */
	public String alreadyOrders;
	/** 图片URL，如果是多图就用逗号分割 */
	public String picUrl;
	/** 开始时间 */
	public String StartTime;
	/** 结束时间 */
	public String endTime;
	/** 请求时间(用于计算时间差) */
	public String currentTime;
	/** 推荐语 */
	public String recommendWord;
	@Override
	public String toString() {
		return "DetailSchoolData [groupID=" + groupID + ", groupName="
				+ groupName + ", groupPrice=" + groupPrice + ", marketPrice="
				+ marketPrice + ", discount=" + discount + ", alreadyOrders="
				+ alreadyOrders + ", picUrl=" + picUrl + ", StartTime="
				+ StartTime + ", endTime=" + endTime + ", currentTime="
				+ currentTime + ", recommendWord=" + recommendWord + "]";
	}

	
}
