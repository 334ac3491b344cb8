/*
 * Holds one parsed picture entry: its URL and an integer group ID.
 */
package com.tv.mantou.Bean;

import java.io.Serializable;

/**
 * 图片结果实体类，解析一个图片url
 * 
 */
public class AdverData implements Serializable {
	private static final long serialVersionUID = 444966496224651311L;
	/* 图片的url地址 */
	public String picUrl;
	
	public int groupid;

	
}
