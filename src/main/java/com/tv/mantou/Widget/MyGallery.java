/*
 * Gallery that can advance one item from code by simulating a right D-pad key press, so Gallery's
 * own key scrolling does the move.
 */
package com.tv.mantou.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.Gallery;

/**
 * 首页轮播图，可自动滚到下一张
 */
public class MyGallery extends Gallery {
	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 滚到下一张 */
	public void flingToNext() {
		onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
	}
}
