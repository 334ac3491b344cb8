/*
 * Parses a goods attribute XML string into a ColorBean, which holds group header values and a list
 * of ColorData options. A RequestResult start tag creates the ColorBean and reads its header
 * children in place by stepping the parser forward. Each item start tag opens a ColorData, which
 * is filled from AttrValue and GoodsAttrID and added to the list at the item end tag. The list is
 * attached to the ColorBean at the RequestResult end tag. Without a RequestResult element the
 * result is null, and parser errors are thrown to the caller.
 */
package com.tv.mantou.Bean;

import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class SpinnerBean {

	/**
	 * 功能：解析商品属性XML数据源
	 * @param obj
	 * @return
	 * @throws Exception
	 */
	public static ColorBean getTest(String obj)throws Exception{
		List<ColorData> beans = null;
		ColorData bean = null;
		StringReader read = new StringReader(obj);
		ColorBean all_bean = null;
		XmlPullParser pullParser =Xml.newPullParser();
		pullParser.setInput(read);
		int event = pullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {

			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				beans = new ArrayList<ColorData>();
				break;
				
			  case XmlPullParser.START_TAG:
				  System.out.println("pullParser:" + pullParser.getName());
					if ("RequestResult".equals(pullParser.getName())) {  //请求结果
						all_bean = new ColorBean();
						if(all_bean != null){
							// nextTag moves to the first child element, so PID is read only when
							// it is the first tag inside RequestResult.
							pullParser.nextTag();
							if("PID".equals(pullParser.getName())){
								all_bean.setPid(pullParser.nextText());
							}
							System.out.println("----------------------:" + pullParser.next());
							if("IsOK".equals(pullParser.getName())) {
								all_bean.setIsok(pullParser.nextText());
							}
							
							if("GroupID".equals(pullParser.getName())) {
								all_bean.setGroupID(pullParser.nextText());
							}

							if("GroupName".equals(pullParser.getName())) {
								all_bean.setGroupName(pullParser.nextText());
							}

							if("GroupPrice".equals(pullParser.getName())) {
								all_bean.setGroupPrice(pullParser.nextText());
							}
						}
						
						break;
						
					}else if ("item".equals(pullParser.getName())) { //属性项
						bean = new ColorData();
					}else if (bean != null) {
						if ("AttrValue".equals(pullParser.getName())) {
							bean.setAttrValue(pullParser.nextText());
						} else if("GoodsAttrID".equals(pullParser.getName())){
							bean.setGoodsAttrID(pullParser.nextText());
						}
						
					}
					break;
				case XmlPullParser.END_TAG:
					if (pullParser.getName().equals("item")) {
						// bean is not reset here, so the same ColorData stays current until the
						// next item tag replaces it.
						beans.add(bean);
					}
					if("RequestResult".equals(pullParser.getName())){
						all_bean.setBean(beans);
					}
					break;
			}
			event = pullParser.next();
		}
		return all_bean;
	}
}
