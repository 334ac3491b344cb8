/*
 * Shows the account menu and sends each menu tap to another activity. prepareView reads the user
 * ID from the BaseApp application object once, and treats a null ID as logged out. When logged
 * out, the login label opens LoginActivity, and onClick sends most entries to LoginActivity with a
 * prompt instead of their target screen. The logout label clears the stored ID and name and
 * reopens this activity, so the screen is rebuilt.
 */
package com.tv.mantou.Account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv.mantou.BaseApp;
import com.tv.mantou.Change.ChangeActivity;
import com.tv.mantou.Favorites.MyFavoritesActivity;
import com.tv.mantou.LoginActivity;
import com.tv.mantou.Opinions.OpinionsActivity;
import com.tv.mantou.Order.OrderActivity;
import com.tv.mantou.R;
import com.tv.mantou.Shop.ShoppingListActivity;

import java.io.Serializable;

public class AccountActivity extends Activity implements Serializable,
		View.OnClickListener {

	private static final long serialVersionUID = 6707624567344458148L;
	private TextView userid;
	private ImageView send_addres;
	/**
	 * Copy of the application's user ID taken in prepareView; onClick checks it for null to decide
	 * whether the gated entries may open.
	 */
	private String userID = "";
	private TextView exitlgoin;
	private TextView login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user_account);
		prepareView();
	}

	private void prepareView() {

		exitlgoin = (TextView) findViewById(R.id.loginexit);
		userid = (TextView) findViewById(R.id.user_id);
		findViewById(R.id.share_config_layout).setOnClickListener(this);
		findViewById(R.id.yijian).setOnClickListener(this);
		findViewById(R.id.pingjia_layout).setOnClickListener(this);
		findViewById(R.id.about_us_layout).setOnClickListener(this);
		findViewById(R.id.kefu_layout).setOnClickListener(this);
		findViewById(R.id.my_favonrites_address).setOnClickListener(this);
		// This listener is replaced by the one set on the same view further down, so onClick never
		// receives taps on this view.
		findViewById(R.id.loginexit).setOnClickListener(this);
		findViewById(R.id.about_order_layout).setOnClickListener(this);
		login = (TextView) findViewById(R.id.login);
		BaseApp app = (BaseApp) getApplication();
		userID = app.getUserID();
		System.out.println("USERID:"+userID);
		// Logged in: show the stored user name on the login label, hide the user_id view and
		// reveal the logout label.
		if (userID != null) {
			login.setText(app.getUserName());
			userid.setVisibility(View.GONE);
			exitlgoin.setVisibility(View.VISIBLE);
		} else {
			// Logged out: the login label itself becomes a button that opens LoginActivity.
			login.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent();
					i.putExtra("ID", "555");
					i.setClass(AccountActivity.this, LoginActivity.class);
					startActivity(i);

				}
			});
		}
		exitlgoin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BaseApp app = (BaseApp) getApplication();
				app.setUserID(null);
				app.setUserName(null);
				// A fresh AccountActivity runs prepareView again and sees the cleared ID, so the
				// new screen shows the logged-out layout.
				Intent exItent= new Intent(AccountActivity.this, AccountActivity.class);
				startActivity(exItent);
				login.setText("登录");
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent log;
		switch (v.getId()) {

		// Every entry below that checks userID follows one pattern. When the ID is null, it shows
		// a login prompt toast, opens LoginActivity with its own ID extra value, and breaks before
		// reaching its target.
		case R.id.share_config_layout:
			if (userID == null) {
				BaseApp.showToast("请先登录");
				log = new Intent();
				log.putExtra("ID", "2222");
				log.setClass(this, LoginActivity.class);
				startActivity(log);
				break;
			}
			Intent shop = new Intent();
			shop.setClass(this, ChangeActivity.class);
			startActivity(shop);
			break;

		case R.id.yijian:
			if (userID == null) {
				BaseApp.showToast("请先登录");
				log = new Intent();
				log.putExtra("ID", "3333");
				log.setClass(this, LoginActivity.class);
				startActivity(log);
				break;
			}
			Intent shop1 = new Intent();
			shop1.setClass(this, ShoppingListActivity.class);
			startActivity(shop1);
			break;
		case R.id.pingjia_layout:
			if (userID == null) {
				BaseApp.showToast("请先登录");
				log = new Intent();
				log.putExtra("ID", "4444");
				log.setClass(this, LoginActivity.class);
				startActivity(log);
				break;
			}
			Intent shop2 = new Intent();
			shop2.setClass(this, OpinionsActivity.class);
			startActivity(shop2);
			break;
		// The support and about entries open without any login check.
		case R.id.kefu_layout:
			Intent kefu = new Intent();
			kefu.setClass(this, LxkfActivity.class);
			startActivity(kefu);
			break;
		case R.id.about_us_layout:
			Intent about = new Intent();
			about.setClass(this, AboutActivity.class);
			startActivity(about);
			break;

		case R.id.about_order_layout:
			if (userID == null) {
				BaseApp.showToast("请先登录");
				log = new Intent();
				log.putExtra("ID", "999");
				
				log.setClass(this, LoginActivity.class);
				startActivity(log);
				break;
			}
			Intent shop5 = new Intent();
			shop5.setClass(this, OrderActivity.class);
			startActivity(shop5);
			break;

		case R.id.my_favonrites_address:
			if (userID == null) {
				BaseApp.showToast("请先登录");
				log = new Intent();
				log.putExtra("ID", "888");
				log.setClass(this, LoginActivity.class);
				startActivity(log);
				break;
			}
			Intent favonrites = new Intent();
			favonrites.setClass(this, MyFavoritesActivity.class);
			startActivity(favonrites);
			break;

			}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) is reported as unhandled without calling
		// super; held-key repeats and other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
