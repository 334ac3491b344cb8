/*
 * Holds one entry parsed from a lowercase item element. Each field is raw element text, left null
 * when its tag is missing, and toString lists all six.
 */
package com.tv.mantou.Bean;

import java.io.Serializable;

public class SchoolListData implements Serializable{
	
	
	private static final long serialVersionUID = 1L;
	public String groupid;
	public String groupName;
	public String groupPrice;
	public String marketPrice;
	public String alreadyOrders;
	public String picUrl;
	
	
	public SchoolListData(){
		
	}


	@Override
	public String toString() {
		return "SchoolListData [groupid=" + groupid + ", groupName="
				+ groupName + ", groupPrice=" + groupPrice + ", marketPrice="
				+ marketPrice + ", alreadyOrders=" + alreadyOrders
				+ ", picUrl=" + picUrl + "]";
	}

}
