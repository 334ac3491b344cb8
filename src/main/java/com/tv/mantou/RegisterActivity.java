/*
 * Runs sign-up and then logs the new user in automatically. A register tap validates the form and
 * starts a background ManTouThread whose parsed BaseBean comes back to mHandler. On success the
 * handler starts a second thread for the login request. The login result is stored in BaseApp, the
 * screen moves on to AccountActivity or DetailActivity, and this activity finishes.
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
import android.widget.Toast;

import com.tv.mantou.Account.AccountActivity;
import com.tv.mantou.Bean.BaseBean;
import com.tv.mantou.Bean.LoginResultBean;
import com.tv.mantou.Detail.DetailActivity;
import com.tv.mantou.Utils.ManTouThread;
import com.tv.mantou.Utils.StringCheckUtils;
import com.tv.mantou.Widget.MyProgressDialog;

public class RegisterActivity extends Activity implements View.OnClickListener {

	final static int HANDLER_REGISTER = 0;
	final static int HANDLER_LOGIN_RESULT = 1;

	MyProgressDialog mProgress;
	
	
	EditText mUserName;
	EditText mPassword;
	EditText mRepeatWord;
	EditText mEmial;
	BaseBean mBaseBean;
	LoginResultBean mLoginResultBean;
	ManTouThread mRegisterThread;
	ManTouThread mLoginThread;
	/**
	 * Trimmed values captured at submit time and reused to build the follow-up login URL.
	 */
	String user;
	String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApp.getInstance().addActivity(this);
		setContentView(R.layout.register_activity);
		prepareView();
	}

	private void prepareView() {
		findViewById(R.id.reg_btn).setOnClickListener(this);

		mUserName = (EditText) findViewById(R.id.username);
		mPassword = (EditText) findViewById(R.id.password);
		mRepeatWord = (EditText) findViewById(R.id.Repeatpassword);
		mEmial = (EditText) findViewById(R.id.email);
		mProgress = new MyProgressDialog(this);
		findViewById(R.id.registershare).setOnClickListener(this);
	}

	/**
	 * Created during construction on the main thread, so results posted by the worker threads are
	 * handled on the UI thread. msg.obj is the parsed bean, or null when the request failed.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BaseBean bean;
			LoginResultBean login;
			if (HANDLER_REGISTER == msg.what) {
				// Clearing the reference lets the register button start another attempt.
				mRegisterThread = null;
				bean = (BaseBean) msg.obj;
				if (bean == null) {
					// 请求异常
					BaseApp.showToast(R.string.net_exc);
					mProgress.dismiss();
				} else if (bean.isOk) {

					// 登录
					String url = Constans.MOBILE_URL
							+ "006&ClientType=01&username=" + Uri.encode(user) + "&password="
							+ Uri.encode(password);
					// The progress dialog stays up here and is dismissed when the login result
					// arrives.
					new ManTouThread(LoginResultBean.class, url, mHandler, HANDLER_LOGIN_RESULT).start();
				} else {
					mProgress.dismiss();
					BaseApp.showToast(bean.errorMessage);
				}

			} else {
				mProgress.dismiss();
				// Any login-result message first closes the dialog and shows the registration
				// success toast, even when the login then fails.
				BaseApp.showToast(R.string.register_success);
				
				login = (LoginResultBean) msg.obj;
				if (login != null) {
					if (login.isOk) {
						// 登录成功
						System.out.println("用户注册:" + login.userName + "......."
								+ login.userId);
						BaseApp.showToast(R.string.login_success);
						BaseApp app = (BaseApp) RegisterActivity.this
								.getApplication();
						app.setUserName(login.userName);
						app.setUserID(login.userId);
						Intent acc = new Intent();
						Intent l = getIntent();
						String reg = l.getStringExtra("register");
						System.out.println("reg:" + reg);
						String ID = l.getStringExtra("ID");
						// With no register extra, or any value other than "111", the user lands on
						// AccountActivity. With "111", the ID extra is forwarded as EpisodesID to
						// DetailActivity.
						if (reg == null) {
							acc.setClass(RegisterActivity.this, AccountActivity.class);
						} else if (reg.equals("111")) {
							System.out.println("注册页ID:" + ID);
							acc.putExtra("EpisodesID", ID);
							acc.setClass(RegisterActivity.this, DetailActivity.class);
						} else {
							acc.setClass(RegisterActivity.this, AccountActivity.class);
						}
						startActivity(acc);

					} else {
						BaseApp.showToast(login.errorMessage);
					}

				}
				// Finishes whether or not the login succeeded.
				finish();
			}
		}
	};

	private boolean getUpload() {
		boolean isExit = true;
		try {
			String userName = mUserName.getText().toString().trim();
			String pwd = mPassword.getText().toString().trim();
			String password = mRepeatWord.getText().toString().trim();
			// Both checks always run, so one bad entry can show two toasts. For example, "abc12"
			// typed twice passes the match check but fails the six-character minimum.
			if (!pwd.equals(password)) {
				Toast.makeText(this, "两个密码不一致", Toast.LENGTH_LONG).show();
				isExit = false;
			}

			if (userName.length() < 6 || pwd.length() < 6
					|| password.length() < 6) {
				Toast.makeText(this, "输入数字不得小于6位", Toast.LENGTH_LONG).show();
				isExit = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return isExit;
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reg_btn:
			// A non-null register thread means a request is still running, so the tap only shows a
			// toast.
			if (mRegisterThread != null) {
				BaseApp.showToast(R.string.registing);
				break;
			}
			if (getUpload()) {
				user = mUserName.getText().toString().trim();
				password = mPassword.getText().toString().trim();
				String email = mEmial.getText().toString().trim();
				if (!StringCheckUtils.checkEmail(email)) {
					BaseApp.showToast("邮箱格式有错");
					break;
				}
				
				// Each user-supplied value is passed through Uri.encode so characters such as & or
				// spaces cannot break the query string.
				String url = Constans.MOBILE_URL + "007&username="
						+ Uri.encode(user) + "&password=" + Uri.encode(password) + "&email=" + Uri.encode(email);
				mRegisterThread = new ManTouThread(BaseBean.class, url, mHandler,
						HANDLER_REGISTER);
				mProgress.show();
				mRegisterThread.start();
			}

			break;
			case R.id.registershare :
				finish();
				break;
		}
	}

}
