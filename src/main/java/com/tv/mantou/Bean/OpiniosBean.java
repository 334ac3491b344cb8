/*
 * Parses an XML response stream into an OpiniosBean that holds the inherited status fields and a
 * title. A pull parser walks the events once. The bean is created at START_DOCUMENT, and each
 * recognised start tag copies its element text into one field. Parse or read errors are printed
 * and make the result null, so callers must check for null before use.
 */
package com.tv.mantou.Bean;

import android.util.Xml;

import com.tv.mantou.Constans;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 投诉issue
 */
public class OpiniosBean extends BaseBean implements Serializable{
	
	private static final long serialVersionUID = 39800846275557928L;

	/**
	 * Text of the last Title element seen; stays null when the response has none.
	 */
	public String title; 
	
	
	/**
	 * xml解析
	 * 
	 * @param ins
	 * @return
	 */
	public static OpiniosBean parseOpiniosBean(InputStream ins){
		XmlPullParser mXmlPullParser = Xml.newPullParser();
		OpiniosBean item = null;
		try {
			int eventType;
			mXmlPullParser.setInput(ins, Constans.CODE);
			eventType = mXmlPullParser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					item = new OpiniosBean();
					break;
				case XmlPullParser.START_TAG:
					if("PID".equals(mXmlPullParser.getName())){
						item.pid =mXmlPullParser.nextText();
					}else if("IsOK".equals(mXmlPullParser.getName())){
						// Only the exact lowercase text true sets isOk; True, 1 or an empty
						// element all give false.
						item.isOk = "true".equals(mXmlPullParser.nextText());
					}else if("ErrorMessage".equals(mXmlPullParser.getName())){
						item.errorMessage = mXmlPullParser.nextText();
					}else if("Title".equals(mXmlPullParser.getName())){// 判断是否进入xml文档的某个节点
						if("Title".equals(mXmlPullParser.getName())){
							item.title = mXmlPullParser.nextText();
						}
					}
					
					
					break;
				default :
					break;
				}
				eventType = mXmlPullParser.next();// 读取下一个事件,解析完后跳出循环
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			item = null;
		} catch (IOException e) {
			e.printStackTrace();
			item = null;
		}
		return item;
	}

}
