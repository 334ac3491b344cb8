/*
 * Binds each VideoDetailData in a VideoListBean to a row built from list_child_item, and reuses
 * inflated rows through a Holder kept as a view tag. getView gets the row's data from getItem,
 * asks the shared ImageLoader for the picture by URL and fills the text views from the data's
 * fields. The bean is a public field, so a caller can change its list and then call
 * notifyDataSetChanged to rebind the visible rows.
 */
package com.tv.mantou.Home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv.mantou.Bean.VideoDetailData;
import com.tv.mantou.Bean.VideoListBean;
import com.tv.mantou.R;
import com.tv.mantou.Utils.ImageLoader;
import com.tv.mantou.Utils.Utils;

public class MyListAdapter extends BaseAdapter {
	private Context mContext;
	public VideoListBean mHomeHotListBean;

	public MyListAdapter(VideoListBean bean, Context cnt) {
		super();
		mContext = cnt;
		mHomeHotListBean = bean;
	}

	@Override
	public int getCount() {
		// A null bean counts as zero rows, so the list shows nothing instead of failing.
		return mHomeHotListBean == null ? 0 : mHomeHotListBean.list.size();
	}

	@Override
	public VideoDetailData getItem(int position) {
		// Assumes the bean is set; ListView asks only for positions below getCount.
		return mHomeHotListBean.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			// Inflating with no parent means layout params on the layout's root element are
			// ignored.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_child_item, null);
			holder.img = ((ImageView) convertView.findViewById(R.id.video_img));
			holder.name = ((TextView) convertView.findViewById(R.id.video_name));
			holder.rote = ((TextView) convertView
					.findViewById(R.id.video_rote_text));
			holder.count = ((TextView) convertView
					.findViewById(R.id.video_count));
			holder.sum = ((TextView) convertView.findViewById(R.id.sum_count));
			holder.dadiscount = ((TextView) convertView
					.findViewById(R.id.video_discount));
			// The holder is kept under the image view's id as the tag key, and recycled rows read
			// it back with the same key.
			convertView.setTag(R.id.video_img, holder);
		} else {
			holder = (Holder) convertView.getTag(R.id.video_img);
		}

		VideoDetailData data = getItem(position);
		System.out.println("data:" + data.picUrl);
		Bitmap bm = ImageLoader.getInstance().loadBitmapByUrl(data.picUrl);
		System.out.println("bm:" + bm);
		// The placeholder drawable stands in when the loader returns no bitmap; a later rebind can
		// show the real image.
		if (bm == null) {

			holder.img.setImageResource(R.drawable.home_item_img_test);
		} else {
			holder.img.setImageBitmap(bm);
		}
		holder.name.setText(Utils.substring(data.groupName, 35, ""));
		holder.rote.setText(data.groupPrice);
		holder.count.setText(data.marketPrice);
		// Adds strike-through to the paint's flags; it is reapplied on each bind.
		holder.count.getPaint().setFlags(holder.count.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.sum.setText(Utils.substring(data.recommendWord, 22, ""));
		// Prefixes the discount with " /", so a discount of "8" shows as " /8".
		holder.dadiscount.setText(" /" + data.discount);
		return convertView;
	}

	static class Holder {
		ImageView img;
		TextView name;
		TextView rote;
		TextView count;
		TextView sum;
		TextView dadiscount;
	}

}
