package com.tv.mantou.appDemo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the payment SDK's pay screen: the real SDK is a billing service that can't be had
 * here. It shows the order number it was handed and takes no payment.
 */
public class AlixDemo extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("订单号：" + getIntent().getStringExtra("Ordersn") + "\n支付组件为替身，未支付");
		setContentView(text);
	}
}
