/*
 * Parses a response stream into a ShoppingBean, copying the inherited status fields plus the
 * people and add_id element texts onto the bean itself. The bean is created at START_DOCUMENT, and
 * each matching start tag fills one field, with later duplicates overwriting earlier ones. XML or
 * I/O errors are printed and produce null.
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

public class ShoppingBean extends BaseBean implements Serializable{

	private static final long serialVersionUID = 1L;

	public String people;
	public String add_id;
	
	
	/**
	 * Starts empty, and parseShoppingBean never adds to it; people and add_id are stored on the
	 * bean itself.
	 */
	public ArrayList<ShopData> list = new ArrayList<ShopData>();
	
	/**
	 * xml解析
	 * 
	 * @param ins
	 * @return
	 */
	public static ShoppingBean parseShoppingBean(InputStream ins){
		XmlPullParser mXmlPullParser = Xml.newPullParser();
		ShoppingBean item = null;
		try {
			int eventType;
			mXmlPullParser.setInput(ins, Constans.CODE);
			eventType = mXmlPullParser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					item = new ShoppingBean();
					break;
				case XmlPullParser.START_TAG:
					if("PID".equals(mXmlPullParser.getName())){
						item.pid =mXmlPullParser.nextText();
					}else if("IsOK".equals(mXmlPullParser.getName())){
						item.isOk = "true".equals(mXmlPullParser.nextText());
					}else if("ErrorMessage".equals(mXmlPullParser.getName())){
						item.errorMessage = mXmlPullParser.nextText();
					}else if("people".equals(mXmlPullParser.getName())){// 判断是否进入xml文档的某个节点
						// These tag names are lowercase and matched case-sensitively, unlike PID
						// or IsOK, so a People element would be skipped.
						item.people = mXmlPullParser.nextText();
					}else if("add_id".equals(mXmlPullParser.getName())){// 判断是否进入xml文档的某个节点
						item.add_id = mXmlPullParser.nextText();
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
