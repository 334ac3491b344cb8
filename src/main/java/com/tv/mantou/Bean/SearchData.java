/*
 * Holds one search entry; every field is raw element text and stays null when its tag is absent.
 */
package com.tv.mantou.Bean;

import java.io.Serializable;

public class SearchData implements Serializable {

	private static final long serialVersionUID = 2294636889457381923L;

	public String groupID;
	public String picUrl;
	public String groupPrice;
	public String groupName;
	public String marketPrice;
	public String grouprecommend;
	public String discount;
}
