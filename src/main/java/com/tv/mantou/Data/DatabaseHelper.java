/*
 * Creates and seeds a SQLite region table of provinces, cities and districts, where each row
 * points to its parent by code and provinces use parent "0". SQLiteOpenHelper calls onCreate the
 * first time the file is opened and onUpgrade when DATABASE_VERSION rises.
 */
package com.tv.mantou.Data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 省市区数据库：alarmTable(_id, 地区编码, Name, Classification=上级编码，省份为"0")
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "alarm.db";
	/**
	 * Raising this value makes onUpgrade rebuild the table on the next open.
	 */
	private static final int DATABASE_VERSION = 1;

	/** 每行：编码、名称、上级编码 */
	private static final String[][] REGIONS = {
			{ "1000", "河北", "0" },
			{ "2000", "山东", "0" },
			{ "3000", "广东", "0" },
			{ "050400", "石家庄", "1000" },
			{ "063000", "唐山", "1000" },
			{ "250000", "济南", "2000" },
			{ "266000", "青岛", "2000" },
			{ "510000", "广州", "3000" },
			{ "518000", "深圳", "3000" },
			{ "050401", "长安区", "050400" },
			{ "050402", "桥西区", "050400" },
			{ "050403", "新华区", "050400" },
			{ "063001", "路南区", "063000" },
			{ "063002", "路北区", "063000" },
			{ "250001", "历下区", "250000" },
			{ "250002", "市中区", "250000" },
			{ "266001", "市南区", "266000" },
			{ "266002", "崂山区", "266000" },
			{ "510001", "天河区", "510000" },
			{ "510002", "越秀区", "510000" },
			{ "518001", "福田区", "518000" },
			{ "518002", "南山区", "518000" } };

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE alarmTable (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " Code TEXT, Name TEXT, Classification TEXT)");
		for (String[] region : REGIONS) {
			// The bound arguments take each row's three strings in column order, so the row 050401
			// with parent 050400 becomes a district under the city coded 050400.
			db.execSQL("INSERT INTO alarmTable (Code, Name, Classification) VALUES (?, ?, ?)", region);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading discards all rows and reseeds them from REGIONS, so after a version bump the
		// table matches the array.
		db.execSQL("DROP TABLE IF EXISTS alarmTable");
		onCreate(db);
	}
}
