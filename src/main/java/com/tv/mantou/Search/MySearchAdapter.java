/*
 * Binds a SearchBean's list of SearchData to rows of the list_search_item layout for a ListView.
 * getView reuses recycled rows through a Holder kept in the view's tag. It fetches each row's
 * picture by URL through ImageLoader, using a placeholder when none comes back, and fills in the
 * name, group price, struck-through market price, discount and recommendation text. Rows read the
 * bean's list on every call, so items added to that same bean appear after notifyDataSetChanged.
 */
package com.tv.mantou.Search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv.mantou.Bean.SearchBean;
import com.tv.mantou.Bean.SearchData;
import com.tv.mantou.R;
import com.tv.mantou.Utils.ImageLoader;
import com.tv.mantou.Utils.Utils;

public class MySearchAdapter extends BaseAdapter {
	private Context mContext;
	public SearchBean mSearchBean;

	public MySearchAdapter(SearchBean bean, Context cnt) {
		this.mContext = cnt;
		this.mSearchBean = bean;
	}

	@Override
	public int getCount() {
		// A null bean gives zero rows, so the list asks for nothing.
		return mSearchBean == null ? 0 : mSearchBean.list.size();
	}

	@Override
	public SearchData getItem(int position) {
		return mSearchBean.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers look items up by position through getItem.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_search_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.search_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.search_name);
			holder.rote = (TextView) convertView
					.findViewById(R.id.search_rote_text);
			holder.market = (TextView) convertView
					.findViewById(R.id.search_market_text);
			holder.discount = (TextView) convertView
					.findViewById(R.id.search_discount_text);
			holder.count = (TextView) convertView
					.findViewById(R.id.search_count);
			// The holder is stored under the search_img id as the tag key, and the else branch
			// reads it back with that same key; any other key would return null there.
			convertView.setTag(R.id.search_img, holder);
		} else {
			holder = (Holder) convertView.getTag(R.id.search_img);
		}
		SearchData data = getItem(position);
		System.out.println("data:" + data.picUrl);
		// A null bitmap from the loader falls back to the bundled placeholder. Because both
		// branches set an image, a recycled row never keeps the previous row's picture.
		Bitmap bm = ImageLoader.getInstance().loadBitmapByUrl(data.picUrl);
		if (bm == null) {
			System.out.println("SearchBM:" + bm);
			holder.img.setImageResource(R.drawable.home_item_img_test);
		} else {
			holder.img.setImageBitmap(bm);
		}
		// Both prices are parsed as floats for a discount that is not shown; a non-numeric or null
		// price string leaves it out and the row is still drawn.
		try {
			float groupint = Float.parseFloat(data.groupPrice);
			float markgaa = Float.parseFloat(data.marketPrice) / 100f;
			String discount = String.valueOf(groupint * markgaa);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Name and recommendation text both pass through Utils.substring with 22 and an empty
		// string; both prices get the same prefix character.
		holder.name.setText(Utils.substring(data.groupName, 22, ""));
		holder.rote.setText("\uffe5"+data.groupPrice);
		holder.market.setText("\uffe5"+data.marketPrice);
		// Adds the strike-through to the market price text paint; the flag stays on the recycled
		// view.
		holder.market.getPaint().setFlags(holder.market.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.discount.setText("/"+data.discount);
		holder.count.setText((Utils.substring(data.grouprecommend, 22, "")));
		return convertView;
	}

	static class Holder {
		ImageView img;
		TextView name;
		TextView rote;
		TextView market;
		TextView discount;
		TextView count;
	}
}
