/*
 * Parses an XML response into the common PID, IsOK and ErrorMessage fields plus a note string. It
 * repeats BaseBean's fields and parsing loop instead of extending it, so it is not a BaseBean
 * subtype.
 */
package com.tv.mantou.Bean;

import android.util.Xml;

import com.tv.mantou.Constans;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DelBean {

	/** 返回输出包号...后台编号 */
	public String pid;
	/** 是否正确 */
	public boolean isOk;
	/** 如果返回错误，返回错误信息 */
	public String errorMessage;
	/** 返回码 */
	public String note;

	public static DelBean parseDelBean(InputStream inputStream) {

		XmlPullParser mXmlPullParser = Xml.newPullParser();
		DelBean bean = null;
		try {
			mXmlPullParser.setInput(inputStream, Constans.CODE);
			int eventCode = mXmlPullParser.getEventType();

			// The bean exists before parsing starts, so a document without these tags yields a
			// bean with default fields, not null.
			bean = new DelBean();
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:

					if ("PID".equals(mXmlPullParser.getName())) {
						bean.pid = mXmlPullParser.nextText();

					} else if ("IsOK".equals(mXmlPullParser.getName())) {
						// Only the exact text "true" sets isOk.
						bean.isOk = "true".equals(mXmlPullParser.nextText());

					} else if ("ErrorMessage".equals(mXmlPullParser.getName())) {
						bean.errorMessage = mXmlPullParser.nextText();

					} else if ("note".equals(mXmlPullParser.getName())) {
					
						// Matched on the lowercase tag name note; other casings are ignored.
						bean.note = mXmlPullParser.nextText();
				}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventCode = mXmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			bean = null;
		} catch (IOException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}
}
