/*
 * Brand grid images. The eleven drawables must stay in the order SchoolActivity uses to map grid
 * positions to brands, since position is the only link between them.
 */
package com.tv.mantou;

import android.content.Context;

/**
 * 分类页按品牌的图片格子，顺序与SchoolActivity中品牌格子的位置一致
 */
public class VerImageAdapter extends AreImageAdapter {
	public VerImageAdapter(Context c) {
		super(c, new int[] { R.drawable.coldog_61, R.drawable.disney_91, R.drawable.hellokitty,
				R.drawable.dora_93, R.drawable.barbie_95, R.drawable.hellokitty_61, R.drawable.doramon_59,
				R.drawable.miffy_93, R.drawable.sheep_63, R.drawable.spooge_91, R.drawable.tomjerry_63 });
	}
}
