/*
 * Plain holder for one order entry: parseOrderBean fills each public field with raw element text,
 * so prices and discount stay strings, and any field absent from the XML remains null.
 */
package com.tv.mantou.Bean;

import java.io.Serializable;

public class OrderData implements Serializable{
	
	private static final long serialVersionUID = -7602389531433447424L;
	public String discount;
	public String groupName;
	public String groupPrice;
	public String marketPrice;
	public String picUrl;
	public String recommendWord;
	
	public OrderData(){
		
	}

	@Override
	public String toString() {
		return "OrderData [discount=" + discount + ", groupName="
				+ groupName + ", groupPrice=" + groupPrice + ", marketPrice="
				+ marketPrice + ", picUrl=" + picUrl + ", recommendWord="
				+ recommendWord + "]";
	}
	
	

}
