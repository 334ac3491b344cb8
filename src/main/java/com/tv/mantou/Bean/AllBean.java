/*
 * Plain holder for several response values: search, payment and version lists, plus order number,
 * amount and money strings, with the PID and status kept as text. The class never fills them
 * itself; its getters and setters only read or assign the fields.
 */
package com.tv.mantou.Bean;

import java.io.Serializable;
import java.util.List;

public class AllBean implements Serializable {
	
	private static final long serialVersionUID = 1l;
	
	private List<SearchData> beans;
	private String pid ;
	/**
	 * Stored as raw text, unlike the boolean isOk in BaseBean.
	 */
	private String isOK;
	private String orderSN;
	private String mount;
	private String money;
	private List<PaymentData> pbeans;
	private List<VersionData> viebeans;
	
	public List<PaymentData> getPbeans() {
		return pbeans;
	}

	/**
	 * The list reference is stored as given, not copied.
	 */
	public void setPbeans(List<PaymentData> pbeans) {
		this.pbeans = pbeans;
	}

	public List<VersionData> getViebeans() {
		return viebeans;
	}

	public void setViebeans(List<VersionData> viebeans) {
		this.viebeans = viebeans;
	}

	public String getPid() {
		return pid;
	}
	
	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getIsOK() {
		return isOK;
	}

	public void setIsOK(String isOK) {
		this.isOK = isOK;
	}

	public List<SearchData> getBeans() {
		return beans;
	}

	public void setBeans(List<SearchData> beans) {
		this.beans = beans;
	}

	public String getOrderSN() {
		return orderSN;
	}

	public void setOrderSN(String orderSN) {
		this.orderSN = orderSN;
	}

	public String getMount() {
		return mount;
	}

	public void setMount(String mount) {
		this.mount = mount;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

}
