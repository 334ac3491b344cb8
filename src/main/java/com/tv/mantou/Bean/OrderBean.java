/*
 * Reads an order-list XML stream into an OrderBean. Header tags fill the inherited pid, isOk and
 * errorMessage, and each Item element becomes one OrderData appended to list. The loop keeps one
 * OrderData under construction in temp: a start Item tag opens it and its end tag commits it.
 * getImagesUrl and toString then read that list in document order, and any XmlPullParserException
 * or IOException yields null.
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
 * 订单列表：
 */
public class OrderBean extends BaseBean implements Serializable{
	
	private static final long serialVersionUID = -2728022283680609667L;
	
	/**
	 * Initialised here, so callers can call size() even when no Item was parsed.
	 */
	public ArrayList<OrderData> list = new ArrayList<OrderData>();
	
	public OrderBean(){
		super();
	}
	
	/**
	 * xml解析
	 * 
	 * @param ins
	 * @return
	 */
	public static OrderBean parseOrderBean(InputStream ins){
		System.out.println("1111111111111");
		XmlPullParser mXmlPullParser = Xml.newPullParser();
		OrderBean item = null;
		OrderData temp = null;
		try {
			int eventType;
			mXmlPullParser.setInput(ins, Constans.CODE);
			eventType = mXmlPullParser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					item = new OrderBean();
					break;
				case XmlPullParser.START_TAG:
					// Header tags are tested before Item fields, so a PID, IsOK or ErrorMessage
					// nested inside an Item still lands on the bean, not on the OrderData.
					if("PID".equals(mXmlPullParser.getName())){
						item.pid =mXmlPullParser.nextText();
					}else if("IsOK".equals(mXmlPullParser.getName())){
						item.isOk = "true".equals(mXmlPullParser.nextText());
					}else if("ErrorMessage".equals(mXmlPullParser.getName())){
						item.errorMessage = mXmlPullParser.nextText();
					}else if("Item".equals(mXmlPullParser.getName())){// 判断是否进入xml文档的某个节点
						temp = new OrderData();
					}else if(temp != null){
						// Child tags are read only while an Item is open, and the same names
						// outside an Item are skipped; matching is case-sensitive, so a lowercase
						// item opens no entry here.
						if("PicUrl".equals(mXmlPullParser.getName())){
							temp.picUrl = mXmlPullParser.nextText();
							System.out.println("picUrl:" + temp.picUrl);
						}else if("GroupName".equals(mXmlPullParser.getName())){
							temp.groupName = mXmlPullParser.nextText();
						}else if("GroupPrice".equals(mXmlPullParser.getName())){
							temp.groupPrice = mXmlPullParser.nextText();
						}else if("Discount".equals(mXmlPullParser.getName())){
							temp.discount = mXmlPullParser.nextText();
						}else if("RecommendWord".equals(mXmlPullParser.getName())){
							temp.recommendWord = mXmlPullParser.nextText();
						}else if("MarketPrice".equals(mXmlPullParser.getName())){
							temp.marketPrice = mXmlPullParser.nextText();
						}
					}
					break;
				case XmlPullParser.END_TAG:// 5.判断是否是节点结束标签
					// Committing and clearing temp together means a second closing Item without a
					// new opening one adds nothing.
					if("Item".equals(mXmlPullParser.getName())  && temp != null){
						item.list.add(temp);
						temp = null;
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
			return item ;
		} catch (IOException e) {
			e.printStackTrace();
			item = null;
			return item ;
		}
		
		System.out.println("HomeBean:" + item.toString());
		return item;
	}
	
	/**
	 * Returns one URL per entry in list order: an entry without a PicUrl element gives null at
	 * that index, and an empty list gives a zero-length array.
	 */
	public String[] getImagesUrl(){
		int len = list.size();
		String images[] = new String[len];
		for(int i = 0; i < len; i++){
			images[i] = list.get(i).picUrl;
		}
		return images;
	}

	@Override
	public String toString() {
		String items = "";
		// An empty list leaves items as the empty string, so the bracket part prints as [ ].
		if(list == null || list.size() == 0){
		}else{
			int len = list.size();
			for(int i=0; i<len; i++){
				items += list.get(i).toString();
			}
		}
		return "{" + pid + ", " + isOk + ", " + errorMessage + ", [ " + items +"]";
	}
	
	
}
