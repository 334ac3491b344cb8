/*
 * Logs a user in. The login button builds a request URL from the trimmed fields and runs it on a
 * ManTouThread, and mHandler receives the LoginResultBean on the main thread. On success the
 * handler stores the user in BaseApp and opens either the detail screen, when the extra register
 * is "111", or the account screen. The register button passes the incoming extras on to
 * registration.
 */
package com.tv.mantou;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.tv.mantou.Account.AccountActivity;
import com.tv.mantou.Bean.LoginResultBean;
import com.tv.mantou.Detail.DetailActivity;
import com.tv.mantou.Utils.ManTouThread;
import com.tv.mantou.Widget.MyProgressDialog;

/**
 * 登录：成功后按extra "register"回到详情页或进入账户页
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	final static int HANDLER_LOGIN_RESULT = 1;

	MyProgressDialog mProgress;
	EditText mUserName;
	EditText mPassword;
	ManTouThread mLoginThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApp.getInstance().addActivity(this);
		setContentView(R.layout.login_activity);
		mUserName = (EditText) findViewById(R.id.username);
		mPassword = (EditText) findViewById(R.id.password);
		mProgress = new MyProgressDialog(this);
		findViewById(R.id.loginbtn).setOnClickListener(this);
		findViewById(R.id.regbtn).setOnClickListener(this);
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Cleared before anything else so that a new login can start after any result,
			// including a failure.
			mLoginThread = null;
			mProgress.dismiss();
			LoginResultBean login = (LoginResultBean) msg.obj;
			// A null result means the request or its parsing failed.
			if (login == null) {
				BaseApp.showToast(R.string.net_exc);
			} else if (login.isOk) {
				BaseApp.showToast(R.string.login_success);
				BaseApp app = (BaseApp) getApplication();
				app.setUserName(login.userName);
				app.setUserID(login.userId);
				Intent acc = new Intent();
				String reg = getIntent().getStringExtra("register");
				// Only the "111" marker returns to the goods detail, carrying the incoming ID
				// extra across as EpisodesID.
				if ("111".equals(reg)) {
					acc.putExtra("EpisodesID", getIntent().getStringExtra("ID"));
					acc.setClass(LoginActivity.this, DetailActivity.class);
				} else {
					acc.setClass(LoginActivity.this, AccountActivity.class);
				}
				startActivity(acc);
				finish();
			} else {
				BaseApp.showToast(login.errorMessage);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginbtn:
			// Ignores taps while a request is in flight, so repeated taps cannot start a second
			// login.
			if (mLoginThread != null) {
				break;
			}
			String user = mUserName.getText().toString().trim();
			String password = mPassword.getText().toString().trim();
			// Uri.encode escapes the user name and password, so characters such as & or spaces
			// cannot break the query.
			String url = Constans.MOBILE_URL
					+ "006&ClientType=01&username=" + Uri.encode(user) + "&password=" + Uri.encode(password);
			mLoginThread = new ManTouThread(LoginResultBean.class, url, mHandler, HANDLER_LOGIN_RESULT);
			mProgress.show();
			mLoginThread.start();
			break;
		case R.id.regbtn:
			Intent reg = new Intent(this, RegisterActivity.class);
			// Copies all extras, so the register and ID markers also reach the registration
			// screen.
			reg.putExtras(getIntent());
			startActivity(reg);
			break;
		}
	}
}
