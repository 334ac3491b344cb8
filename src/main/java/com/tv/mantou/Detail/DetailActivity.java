/*
 * Shows one group-buy deal. onCreate reads EpisodesID from the launching intent and requests the
 * deal on a ManTouThread. The reply reaches mHandler as THREAD_WHAT_DETAIL, and setValue fills the
 * text views from it. setValue also starts an ImagesThread, whose DETAIL_IMG_RESULT message makes
 * the handler display the picture. Two tab buttons switch between the short description and a
 * WebView page for the same group ID. The collect button sends a favourite request that is
 * answered as FAVORITE_RESULT, and the buy button opens BuyfirstActivity, or LoginActivity when
 * userID is null.
 */
package com.tv.mantou.Detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tv.mantou.BaseApp;
import com.tv.mantou.Bean.BaseBean;
import com.tv.mantou.Bean.DetailBean;
import com.tv.mantou.Buf.BuyfirstActivity;
import com.tv.mantou.LoginActivity;
import com.tv.mantou.R;
import com.tv.mantou.Utils.ImageLoader;
import com.tv.mantou.Utils.ImagesThread;
import com.tv.mantou.Utils.ManTouThread;
import com.tv.mantou.Utils.Utils;
import com.tv.mantou.Widget.MyProgressDialog;
import com.tv.mantou.appDemo.BaseHelper;

import java.io.Serializable;

public class DetailActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener, DialogInterface.OnCancelListener, Serializable {

	private static final long serialVersionUID = 1L;
	LinearLayout detail_layout;
	ScrollView introduct_layout;
    private WebView webView;  
	Button buy;
	TextView number, time, price, value, title;
	TextView txt1, txt2;
	ImageView image1;
	TextView discount;
	DetailBean mDetailBean;
	BaseBean mBaseBean;
	ManTouThread mDetailThread;
	MyProgressDialog mProgress;
	/**
	 * Stays empty when the intent has no extras; in that case no detail request is made and the
	 * views keep their layout defaults.
	 */
	String episodesID = "";
    String recom = "";
    String priceString = "";
	private String userID= "";

	/**
	 * Codes used as Message.what; mHandler reacts to THREAD_WHAT_DETAIL, FAVORITE_RESULT and
	 * DETAIL_IMG_RESULT.
	 */
	static final int THREAD_WHAT_DETAIL = 2;
	static final int FAVORITE_RESULT = 3;
	static final int DETAIL_IMG_RESULT = 4;
	static final int DETAIL_LIST_IMG_RESULT = 5;
	static final int HISTORY_RESULT = 6;
	static final int HANDLER_DEL_FAVORITE = 7;
	static final int HANDLER_ISFAVORITE = 8;
	private static String URL ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this screen in BaseApp's activity list.
		BaseApp.getInstance().addActivity(this);
		setContentView(R.layout.act_commodity_introduct);
	    BaseApp myapp = (BaseApp) getApplication();
	    // The user ID is read once here; the collect and buy buttons test it for null to decide
	    // whether to send the user to login.
	    userID = myapp.getUserID();
		number = (TextView) findViewById(R.id.buy_number);
		time = (TextView) findViewById(R.id.rest_time);
		price = (TextView) findViewById(R.id.price);
		value = (TextView) findViewById(R.id.value);
		discount = (TextView) findViewById(R.id.discount);
		title = (TextView) findViewById(R.id.title);
		image1 = (ImageView) findViewById(R.id.commodity_image);
		buy = (Button) findViewById(R.id.buy_btn);
		mProgress = new MyProgressDialog(this);
		findViewById(R.id.collect1).setOnClickListener(this);

		Bundle bundle = getIntent().getExtras();
		findViewById(R.id.radio_button1).setOnClickListener(this);
		findViewById(R.id.radio_button0).setOnClickListener(this);

		((LinearLayout) findViewById(R.id.radio_button1))
				.setBackgroundResource(R.drawable.detailoff);
		((LinearLayout) findViewById(R.id.radio_button0))
				.setBackgroundResource(R.drawable.shortdescriptionon);

