/*
 * Shows a filtered, sortable product list. prepareView reads "id" and "fl" from the starting
 * intent, builds two query fragments and starts a ManTouThread for the first load while a progress
 * dialog is shown. Each worker posts its parsed SchoolListBean to mHandler with a code: 0 for a
 * list load, which creates the adapter or appends to it, and 3 for a sorted reload, which replaces
 * it. After a batch lands, an ImagesThread loads its pictures and posts code 1 so the adapter
 * rebinds. The three sort buttons start code-3 requests and swap button backgrounds, and a row tap
 * opens DetailActivity.
 */
package com.tv.mantou.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tv.mantou.BaseApp;
import com.tv.mantou.Bean.SchoolListBean;
import com.tv.mantou.Bean.SchoolListData;
import com.tv.mantou.Detail.DetailActivity;
import com.tv.mantou.R;
import com.tv.mantou.Utils.ImagesThread;
import com.tv.mantou.Utils.ManTouThread;
import com.tv.mantou.Widget.MyProgressDialog;

public class SchoolListActivity extends Activity implements View.OnClickListener,
		DialogInterface.OnCancelListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	TextView cityname;
	static final int COLOR1 = Color.parseColor("#027ce0");
	static final int COLOR2 = Color.parseColor("#ffffff");
	public static final String REFRESH_VIDEOS = "tv.mantou.videos";
	MyReceiver myReceiver;
	MyProgressDialog mProgress;
	ManTouThread mSchoolThread;
	View mCateItemView;
	View mAreaItemView;
	View mAgeItemView;
	View mVerItemView;
	ListView mListView;
	/**
	 * page starts at 1; the handler increments it after each non-empty batch and resets it to 1
	 * when a batch comes back empty.
	 */
	int page = 1;
	int order = 0;
	String orderscl = "";
	String ID = "";
	String fl = "";
	String filter = "";
	String slfilter = "";
	SchoolListBean mSchoolListBean;
	MyShcoolListAdapter mShcoolListAdapter;
	/**
	 * These are the message codes for a list batch and for finished image loads; sort replies use
	 * the literal 3.
	 */
	static final int VIDEOS_RESULT = 0;
	static final int VIDEOS_IMG_RESULT = 1;
	Button class1;
	Button class2;
	Button class3;
	/**
	 * Created with no Looper argument, the handler is bound to the thread that builds the
	 * activity, so handleMessage runs on the UI thread and may update views with results posted by
	 * worker threads.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == VIDEOS_RESULT) {
				// The worker reference is cleared and the dialog closed before branching, so the
				// dialog closes on success, server error and null replies alike.
				mSchoolThread = null;
				if (mProgress.isShowing()) {
					mProgress.dismiss();
				}
				SchoolListBean bean = (SchoolListBean) msg.obj;
				// A null bean stands for a failed request and only shows the network error toast;
				// the current list is left as it was.
				if (bean == null) {
					BaseApp.showToast(R.string.net_exc);
				} else if (bean.isOk) {

					if (bean.list.size() == 0) {// 加载更多 无数据
						if (SchoolListActivity.this.page == 1) {

							BaseApp.showToast("未找到符合条件的搜索结果");

						}
						// An empty batch ends paging: page goes back to 1 and the scroll listener
						// is removed, and the no-results toast appears only when the empty batch
						// was the first page.
						SchoolListActivity.this.page = 1;
						mListView.setOnScrollListener(null);
					} else {

						// The first batch creates the bean and adapter; later batches are appended
						// to the same bean and the adapter is told to rebind, so earlier rows are
						// kept.
						if (mSchoolListBean == null) {
							mSchoolListBean = bean;
							mShcoolListAdapter = new MyShcoolListAdapter(
									mSchoolListBean, SchoolListActivity.this);
							mListView.setAdapter(mShcoolListAdapter);
						} else {
							mSchoolListBean.addItems(bean);
							mShcoolListAdapter.notifyDataSetChanged();
						}
						page++;
						// Images are fetched for this batch's URLs only; on completion code 1
						// makes the adapter rebind so rows can show the loaded bitmaps.
						new ImagesThread(mHandler, bean.getImagesUrl(),
								VIDEOS_IMG_RESULT).start();
						// A batch under 10 rows, for example 7, is treated as the last page and
						// the scroll listener is removed.
						if (bean.list.size() < 10) {
							mListView.setOnScrollListener(null);
						}
					}

				} else {
					// A reply that is not ok shows the server's error message and also removes the
					// scroll listener.
					BaseApp.showToast(bean.errorMessage);
					mListView.setOnScrollListener(null);
				}
			} else if (msg.what == VIDEOS_IMG_RESULT) {
				// Relies on the adapter that the code-0 branch set before it started the image
				// thread.
				mShcoolListAdapter.notifyDataSetChanged();
			} else if (msg.what == 3) {
				mSchoolThread = null;
				if (mProgress.isShowing()) {
					mProgress.dismiss();
				}
				SchoolListBean bean = (SchoolListBean) msg.obj;
				if (bean == null) {
					BaseApp.showToast(R.string.net_exc);
				} else if (bean.isOk) {

					// The sorted result replaces the whole bean and the adapter, also when no list
					// was shown yet.
					mSchoolListBean = bean;
					mShcoolListAdapter = new MyShcoolListAdapter(
							mSchoolListBean, SchoolListActivity.this);
					mListView.setAdapter(mShcoolListAdapter);

				} else {
					BaseApp.showToast(bean.errorMessage);
					mListView.setOnScrollListener(null);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_commodity_list);
		prepareView();
		myReceiver = new MyReceiver();
		findViewById(R.id.class_3).setOnClickListener(this);
		findViewById(R.id.class_2).setOnClickListener(this);
		findViewById(R.id.class_1).setOnClickListener(this);
	}

	private void prepareView() {
		cityname = (TextView) findViewById(R.id.city_name);
		Intent schoolID = getIntent();
		// getStringExtra returns null for a missing extra, and fl is dereferenced below, so the
		// intent must carry "fl"; a code outside 000 to 018 leaves both filters empty and the
		// title unchanged.
		ID = schoolID.getStringExtra("id");
		fl = schoolID.getStringExtra("fl");
		// Each fl code sets filter, which is used by the sort requests, and slfilter, which carries
		// the passed ID and is used by the first load. Sex and age codes give filter a fixed id;
		// brand codes 007 to 018 give it the passed ID and leave the title unchanged.
		if (fl.equals("000")) {
			filter = "&AgeID=&SexID=1" + "&BrandID=";
			slfilter = "&AgeID=&SexID=" + ID + "&BrandID=";
			cityname.setText("男包");
		} else if (fl.equals("001")) {
			filter = "&AgeID=&SexID=2" + "&BrandID=";
			slfilter = "&AgeID=&SexID=" + ID + "&BrandID=";
			cityname.setText("女包");
		} else if (fl.equals("002")) {
			filter = "&AgeID=1" + "&SexID=&BrandID=";
			slfilter = "&AgeID=" + ID + "&SexID=&BrandID=";
			cityname.setText("幼幼包");
		} else if (fl.equals("003")) {
			filter = "&AgeID=2" + "&SexID=&BrandID=";
			slfilter = "&AgeID=" + ID + "&SexID=&BrandID=";
			cityname.setText("小学包");
		} else if (fl.equals("004")) {
			filter = "&AgeID=3" + "&SexID=&BrandID=";
			slfilter = "&AgeID=" + ID + "&SexID=&BrandID=";
			cityname.setText("中学包");
		} else if (fl.equals("005")) {
			filter = "&AgeID=4" + "&SexID=&BrandID=";
			slfilter = "&AgeID=" + ID + "&SexID=&BrandID=";
			cityname.setText("休闲包");
		} else if (fl.equals("006")) {
			filter = "&AgeID=5" + "&SexID=&BrandID=";
			slfilter = "&AgeID=" + ID + "&SexID=&BrandID=";
			cityname.setText("时尚包");
		} else if (fl.equals("007")) {
			filter = "&AgeID=" + "&SexID=&BrandID=" + ID;
			slfilter = "&AgeID=" + "&SexID=&BrandID=" + ID;
		} else if (fl.equals("008")) {
			filter = "&AgeID=" + "&SexID=&BrandID=" + ID;
			slfilter = "&AgeID=" + "&SexID=&BrandID=" + ID;
		} else if (fl.equals("009")) {
			filter = "&AgeID=" + "&SexID=&BrandID=" + ID;
			slfilter = "&AgeID=" + "&SexID=&BrandID=" + ID;
		} else if (fl.equals("010")) {
			filter = "&AgeID=" + "&SexID=&BrandID=" + ID;
			slfilter = "&AgeID=" + "&SexID=&BrandID=" + ID;
		} else if (fl.equals("011")) {
			filter = "&AgeID=" + "&SexID=&BrandID=" + ID;
			slfilter = "&AgeID=" + "&SexID=&BrandID=" + ID;
		} else if (fl.equals("012")) {
			filter = "&AgeID=" + "&SexID=&BrandID=" + ID;
			slfilter = "&AgeID=" + "&SexID=&BrandID=" + ID;
		} else if (fl.equals("013")) {
			filter = "&AgeID=" + "&SexID=&BrandID=" + ID;
			slfilter = "&AgeID=" + "&SexID=&BrandID=" + ID;
		} else if (fl.equals("014")) {
			filter = "&AgeID=" + "&SexID=&BrandID=" + ID;
			slfilter = "&AgeID=" + "&SexID=&BrandID=" + ID;
		} else if (fl.equals("015")) {
			filter = "&AgeID=" + "&SexID=&BrandID=" + ID;
			slfilter = "&AgeID=" + "&SexID=&BrandID=" + ID;
		} else if (fl.equals("016")) {
			filter = "&AgeID=" + "&SexID=&BrandID=" + ID;
			slfilter = "&AgeID=" + "&SexID=&BrandID=" + ID;
		} else if (fl.equals("017")) {
			filter = "&AgeID=" + "&SexID=&BrandID=" + ID;
			slfilter = "&AgeID=" + "&SexID=&BrandID=" + ID;
		} else if (fl.equals("018")) {
			filter = "&AgeID=" + "&SexID=&BrandID=" + ID;
			slfilter = "&AgeID=" + "&SexID=&BrandID=" + ID;
		}

		class1 = (Button) findViewById(R.id.class_1);
		class2 = (Button) findViewById(R.id.class_2);
		class3 = (Button) findViewById(R.id.class_3);

		findViewById(R.id.shoop_gifts).setOnClickListener(this);

		// The dialog exists before the first request so the handler can dismiss it, and it is
		// shown only after the thread has started.
		mProgress = new MyProgressDialog(SchoolListActivity.this);

		mListView = (ListView) findViewById(R.id.my_act_commodity_listview);
		mListView.setOnItemClickListener(this);
		// With fl "002" and ID "7", the first query is
		// "009&ClientType=01&CatID=1&AgeID=7&SexID=&BrandID=", and its reply arrives as code 0.
		mSchoolThread = new ManTouThread("009&" + "ClientType=01" + "&CatID="
				+ "1" + slfilter, SchoolListBean.class, mHandler, VIDEOS_RESULT);
		mSchoolThread.start();
		mProgress.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the adapter directly, which matches while the list has no header views;
		// the row's groupid is passed on as the EpisodesID extra.
		SchoolListData schooldata = mShcoolListAdapter.getItem(position);
		Intent intent = new Intent(SchoolListActivity.this,
				DetailActivity.class);
		intent.putExtra("EpisodesID", schooldata.groupid);
		startActivity(intent);

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Resets paging so the next code-0 batch builds a fresh bean and adapter instead of
			// appending, and attaches the activity as scroll listener again.
			page = 1;
			mShcoolListAdapter = null;
			mSchoolListBean = null;
			mListView.setAdapter(null);
			mListView.setOnScrollListener(SchoolListActivity.this);// 要监听滚动
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shoop_gifts:
			// Asks for confirmation first: the positive button starts ACTION_CALL with a tel: URI,
			// which dials directly and needs the CALL_PHONE permission, while the negative button
			// only closes the dialog.
			new AlertDialog.Builder(SchoolListActivity.this)
					.setTitle("提示")
					.setMessage("您确定要拨打客户热线吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(
											Intent.ACTION_CALL,
											Uri.parse("tel:" + "4005550100"));
									SchoolListActivity.this.startActivity(intent);

								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
			break;
		case R.id.class_1:
			// Sorts by time, descending; for fl "002" the query is
			// "019&ClientType=01&AgeID=1&SexID=&BrandID=&Order=desc&Sortfield=time", and the
			// code-3 reply replaces the whole list.
			mSchoolThread = new ManTouThread("019&" + "ClientType=01" + filter
					+ "&Order=" + "desc" + "&Sortfield=time",
					SchoolListBean.class, mHandler, 3);
			mSchoolThread.start();
			// The pressed button takes its selected background and the other two are reset, so
			// only one button looks selected.
			class1.setBackgroundResource(R.drawable.anniu_2);
			class2.setBackgroundResource(R.drawable.anniu_3);
			class3.setBackgroundResource(R.drawable.anniu_5);
			mProgress.show();
			break;
		case R.id.class_2:
			// Same request as the time sort, but sorted by price, descending.
			mSchoolThread = new ManTouThread("019&" + "ClientType=01" + filter
					+ "&Order=" + "desc" + "&Sortfield=price",
					SchoolListBean.class, mHandler, 3);
			mSchoolThread.start();
			class2.setBackgroundResource(R.drawable.anniu_4);
			class1.setBackgroundResource(R.drawable.anniu_1);
			class3.setBackgroundResource(R.drawable.anniu_5);
			mProgress.show();
			break;
		case R.id.class_3:
			// This button sends the filter with Order=asc and no Sortfield parameter; its reply
			// also comes back as code 3.
			orderscl = "asc";
			if (orderscl.equals("asc")) {
				System.out.println("ORDERSCHOOL:" + orderscl);
				mSchoolThread = new ManTouThread("019&" + "ClientType=01"
						+ filter + "&Order=" + orderscl, SchoolListBean.class,
						mHandler, 3);
				mSchoolThread.start();
				mProgress.show();
			} else {
				System.out.println("ORDERSCHOOL:" + orderscl);
				mSchoolThread = new ManTouThread("019&" + "ClientType=01"
						+ filter + "&Order=" + "desc", SchoolListBean.class,
						mHandler, 3);
				mSchoolThread.start();
				mProgress.show();
			}
			class3.setBackgroundResource(R.drawable.anniu_6);
			class2.setBackgroundResource(R.drawable.anniu_3);
			class1.setBackgroundResource(R.drawable.anniu_1);
			break;
		}
	}
}
