/*
 * Binds SchoolListData rows from a SchoolListBean to list_shcool_item views; SchoolListActivity
 * installs this adapter and refreshes it. Rows are recycled through a Holder kept as a view tag,
 * and each bind fetches the picture from the shared ImageLoader and writes the name, both prices
 * and the order count. The activity's handler appends to the public bean and calls
 * notifyDataSetChanged, which brings each visible row back through getView.
 */
package com.tv.mantou.List;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv.mantou.Bean.SchoolListBean;
import com.tv.mantou.Bean.SchoolListData;
import com.tv.mantou.R;
import com.tv.mantou.Utils.ImageLoader;

public class MyShcoolListAdapter extends BaseAdapter {
	private Context mContext;
	public SchoolListBean mListSchoolListBean;

	public MyShcoolListAdapter(SchoolListBean listbean, Context cnt) {
		super();
		mContext = cnt;
		mListSchoolListBean = listbean;
	}

	@Override
	public int getCount() {
		// A null bean yields zero rows instead of an exception.
		return mListSchoolListBean == null ? 0 : mListSchoolListBean.list
				.size();
	}

	@Override
	public SchoolListData getItem(int position) {
		// Assumes the bean is set; ListView asks only for positions below getCount.
		return mListSchoolListBean.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_shcool_item, null);
			holder.img = ((ImageView) convertView.findViewById(R.id.shcool_img));
			holder.name = ((TextView) convertView
					.findViewById(R.id.shcool_name));
			holder.group = ((TextView) convertView
					.findViewById(R.id.shcool_rote_text));
			holder.market = ((TextView) convertView
					.findViewById(R.id.shcool_market_text));
			holder.already = ((TextView) convertView
					.findViewById(R.id.shcool_count));
			convertView.setTag(R.id.shcool_img, holder);
		} else {
			// Recycled rows read the holder back under the same key it was stored with above.
			holder = (Holder) convertView.getTag(R.id.shcool_img);
		}

		SchoolListData data = getItem(position);
		System.out.println("data:" + data.picUrl);
		Bitmap bm = ImageLoader.getInstance().loadBitmapByUrl(data.picUrl);
		// Without a bitmap the placeholder is shown; when the activity's image thread reports
		// back, notifyDataSetChanged rebinds and getView asks the loader again.
		if (bm == null) {
			holder.img.setImageResource(R.drawable.home_item_img_test);
		} else {
			holder.img.setImageBitmap(bm);
		}
		holder.name.setText(data.groupName);
		// Both prices get a "￥" prefix, so "99" becomes "￥99".
		holder.group.setText("￥" + data.groupPrice);
		holder.market.setText("￥" + data.marketPrice);
		// Adds strike-through to the market-price view's other paint flags.
		holder.market.getPaint().setFlags(holder.market.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// The order count gets a "人" suffix, so 12 shows as "12人".
		holder.already.setText(data.alreadyOrders + "人");
		return convertView;
	}

	static class Holder {
		ImageView img;
		TextView name;
		TextView group;
		TextView market;
		TextView already;
	}

}
