/*
 * Progress dialog preset with the loading string, so screens only call show and dismiss.
 */
package com.tv.mantou.Widget;

import android.app.ProgressDialog;
import android.content.Context;

import com.tv.mantou.R;

/**
 * 加载等待框
 */
public class MyProgressDialog extends ProgressDialog {
	public MyProgressDialog(Context context) {
		super(context);
		setMessage(context.getString(R.string.loading));
	}
}
