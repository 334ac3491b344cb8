/*
 * Home screen: a header with an auto-scrolling banner gallery and category links sits above a list
 * of hot items. Loading runs in a fixed order through mHandler. onResume requests the banner list,
 * and its result sets up the gallery and then starts both the hot-list request and a banner image
 * download. The hot-list result fills the ListView and starts its own image download. Each image
 * result only calls notifyDataSetChanged so rows rebind with the new bitmaps. A Timer created in
 * onResume and cancelled in onPause sends SCROLL_ACTION every ten seconds to advance the gallery.
 */
package com.tv.mantou.Home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tv.mantou.BaseApp;
import com.tv.mantou.Bean.HomeBannerData;
import com.tv.mantou.Bean.HomeBannerListBean;
import com.tv.mantou.Bean.VideoDetailData;
import com.tv.mantou.Bean.VideoListBean;
import com.tv.mantou.Detail.DetailActivity;
import com.tv.mantou.List.SchoolListActivity;
import com.tv.mantou.R;
import com.tv.mantou.Utils.ImagesThread;
import com.tv.mantou.Utils.ManTouThread;
import com.tv.mantou.Widget.MyFlowIndicator;
import com.tv.mantou.Widget.MyGallery;
import com.tv.mantou.Widget.MyProgressDialog;

