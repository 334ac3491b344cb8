/*
 * Builds a school-filter screen with three headers (area, age, ver), each over its own grid.
 * Tapping a header goes through onClick into seleteItem, which shows that header's grid, hides the
 * other two and swaps the arrow icons. mCurItem remembers which header is open, so a repeated tap
 * is ignored. Tapping a grid cell starts SchoolListActivity with a pair of string extras, "id" and
 * "fl", chosen by position. The refresh button asks for confirmation before placing a phone call.
 */
package com.tv.mantou.School;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv.mantou.AgeImageAdapter;
import com.tv.mantou.AreImageAdapter;
import com.tv.mantou.Bean.GridListBean;
import com.tv.mantou.Bean.HomeShoolListBean;
import com.tv.mantou.List.SchoolListActivity;
import com.tv.mantou.R;
import com.tv.mantou.Utils.ManTouThread;
import com.tv.mantou.VerImageAdapter;

import java.util.Timer;
import java.util.TimerTask;

public class SchoolActivity extends Activity implements View.OnClickListener {

	HomeShoolListBean	mHomeShoolListBean;
	GridListBean		mGridListBean;

	static final int	THREAD_WHAT_BANNER	= 1;

	/**
	 * 热门品牌
	 */
	static final int	THREAD_WHAT_HOT		= 3;

	/**
	 * 地区
	 */
	GridView			mAreaGrid;

	/**
	 * 按级别
	 */
	GridView			mAgeGrid;

	/**
	 * 按项目
	 */
	GridView			mVerGrid;

	/**
	 * 地区
	 */
	View				mAreaItemView;

	/**
	 * 按级别
	 */
	View				mAgeItemView;

	/**
	 * 按项目
	 */
	View				mVerItemView;

	ImageView			mAreaTag;

	TextView			mAreaValue;
	TextView			mAgeValue;
	TextView			mVerValue;

	ImageView			mAgeTag;

	ImageView			mVerTag;

    ManTouThread mHomeBannerThread;

	GridAdapter			mGridAdapter;

	/**
	 * Holds the index of the open header: -1 when none is open, 0 for area, 1 for age and 2 for
	 * ver. Starting at -1 means the first tap on any header always takes effect.
	 */
	final static int	SCROLL_ACTION		= 0;

	Timer				mTimer;

	int					mCurItem			= -1;

