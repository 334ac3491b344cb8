/*
 * Parses a search-result stream into a SearchBean whose list holds one SearchData per lowercase
 * item element, alongside the inherited pid, isOk and errorMessage. The loop builds each entry in
 * temp between an item's start and end tags, so only tags inside an open item fill entry fields.
 * addItems merges another bean's results into this one, removeAllItems clears it, and getImagesUrl
 * gives picture URLs in list order. Parse or I/O failures return null.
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

public class SearchBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 6388460760009509100L;

	public ArrayList<SearchData> list = new ArrayList<SearchData>();
	
	public static SearchBean parseSearchBean(InputStream ins) {
		SearchBean item = null;
		try {
			System.out.println("888888888888888");
			XmlPullParser mXmlPullParser = Xml.newPullParser();
			int eventType;
			SearchData temp = null;
			mXmlPullParser.setInput(ins, Constans.CODE);
			eventType = mXmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					item = new SearchBean();
					System.out.println("serach:"+item);
					break;
				case XmlPullParser.START_TAG:
					// Header names are checked first, so they are taken from anywhere in the
					// document, even from inside an item.
					if ("PID".equals(mXmlPullParser.getName())) {
						item.pid = mXmlPullParser.nextText();
					} else if ("IsOK".equals(mXmlPullParser.getName())) {
						item.isOk = "true".equals(mXmlPullParser.nextText());
					} else if ("ErrorMessage".equals(mXmlPullParser.getName())) {
						item.errorMessage = mXmlPullParser.nextText();
					} else if ("item".equals(mXmlPullParser.getName())
							&& item != null) {// 判断是否进入xml文档的某个节点
						temp = new SearchData();
					} else if (temp != null) {
						if ("GroupID".equals(mXmlPullParser.getName())) {
							temp.groupID = mXmlPullParser.nextText();
						} else if ("PicUrl".equals(mXmlPullParser.getName())) {
							temp.picUrl = mXmlPullParser.nextText();
						} else if ("GroupName".equals(mXmlPullParser.getName())) {
							temp.groupName = mXmlPullParser.nextText();
						} else if ("GroupPrice".equals(mXmlPullParser
								.getName())) {
							temp.groupPrice = mXmlPullParser.nextText();
						} else if ("MarketPrice".equals(mXmlPullParser
								.getName())) {
							temp.marketPrice = mXmlPullParser.nextText();
						} else if ("Grouprecommend".equals(mXmlPullParser
								.getName())) {
							temp.grouprecommend = mXmlPullParser.nextText();
						}else if("Discount".equals(mXmlPullParser.getName())){
							temp.discount = mXmlPullParser.nextText();
						}
					}
					break;
				case XmlPullParser.END_TAG:// 5.判断是否是节点结束标签
					// Entries are committed on the closing tag, so an item cut off before its end
					// tag is never added.
					if ("item".equals(mXmlPullParser.getName()) && temp != null) {
						item.list.add(temp);
						temp = null;
					}
					break;
				default:
					break;
				}
				eventType = mXmlPullParser.next();// 读取下一个事件,解析完后跳出循环
			}

			return item;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

	}
	
	public void removeAllItems(){
		// Each element is contained in the list passed in, so every one is removed and the list is
		// left empty.
		list.removeAll(list);
	}
	
	public String[] getImagesUrl(){
		int len = list.size();
		String images[] = new String[len];
		for(int i = 0; i < len; i++){
			images[i] = list.get(i).picUrl;
		}
		return images;
	}
	
	/**
	 * 将另一个列表的条目追加到本列表
	 * 
	 * @param bean
	 */
	public void addItems(SearchBean bean){
		// Appends references in order, and a null bean changes nothing. len is fixed first, so
		// passing this bean doubles it: 2 entries become 4.
		if(bean == null ){
			return;
		}else{
			int len = bean.list.size();
			for(int i=0; i<len; i++){
				this.list.add(bean.list.get(i));
			}
		}
	}

}
