package com.tv.mantou.appDemo;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the payment SDK's check for its secure-pay component. Nothing installs that
 * component here, so the answer is "absent" (unpaid); only a test that installs the package named
 * below in the package manager makes it present.
 */
public class MobileSecurePayHelper {
	public static final String SECURE_PAY_PACKAGE = "com.securepay.standin";
	private Context mContext;

	public MobileSecurePayHelper(Context context) {
		mContext = context;
	}

	/** Whether the secure-pay component is installed. */
	public boolean detectMobile_sp() {
		try {
			mContext.getPackageManager().getPackageInfo(SECURE_PAY_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