		detail_layout = (LinearLayout) findViewById(R.id.shop_detail_layout);
		introduct_layout = (ScrollView) findViewById(R.id.introduct_layout);
		if (bundle != null) {
			episodesID = bundle.getString("EpisodesID");
			System.out.println("episodesID:"+episodesID);
			// The same field is reused later for the favourite request, so it holds whichever
			// thread was started last.
			mDetailThread = new ManTouThread("004&ClientType=01"+"&GroupID="+episodesID, DetailBean.class, mHandler, THREAD_WHAT_DETAIL);
			mDetailThread.start();
			mProgress.show();

		}
		buy.setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);
	}

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case THREAD_WHAT_DETAIL:
				System.out.println("11111111");
				mProgress.dismiss();
				mDetailBean = (DetailBean) msg.obj;
				// A null bean means the request failed on the network side, so only a toast is
				// shown.
				if (mDetailBean == null) {
					BaseApp.showToast(R.string.net_exc);
					break;
				}

				if (mDetailBean.isOk) {
					setValue();
				} else {
					BaseApp.showToast(mDetailBean.errorMessage);
				}
				break;

			case DETAIL_IMG_RESULT:
				// The image thread only signals completion; the bitmap is then read through
				// ImageLoader using the same picUrl, which setValue saved before starting that
				// thread.
				Bitmap bitmap = ImageLoader.getInstance().loadBitmapByUrl(mDetailBean.picUrl);
				image1.setImageBitmap( bitmap);
				image1.invalidate();
				break;

			case FAVORITE_RESULT:
				mBaseBean = (BaseBean) msg.obj;
				if (mBaseBean == null) {
					BaseApp.showToast(R.string.net_exc);
					break;
				}

				if (mBaseBean.isOk) {
					BaseApp.showToast("收藏添加成功");
				} else {
					BaseApp.showToast(mBaseBean.errorMessage);
				}
				break;
			}
		}
	};

	private void setValue() {
		if (mDetailBean != null) {
			number.setText("参团人数：" + mDetailBean.alreadyOrders);
			System.out.println("time:"+mDetailBean.endTime+"....."+mDetailBean.currentTime);
			// Utils.getDateTime turns the end time and the server's current time into display
			// text; when it returns the "group buy ended" text, the buy button is removed as well.
			String edtime = Utils.getDateTime(mDetailBean.endTime,
					mDetailBean.currentTime);
			if(edtime.equals("团购已结束"))
			{
				System.out.println("edtime:"+edtime);
				buy.setVisibility(View.GONE);
				time.setText(edtime);
			}
			else
			{
				time.setText(edtime);
			}
			price.setText(mDetailBean.groupPrice);
			value.setText(mDetailBean.marketPrice);
			discount.setText(mDetailBean.discount);
			title.setText(mDetailBean.recommendWord);
			recom = mDetailBean.recommendWord;
			// The recommendation text is passed through Utils.substring with 50 and an empty
			// string before it is forwarded to the buy screen; the title view still shows the full
			// text.
			recom = Utils.substring(recom, 50, "");
			// The group price is kept as a string so it can be passed unchanged to
			// BuyfirstActivity.
			priceString = mDetailBean.groupPrice;
			System.out.println("111111111111111111111111111111");
			// 图片在线程中下载，完成后由DETAIL_IMG_RESULT显示
			new ImagesThread(mHandler, mDetailBean.picUrl, DETAIL_IMG_RESULT).start();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	
	}



	@Override
	public void onCancel(DialogInterface dialog) {
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes the screen and consumes the event; any other key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {

			BaseHelper.log("DetailActivity.this", "onKeyDown back");
			finish();

			return true;
		}
		return false;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		
		case R.id.share:
			
			// The share button only closes this screen.
			finish();
			
		break;
		case R.id.collect1:
			if(userID == null)
			{
				BaseApp.showToast("未登录请登录");
				Intent logI = new Intent();
				// The group ID travels with the login intent so that the login screen knows which
				// deal the user came from.
				logI.putExtra("ID",episodesID);
                logI.setClass(DetailActivity.this,
    					LoginActivity.class);
				startActivity(logI);
			}
			else
			{
				// Favourite request for this group and user; its BaseBean reply is handled under
				// FAVORITE_RESULT.
				mDetailThread = new ManTouThread("018&ClientType=01"+"&GroupID="+episodesID+"&UserID="+userID, BaseBean.class, mHandler, FAVORITE_RESULT);
				mDetailThread.start();
			}
			break;
		case R.id.radio_button0:
			((LinearLayout) findViewById(R.id.radio_button0))
					.setBackgroundResource(R.drawable.shortdescriptionon);
			((LinearLayout) findViewById(R.id.radio_button1))
					.setBackgroundResource(R.drawable.detailoff);
			detail_layout.setVisibility(View.GONE);
			introduct_layout.setVisibility(View.VISIBLE);
			
			
			
			break;
		case R.id.radio_button1:
			((LinearLayout) findViewById(R.id.radio_button1))
					.setBackgroundResource(R.drawable.detailon);
			((LinearLayout) findViewById(R.id.radio_button0))
					.setBackgroundResource(R.drawable.shortdescriptionoff);
			detail_layout.setVisibility(View.VISIBLE);
			introduct_layout.setVisibility(View.GONE);
			 // The detail page is built from the group ID and loaded into the WebView each time
			 // this tab is tapped; JavaScript is enabled after loadUrl is called.
			 URL = "http://groupbuy.example:2012/mobilegroup.php?PID=005&GroupID="+episodesID+"&ClientType=01";
		        webView= (WebView) findViewById(R.id.wv_oauth);
		        System.out.println("WEBVIEWURL:"+URL);
		        String repURL = URL.replace("005true4", "");
		        webView.loadUrl(repURL);
		        webView.getSettings().setJavaScriptEnabled(true);
			break;
		case R.id.buy_btn:
			if(userID == null)
			{
				BaseApp.showToast("未登录请登录");
				Intent logI = new Intent();
				logI.putExtra("ID",episodesID);
				// Only the buy path adds the "register" extra, which distinguishes it from the
				// collect path when both lead to login.
				logI.putExtra("register", "111");
                logI.setClass(DetailActivity.this,
    					LoginActivity.class);
				startActivity(logI);
			}
			else
			{
				Intent logI = new Intent();
				// Carries the shortened recommendation, the price and the group ID to the first
				// purchase step.
				logI.putExtra("recom",recom);
				logI.putExtra("priceString",priceString);
				logI.putExtra("ID",episodesID);
                logI.setClass(DetailActivity.this,
    					BuyfirstActivity.class);
				startActivity(logI);
			}
			break;
		default:
			break;
		}
	}



}
