/*
 * Gives the home banner gallery one gallery_item image per HomeBannerData in the current
 * HomeBannerListBean. HomeActivity swaps that public field and calls notifyDataSetChanged when a
 * new list or its images arrive.
 */
package com.tv.mantou.Home;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tv.mantou.Bean.HomeBannerData;
import com.tv.mantou.Bean.HomeBannerListBean;
import com.tv.mantou.R;
import com.tv.mantou.Utils.ImageLoader;

public class GalleryAdapter extends BaseAdapter{
    private Context mContext;

	public HomeBannerListBean mHomeBannerListBean;
	
	public GalleryAdapter(Context cnt, HomeBannerListBean bean) {
		// bean must not be null here, since its getImagesUrl is called before the field is set.
		System.out.println("Gllerybean:"+bean.getImagesUrl());
		mContext = cnt;
		mHomeBannerListBean = bean;
	}

	public int getCount() {
		return mHomeBannerListBean == null?0: mHomeBannerListBean.list.size();
	}

	public HomeBannerData getItem(int position) {
		return mHomeBannerListBean.list.get(position);
	}

	public long getItemId(int position) {
		// Unlike the favorites adapter, the id here is the position.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		System.out.println("222222222222222222");
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.gallery_item,null);
			holder = new Holder();
			holder.img = (ImageView) convertView.findViewById(R.id.home_img);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		HomeBannerData data = getItem(position);
		holder.img = (ImageView) convertView
		   .findViewById(R.id.home_img);
		Bitmap bm = ImageLoader.getInstance().loadBitmapByUrl(data.picUrl);
		// Without a loaded bitmap the placeholder shows; HomeActivity's BANNER_iMG_RESULT message
		// rebinds the rows once its ImagesThread finishes.
		if (bm == null) {
			holder.img
					.setImageResource(R.drawable.home_banner_test_img);
		} else {
			holder.img.setImageBitmap(bm);
		}
		return convertView;
	}
	static class Holder {
		ImageView img;
	}
}
