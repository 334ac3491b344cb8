/*
 * Supplies image cells for a category grid, where each position maps to one drawable id.
 * Subclasses pass their own id arrays through the protected constructor, while the public one
 * keeps the two-image default.
 */
package com.tv.mantou;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * 分类页按地区(男包、女包)的图片格子
 */
public class AreImageAdapter extends BaseAdapter {
	private Context mContext;
	private int[] mImageIds;

	public AreImageAdapter(Context c) {
		this(c, new int[] { R.drawable.male_48, R.drawable.female });
	}

	/**
	 * The array is kept as given: its length is the cell count and its order is the position
	 * order.
	 */
	protected AreImageAdapter(Context c, int[] imageIds) {
		mContext = c;
		mImageIds = imageIds;
	}

	public int getCount() {
		return mImageIds.length;
	}

	public Object getItem(int position) {
		return mImageIds[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as an ImageView, so setup runs only on fresh views. The image
		// is set on every call because a recycled cell may still show another position's drawable.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		imageView.setImageResource(mImageIds[position]);
		return imageView;
	}
}
