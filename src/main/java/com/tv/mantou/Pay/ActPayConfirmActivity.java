/*
 * Confirms a purchase before it is sent. The price, count, phone, product name and IDs come from
 * the launching Intent and are shown with a computed total. Picking Alipay or cash on delivery
 * builds the query suffix in filter and sets addUrl, the message code the reply will arrive under.
 * The buy button sends a "012" order request through ManTouThread. mHandler branches on that code:
 * 1 opens AlixDemo with the order details and returned orderSN, and 2 shows a confirmation dialog
 * leading to MainActivity.
 */
package com.tv.mantou.Pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tv.mantou.BaseApp;
import com.tv.mantou.Bean.PaymentBean;
import com.tv.mantou.MainActivity;
import com.tv.mantou.R;
import com.tv.mantou.Utils.ManTouThread;
import com.tv.mantou.Utils.Utils;
import com.tv.mantou.appDemo.AlixDemo;
import com.tv.mantou.appDemo.MobileSecurePayHelper;

public class ActPayConfirmActivity extends Activity {

	/**
	 * These two values double as addUrl, so the reply is routed to the handler branch for the
	 * payment method chosen at click time.
	 */
	static final int THREAD_WHAT_BANNER = 0x01;
	static final int THREAD_WHAT_TROOL = 0x02;
	private TextView Count;
	private TextView Price;
	private TextView Total;
	private TextView name;
	private TextView PhoneNumber;

	private RadioGroup group;
	private RadioButton rb1;
	private RadioButton rb2;
	private Button btbuy;
	private Button btpay;
	private String sumNum = "";
	private String recom = "";
	/**
	 * Unit price taken from the "detvprice" extra, kept as text and forwarded unchanged to
	 * AlixDemo.
	 */
	private String i = "";
	private String num = "";
	private String phone = "";
	private String addressID = "";
	private String ID = "";
	private String spid = "";
	private String order = "";
	/**
	 * Stays 0 until a payment method is picked; 1 selects Alipay and 2 cash on delivery, matching
	 * THREAD_WHAT_BANNER and THREAD_WHAT_TROOL.
	 */
	private int addUrl = 0;

	private String filter;
	private String product;

	PaymentBean mPaymentBean;