import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends Activity implements ViewSwitcher.ViewFactory,
		AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * The what codes mHandler handles: 0 for timer ticks, and the others match the ManTouThread or
	 * ImagesThread that posts with them.
	 */
	static final int SCROLL_ACTION = 0;
	private MyGallery mGallery;
	private GalleryAdapter mGalleryAdapter;
	private ListView mListView;
	private MyListAdapter mListAdapter;
	private MyFlowIndicator mMyView;
	static final int THREAD_WHAT_BANNER = 1;
	static final int THREAD_WHAT_HOT = 3;
	static final int BANNER_iMG_RESULT = 4;
	static final int HOME_LIST_IMG_RESULT = 5;
	private Timer mTimer;
	private MyProgressDialog mProgress;
	private HomeBannerListBean mHomeBannerListBean;
	private VideoListBean mHomeHotListBean;
	private ManTouThread mHomeBannerThread;
	private TextView body, hyyb, hxxb, hzxb;
	private TextView griht;
	private TextView phone;
	private TextSwitcher mBannerTextSwitcher;
	private ManTouThread mHomeHotThread;

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SCROLL_ACTION:
				// Timer ticks reach here on the main thread, where the gallery may be touched.
				// With four banners, a selection of 0, 1 or 2 flings to the next item, and a
				// selection of 3 wraps back to 0.
				mHandler.post(new Runnable() {

					public void run() {
						int curPos = mGallery.getSelectedItemPosition();
						if (curPos < (mGalleryAdapter.getCount() - 1)) {
							curPos++;
						}
						if (mGallery.getSelectedItemPosition() == mGalleryAdapter
								.getCount() - 1) {
							mGallery.setSelection(0);
						} else {
							mGallery.flingToNext();
						}
					}
				});
				break;
			case THREAD_WHAT_BANNER:
				mHomeBannerThread = null;
				HomeBannerListBean bean = (HomeBannerListBean) msg.obj;
				// On a null or failed bean, mHomeBannerListBean stays null, so the next onResume
				// requests the banners again.
				if (bean == null) {
					BaseApp.showToast(R.string.net_exc);
					return;
				}
				if (!bean.isOk) {
					BaseApp.showToast(bean.errorMessage + "");
					return;
				}
				mHomeBannerListBean = bean;
				// The first result attaches a new adapter; later results reuse it and swap its
				// bean.
				if (mGalleryAdapter == null) {
					mGalleryAdapter = new GalleryAdapter(HomeActivity.this,
							bean);
					mGallery.setAdapter(mGalleryAdapter);
				} else {
					mGalleryAdapter.mHomeBannerListBean = bean;
					mGalleryAdapter.notifyDataSetChanged();
				}
				// The indicator is given the banner count, matching the positions later passed to
				// setSeletion.
				mMyView.setCount(bean.list.size());
				// 加载热门列表
				mHomeHotThread = new ManTouThread(
						"003&CatID=1&ClientType=01",
						VideoListBean.class, mHandler, THREAD_WHAT_HOT);
				// The hot list is requested only after banners succeed, and the progress dialog
				// shown below stays up until the THREAD_WHAT_HOT result dismisses it.
				mHomeHotThread.start();
				// 下载图片
				new ImagesThread(HomeActivity.this.mHandler,
						bean.getImagesUrl(), BANNER_iMG_RESULT).start();
				// 显示等待框
				mProgress.show();
				break;
			case BANNER_iMG_RESULT:
				if (mGalleryAdapter != null) {
					mGalleryAdapter.notifyDataSetChanged();
				}
				break;
			case HOME_LIST_IMG_RESULT:
				if (mListAdapter != null) {
					mListAdapter.notifyDataSetChanged();
				}
				break;
			case THREAD_WHAT_HOT:
				// The dialog is dismissed before the null check, so it closes on every outcome.
				mProgress.dismiss();
				mHomeHotThread = null;
				mHomeHotListBean = (VideoListBean) msg.obj;
				if (mHomeHotListBean == null) {
					BaseApp.showToast(R.string.net_exc);
					return;
				}
				if (mHomeHotListBean.isOk) {
					mListAdapter = new MyListAdapter(mHomeHotListBean,
							HomeActivity.this);
					mListView.setAdapter(mListAdapter);
					new ImagesThread(HomeActivity.this.mHandler,
							mHomeHotListBean.getImagesUrl(),
							HOME_LIST_IMG_RESULT).start();
				} else {
					BaseApp.showToast(mHomeHotListBean.errorMessage);
					// A failed bean is dropped, leaving the field null just as after a null
					// result.
					mHomeHotListBean = null;
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);
		prepareView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A cancelled Timer cannot schedule again, so onPause drops it and each resume creates a
		// new one; the first tick comes after 10000 ms and then every 10000 ms.
		if (mTimer == null) {
			mTimer = new Timer();
			mTimer.scheduleAtFixedRate(new MyTask(), 10000, 10000);
		}
		// Banners load only until one succeeds, and a loaded list is kept across resumes.
		if (mHomeBannerListBean == null) {
			mHomeBannerThread = new ManTouThread(
					"002&CatID=1&ClientType=01",
					HomeBannerListBean.class, mHandler, THREAD_WHAT_BANNER);
			mHomeBannerThread.start();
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
		mProgress = new MyProgressDialog(this);
		mListView = (ListView) findViewById(R.id.listView1);
		View header = LayoutInflater.from(this).inflate(R.layout.header_view,
				null);
		// The header becomes list position 0, which shifts every list row by one in onItemClick.
		mListView.addHeaderView(header);
		mListView.setOnItemClickListener(this);
		mGallery = (MyGallery) header.findViewById(R.id.home_gallery);
		mGallery.setOnItemClickListener(this);
		mMyView = (MyFlowIndicator) header.findViewById(R.id.myView);
		// home_gifts, phone_text, h_xxb and h_zxb are looked up on the whole layout, while the
		// other links come from the header view.
		findViewById(R.id.home_gifts).setOnClickListener(this);
		body = (TextView) header.findViewById(R.id.body);
		phone = (TextView) findViewById(R.id.phone_text);
		phone.setOnClickListener(this);
		// Each category link starts SchoolListActivity with its own id and fl extras: body 1/000,
		// griht 2/001, h_yyb 1/002, h_xxb 2/003 and h_zxb 3/004.
		body.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent maleIntent = new Intent(HomeActivity.this,
						SchoolListActivity.class);
				maleIntent.putExtra("id", "1");
				maleIntent.putExtra("fl", "000");
				HomeActivity.this.startActivity(maleIntent);
			}
		});
		griht = (TextView) header.findViewById(R.id.griht);
		griht.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent maleIntent = new Intent(HomeActivity.this,
						SchoolListActivity.class);
				maleIntent.putExtra("id", "2");
				maleIntent.putExtra("fl", "001");
				HomeActivity.this.startActivity(maleIntent);
			}
		});
		hyyb = (TextView) header.findViewById(R.id.h_yyb);
		hyyb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent maleIntent = new Intent(HomeActivity.this,
						SchoolListActivity.class);
				maleIntent.putExtra("id", "1");
				maleIntent.putExtra("fl", "002");
				HomeActivity.this.startActivity(maleIntent);
			}
		});
		hxxb = (TextView) findViewById(R.id.h_xxb);
		hxxb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent maleIntent = new Intent(HomeActivity.this,
						SchoolListActivity.class);
				maleIntent.putExtra("id", "2");
				maleIntent.putExtra("fl", "003");
				HomeActivity.this.startActivity(maleIntent);
			}
		});
		hzxb = (TextView) findViewById(R.id.h_zxb);
		hzxb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent maleIntent = new Intent(HomeActivity.this,
						SchoolListActivity.class);
				maleIntent.putExtra("id", "3");
				maleIntent.putExtra("fl", "004");
				HomeActivity.this.startActivity(maleIntent);
			}
		});

		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Keeps the indicator on the gallery's selection, including the moves made by the
				// timer.
				mMyView.setSeletion(position);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		mGallery.setOnItemClickListener(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super leaves the first back press unhandled by this
		// activity, so its default back handling does not run; repeated key events still go to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * As the ViewSwitcher factory, this returns the text view found in a freshly inflated
	 * home_switcher_item_text layout.
	 */
	public View makeView() {
		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
		View textView = mLayoutInflater.inflate(
				R.layout.home_switcher_item_text, null);
		return textView.findViewById(R.id.home_banner_text);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both the gallery and the list report here, and the parent's id tells them apart.
		if (parent.getId() == mGallery.getId()) {

			Intent intent = new Intent(HomeActivity.this, DetailActivity.class);
			HomeBannerData data = mGalleryAdapter.getItem(position);
			// A banner whose groupid is "0" opens nothing; groupid must be non-null for this
			// check.
			if (!data.groupid.equals("0")) {
				System.out.println("ID：" + data.groupid);
				intent.putExtra("EpisodesID", data.groupid);
				startActivity(intent);
			}
		} else if (position > 0) {
			// The header occupies list position 0 and opens nothing, so list rows are shifted by one.
			VideoDetailData data = mListAdapter.getItem(position - 1);
			Intent intent = new Intent(HomeActivity.this, DetailActivity.class);
			intent.putExtra("EpisodesID", data.groupID);
			startActivity(intent);
		}
	}

	private class MyTask extends TimerTask {
		@Override
		public void run() {
			// The task runs on the timer's own thread, so it only posts a message, and ticks that
			// come before the banner adapter exists are skipped.
			if (mGalleryAdapter != null) {
				mHandler.sendEmptyMessage(SCROLL_ACTION);

			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {

		// Both ids open the same confirmation dialog, and only its positive button dials, through
		// ACTION_CALL, which places the call directly and needs the CALL_PHONE permission.
		case R.id.phone_text:
		case R.id.home_gifts:
			// 弹出业务提示框
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("您确定要拨打客户热线吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								// 确定键监听器
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(
											Intent.ACTION_CALL, Uri
													.parse("tel:4001234567"));
									startActivity(intent);
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								// 取消键监听器
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
			break;
		}
	}
}
