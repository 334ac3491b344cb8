/*
 * Parses a grouped-item list stream into a SchoolListBean, and lets a bean be merged or emptied
 * afterwards. parseSchoolListBean builds one bean per stream, addItems appends another bean's
 * entries to this one, and removeAllItems empties it. During parsing, temp holds the current entry
 * from a lowercase item start tag to its end tag. getImagesUrl returns picture URLs in list order,
 * and parse or I/O errors give null.
 */
package com.tv.mantou.Bean;

import android.util.Xml;

import com.tv.mantou.Constans;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SchoolListBean extends BaseBean{
	
	public ArrayList<SchoolListData> list = new ArrayList<SchoolListData>();
	
	/**
	 * 
	 * xml解析
	 * 
	 * @param ins
	 * @return
	 */
	public static SchoolListBean parseSchoolListBean(InputStream ins){
		XmlPullParser mXmlPullParser;
		try {
			SchoolListBean item = null;
			mXmlPullParser = Xml.newPullParser();
			int eventType;
			SchoolListData temp = null;
			mXmlPullParser.setInput(ins, Constans.CODE);
			eventType = mXmlPullParser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					item = new SchoolListBean();
					break;
				case XmlPullParser.START_TAG:
					// Header tags are tested before entry fields, so a PID inside an item sets the
					// bean's pid rather than a SchoolListData field.
					if("PID".equals(mXmlPullParser.getName())){
						item.pid =mXmlPullParser.nextText();
					}else if("IsOK".equals(mXmlPullParser.getName())){
						item.isOk = "true".equals(mXmlPullParser.nextText());
					}else if("ErrorMessage".equals(mXmlPullParser.getName())){
						item.errorMessage = mXmlPullParser.nextText();
					}else if("item".equals(mXmlPullParser.getName()) && item != null){// 判断是否进入xml文档的某个节点
						// Only a lowercase item opens an entry. item is already set here, because
						// a pull parser reports START_DOCUMENT first.
						temp = new SchoolListData();
					}else if(temp != null){
						if("GroupID".equals(mXmlPullParser.getName())){
							temp.groupid = mXmlPullParser.nextText();
						}else if("PicUrl".equals(mXmlPullParser.getName())){
							temp.picUrl = mXmlPullParser.nextText();
						}else if("GroupName".equals(mXmlPullParser.getName())){
							temp.groupName = mXmlPullParser.nextText();
						}else if("GroupPrice".equals(mXmlPullParser.getName())){
							temp.groupPrice = mXmlPullParser.nextText();
						}else if("MarketPrice".equals(mXmlPullParser.getName())){
							temp.marketPrice = mXmlPullParser.nextText();
						}else if("AlreadyOrders".equals(mXmlPullParser.getName())){
							temp.alreadyOrders = mXmlPullParser.nextText();
						}
					}
					break;
				case XmlPullParser.END_TAG:// 5.判断是否是节点结束标签
					// Adding and resetting temp together adds each entry once and stops stray
					// child tags after the close from writing to it.
					if("item".equals(mXmlPullParser.getName()) && temp != null){
						item.list.add(temp);
						temp = null;
					}
					break;
				default :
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
		// Every element of list is contained in list itself, so all are removed and the list is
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
	public void addItems(SchoolListBean bean){
		// A null bean is ignored, and entries are shared, not copied. len is read before the loop,
		// so addItems(this) on 3 entries adds 3 and stops at 6.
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
