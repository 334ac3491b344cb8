/*
 * Parses an XML picture-list response into the shared PID, IsOK and ErrorMessage header fields
 * plus one AdverData per item element. getPicList then flattens the parsed list into an array of
 * URLs.
 */
package com.tv.mantou.Bean;

import android.util.Xml;

import com.tv.mantou.Constans;
import com.tv.mantou.Utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 图片列表数据，工具类。 提供xml的解析。
 * 
 */
public class AdverListBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 4637953435168663950L;
	/* 图片列表 */
	public ArrayList<AdverData> list = new ArrayList<AdverData>();

	/**
	 * 解析xml文件，返回AdverListBean
	 * 
	 * @param inputStream
	 * @return 实体类，失败则返回null
	 */
	public static AdverListBean parseAdverListBean(InputStream inputStream) {

		XmlPullParser mXmlPullParser = Xml.newPullParser();
		AdverListBean bean = null;
		try {
			mXmlPullParser.setInput(inputStream, Constans.CODE);
			int eventCode = mXmlPullParser.getEventType();
			AdverData data = null;
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					// The bean exists only after START_DOCUMENT is seen; the header checks below
					// assume it is already set.
					bean = new AdverListBean();
					break;
				case XmlPullParser.START_TAG:

					// Header tags are matched before the item check, so they fill the bean's
					// fields even when nested inside an item.
					if ("PID".equals(mXmlPullParser.getName())) {
						bean.pid = mXmlPullParser.nextText();

					} else if ("IsOK".equals(mXmlPullParser.getName())) {
						// Only the exact text "true" yields true; any other text, "True" included,
						// gives false.
						bean.isOk = "true".equals(mXmlPullParser.nextText());

					} else if ("ErrorMessage".equals(mXmlPullParser.getName())) {
						bean.errorMessage = mXmlPullParser.nextText();

					} else if ("item".equals(mXmlPullParser.getName())) {
						data = new AdverData();

					} else if (data != null) {// between item start tag and end
												// tag
						if ("PicUrl".equals(mXmlPullParser.getName())) {
							data.picUrl = mXmlPullParser.nextText();
						}
						else if ("GroupID".equals(mXmlPullParser.getName())){
							data.groupid= Utils.getInt(mXmlPullParser.nextText(), 0);
						}

					}
					break;
				case XmlPullParser.END_TAG:
					// Each item is appended when its end tag closes, which keeps document order.
					// Resetting data makes child tags outside an item get ignored.
					if ("item".equals(mXmlPullParser.getName())) {
						if (data != null) {
							bean.list.add(data);
							data = null;
						}
					}
					break;
				}
				eventCode = mXmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			// Any parse or read failure drops the partial bean and returns null.
			bean = null;
		} catch (IOException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}

	/** 获取图片的地址数组 */
	public String[] getPicList() {
		int len = list.size();
		if (len != 0) {
			String[] str = new String[len];
			for (int i = 0; i < len; i++) {
				str[i] = list.get(i).picUrl;
			}
			return str;
		}
		// An empty list gives null rather than a zero-length array; two items give a two-element
		// array of their URLs in list order.
		return null;
	}

}
