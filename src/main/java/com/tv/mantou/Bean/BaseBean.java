/*
 * Holds the header fields shared by the XML responses and parses just those from a stream.
 * parseBaseBean pulls through the whole document and fills PID, IsOK and ErrorMessage wherever
 * those tags appear, ignoring every other tag. AdverListBean and ChangeBean extend it.
 */
package com.tv.mantou.Bean;

import android.util.Xml;

import com.tv.mantou.Constans;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 基类 
 *
 */
public class BaseBean {

	/** 返回输出包号...后台编号 */
	public String pid;
	/** 是否正确 */
	public boolean isOk;
	/** 如果返回错误，返回错误信息 */
	public String errorMessage;
	public static BaseBean parseBaseBean(InputStream inputStream) {

		XmlPullParser mXmlPullParser = Xml.newPullParser();
		BaseBean bean = null;
		try {
			mXmlPullParser.setInput(inputStream, Constans.CODE);
			int eventCode = mXmlPullParser.getEventType();

			// Created before the loop, so a document without these tags still returns a bean with
			// null pid and errorMessage and isOk false.
			bean = new BaseBean();
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:

					if ("PID".equals(mXmlPullParser.getName())) {
						bean.pid = mXmlPullParser.nextText();

					} else if ("IsOK".equals(mXmlPullParser.getName())) {
						bean.isOk = "true".equals(mXmlPullParser.nextText());

					} else if ("ErrorMessage".equals(mXmlPullParser.getName())) {
						bean.errorMessage = mXmlPullParser.nextText();

					} 

					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventCode = mXmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			// On a parse or read error the result is null instead.
			bean = null;
		} catch (IOException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}

}
