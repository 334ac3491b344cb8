/*
 * Runs a product search screen where a keyword box and three preset keyword labels load pages of
 * SearchBean results into MySearchAdapter, and tapping a row opens DetailActivity. Every new
 * search first broadcasts REFRESH_VIDEOS, which the receiver registered in onCreate answers by
 * clearing the list and resetting page to 1. The search then starts a ManTouThread whose reply
 * comes back to mHandler as message 2. mManTouThread doubles as the in-flight flag: requests start
 * only while it is null, and the handler nulls it on replies 1 and 2. Scrolling near the end
 * requests the next page, and the scroll listener is removed once a page comes back empty, short
 * or failed.
 */
package com.tv.mantou.Search;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tv.mantou.BaseApp;
import com.tv.mantou.Bean.SearchBean;
import com.tv.mantou.Bean.SearchData;
import com.tv.mantou.Detail.DetailActivity;
import com.tv.mantou.R;
import com.tv.mantou.Utils.ManTouThread;
import com.tv.mantou.Widget.MyProgressDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

public class SearchActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	public static final String REFRESH_VIDEOS = "com.tv.mantou.search";
	/**
	 * Message codes for mHandler: MyTask posts SCROLL_ACTION, and SEARCH_RESULT replaces the list
	 * outright; page replies use the literal 2.
	 */
	static final int SCROLL_ACTION = 0;
	static final int SEARCH_RESULT = 1;
	EditText mKeyWrodText;
	MySearchAdapter mMySearchAdapter;
	SearchBean mSearchBean;
	TextView sear, dsn, hsxs, kgnb, dn, hs;
	ListView mListView;
	MyProgressDialog mProgress;
	/** The last keyword search's word, GBK URL-encoded; null while the opening list shows. */
	String keyword;
	ManTouThread mManTouThread;
	MyReceiver myReceiver;
	Timer mTimer;
	ViewFlipper mViewFlipper;
	String filter = null;
	/**
	 * page is the next page number to request. It starts at 1, is reset by the receiver and the
	 * back key, and goes up after each non-empty page reply.
	 */
	int page = 1;
	int order = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_commodity_search);
		prepareView();
		myReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(REFRESH_VIDEOS);
		// Registered here and unregistered in onDestroy, so the receiver lives as long as this
		// activity instance.
		this.registerReceiver(myReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A cancelled java.util.Timer cannot be rescheduled, so each resume builds a new one. It
		// first fires 10 seconds after resume and then every 10 seconds until onPause cancels it.
		if (mTimer == null) {
			mTimer = new Timer();
			mTimer.scheduleAtFixedRate(new MyTask(), 10000, 10000);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	private void prepareView() {
		mKeyWrodText = (EditText) findViewById(R.id.keyword);
		findViewById(R.id.search_but).setOnClickListener(this);
		mProgress = new MyProgressDialog(this);
		mListView = (ListView) findViewById(R.id.searchlist);
		mListView.setOnItemClickListener(this);
		findViewById(R.id.serarc_gifts).setOnClickListener(this);
		sear = (TextView) findViewById(R.id.searid);
		dsn = (TextView) findViewById(R.id.dsnid);
		hsxs = (TextView) findViewById(R.id.hsxsid);
		kgnb = (TextView) findViewById(R.id.kgnbid);

		dsn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String dsnid = dsn.getText().toString().trim();
				// While a request is in flight the tap does nothing, which avoids two threads
				// answering into the same list.
				if (mManTouThread == null) {
					mProgress.show();
					sendBroadcast(new Intent(REFRESH_VIDEOS));// 新搜索：清空列表，从第1页开始
					try {
						// The keyword is GBK URL-encoded; the reply arrives as message 2 as the
						// first page of the list that the REFRESH_VIDEOS reset emptied.
						keyword = URLEncoder.encode(dsnid, "GBK");
						mManTouThread = new ManTouThread(
								"010&CatID=1&ClientType=01&keyword="
										+ keyword
										+ "&page=1", SearchBean.class,
								mHandler, 2);
						sear.setVisibility(View.VISIBLE);
						sear.setText("\u641c\u7d22 " + dsnid + "\u7684\u7ed3\u679c");
						// Choosing a preset hides all three preset labels, leaving only the result
						// heading.
						dsn.setVisibility(View.GONE);
						hsxs.setVisibility(View.GONE);
						kgnb.setVisibility(View.GONE);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					mManTouThread.start();
				}
			}
		});

		hsxs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String hsxsid = hsxs.getText().toString().trim();
				if (mManTouThread == null) {
					mProgress.show();
					sendBroadcast(new Intent(REFRESH_VIDEOS));// 新搜索：清空列表，从第1页开始
					try {
						keyword = URLEncoder.encode(hsxsid, "GBK");
						mManTouThread = new ManTouThread(
								"010&CatID=1&ClientType=01&keyword="
										+ keyword
										+ "&page=1", SearchBean.class,
								mHandler, 2);
						sear.setText("\u641c\u7d22 " + hsxsid + "\u7684\u7ed3\u679c");
						dsn.setVisibility(View.GONE);
						hsxs.setVisibility(View.GONE);
						kgnb.setVisibility(View.GONE);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					mManTouThread.start();
				}
			}
		});

		kgnb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String kgnbid = kgnb.getText().toString().trim();
				if (mManTouThread == null) {
					mProgress.show();
					sendBroadcast(new Intent(REFRESH_VIDEOS));// 新搜索：清空列表，从第1页开始
					try {
						keyword = URLEncoder.encode(kgnbid, "GBK");
						mManTouThread = new ManTouThread(
								"010&CatID=1&ClientType=01&keyword="
										+ keyword
										+ "&page=1", SearchBean.class,
								mHandler, 2);
						sear.setText("\u641c\u7d22 " + kgnbid + "\u7684\u7ed3\u679c");
						dsn.setVisibility(View.GONE);
						hsxs.setVisibility(View.GONE);
						kgnb.setVisibility(View.GONE);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					mManTouThread.start();
				}
			}
		});

		mListView.setOnScrollListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position maps straight onto the adapter's list, and the group ID travels under the
		// EpisodesID extra key.
		SearchData data = mMySearchAdapter.getItem(position);
		Intent intent = new Intent(SearchActivity.this, DetailActivity.class);
		intent.putExtra("EpisodesID", data.groupID);
		startActivity(intent);
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 builds a fresh adapter over the whole bean, dropping any pages already
			// shown.
			if (msg.what == SEARCH_RESULT) {
				mManTouThread = null;
				if (mProgress.isShowing()) {
					mProgress.dismiss();
				}
				SearchBean bean = (SearchBean) msg.obj;
				if (bean == null) {
					BaseApp.showToast(R.string.net_exc);
				} else {
					if (bean.isOk) {
						mSearchBean = bean;
						mMySearchAdapter = new MySearchAdapter(mSearchBean,
								SearchActivity.this);
						mListView.setAdapter(mMySearchAdapter);
					} else {
						BaseApp.showToast(bean.errorMessage);
					}
				}
			} else if (msg.what == 2) {
				// Clearing mManTouThread first lets onScroll or a search start the next request.
				mManTouThread = null;
				if (mProgress.isShowing()) {
					mProgress.dismiss();
				}
				SearchBean pageBean = (SearchBean) msg.obj;
				if (pageBean == null) {
					BaseApp.showToast(R.string.net_exc);
				} else {
					if (pageBean.isOk) {
						System.out.println("beanList:" + pageBean.list.size());
						// An empty page ends paging. The toast appears only when the very first
						// page is empty, page returns to 1, and the scroll listener is removed
						// until the receiver or the back key reattaches it.
						if (pageBean.list.size() == 0) {
							if (page == 1) {
								BaseApp.showToast("\u672a\u627e\u5230\u7b26\u5408\u6761\u4ef6\u7684\u641c\u7d22\u7ed3\u679c");
							}
							page = 1;
							mListView.setOnScrollListener(null);

						} else {
							// The first page after a reset builds the adapter. Later pages are
							// appended to the same bean the adapter reads, so notifyDataSetChanged
							// is enough to show them.
							if (mSearchBean == null) {
								mSearchBean = pageBean;
								mMySearchAdapter = new MySearchAdapter(mSearchBean,
										SearchActivity.this);
								mListView.setAdapter(mMySearchAdapter);
							} else {
								mSearchBean.addItems(pageBean);
								mMySearchAdapter.notifyDataSetChanged();
							}
							page++;
							// A page of fewer than 10 items is taken as the last one. For example,
							// 7 items on page 3 move page to 4 but stop further requests.
							if (pageBean.list.size()<10) {
								mListView.setOnScrollListener(null);
							}
						}
					} else {
						BaseApp.showToast(pageBean.errorMessage);
						// A server error also stops paging.
						mListView.setOnScrollListener(null);
					}
				}
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(myReceiver);
	}

	class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Runs on the main thread after each search's broadcast. Reattaching the scroll
			// listener lets paging resume on the now empty list, while the guard in onScroll skips
			// a request because the search's own thread is still set.
			page = 1;
			mMySearchAdapter = null;
			mSearchBean = null;
			mListView.setAdapter(null);
			mListView.setOnScrollListener(SearchActivity.this);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_but:
			String word = mKeyWrodText.getText().toString();
			if (mManTouThread == null) {
				mProgress.show();
				sendBroadcast(new Intent(REFRESH_VIDEOS));// 新搜索：清空列表，从第1页开始
				try {
					keyword = URLEncoder.encode(word, "GBK");
					mManTouThread = new ManTouThread(
							"010&CatID=1&ClientType=01&keyword="
									+ keyword
									+ "&page=1", SearchBean.class,
							mHandler, 2);
					sear.setVisibility(View.VISIBLE);
					sear.setText("\u641c\u7d22 " + word + "\u7684\u7ed3\u679c");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				mManTouThread.start();
			}
			break;
		case R.id.serarc_gifts:
			// Asks for confirmation before calling the hotline. The CALL action dials without
			// further prompting and needs the CALL_PHONE permission.
			new AlertDialog.Builder(this)
					.setTitle("\u63d0\u793a")
					.setMessage("\u60a8\u786e\u5b9a\u8981\u62e8\u6253\u5ba2\u6237\u70ed\u7ebf\u5417\uff1f")
					.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent("android.intent.action.CALL",
									Uri.parse("tel:1234567890"));
							startActivity(intent);
						}
					})
					.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Back resets the paging state and reattaches the scroll listener only when no results
			// are showing. Returning false leaves the first press unconsumed here, while repeats
			// go to the superclass.
			if (mSearchBean == null || mSearchBean.list.size() == 0) {
				order = 0;
				page = 1;
				filter = null;
				if (mMySearchAdapter != null) {
					mMySearchAdapter.notifyDataSetChanged();
				}
				mListView.setOnScrollListener(SearchActivity.this);
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Loads when the visible rows reach within two of the end. With 20 items, first 12 and 7
		// visible, 18 < 19 requests the current page. With an empty list (0, 0, 0) the test is -2
		// < 0, so the opening list asks for page 1 as soon as onScroll is called.
		if (totalItemCount - 2 < firstVisibleItem + visibleItemCount
				&& mManTouThread == null) {
			System.out.println("page:" + page);
			// A keyword search's pages carry its keyword; the opening list pages through all goods.
			mManTouThread = new ManTouThread("010&CatID=1&ClientType=01"
					+ (keyword == null ? "" : "&keyword=" + keyword) + "&page="
					+ page, SearchBean.class, mHandler, 2);
			mManTouThread.start();
			mProgress.show();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	private class MyTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer's own thread, so it only posts to mHandler and leaves the views
			// alone. Nothing is posted before the first adapter exists.
			if (mMySearchAdapter != null) {
				mHandler.sendEmptyMessage(SCROLL_ACTION);
			}
		}

	}
}
