/*
 * Parses a payment response stream into a PaymentBean that carries the inherited status fields
 * plus the OrderSN text. The bean is created at START_DOCUMENT, each matching start tag copies its
 * text into one field, and unknown tags are passed over. A parse or read failure is printed and
 * null is returned instead of a partial bean.
 */
package com.tv.mantou.Bean;

import android.util.Xml;

import com.tv.mantou.Constans;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PaymentBean extends BaseBean implements Serializable{
	
	private static final long serialVersionUID = -3668771715492515544L;
	/**
	 * Holds the OrderSN element text; if the tag repeats, the last value wins, and it stays null
	 * when the tag is absent.
	 */
	public String orderSN;
	
	/**
	 * xml解析
	 * 
	 * @param ins
	 * @return
	 */
	public static PaymentBean parsePaymentBean(InputStream ins){
		XmlPullParser mXmlPullParser = Xml.newPullParser();
		PaymentBean item = null;
		try {
			int eventType;
			mXmlPullParser.setInput(ins, Constans.CODE);
			eventType = mXmlPullParser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					item = new PaymentBean();
					break;
				case XmlPullParser.START_TAG:
					if("PID".equals(mXmlPullParser.getName())){
						item.pid =mXmlPullParser.nextText();
					}else if("IsOK".equals(mXmlPullParser.getName())){
						item.isOk = "true".equals(mXmlPullParser.nextText());
					}else if("ErrorMessage".equals(mXmlPullParser.getName())){
						item.errorMessage = mXmlPullParser.nextText();
					}else if("OrderSN".equals(mXmlPullParser.getName())){// 判断是否进入xml文档的某个节点
						item.orderSN = mXmlPullParser.nextText();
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
