/*
 * A shipping-address entry form with three cascading spinners for province, city and area, filled
 * from the local alarmTable, and four text fields for consignee, address, postal code and phone.
 * prepareView seeds each spinner with rows whose Classification equals a fixed code. It then wires
 * listeners so that picking a province reloads the city spinner and picking a city reloads the
 * area spinner, both through getCityByPid. Tapping add checks login, sends the text fields as a
 * query string on a ManTouThread, and mHandler receives the ShoppingBean result. The recom,
 * priceString and ID extras received at start are passed on to ShoppingListActivity after a
 * successful save.
 */
package com.tv.mantou.Shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

import com.tv.mantou.BaseApp;
import com.tv.mantou.Bean.ShoppingBean;
import com.tv.mantou.Data.DatabaseHelper;
import com.tv.mantou.LoginActivity;
import com.tv.mantou.R;
import com.tv.mantou.Utils.ManTouThread;
import com.tv.mantou.Widget.MyProgressDialog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址
 */
public class ShoppingActivity extends Activity implements Serializable,
		View.OnClickListener {

	private static final long serialVersionUID = 1L;

	private static final String DATABASE_NAME = "alarm.db";// 定义数据库的名称
	private static final int DATABASE_VERSION = 1;// 定义数据库的版本

	// 定义省份的数组
	private String[] province = { "直辖市", "特别行政区", "山东" };
	// 定义城市的数组
	private String[] city = { "北京", "上海", "天津", "重庆" };
	/**
	 * Row i lists the cities for province[i]; selectListener indexes it by spinner position, e.g.
	 * position 1 gives {"香港", "澳门"}.
	 */
	private String[][] pandc = { { "北京", "上海", "天津", "重庆" }, { "香港", "澳门" },
			{ "济南", "青岛", "烟台" } };
	/**
	 * Hold the trimmed field text captured when add is tapped.
	 */
	String edName = "", edAddress = "", edCode = "", edPhone = "";

	// 定义Spinner对象
	private Spinner sp, sp1, sp2;

	private EditText name, address, code, phone;

	// 定义适配器
	ArrayAdapter<String> adapter, adapter2, adapter3;

	private Context context;

	private SQLiteDatabase db;

	private String selProvince;

	private DatabaseHelper dbHelper = new DatabaseHelper(this);
	/**
	 * msCur, msCur1 and msCur2 back the three spinner adapters, so they must stay open while those
	 * adapters are shown; onDestroy closes them along with dbHelper.
	 */
	private Cursor msCur, msCur1, msCur2, msCur3;

	MyProgressDialog mProgress;
	ManTouThread mManTouThread;
	ShoppingBean mShoppingBean;
	BaseApp app;

	/**
	 * Passed to ManTouThread together with mHandler; mHandler switches on this value to handle the
	 * save result.
	 */
	static final int THREAD_WHAT_ADD_ADDRESS = 0x01;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApp.getInstance().addActivity(this);

		setContentView(R.layout.shopping_address_add_activity);

		context = this;
		// 实例化适配器对象
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, province);
		// 给适配器对象设定 布局样式
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 找到Spinner对象
		sp = (Spinner) findViewById(R.id.privance_spinner);
		// 给Spinner设定适配器，将数据显示出来
		sp.setAdapter(adapter);

		// 监听事件
		sp.setOnItemSelectedListener(selectListener);

		// 实例化适配器对象
		adapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, city);
		// 给适配器对象设定 布局样式
		adapter2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 找到Spinner对象
		sp2 = (Spinner) findViewById(R.id.city_spinner);
		// 给Spinner设定适配器，将数据显示出来
		sp2.setAdapter(adapter2);

		// prepareView runs after the array adapters are set, so when the table has rows it
		// replaces sp's adapter and listener, and it also rebinds sp2 from the city spinner to the
		// area spinner.
		prepareView();

	}

	private void prepareView() {
		// 获取页面值
		name = (EditText) findViewById(R.id.name);
		address = (EditText) findViewById(R.id.address);
		code = (EditText) findViewById(R.id.code);
		phone = (EditText) findViewById(R.id.phone);

		findViewById(R.id.add).setOnClickListener(this);

		mProgress = new MyProgressDialog(this);// 转圈

		Intent bufIntent = getIntent();
		// These three extras are kept only so they can be forwarded to ShoppingListActivity after
		// a save.
		Detailrecom = bufIntent.getStringExtra("recom");
		ID = bufIntent.getStringExtra("ID");
		DetailPrice = bufIntent.getStringExtra("priceString");
		findViewById(R.id.share).setOnClickListener(this);

		// 第一个下拉框
		db = dbHelper.getReadableDatabase();
		String[] args = { "0" };
		msCur = db.rawQuery("select * from alarmTable where Classification=?",
				args);

		System.out.println("msCur总数:" + msCur.getCount());
		// With no matching rows, sp keeps the array adapter set in onCreate.
		if (msCur.getCount() != 0) {
			SimpleCursorAdapter scaCategories = new SimpleCursorAdapter(this,
					android.R.layout.simple_spinner_item, msCur, new String[] {
							"Name", }, new int[] { android.R.id.text1 });
			scaCategories
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp = (Spinner) findViewById(R.id.privance_spinner);
			sp.setAdapter(scaCategories);
			sp.setPrompt("请选择");

		}

		// 第二个
		String[] args1 = { "1000" };
		// The city spinner is seeded with the rows for the fixed code "1000" until a province is
		// picked.
		msCur1 = db.rawQuery("select * from alarmTable where Classification=?",
				args1);

		System.out.println("msCur总数:" + msCur1.getCount());
		sp1 = (Spinner) findViewById(R.id.city_spinner);
		if (msCur1.getCount() != 0) {
			SimpleCursorAdapter scaCategories1 = new SimpleCursorAdapter(this,
					android.R.layout.simple_spinner_item, msCur1, new String[] {
							"Name", }, new int[] { android.R.id.text1 });
			scaCategories1
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp1.setAdapter(scaCategories1);
			sp1.setPrompt("请选择");

		}

		// 第三个
		String[] args2 = { "050400" };
		// The area spinner is seeded the same way with the rows for "050400".
		msCur2 = db.rawQuery("select * from alarmTable where Classification=?",
				args2);

		System.out.println("msCur总数:" + msCur2.getCount());
		sp2 = (Spinner) findViewById(R.id.area_spinner);
		if (msCur2.getCount() != 0) {
			SimpleCursorAdapter scaCategories1 = new SimpleCursorAdapter(this,
					android.R.layout.simple_spinner_item, msCur2, new String[] {
							"Name", }, new int[] { android.R.id.text1 });
			scaCategories1
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp2.setAdapter(scaCategories1);
			sp2.setPrompt("请选择");

		}

		sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// 下拉列表里的某一项被选中之后调用的方法。
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// moveToPosition lines the cursor up with the spinner row because sp's adapter was
				// built from msCur in the same order. Column 1 of that row is then used as the
				// Classification key that getCityByPid looks up.
				msCur.moveToPosition(position);
				selProvince = msCur.getString(1);
				// 获取Spinner控件的对应的省份的id
				String pid = msCur.getString(1);
				System.out.println("身份的id:" + pid);

				// 根据省份的id查询该省下的城市列表
				List<String> cityList = getCityByPid(pid);
				ArrayAdapter adapter1 = new ArrayAdapter(
						ShoppingActivity.this,
						android.R.layout.simple_spinner_item, cityList);

				adapter1
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp1.setAdapter(adapter1);

			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {// 区域的选择

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// 获取Spinner控件的对应的地区的id，获取对应数据库cur对应行的第1个字段值
				selId1 = msCur1.getString(1);
				System.out.println("selId1:" + selId1);

				// The city is found again by its displayed name. The loop keeps column 1 of the
				// last matching row, and if no row matches, pid keeps the value from the previous
				// selection.
				item6 = sp1.getSelectedItem().toString();
				System.out.println("sp1的数据:" + item6);
				String sql = "select * from alarmTable where Name= ?";
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				Cursor c = db.rawQuery(sql, new String[] { item6 });

				while (c.moveToNext()) {
					System.out.println("sp1ID:" + c.getString(1));
					pid = c.getString(1);
				}
				c.close();

				// 根据地区的id查询该市下的县列表
				List<String> cityList1 = getCityByPid(pid);
				ArrayAdapter adapter2 = new ArrayAdapter(ShoppingActivity.this,
						android.R.layout.simple_spinner_item, cityList1);

				adapter2
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp2.setAdapter(adapter2);

			}

			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

	}

	private String pid1 = "";
	private String pidly = "";
	private String item6 = "";
	private String item7 = "";
	/**
	 * Shared across calls of the city listener, so a failed name lookup reuses the last key found.
	 */
	private String pid = "";
	private String selId1;

	/**
	 * Rebuilds sp2 from pandc at the position picked in sp, replacing sp2's adapter on each
	 * selection.
	 */
	private AdapterView.OnItemSelectedListener selectListener = new AdapterView.OnItemSelectedListener() {
		// 表示一旦某一项被选中
		public void onItemSelected(AdapterView parent, View view, int position,
				long id) {

			// adapter表示存放数据的集合
			// 每次选中界面值改变，都要改变第二个下拉框的值
			int pos = sp.getSelectedItemPosition();// 获取选项的位置

			// 根据上面被选中的数据的位置更新第二个下拉框
			adapter2 = new ArrayAdapter<String>(context,
					android.R.layout.simple_spinner_item, pandc[pos]);
			sp2.setAdapter(adapter2);

		}

		public void onNothingSelected(AdapterView parent) {

		}

	};

	/**
	 * 根据省份id查询该省下的所有城市名称
	 * 
	 * @param id 省份id
	 * @return 城市名称列表，查询出错时可能为null
	 */
	public List<String> getCityByPid(String id) {

		String sql = "select * from alarmTable where Classification= ?";

		SQLiteDatabase db = null;
		Cursor c = null;
		List<String> cityList = null;
		try {
			// 用自己的连接查询，关闭它不会关掉下拉框游标所用的数据库
			db = new DatabaseHelper(this).getWritableDatabase();
			c = db.rawQuery(sql, new String[] { String.valueOf(id) });
			cityList = new ArrayList<String>();
			while (c.moveToNext()) {
				cityList.add(c.getString(2));
			}
			// A query with no rows yields the one-item list ["没有数据"] rather than an empty list.
			if (c.getCount() == 0) {
				cityList.add("没有数据");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
		// Holds column 2 (the display name) of each row whose Classification equals id; it is null
		// only if an exception came before the list was created.
		return cityList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share:
			finish();
			break;

		case R.id.add:// 点击按钮提交收货地址

			try {
				app = (BaseApp) getApplication();
				// With no user ID, LoginActivity is opened with ID "0" and no request is sent.
				if (app.getUserID() == null) {
					BaseApp.showToast("未登录请登录");
					Intent logI = new Intent();
					logI.putExtra("ID", "0");
					logI.setClass(this, LoginActivity.class);
					startActivity(logI);
				} else {
					// 获取页面值
					edName = name.getText().toString().trim();
					edAddress = address.getText().toString().trim();
					edCode = code.getText().toString().trim();
					// Below, phone and zipcode are URL-encoded as UTF-8 while consignee and
					// address are encoded as GBK, so each parameter carries its own charset.
					edPhone = phone.getText().toString().trim();

					// ---------------------发起获取MIS端数据操作数据加载------------------

					mManTouThread = new ManTouThread(
							"014&ClientType=01&UserID=" + app.getUserID()
									+ "&Mobile=" + URLEncoder.encode(edPhone, "UTF-8") + "&Consignee="
									+ URLEncoder.encode(edName, "GBK")
									+ "&Address="
									+ URLEncoder.encode(edAddress, "GBK")
									+ "&Zipcode=" + URLEncoder.encode(edCode, "UTF-8"),
							ShoppingBean.class, mHandler, THREAD_WHAT_ADD_ADDRESS);
					// The progress dialog shown next is dismissed only when mHandler receives
					// THREAD_WHAT_ADD_ADDRESS.
					mManTouThread.start();

					mProgress.show();

				}

			} catch (UnsupportedEncodingException e1) {
				// Reached only if one of the named charsets is unsupported; the request thread is
				// then never started.
				e1.printStackTrace();
			}

			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		msCur.close();
		msCur1.close();
		msCur2.close();
		dbHelper.close();
	}

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case THREAD_WHAT_ADD_ADDRESS:
				mProgress.dismiss();
				// A null result shows the network error toast; otherwise isOk decides between
				// success and the server's errorMessage.
				mShoppingBean = (ShoppingBean) msg.obj;

				if (mShoppingBean == null) {
					BaseApp.showToast(R.string.net_exc);// 获取失败

				} else {
					if (mShoppingBean.isOk) {
						BaseApp.showToast("数据添加成功!返回地址界面");

						// On success the forwarded extras open ShoppingListActivity; this activity
						// is not finished here.
						Intent shopIntent = new Intent();
						shopIntent.putExtra("recom", Detailrecom);
						shopIntent.putExtra("priceString", DetailPrice);
						shopIntent.putExtra("ID", ID);

						shopIntent.setClass(ShoppingActivity.this,
								ShoppingListActivity.class);
						startActivity(shopIntent);

					} else {
						BaseApp.showToast(mShoppingBean.errorMessage);
					}
				}
				break;

			}
		}
	};

	/**
	 * These start as empty strings; prepareView replaces them with getStringExtra results, which
	 * are null when an extra is absent.
	 */
	String Detailrecom = "";
	String DetailPrice = "";
	String ID = "";

}
