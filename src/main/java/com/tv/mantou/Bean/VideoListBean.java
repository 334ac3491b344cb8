/*
 * Parses a video goods list XML stream into a VideoListBean and offers helpers for joining pages
 * of results. The parser loop fills the inherited status fields from header tags and opens a
 * VideoDetailData at each item start tag. It fills that entry from the child tags and appends it
 * at the item end tag. addItems appends another parsed page onto this list, removeAllItems empties
 * it, and getImagesUrl collects the picture URLs into an array.
 */
package com.tv.mantou.Bean;

import android.util.Xml;

import com.tv.mantou.Constans;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 视频列表解析反馈类
 */
public class VideoListBean extends BaseBean implements Serializable{

	private static final long serialVersionUID = -4469420915902460266L;

	public ArrayList<VideoDetailData>     list = new ArrayList<VideoDetailData>();
	
	/**
	 * 动态XML解析数据
	 * @param inStream
	 * @return
	 */
	public static VideoListBean parseVideoListBean(InputStream inStream){
		VideoListBean videolistbean = null;
		try {
		XmlPullParser mXmlPullParser = Xml.newPullParser();
			mXmlPullParser.setInput(inStream, Constans.CODE);
			int eventType = mXmlPullParser.getEventType();
			VideoDetailData bean = null;
			// Parse and read errors are printed and yield null rather than a partial list.
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch(eventType){
					case XmlPullParser.START_DOCUMENT:
						videolistbean = new VideoListBean();
						break;
					case XmlPullParser.START_TAG:
						if("PID".equals(mXmlPullParser.getName())){
							videolistbean.pid = mXmlPullParser.nextText();
						}else if("IsOK".equals(mXmlPullParser.getName())){
							videolistbean.isOk = "true".equals(mXmlPullParser.nextText()) ? true : false;
						}else if("ErrorMessage".equals(mXmlPullParser.getName())){
							videolistbean.errorMessage = mXmlPullParser.nextText();
						}else if("item".equals(mXmlPullParser.getName())){
							if(videolistbean != null){
								bean = new VideoDetailData();
							}
						}else if(bean != null){
							
							if("GroupID".equals(mXmlPullParser.getName())){
								bean.groupID = mXmlPullParser.nextText();
							}else if("PicUrl".equals(mXmlPullParser.getName())){
								bean.picUrl = mXmlPullParser.nextText();
							}else if("GroupName".equals(mXmlPullParser.getName())){
								bean.groupName = mXmlPullParser.nextText();
							}else if("GroupPrice".equals(mXmlPullParser.getName())){
								bean.groupPrice = mXmlPullParser.nextText();
							}else if("MarketPrice".equals(mXmlPullParser.getName())){
								bean.marketPrice = mXmlPullParser.nextText();
							}else if("Discount".equals(mXmlPullParser.getName())){
								bean.discount = mXmlPullParser.nextText();
							}else if("AlreadyOrders".equals(mXmlPullParser.getName())){
								// A non-numeric AlreadyOrders throws NumberFormatException, which
								// is not caught here and reaches the caller.
								bean.alreadyOrders = Integer.parseInt(mXmlPullParser.nextText());
							}else if("RecommendWord".equals(mXmlPullParser.getName())){
								bean.recommendWord = mXmlPullParser.nextText();
							}
						}
						break;
					case XmlPullParser.END_TAG:
						if("item".equals(mXmlPullParser.getName())){
							if(bean != null){
								videolistbean.list.add(bean);
								// Clearing bean keeps tags after an item's end from changing an
								// entry that is already in the list.
								bean = null;
							}
						}
						break;
					default:
						break;
				}
				eventType = mXmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e){
			e.printStackTrace();
			return null;
		}
		return videolistbean;
	}
	
	/**
	 * 移除全部数组中的数据
	 */
	public void removeAllItems() {
		// Removing the list from itself empties it but keeps the same list object, so any holder
		// of this reference sees the change.
		list.removeAll(list);
	}


	/**
	 * 获得多张图片的URL
	 * @return strs
	 */
	public String[] getImagesUrl() {
		// The array follows list order. An entry without a PicUrl tag gives a null element, and an
		// empty list gives a zero-length array.
		int len = list.size();
		String[] strs = new String[len];
		for (int i = 0; i < len; i++) {
			strs[i] = list.get(i).picUrl;
		}
		return strs;	
	}
	
	/**
	 * 追加数据源
	 * @param bufferListBean
	 */
	public void addItems(VideoListBean bufferListBean) {
		// A null page is ignored. Entries are appended in order as shared references, so 3 items
		// plus a 2-item page gives 5.
		if (bufferListBean != null) {
			int len = bufferListBean.list.size();
			for (int i = 0; i < len; i++) {
				list.add(bufferListBean.list.get(i));
			}
		}
	}	
}
