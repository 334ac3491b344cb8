/*
 * Holds one address entry read from an item element by ShoppingListBean. userID is numeric, while
 * addressID keeps the raw text, and toString lists every field for log output.
 */
package com.tv.mantou.Bean;

import java.io.Serializable;

public class ShoppingListData implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public int			userID;
	public String		phone;
	public String		addressID;
	public String		address;
	public String		consigneeName;
	public String		zipcode;

	@Override
	public String toString() {
		return "ShoppingListData [userID=" + userID + ", phone=" + phone
				+ ", addressID=" + addressID + ", address=" + address
				+ ", consigneeName=" + consigneeName + ", zipcode=" + zipcode
				+ "]";
	}
	

}
