/*
 * Hosts four tabs, each a separate activity, which a radio group switches by tag, and checks for a
 * new version at startup. checkVersion fetches and parses the version XML on a background thread
 * and always posts the result, possibly null, to mHandler. The handler then offers an update
 * dialog on the main thread. The tags used in addTab must match those in onCheckedChanged.
 */
package com.tv.mantou;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.tv.mantou.Account.AccountActivity;
import com.tv.mantou.Bean.AllBean;
import com.tv.mantou.Bean.PullVersionService;
import com.tv.mantou.Bean.VersionData;
import com.tv.mantou.Home.HomeActivity;
import com.tv.mantou.School.SchoolActivity;
import com.tv.mantou.Search.SearchActivity;
import com.tv.mantou.Service.UpdateService;
import com.tv.mantou.Utils.AppConfig;
import com.tv.mantou.Utils.WebResourceUtils;

/**
 * 主界面：底部四个标签(首页、分类、搜索、账户)，启动时检查新版本
 */
public class MainActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {

	static final int VERSION_RESULT = 0;
	private TabHost mTabHost;

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			AllBean bean = (AllBean) msg.obj;
			// A failed fetch, an IsOK other than "true" or an empty list ends here silently, with
			// no dialog.
			if (bean == null || !"true".equals(bean.getIsOK()) || bean.getViebeans() == null
					|| bean.getViebeans().isEmpty()) {
				return;
			}
			final VersionData version = bean.getViebeans().get(0);
			// Only the first entry counts, and this is a plain string comparison: any id that
			// differs from the local one triggers the prompt, whether it is older or newer.
			if (AppConfig.VersionName.equals(version.versionID)) {
				return;
			}
			new AlertDialog.Builder(MainActivity.this)
					.setTitle("软件升级")
					.setMessage("发现新版本" + version.versionID + "，是否下载更新？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent update = new Intent(MainActivity.this, UpdateService.class);
							// Passes the version's name to UpdateService, which handles the
							// update.
							update.putExtra("updateName", version.name);
							startService(update);
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintabs);
		mTabHost = getTabHost();
		addTab("home", HomeActivity.class);
		addTab("school", SchoolActivity.class);
		addTab("search", SearchActivity.class);
		addTab("account", AccountActivity.class);
		((RadioGroup) findViewById(R.id.radiogroup)).setOnCheckedChangeListener(this);
		checkVersion();
	}

	/**
	 * The tag serves both as the indicator label and as the key that setCurrentTabByTag uses.
	 */
	private void addTab(String tag, Class<?> cls) {
		mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(tag)
				.setContent(new Intent(this, cls)));
	}

	/** 在线程中取服务器版本，结果交给mHandler */
	private void checkVersion() {
		new Thread() {
			@Override
			public void run() {
				AllBean bean = null;
				try {
					String xml = WebResourceUtils.getJsonData(Constans.MOBILE_URL + "001&ClientType=01");
					bean = PullVersionService.getTest(xml);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Posted even when the fetch threw, so the handler receives null and stays quiet.
				mHandler.obtainMessage(VERSION_RESULT, bean).sendToTarget();
			}
		}.start();
	}

	/**
	 * Any radio id not listed here leaves the current tab unchanged.
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_button0:
			mTabHost.setCurrentTabByTag("home");
			break;
		case R.id.radio_button1:
			mTabHost.setCurrentTabByTag("school");
			break;
		case R.id.radio_button2:
			mTabHost.setCurrentTabByTag("search");
			break;
		case R.id.radio_button3:
			mTabHost.setCurrentTabByTag("account");
			break;
		}
	}
}
