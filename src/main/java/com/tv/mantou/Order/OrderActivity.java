/*
 * Shows the current user's orders in a list. prepareView reads the user ID from BaseApp and, when
 * no OrderBean is held, starts a "026" request on a ManTouThread. mHandler takes the reply under
 * ORDER_RESULT and clears the thread field. It then toasts a network error, binds a new
 * MyOrderAdapter to the list, or toasts the server's error message.
 */
package com.tv.mantou.Order;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.tv.mantou.BaseApp;
import com.tv.mantou.Bean.OrderBean;
import com.tv.mantou.R;
import com.tv.mantou.Utils.ManTouThread;

public class OrderActivity extends Activity {
	ListView mListView;
	OrderBean mOrderBean;
	MyOrderAdapter mMyOrderAdapter;
	ManTouThread mManTouThread;
	static final int ORDER_RESULT = 0x00;
	/**
	 * Empty until prepareView copies the user ID from BaseApp; it is sent unencoded in the query.
	 */
	String UID = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_order_list);
		prepareView();
	}

	private void prepareView() {
		mListView = (ListView) findViewById(R.id.my_order_listview);

		BaseApp mBaseApp;
		mBaseApp = (BaseApp) this.getApplication();
		UID = mBaseApp.getUserID();

		System.out.println("我的订单线程:" + mOrderBean);

		// prepareView runs only from onCreate on a new instance, where mOrderBean is still null,
		// so the request is sent each time the screen is created.
		if (mOrderBean == null) {
			mManTouThread = new ManTouThread("026&UserID=" + UID,
					OrderBean.class, mHandler, ORDER_RESULT);
			mManTouThread.start();
		}
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ORDER_RESULT:
				// Clearing the reference marks the request as finished before the answer is
				// examined.
				mManTouThread = null;
				mOrderBean = (OrderBean) msg.obj;
				if (mOrderBean == null) {
					BaseApp.showToast(R.string.net_exc);
				} else if (mOrderBean.isOk) {

					System.out.println("我的订单:"
							+ mOrderBean.getImagesUrl());

					// A new adapter is made for each successful answer, holding the whole bean
					// that was received.
					mMyOrderAdapter = new MyOrderAdapter(mOrderBean,
							OrderActivity.this);
					mListView.setAdapter(mMyOrderAdapter);
				} else {
					// Appending "" turns a null errorMessage into the text "null" rather than
					// passing null to the toast.
					BaseApp.showToast(mOrderBean.errorMessage + "");
				}
			}
		}
	};
}
