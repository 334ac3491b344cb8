/*
 * Downloads one URL or an array of URLs in the background with WebResourceUtils.downloadObj and
 * posts an empty mWhat message to the handler for each download that counts as success.
 */
package com.tv.mantou.Utils;

import android.os.Handler;

public class ImagesThread extends Thread{

	private Handler mHandler;
	private String[] mImagesUrl;
	public boolean isCancel = false;
	/**
	 * 是否是通过单个URL网址下载图片的
	 */
	private boolean singleUrl = false;
	/**
	 * mWhat为Hander将要向主线程传递消息的标识
	 */
	private int mWhat;
	/**
	 * 通过单个网址下载
	 */
	public ImagesThread(Handler handler, String imageUrl,int what) {
		mHandler = handler;
		mImagesUrl = new String[]{imageUrl};
		singleUrl = true;
		mWhat = what;
	}
	/**
	 * 通过一个网址数组下载
	 */
	public ImagesThread(Handler handler,String[] imagesUrl,int what) {
		mHandler = handler;
		mImagesUrl = imagesUrl;
		mWhat = what;
	}
	
	@Override
	public void run() {
		super.run();
		if(mImagesUrl!=null){
			int len = mImagesUrl.length;
			for (int i = 0; i < len; i++) {
				// Setting isCancel stops the loop before the next URL, not during a download.
				if(isCancel)return;
				int result = WebResourceUtils.downloadObj(mImagesUrl[i]);
				// In single-URL mode any non-zero result notifies; in array mode only a result of
				// 1 does.
				if(singleUrl){
					if(result!=0)mHandler.sendEmptyMessage(mWhat);
				}else{
					if(result==1)mHandler.sendEmptyMessage(mWhat);
				}
			}
		}
	}

}
