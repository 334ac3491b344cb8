/*
 * Binds each FavoritesData of a shared FavoritesBean to a list_favorites_item row showing picture,
 * name, prices and discount, with a button that opens BuyfirstActivity for that group.
 * MyFavoritesActivity owns the bean and calls notifyDataSetChanged after it edits the list.
 */
package com.tv.mantou.Favorites;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv.mantou.Bean.FavoritesBean;
import com.tv.mantou.Bean.FavoritesData;
import com.tv.mantou.Buf.BuyfirstActivity;
import com.tv.mantou.R;
import com.tv.mantou.Utils.ImageLoader;
import com.tv.mantou.Utils.ManTouThread;
import com.tv.mantou.Utils.Utils;

public class MyFavoritesAdapter extends BaseAdapter {
	private Context mContext;
	public FavoritesBean mFavoritesBean;
	ManTouThread mManTouThread;

	public MyFavoritesAdapter(FavoritesBean bean, Context cnt) {
		mContext = cnt;
		this.mFavoritesBean = bean;
	}

	public int getCount() {

		// A null bean counts as empty; getItem has no such check and needs a bean whose list
		// covers the position.
		return mFavoritesBean == null ? 0 : mFavoritesBean.list.size();
	}

	public FavoritesData getItem(int position) {
		return mFavoritesBean.list.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0, so callers must work from the position.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_favorites_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.favorites_img);
			holder.name = (TextView) convertView.findViewById(R.id.favorites_name);
			holder.rote = (TextView) convertView.findViewById(R.id.favorites_rote_text);
			holder.market = (TextView) convertView.findViewById(R.id.favorites_market_text);
			holder.discount = (TextView) convertView.findViewById(R.id.favorite_discount_text);
			holder.btfavorites = (TextView)convertView.findViewById(R.id.favorites_button);
			// The holder is stored under a key id rather than the plain tag, and is read back
			// below with the same key.
			convertView.setTag(R.id.favorites_img, holder);
		} else {
			holder = (Holder) convertView.getTag(R.id.favorites_img);
		}
		FavoritesData data = getItem(position);
		System.out.println("data:"+data.picUrl);
		// When no bitmap comes back, the row shows a placeholder until it is bound again.
		Bitmap bm = ImageLoader.getInstance().loadBitmapByUrl(data.picUrl);
		if (bm == null) {
			System.out.println("SearchBM:"+bm);
			holder.img.setImageResource(R.drawable.home_item_img_test);
		} else {
			holder.img.setImageBitmap(bm);
		}
		holder.name.setText(Utils.substring(data.groupName, 22, ""));
		holder.rote.setText("￥" + data.groupPrice);
		holder.market.setText("￥" + data.marktPrice);
		// Adds strike-through to the other flags on this paint.
		holder.market.getPaint().setFlags(holder.market.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.discount.setText("/" + data.dicount);
		
		// The listener is replaced on each bind, so a recycled row opens the group it now shows,
		// not the one it showed before.
		final String ID =data.groupID;
		final Holder holder1 = holder;
			holder.btfavorites.setOnClickListener(new View.OnClickListener() {
			
				public void onClick(View v) {
					
					// The extras carry the text as displayed: the name as shortened by
					// Utils.substring and the price with its ￥ prefix, not the raw data values.
					String priceName = holder1.name.getText().toString();
					String priceString = holder1.rote.getText().toString();
					Intent i = new Intent();
					i.setClass(mContext, BuyfirstActivity.class);
					i.putExtra("recom", priceName);
					i.putExtra("priceString", priceString);
					i.putExtra("ID", ID);
					System.out.println("MYID:"+ID);
					mContext.startActivity(i);
				}
			});
		
		return convertView;
	}

	static class Holder {
		ImageView img;
		TextView name;
		TextView rote;
		TextView market;
		TextView discount;
		TextView count;
		Button deldiscount;
		TextView btfavorites;
	}
}
