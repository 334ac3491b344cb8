/*
 * Binds the list inside an OrderBean to rows of list_order_item, one row per OrderData. A Holder
 * kept in each inflated row's tag caches the child views, so recycled rows skip findViewById. Each
 * row shows the picture from ImageLoader, or a placeholder when no bitmap comes back. It also
 * shows the shortened group name and recommendation text, the group price, a struck-through market
 * price and the discount.
 */
package com.tv.mantou.Order;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv.mantou.Bean.OrderBean;
import com.tv.mantou.Bean.OrderData;
import com.tv.mantou.R;
import com.tv.mantou.Utils.ImageLoader;
import com.tv.mantou.Utils.Utils;

public class MyOrderAdapter extends BaseAdapter {

	/**
	 * Public and read directly; getCount accepts a null bean, but getItem and getView assume the
	 * bean and its list are non-null.
	 */
	public OrderBean mOrderBean;
	private Context mContext;
	
	public MyOrderAdapter(OrderBean orderbean,Context cnt){
		this.mContext = cnt;
		this.mOrderBean=orderbean;
		
	}
	
	@Override
	public int getCount() {
		// A null bean counts as an empty list, so the ListView draws no rows.
		return mOrderBean==null?0:mOrderBean.list.size();
	}

	@Override
	public OrderData getItem(int position) {
		return mOrderBean.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.list_order_item, null);
			holder.img=(ImageView) convertView.findViewById(R.id.order_img);
			holder.name=(TextView) convertView.findViewById(R.id.order_name);
			holder.rote=(TextView) convertView.findViewById(R.id.order_rote_text);
			holder.count=(TextView) convertView.findViewById(R.id.order_count);
			holder.sum=(TextView) convertView.findViewById(R.id.order_word);
			holder.dadiscount=(TextView) convertView.findViewById(R.id.order_discount);
			// The holder is stored under the R.id.order_img key rather than the plain tag, and
			// the else branch must read it back with the same key.
			convertView.setTag(R.id.order_img, holder);
		} else {
			holder = (Holder)convertView.getTag(R.id.order_img);
		}
		OrderData data = getItem(position);
		
		System.out.println("data:"+ data.picUrl);
		// Both branches below set an image; otherwise a recycled row would keep the previous
		// item's picture when loadBitmapByUrl returns null.
		Bitmap bm = ImageLoader.getInstance().loadBitmapByUrl(data.picUrl);
		System.out.println("bm:"+bm);
		if(bm==null){
			holder.img.setImageResource(R.drawable.home_item_img_test);
		}else{
			holder.img.setImageBitmap(bm);
		}
		
		// The name is passed to Utils.substring with a limit of 35 and the recommendation text
		// with 22, both with an empty third argument.
		holder.name.setText(Utils.substring(data.groupName, 35,""));
		holder.rote.setText(data.groupPrice);
		holder.count.setText(data.marketPrice);
		// Adds strike-through to the paint flags, to strike through the market price.
		// Rows are recycled with the same styling, so the effect is uniform.
		holder.count.getPaint().setFlags(holder.count.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.sum.setText(Utils.substring(data.recommendWord,22,""));
		// The discount follows a space and slash, e.g. a discount of "8" is shown as " /8".
		holder.dadiscount.setText(" /"+data.discount);
		return convertView;
	}
	
	/**
	 * Caches the six child views of one row; one instance is created per inflated row and recycled
	 * with it.
	 */
	@SuppressWarnings("unused")
	static class Holder {
		ImageView img;
		TextView name;
		TextView rote;
		TextView count;
		TextView sum;
		TextView dadiscount;
	}
}
