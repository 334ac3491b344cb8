/*
 * Serializable holder for one video goods entry, filled from an item element by VideoListBean;
 * only alreadyOrders is numeric, and the prices stay as text.
 */
package com.tv.mantou.Bean;

import java.io.Serializable;

/**
 * 视频商品公共节点类
 */
public class VideoDetailData implements Serializable{

	private static final long serialVersionUID = -2808856386817715761L;

	public String   groupID;
	public String   picUrl;
	public String   groupName;
	public String   groupPrice;
	public String   marketPrice;
	public String   discount;
	public int      alreadyOrders;        //已购数量
	public String   recommendWord;     //推荐语
}
