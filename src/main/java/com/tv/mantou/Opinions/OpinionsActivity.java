/*
 * Lets the logged-in user send feedback: a title and a body from two text fields go out as a "021"
 * request on a ManTouThread, with a progress dialog shown until the reply. The user ID and name
 * are read from BaseApp once in prepareView and reused for every submission. mHandler receives the
 * reply under THREAD_WHAT_OPINIONS and dismisses the dialog. It then toasts a network error, opens
 * AccountActivity on success, or toasts the server's error message. The cancel button asks for
 * confirmation before opening MainActivity.
 */
package com.tv.mantou.Opinions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tv.mantou.Account.AccountActivity;
import com.tv.mantou.BaseApp;
import com.tv.mantou.Bean.OpiniosBean;
import com.tv.mantou.MainActivity;
import com.tv.mantou.R;
import com.tv.mantou.Utils.ManTouThread;
import com.tv.mantou.Widget.MyProgressDialog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OpinionsActivity extends Activity implements Serializable,
		View.OnClickListener {
	private static final long serialVersionUID = 7435820141268671316L;

	/**
	 * Message code given to ManTouThread and matched in mHandler; both sides must use the same
	 * value or the reply falls through the handler's switch unhandled.
	 */
	static final int THREAD_WHAT_OPINIONS = 0x01;
	private MyProgressDialog mProgress;
	private OpiniosBean mOpiniosBean;
	private ManTouThread mManTouThread;
	private EditText comment = null;
	private EditText contect = null;
	private String edcomment = "";
	private String edcontect = "";
	private Button submit;
	private String userID;
	private String userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opinions_activity);
		prepareView();
	}

	private void prepareView() {
		comment = (EditText) findViewById(R.id.comment);
		contect = (EditText) findViewById(R.id.contect);
		submit = (Button) findViewById(R.id.submit);
		findViewById(R.id.loginopinions).setOnClickListener(this);
		findViewById(R.id.qxopinions).setOnClickListener(this);

		// The dialog is created once and reused for every submission; onClick shows it and
		// mHandler dismisses it.
		mProgress = new MyProgressDialog(this);
		BaseApp mBaseApp;
		mBaseApp = (BaseApp) this.getApplication();
		userID = mBaseApp.getUserID();
		userName = mBaseApp.getUserName();
		// The button only displays the logged-in user's name here; no listener is attached to it
		// in this class.
		submit.setText(userName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginopinions:
			// URLEncoder.encode declares UnsupportedEncodingException; if it were thrown, the
			// catch is reached before start and show, so nothing is sent and no dialog appears.
			try {
				edcomment = comment.getText().toString().trim();
				edcontect = contect.getText().toString().trim();
				// The title comes from the "contect" field and the content from "comment". Both
				// are percent-encoded as GBK, userName as UTF-8; userID goes into the query as it is.
				mManTouThread = new ManTouThread("021" + "&CatID=1"
						+ "&ClientType=01" + "&UserID=" + userID
						+ "&UserName=" + URLEncoder.encode(userName, "UTF-8") + "&Title="
						+ URLEncoder.encode(edcontect, "GBK") + "&Content="
						+ URLEncoder.encode(edcomment, "GBK"),
						OpiniosBean.class, mHandler, THREAD_WHAT_OPINIONS);
				// The progress dialog is shown after the thread starts and stays up until mHandler
				// handles the reply.
				mManTouThread.start();
				mProgress.show();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		case R.id.qxopinions:
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("您确定要取消提交吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Starts MainActivity on confirmation; this activity is not
									// finished here.
									Intent oIntent = new Intent();
									oIntent.setClass(OpinionsActivity.this,
											MainActivity.class);
									startActivity(oIntent);
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								// The negative button has an empty listener, so it only closes the
								// dialog and leaves the typed text in place.
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).show();
			break;
		}
	}

	/**
	 * Created with the no-argument constructor while the activity is being built, so it is bound
	 * to the main thread's looper and handleMessage may touch views.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case THREAD_WHAT_OPINIONS:
				// The dialog is dismissed before the result is inspected, so it closes on failure
				// as well as on success.
				mProgress.dismiss();
				mOpiniosBean = (OpiniosBean) msg.obj;
				// A null msg.obj is treated as a network failure and only shows the generic
				// network toast.
				if (mOpiniosBean == null) {
					BaseApp.showToast(R.string.net_exc);
				} else if (mOpiniosBean.isOk) {

					BaseApp.showToast("数据添加成功!返回个人中心界面");
					Intent shopIntent = new Intent();
					shopIntent.setClass(OpinionsActivity.this,
							AccountActivity.class);
					startActivity(shopIntent);
				} else {
					// On a failed answer the server's own errorMessage is shown, and the user
					// stays on this screen to try again.
					BaseApp.showToast(mOpiniosBean.errorMessage);
				}
				break;
			}
		}
	};
}