	static final int	BANNER_iMG_RESULT	= 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_school);
		prepareView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A cancelled Timer cannot be scheduled again, so the field is cleared. Code that later
		// needs a timer must build a new one instead of reusing this one.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	private class MyTask extends TimerTask {

		@Override
		public void run() {
		}
	}

	/**
	 * Must run after setContentView, because every lookup here reads from the act_school layout.
	 * Each grid gets a fixed adapter and a click listener that maps a cell position to a pair of
	 * extras.
	 */
	private void prepareView() {

		mAreaItemView = findViewById(R.id.area_item);
		mAgeItemView = findViewById(R.id.age_item);
		mVerItemView = findViewById(R.id.ver_item);

		mAreaTag = (ImageView) findViewById(R.id.area_tag);
		mAgeTag = (ImageView) findViewById(R.id.age_tag);
		mVerTag = (ImageView) findViewById(R.id.ver_tag);
		
		findViewById(R.id.school_refresh).setOnClickListener(this);

		mVerGrid = (GridView) findViewById(R.id.ver_grid);
		mAgeGrid = (GridView) findViewById(R.id.age_grid);
		mAreaGrid = (GridView) findViewById(R.id.area_grid);

		mAreaGrid.setAdapter(new AreImageAdapter(this));
		mAgeGrid.setAdapter(new AgeImageAdapter(this));
		mVerGrid.setAdapter(new VerImageAdapter(this));

		mAreaItemView.setOnClickListener(this);
		mAgeItemView.setOnClickListener(this);
		mVerItemView.setOnClickListener(this);

		mAreaGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Area cells map position 0 to id "1" and fl "000", and position 1 to id "2" and
				// fl "001". Taps on any other position start nothing.
				if (position == 0) {
					Intent maleIntent = new Intent(SchoolActivity.this,SchoolListActivity.class);
					maleIntent.putExtra("id", "1");
                    maleIntent.putExtra("fl","000");
                    startActivity(maleIntent);
				} else if (position == 1) {
                    Intent faIntent = new Intent(SchoolActivity.this,SchoolListActivity.class);
                    faIntent.putExtra("id", "2");
                    faIntent.putExtra("fl","001");
                    startActivity(faIntent);
				}
			}
		});

		mAgeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Age cells 0 to 4 send ids "1" to "5" in order, with fl codes "002" to "006". For
				// example, tapping position 2 starts the list with id "3" and fl "004". Positions
				// past 4 do nothing.
				if (position == 0) {
                    Intent yyIntent = new Intent(SchoolActivity.this,SchoolListActivity.class);
                    yyIntent.putExtra("id", "1");
                    yyIntent.putExtra("fl","002");
                    startActivity(yyIntent);

				} else if (position == 1) {
                    Intent xxIntent = new Intent(SchoolActivity.this,SchoolListActivity.class);
                    xxIntent.putExtra("id", "2");
				    xxIntent.putExtra("fl","003");
                    startActivity(xxIntent);
						}else if (position == 2) {
                     Intent xxIntent = new Intent(SchoolActivity.this,SchoolListActivity.class);
                    xxIntent.putExtra("id", "3");
                    xxIntent.putExtra("fl","004");
                    startActivity(xxIntent);
				}else if (position == 3) {
                    Intent xxIntent = new Intent(SchoolActivity.this,SchoolListActivity.class);
                    xxIntent.putExtra("id", "4");
                    xxIntent.putExtra("fl","005");
                    startActivity(xxIntent);
				}else if (position == 4) {
                    Intent xxIntent = new Intent(SchoolActivity.this,SchoolListActivity.class);
                    xxIntent.putExtra("id", "5");
                    xxIntent.putExtra("fl","006");
                    startActivity(xxIntent);
				}
			}
		});

		mVerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ver ids do not follow position order. For example, position 4 sends id "1" with
				// fl "011", and position 2 sends id "6" with fl "009". fl runs from "007" at
				// position 0 to "017" at position 10, and taps past position 10 start nothing.
				if (position == 0) {
                    Intent yyIntent = new Intent(SchoolActivity.this,SchoolListActivity.class);
                    yyIntent.putExtra("id", "2");
                    yyIntent.putExtra("fl","007");
                    startActivity(yyIntent);
					
				}else if (position == 1) {
                    Intent xxIntent = new Intent(SchoolActivity.this,SchoolListActivity.class);
                    xxIntent.putExtra("id", "3");
                    xxIntent.putExtra("fl","008");
                    startActivity(xxIntent);
						}else if (position == 2) {
                         Intent xxIntent = new Intent(SchoolActivity.this,SchoolListActivity.class);
                    xxIntent.putExtra("id", "6");
                    xxIntent.putExtra("fl","009");
                    startActivity(xxIntent);
				}else if (position == 3) {
                    Intent xxIntent = new Intent(SchoolActivity.this,SchoolListActivity.class);
                    xxIntent.putExtra("id", "4");
                    xxIntent.putExtra("fl","010");
                    startActivity(xxIntent);
				}else if (position == 4) {
                    Intent xxIntent = new Intent(SchoolActivity.this,SchoolListActivity.class);
                    xxIntent.putExtra("id", "1");
                    xxIntent.putExtra("fl","011");
                    startActivity(xxIntent);
				}else if (position == 5) {
                    Intent xxIntent = new Intent(SchoolActivity.this,SchoolListActivity.class);
                    xxIntent.putExtra("id", "7");
                    xxIntent.putExtra("fl","012");
                    startActivity(xxIntent);
				}else if (position == 6) {
                    Intent xxIntent = new Intent(SchoolActivity.this,SchoolListActivity.class);
                    xxIntent.putExtra("id", "5");
                    xxIntent.putExtra("fl","013");
                    startActivity(xxIntent);
				}else if (position == 7) {
                    Intent xxIntent = new Intent(SchoolActivity.this,SchoolListActivity.class);
                    xxIntent.putExtra("id", "8");
                    xxIntent.putExtra("fl","014");
                    startActivity(xxIntent);
				}else if (position == 8) {
                    Intent xxIntent = new Intent(SchoolActivity.this,SchoolListActivity.class);
                    xxIntent.putExtra("id", "9");
                    xxIntent.putExtra("fl","015");
                    startActivity(xxIntent);
				}else if (position == 9) {
                    Intent xxIntent = new Intent(SchoolActivity.this,SchoolListActivity.class);
                    xxIntent.putExtra("id", "10");
                    xxIntent.putExtra("fl","016");
                    startActivity(xxIntent);
				}else if (position == 10) {
                    Intent xxIntent = new Intent(SchoolActivity.this,SchoolListActivity.class);
                    xxIntent.putExtra("id", "11");
                    xxIntent.putExtra("fl","017");
                    startActivity(xxIntent);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// One listener serves the refresh button and all three headers, so cases are chosen by
		// view id.
		switch (v.getId()) {
			case R.id.school_refresh:
				// The call starts only from the positive button. The negative button's listener is
				// empty, so the dialog just closes.
				new AlertDialog.Builder(SchoolActivity.this).setTitle("提示").setMessage("您确定要拨打客户热线吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							    // ACTION_CALL dials at once rather than opening the dialer, which
							    // needs the CALL_PHONE permission on the Android side.
							    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));  
                                startActivity(intent);  
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
				break;
			case R.id.area_item:
				// Each header case calls seleteItem only when a different header is open. It then
				// records the new index, so tapping the open header again leaves the screen
				// unchanged.
				if (mCurItem != 0) {
					seleteItem(v);
					mCurItem = 0;
				}
				break;
			case R.id.age_item:
				if (mCurItem != 1) {
				    System.out.println("School:"+v);
					seleteItem(v);
					mCurItem = 1;
				}
				break;
			case R.id.ver_item:
				if (mCurItem != 2) {
					seleteItem(v);
					mCurItem = 2;
				}
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back key press is not handled here
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Exactly one grid ends up visible and exactly one tag shows filter_open, both matching the
	 * tapped header. A view whose id is none of the three headers changes nothing.
	 */
	private void seleteItem(View v) {
		switch (v.getId()) {
			case R.id.area_item:
				System.out.println("area");
				mAreaTag.setImageResource(R.drawable.filter_open);
				mAgeTag.setImageResource(R.drawable.filter_colse);
				mVerTag.setImageResource(R.drawable.filter_colse);

				mAreaGrid.setVisibility(View.VISIBLE);
				mAgeGrid.setVisibility(View.GONE);
				mVerGrid.setVisibility(View.GONE);
				break;
			case R.id.age_item:
				mAreaTag.setImageResource(R.drawable.filter_colse);
				mAgeTag.setImageResource(R.drawable.filter_open);
				mVerTag.setImageResource(R.drawable.filter_colse);

				mAreaGrid.setVisibility(View.GONE);
				mAgeGrid.setVisibility(View.VISIBLE);
				mVerGrid.setVisibility(View.GONE);
				break;
			case R.id.ver_item:
				System.out.println("verver");
				mAreaTag.setImageResource(R.drawable.filter_colse);
				mAgeTag.setImageResource(R.drawable.filter_colse);
				mVerTag.setImageResource(R.drawable.filter_open);

				mAreaGrid.setVisibility(View.GONE);
				mAgeGrid.setVisibility(View.GONE);
				mVerGrid.setVisibility(View.VISIBLE);
				break;
		}
	}
}