	ManTouThread mManTouThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pay_confirm);// 支付确认界面

		BaseApp.getInstance().addActivity(this);

		Count = (TextView) findViewById(R.id.tvCount);
		Price = (TextView) findViewById(R.id.tvPrice);
		Total = (TextView) findViewById(R.id.tvTotal);
		name = (TextView) findViewById(R.id.tvProductName);
		PhoneNumber = (TextView) findViewById(R.id.tvPhoneNumber);

		group = (RadioGroup) findViewById(R.id.rgPaymentMethod);
		rb1 = (RadioButton) findViewById(R.id.rbAlipay);
		rb2 = (RadioButton) findViewById(R.id.rbZxpay);

		btbuy = (Button) findViewById(R.id.pay_buy);
		
		// getStringExtra returns null for an extra that is absent, and the matching field then
		// holds null.
		Intent aIntent = getIntent();
		i = aIntent.getStringExtra("detvprice");
		num = aIntent.getStringExtra("num");
		phone = aIntent.getStringExtra("phone");
		product = aIntent.getStringExtra("recom");
		addressID = aIntent.getStringExtra("addressID");
		ID = aIntent.getStringExtra("ID");
		spid = aIntent.getStringExtra("spid");
		
		name.setText(product);
		PhoneNumber.setText(phone);
		System.out.println("2222222:"+num);
		Count.setText(num);
		Price.setText(i);
		System.out.println("iiiiiiiiii:" + i);

		// The total is price times count, e.g. "12" and "3" give 36 and the text "36"; in the
		// float branch "12.5" and "2" give 25.0f, shown as "25.0".
		if (Utils.isIntegerNumber(i)) {
			int nums = Integer.parseInt(i);
			int counts = Integer.parseInt(num);
			int sum = nums * counts;
			sumNum = String.valueOf(sum);
			Total.setText(sumNum);
		} else if (Utils.isFloatPointNumber(i)){
			float numont = Float.parseFloat(i);
			float numtwo = Float.parseFloat(num);
			float sum = numont * numtwo;
			sumNum = String.valueOf(sum);
			Total.setText(sumNum);
		} else {
			Toast.makeText(this, "程序异常", Toast.LENGTH_SHORT).show();
		}

		btpay = (Button) findViewById(R.id.pay_cancel_oder);
		btpay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(ActPayConfirmActivity.this)
						.setTitle("提示")
						.setMessage("您确定要取消订单吗？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Confirming closes only this activity.
										finish();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).show();
			}
		});

		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup rg, int checkedId) {
				// The parameter is overwritten with the group's current selection, and the switch
				// reads that same selection again.
				checkedId = rg.getCheckedRadioButtonId();
				switch (rg.getCheckedRadioButtonId()) {
				case R.id.rbAlipay:
					// filter and addUrl are assigned only in this listener; the buy button's
					// listener reads both.
					System.out.println("366666");

					// The phone and the goods name are URL-encoded. Only the
					// cash-on-delivery branch adds PayID=3 and a pay name.
					filter = "&GroupID=" + ID + "&Mount=" + num + "&Tel=" + Uri.encode(phone)
							+ "&AddressID=" + addressID + "&memo=" + Uri.encode(product)
							+ "&GoodsAttrID=" + spid;
					// The reply to an Alipay order will arrive as THREAD_WHAT_BANNER.
					addUrl = 1;
					break;
				case R.id.rbZxpay:
					System.out.println("566666");
					filter = "&GroupID=" + ID + "&Mount=" + num + "&Tel=" + Uri.encode(phone)
							+ "&AddressID=" + addressID + "&memo=" + Uri.encode(product)
							+ "&GoodsAttrID=" + spid + "&PayID=3"
							+ "&Payname=货到付款";
					// The reply to a cash-on-delivery order will arrive as THREAD_WHAT_TROOL.
					addUrl = 2;
					break;
				}
			}
		});

		System.out.println("iiiiiiiiii:" + i);

		btbuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					// Without a checked method nothing is sent, and a toast asks the user to
					// choose one.
					if (rb1.isChecked() || rb2.isChecked()) {
						BaseApp mBaseApp = (BaseApp) getApplication();
						// The handler keeps each answer in the field, so once an answer has come
						// back no further order is sent, nor while one is on its way; a network
						// failure can be retried.
						if (mPaymentBean == null && mManTouThread == null) {
							System.out.println("支付宝：" + filter);
							// The user ID is read from BaseApp at click time; filter supplies the
							// order fields and addUrl picks the reply code.
							mManTouThread = new ManTouThread("012"
									+ "&ClientType=01" + "&CatID=1" + "&UserID="
									+ mBaseApp.getUserID() + filter,
									PaymentBean.class, mHandler, addUrl);
							mManTouThread.start();
						}
					} else {
						BaseApp.showToast("支付方式不能为空");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Alipay reply; the thread field is cleared first, as in the cash-on-delivery branch.
			case THREAD_WHAT_BANNER:
				mManTouThread = null;
				mPaymentBean = (PaymentBean) msg.obj;
				if (mPaymentBean == null) {
					BaseApp.showToast(R.string.net_exc);
				} else if (mPaymentBean.isOk) {
					// 跳转支付宝
					MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(
							ActPayConfirmActivity.this);
					// Only when detectMobile_sp returns true is AlixDemo started; otherwise this
					// branch ends without further feedback.
					boolean isMobile_spExist = mspHelper.detectMobile_sp();

					if (isMobile_spExist) {
						Intent appIntent = new Intent();
						// sumNum is the total computed in onCreate, e.g. "36"; Ordersn carries the
						// order number from the server's answer.
						appIntent.putExtra("sum", sumNum);
						appIntent.putExtra("Name", product);
						appIntent.putExtra("i",i);
						appIntent.putExtra("num", num);
						appIntent.putExtra("phone", phone);
						appIntent.putExtra("addressID", addressID);
						appIntent.putExtra("ID", ID);
						appIntent.putExtra("spid", spid);
						appIntent.putExtra("Ordersn", mPaymentBean.orderSN);
						appIntent.setClass(ActPayConfirmActivity.this,
								AlixDemo.class);
						startActivity(appIntent);
					}
					break;
				} else {
					BaseApp.showToast(mPaymentBean.errorMessage + "");
				}
				break;
				
				// 货到付款
			case THREAD_WHAT_TROOL:
				// Cash-on-delivery reply; the same null and isOk checks apply as for Alipay.
				mManTouThread = null;
				mPaymentBean = (PaymentBean) msg.obj;
				if (mPaymentBean == null) {
					BaseApp.showToast(R.string.net_exc);
				} else if (mPaymentBean.isOk) {
					// The dialog has only a positive button; pressing it starts MainActivity and
					// this activity is not finished here.
					new AlertDialog.Builder(ActPayConfirmActivity.this)
							.setTitle("提示")
							.setMessage(
									"订单提交成功！我们的客服将会在24小时内联系您确认订单，详情可咨询客服中心热线：4000 123 456")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											Intent appIntent = new Intent();
											appIntent
													.setClass(ActPayConfirmActivity.this,
															MainActivity.class);
											startActivity(appIntent);
										}
									}).show();
					break;
				} else {
					BaseApp.showToast(mPaymentBean.errorMessage + "");
				}
				break;
			}
		}
	};
}
