/*
 * Lets the signed-in user change their password. The button handler reads the three fields and
 * checks that the new password matches its confirmation. It then starts a ManTouThread request
 * that carries the user ID and the URL-encoded old and new passwords. The reply reaches mHandler
 * under THREAD_WHAT_CHANGE, which hides the progress dialog and then either opens AccountActivity
 * or shows the server's error message.
 */
package com.tv.mantou.Change;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.tv.mantou.Account.AccountActivity;
import com.tv.mantou.BaseApp;
import com.tv.mantou.Bean.ChangeBean;
import com.tv.mantou.R;
import com.tv.mantou.Utils.ManTouThread;
import com.tv.mantou.Widget.MyProgressDialog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ChangeActivity extends Activity implements Serializable,View.OnClickListener{
	private static final long serialVersionUID = -7728121132638189343L;
	/**
	 * Message code that routes the request thread's reply to the matching branch in mHandler.
	 */
	static final int THREAD_WHAT_CHANGE = 1;
	MyProgressDialog mProgress;
	private ManTouThread mManTouThread;
	private ChangeBean mChangeBean;
	private EditText oldpassword = null;
	private EditText newpassword = null;
	private EditText determinepassword = null;
 	private String oldpwd = "";
	private String newpwd = "";
	private String determinepwd = "";
	private String userID= "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		prepareView();

	}

	private void prepareView() {
	    BaseApp app = (BaseApp) getApplication();
		// The user ID is read once, when the view is built, so it is the value the application
		// held at creation time.
		userID = app.getUserID();
		System.out.println("userID:"+userID);
		oldpassword = (EditText) findViewById(R.id.et_old_password);
		newpassword = (EditText) findViewById(R.id.et_new_password);
		determinepassword = (EditText) findViewById(R.id.et_determine_new_password);
		mProgress = new MyProgressDialog(this);
	    findViewById(R.id.btn_change_password).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.btn_change_password:
			// mManTouThread also acts as an in-flight guard: while a request is pending, further
			// taps do nothing until mHandler sets it back to null.
			if (mManTouThread == null)
        	{
        		mProgress.show();
        		
    			oldpwd = oldpassword.getText().toString().trim();
    			newpwd = newpassword.getText().toString().trim();
    			determinepwd = determinepassword.getText().toString().trim();
    			// The dialog is already showing, so a mismatch (for example "abc" and "abd") must
    			// dismiss it before leaving, and no request is sent.
    			if (!newpwd.equals(determinepwd)) {
    				mProgress.dismiss();
    				BaseApp.showToast("两个密码不一致");
    				break;
    			}
        		// Both passwords are URL-encoded so that characters such as '&' do not split the
        		// query, for example "a&b" is sent as "a%26b".
        		mManTouThread = new ManTouThread("015&ClientType=01&UserID="+userID+"&oldpwd="+encodeParam(oldpwd)+"&password="+encodeParam(newpwd),
        				ChangeBean.class, mHandler,THREAD_WHAT_CHANGE);
        		mManTouThread.start();
        	}
			break;
		}
		
	}

	/**
	 * Every Java platform must support UTF-8, so the checked exception is not expected here; it is
	 * rethrown unchecked so callers need no try block.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
	
	Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case THREAD_WHAT_CHANGE:
				// The guard is cleared first, on every outcome, so the user can try again after a
				// failure or a network error.
				mManTouThread = null;
				mProgress.dismiss();
				mChangeBean = (ChangeBean)msg.obj;
				// A null result is treated as a network failure.
				if(mChangeBean == null){
					BaseApp.showToast(R.string.net_exc);
					break;
				}

				if(mChangeBean.isOk){
	                BaseApp.showToast("修改成功!");
					Intent accIntent = new Intent();
					accIntent.setClass(ChangeActivity.this, AccountActivity.class);
					startActivity(accIntent);
				}
				else
				{
					BaseApp.showToast(mChangeBean.errorMessage);
					mChangeBean = null;
				}
				
				break;
			}
		}
		
	};
}
