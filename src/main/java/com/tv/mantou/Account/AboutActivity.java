/*
 * Shows the about screen, filling the version text with the app name, " V" and
 * AppConfig.VersionName, so a version name of 1.1.0 reads as the app name followed by V1.1.0.
 */
package com.tv.mantou.Account;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.tv.mantou.R;
import com.tv.mantou.Utils.AppConfig;

/**
 * 关于我们：应用名称与版本
 */
public class AboutActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		((TextView) findViewById(R.id.version_text)).setText(getString(R.string.app_name) + " V"
				+ AppConfig.VersionName);
	}
}
