/*
 * Adapts a list of school entries into a grid of image cells. Each cell shows the bitmap that
 * ImageLoader returns for the entry's picUrl, or a fixed drawable when it returns null. Recycled
 * cells keep their ImageView in a Holder tag, so the view lookup runs once per inflated view.
 */
package com.tv.mantou.School;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv.mantou.Bean.HomeShoolData;
import com.tv.mantou.Bean.HomeShoolListBean;
import com.tv.mantou.R;
import com.tv.mantou.Utils.ImageLoader;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {
    private Context mContext;
	public HomeShoolListBean mHomeShoolListBean;
	public GridAdapter(Context cnt, HomeShoolListBean bean){
		mContext  = cnt ;
		mHomeShoolListBean = bean ;
	}
	@Override
	public int getCount() {
		// Only the bean's list is counted. When the adapter is built with the string-list
		// constructor, the bean stays null, so the count is 0 and the grid asks for no views.
		return mHomeShoolListBean != null? mHomeShoolListBean.list.size():0;
	}

	@Override
	public HomeShoolData getItem(int position) {

		// Callers pass positions in the range 0 to getCount() - 1. The bean and its list must be
		// non-null, since nothing here checks them.
		return mHomeShoolListBean.list.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	ArrayList<String> list ;

	TextView tv ;
	View.OnClickListener clickListener;
	public GridAdapter(Context cnt, ArrayList<String> res,View.OnClickListener clickListener){
		mContext = cnt;
		list = res;
		this.clickListener = clickListener;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder  = null ;
		// Only a new cell is inflated and given a Holder. A recycled cell already carries its
		// Holder as its tag, which the else branch reads back.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gallery_item, null);
			holder = new Holder();
			holder.img = (ImageView) convertView.findViewById(R.id.home_img);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		HomeShoolData data;
        data = getItem(position);
        // The bitmap is requested again on every bind, including rebinds of a recycled cell, so
        // the loader decides whether the result comes from a cache or is still pending.
        Bitmap bm =  ImageLoader.getInstance().loadBitmapByUrl(data.picUrl);
        System.out.println("Grid:"+ data.picUrl);
        // Fall back to a placeholder image until the bitmap is available
        if(bm == null){
            holder.img.setImageResource(R.drawable.home_banner_test_img);
        }else{
            holder.img.setImageBitmap(bm);
        }
		return convertView;
	}
	static class Holder{
		ImageView img;
	}
	
}
