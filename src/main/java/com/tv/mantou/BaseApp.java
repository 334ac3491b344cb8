/*
 * Application singleton holding the logged-in user's id and name, a list of activities, and static
 * toast helpers. onCreate fills the static instance and context, so getInstance and showToast only
 * work after the application has been created. The user fields are shared state that login writes
 * and other screens read.
 */
package com.tv.mantou;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用程序：保存登录用户，管理Activity，提供Toast
 */
public class BaseApp extends Application {

	public static Context mContext;
	private static BaseApp instance;
	private List<Activity> activityList = new LinkedList<Activity>();
	/** 登录前为null */
	private String userID;
	private String userName;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mContext = getApplicationContext();
		// Creates the cache directory tree under Constans.DIR at startup; mkdirs leaves an
		// existing tree untouched.
		new File(Constans.DIR).mkdirs();
	}

	public static BaseApp getInstance() {
		return instance;
	}

	/** activity入栈 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public static void showToast(int resId) {
		// Uses the application context, so the toast still shows from any screen, even after the
		// calling activity has finished.
		Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
