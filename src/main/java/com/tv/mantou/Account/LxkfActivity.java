/*
 * Shows the customer-contact screen, which only inflates a fixed layout.
 */
package com.tv.mantou.Account;

import android.app.Activity;
import android.os.Bundle;

import com.tv.mantou.R;

/**
 * 联系客服
 */
public class LxkfActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lxkf_activity);
	}
}
