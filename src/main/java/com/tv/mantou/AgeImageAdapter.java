/*
 * Reuses the AreImageAdapter grid with five age-group drawables, so cells 0 to 4 follow the array
 * order.
 */
package com.tv.mantou;

import android.content.Context;

/**
 * 分类页按年龄的图片格子：幼幼、小学、中学、休闲、时尚
 */
public class AgeImageAdapter extends AreImageAdapter {
	public AgeImageAdapter(Context c) {
		super(c, new int[] { R.drawable.yy, R.drawable.xx, R.drawable.zx, R.drawable.xxb, R.drawable.ssb });
	}
}
