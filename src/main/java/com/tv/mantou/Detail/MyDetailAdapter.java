/*
 * Adapts the list held in a DetailBean for an AdapterView. The count is the list size, or zero
 * when no bean was given, and getItem returns the entry at a position.
 */
package com.tv.mantou.Detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv.mantou.Bean.DetailBean;
import com.tv.mantou.Bean.DetailSchoolData;

import java.io.Serializable;

public class MyDetailAdapter extends BaseAdapter implements Serializable{
	private static final long serialVersionUID = 1L;
	private Context mContext;
	DetailBean mDetailBean;
	public MyDetailAdapter(Context cnt, DetailBean beans){
		mContext = cnt;
		mDetailBean = beans;
	}
	@Override
	public int getCount() {
		// Checking for a null bean lets the adapter be created before the details arrive and show
		// an empty list.
		return mDetailBean == null ? 0 : mDetailBean.list.size();
	}

	@Override
	public DetailSchoolData getItem(int position) {
		return mDetailBean.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
	static class Holder {
		TextView name, group, already, market;
		ImageView img;
	}

}
