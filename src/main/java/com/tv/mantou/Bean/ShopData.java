/*
 * Holds a people value and an add_id value as strings, both null until assigned; toString prints
 * both.
 */
package com.tv.mantou.Bean;

import java.io.Serializable;

public class ShopData implements Serializable{
	private static final long serialVersionUID = 1L;
	public String people;
	public String add_id;
	
	public ShopData(){
		
	}

	@Override
	public String toString() {
		return "ShopData [people=" + people + ", add_id=" + add_id + "]";
	}
	

}
