/*
 * Binds a ShoppingListBean's address entries to list rows, one address per row, showing the
 * consignee, phone, address and zip code. The bean field is public so callers can read or replace
 * it, and getCount treats a null bean as an empty list.
 */
package com.tv.mantou.Shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tv.mantou.Bean.ShoppingListBean;
import com.tv.mantou.Bean.ShoppingListData;
import com.tv.mantou.R;

/**
 * 收货地址列表，一行一个地址
 */
public class MyShoppingListAdapter extends BaseAdapter {
	private Context mContext;
	public ShoppingListBean mShoppingListBean;

	public MyShoppingListAdapter(ShoppingListBean bean, Context cnt) {
		mContext = cnt;
		mShoppingListBean = bean;
	}

	public int getCount() {
		// A null bean gives zero rows, so getItem is never called in that case.
		return mShoppingListBean == null ? 0 : mShoppingListBean.list.size();
	}

	public ShoppingListData getItem(int position) {
		return mShoppingListBean.list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.shopping_address_list_item, null);
		}
		// Rows are inflated once and then recycled. All four fields are set on each bind, so a
		// reused row never keeps text from another address.
		ShoppingListData data = getItem(position);
		((TextView) convertView.findViewById(R.id.name)).setText(data.consigneeName);
		((TextView) convertView.findViewById(R.id.phone)).setText(data.phone);
		((TextView) convertView.findViewById(R.id.address)).setText(data.address);
		((TextView) convertView.findViewById(R.id.code)).setText(data.zipcode);
		return convertView;
	}
}
