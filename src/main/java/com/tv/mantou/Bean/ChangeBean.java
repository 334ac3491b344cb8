/*
 * Parses an XML response carrying the common header fields plus an integer UserID. It uses the
 * same event loop as the other parsers, creating the bean at START_DOCUMENT and returning null
 * when the parser or stream fails.
 */
package com.tv.mantou.Bean;

import android.util.Xml;

import com.tv.mantou.Constans;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ChangeBean extends BaseBean implements Serializable{
	private static final long serialVersionUID = -8516946397132806682L;
	/*用户id*/
	public int userID;
	
	public static ChangeBean parseChangeBean(InputStream inputStream) {

		XmlPullParser mXmlPullParser = Xml.newPullParser();
		ChangeBean bean = null;
		try {
			mXmlPullParser.setInput(inputStream, Constans.CODE);
			int eventCode = mXmlPullParser.getEventType();

			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					bean = new ChangeBean();
					break;
				case XmlPullParser.START_TAG:

					if ("PID".equals(mXmlPullParser.getName())) {
						bean.pid = mXmlPullParser.nextText();

					} else if ("IsOK".equals(mXmlPullParser.getName())) {
						bean.isOk = "true".equals(mXmlPullParser.nextText());

					} else if ("ErrorMessage".equals(mXmlPullParser.getName())) {
						bean.errorMessage = mXmlPullParser.nextText();

				}else if ("UserID".equals(mXmlPullParser.getName())) {
					if ("UserID".equals(mXmlPullParser.getName())) {
						// Integer.parseInt throws NumberFormatException on non-numeric or empty
						// text; that exception is not among the ones caught below and leaves the
						// method.
						bean.userID = Integer.parseInt(mXmlPullParser.nextText());
					}

				}

					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventCode = mXmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			// Partial results are dropped on XmlPullParserException or IOException.
			bean = null;
		} catch (IOException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}

	

}
