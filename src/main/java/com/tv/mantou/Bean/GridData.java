/*
 * Holds the numeric ID and picture URL of one item parsed by GridListBean.
 */
package com.tv.mantou.Bean;

import java.io.Serializable;

public class GridData implements Serializable {

	private static final long serialVersionUID = 1009703293605572268L;
	public int Id;
	public String picurl;
	
}
