/*
 * Parses an XML response stream into a ShoppingListBean, which holds a status header and a list of
 * ShoppingListData entries. One pull-parser loop walks the events. Header tags fill the inherited
 * fields, each item start tag opens a new entry, its child tags fill that entry, and the item end
 * tag appends it. Parse and read errors are printed and give null, so callers must check for null.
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

public class ShoppingListBean extends BaseBean implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public String		note;
	public int			addressID;
	public int			userID;
	public String		zipcode;
	public String		phone;
	public String		address;
	public String		consigneeName;
	public ArrayList<ShoppingListData> list = new ArrayList<ShoppingListData>();

	
	/**
	 * 功能：解析列表xml文件
	 * @param inStream
	 */
	public static ShoppingListBean parseShoppingListBean(InputStream inStream){
		// Stays null until the START_DOCUMENT event, which the parser reports first after
		// setInput.
		ShoppingListBean shopbean = null;
		System.out.println("1111111111111");
		XmlPullParser mXmlPullParser = Xml.newPullParser();
		try {
			mXmlPullParser.setInput(inStream, Constans.CODE);
			int eventType = mXmlPullParser.getEventType();
			ShoppingListData bean = null;
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch(eventType){
					case XmlPullParser.START_DOCUMENT:
						shopbean = new ShoppingListBean();
						break;
					case XmlPullParser.START_TAG:
						// Header names are tested before the entry fields, so a PID, IsOK, note or
						// ErrorMessage tag inside an item still goes to the outer bean.
						if("PID".equals(mXmlPullParser.getName())){
							shopbean.pid = mXmlPullParser.nextText();
						}else if("IsOK".equals(mXmlPullParser.getName())){
							// Only the exact text "true" sets isOk; "True" or "1" leave it false.
							shopbean.isOk = "true".equals(mXmlPullParser.nextText()) ? true : false;
						}else if("note".equals(mXmlPullParser.getName())){
							shopbean.note = mXmlPullParser.nextText();
						}else if("ErrorMessage".equals(mXmlPullParser.getName())){
							shopbean.errorMessage = mXmlPullParser.nextText();
						}else if("item".equals(mXmlPullParser.getName())){
							bean = new ShoppingListData();
						}else if(bean != null){
							if("UserID".equals(mXmlPullParser.getName())){
								// A non-numeric UserID throws NumberFormatException, which is not
								// caught here and reaches the caller.
								bean.userID = Integer.parseInt(mXmlPullParser.nextText());	
							}else if("phone".equals(mXmlPullParser.getName())){
								bean.phone = mXmlPullParser.nextText();
							}else if("AddressID".equals(mXmlPullParser.getName())){
								bean.addressID = mXmlPullParser.nextText();
							}else if("Address".equals(mXmlPullParser.getName())){
								bean.address = mXmlPullParser.nextText();
							}else if("ConsigneeName".equals(mXmlPullParser.getName())){
								bean.consigneeName = mXmlPullParser.nextText();
							}else if("zipcode".equals(mXmlPullParser.getName())){
								bean.zipcode = mXmlPullParser.nextText();
							}
						}
						break;
					case XmlPullParser.END_TAG:
						if("item".equals(mXmlPullParser.getName())){
							if(bean != null){
								shopbean.list.add(bean);
								// Resetting bean stops later tags from writing into an entry that
								// is already in the list.
								bean = null;
							}
						}
						break;
					default:
						break;
				}
				eventType = mXmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		System.out.println("HomeBean:" + shopbean.toString());
		return shopbean;
	}
}
