/*
 * Parses an area list response from XML into a bean with the inherited header fields and a list of
 * GridData items, each holding an ID and a picture URL. parseAreaListBean creates the bean at the
 * document start, opens a GridData at each item tag, fills it from the ID and PicUrl tags and
 * appends it at the closing item tag. getAreaNameForId and parseToListString then read that list.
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
 * 区域信息
 * 
 */
public class GridListBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = -2401645399089492232L;

	public java.util.ArrayList<GridData> list = new java.util.ArrayList<GridData>();

	/**
	 * 解析xml
	 * 
	 * @param inputStream
	 * @return
	 */
	public static GridListBean parseAreaListBean(InputStream inputStream) {
		// Prints the stream object's toString, not its contents, so the stream is still unread
		// when parsing starts.
		System.out.println("区域信息:" + inputStream.toString());
		XmlPullParser mXmlPullParser = Xml.newPullParser();
		GridListBean mListBean = null;
		GridData mData = null;
		try {
			mXmlPullParser.setInput(inputStream, Constans.CODE);
			int eventCode = mXmlPullParser.getEventType();

			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					mListBean = new GridListBean();
					break;
				case XmlPullParser.START_TAG:
					if ("PID".equals(mXmlPullParser.getName())) {
						mListBean.pid = mXmlPullParser.nextText();
					} else if ("IsOK".equals(mXmlPullParser.getName())) {
						mListBean.isOk = "true".equals(mXmlPullParser.nextText()) ? true
								: false;
					} else if ("ErrorMessage".equals(mXmlPullParser.getName())) {
						mListBean.errorMessage = mXmlPullParser.nextText();
					} else if ("item".equals(mXmlPullParser.getName())) {
						mData = new GridData();
					} else if (mData != null) {

						if ("ID".equals(mXmlPullParser.getName())) {
							// A non-numeric ID throws NumberFormatException, which the two catches
							// below do not handle, so it reaches the caller.
							mData.Id = Integer.parseInt(mXmlPullParser
									.nextText());
						} else if ("PicUrl".equals(mXmlPullParser.getName())) {
							mData.picurl = mXmlPullParser.nextText();
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// The mData check skips a closing item tag that has no open item.
					if ("item".equals(mXmlPullParser.getName()) && mData != null) {
						mListBean.list.add(mData);
						mData = null;
					}
					break;
				default:
					break;
				}
				eventCode = mXmlPullParser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
			// Parse and read errors give null rather than a partly filled bean.
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return mListBean;
	}

	/**
	 * 根据Id获取图片地址
	 * @param id
	 * @return
	 */
	public String getAreaNameForId(String id) {
		// Maps comma-separated IDs to their picurl values joined by commas, in the order of id.
		// For each ID only the last matching item counts, and unknown IDs add nothing. For
		// example, "3,7" with items 3→x and 7→y builds "x,y," and the trim below returns "x,y".
		String names[] = id.split(",");
		int len = names.length;
		int len1 = list.size();
		String values = "";
		for (int j = 0; j < len; j++) {
			String temp = "";
			for (int i = 0; i < len1; i++) {
				if (names[j].equals(String.valueOf(list.get(i).Id))) {
					if (j != len) {
						temp = list.get(i).picurl + ",";
					} else {
						temp = list.get(i).picurl;
					}
				}
			}
			values += temp;
		}
		int length = values.length();
		if (length > 0) {
			values = values.substring(0, length - 1);
		}
		return values;
	}

	/**
	 * 转换ListString
	 * @return
	 */
	public java.util.ArrayList<String> parseToListString(){
		// The result starts with the "全部" label and then lists each picurl, so item k is at index
		// k+1. An empty list gives an empty result.
		if(list!=null){
			java.util.ArrayList<String> res = new java.util.ArrayList<String>();
			int len = list.size();
			if(len>0){
				res.add("全部");
			}
			for(int i =0;i<len;i++){
				res.add(list.get(i).picurl);
			}
			return res;
		}
		return null;
	}
}
