/*
 * Serializable payment-method item with no fields beyond its version id.
 */
package com.tv.mantou.Bean;

import java.io.Serializable;

/**
 * 支付方式，AllBean中的列表项
 */
public class PaymentData implements Serializable {
	private static final long serialVersionUID = 1L;
}
