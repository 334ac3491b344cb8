/*
 * Parses a home list response from XML into a bean with the inherited header fields and a list of
 * HomeShoolData items, then offers the items' picture URLs as an array or as a string list led by
 * a label. parseHomeShoolListBean creates the bean at the document start, opens a HomeShoolData at
 * each item tag, fills it from the PicUrl and ID tags and appends it at the closing item tag.
 * Header tags are checked first, so they fill the bean wherever they appear.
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
 * 首页信息列表
 */
public class HomeShoolListBean extends BaseBean implements Serializable{
	private static final long serialVersionUID = 2071324053203417343L;
	/**
	 * Filled only by parseHomeShoolListBean, in document order; it starts empty rather than null.
	 */
	public java.util.ArrayList<HomeShoolData> list = new java.util.ArrayList<HomeShoolData>();
	public static final String  CACHE_NAME = "school_banner" ;
	
	/**
     * 解析xml
     * 
     * @param inputStream
     * @return
     */
    public static HomeShoolListBean parseHomeShoolListBean(InputStream inputStream) {
    	System.out.println("1111111111111");
        XmlPullParser mXmlPullParser = Xml.newPullParser();
        HomeShoolListBean mListBean = null;
        HomeShoolData mData = null;
        try {
            // Decodes with the encoding named by Constans.CODE. A parse or read failure prints the
            // trace and returns null instead of a partial bean.
            mXmlPullParser.setInput(inputStream, Constans.CODE);
            int eventCode = mXmlPullParser.getEventType();
            
            while (eventCode != XmlPullParser.END_DOCUMENT) {
                switch (eventCode) {
                case XmlPullParser.START_DOCUMENT:
                    mListBean = new HomeShoolListBean();
                    break;
                case XmlPullParser.START_TAG:
            		if ("PID".equals(mXmlPullParser.getName())) {
                        mListBean.pid = mXmlPullParser.nextText();
                    } else if ("IsOK".equals(mXmlPullParser.getName())) {
                    	// Only the exact text true sets isOk; other text, including an empty
                    	// element, gives false.
                    	mListBean.isOk = "true".equals(mXmlPullParser.nextText()) ? true
                                : false;
                    } else if ("ErrorMessage".equals(mXmlPullParser.getName())) {
                    	mListBean.errorMessage = mXmlPullParser.nextText();
                    } else if ("item".equals(mXmlPullParser.getName())) {
                    	mData = new HomeShoolData();
                    } else if (mData != null) {
                    	
	            		if ("PicUrl"
	                                .equals(mXmlPullParser.getName())) {
	            			mData.picUrl =  mXmlPullParser.nextText();
	                        System.out.println("picUrl:"+mData.picUrl);
	            		} else if ("ID"
	                                .equals(mXmlPullParser.getName())) {
	            			// The ID tag is stored as text, so any value is accepted without
	            			// conversion.
	            			mData.id =  mXmlPullParser.nextText();
	            		}
                    	
                    }
                    break;
                case XmlPullParser.END_TAG:
                	if ("item".equals(mXmlPullParser.getName())
                            && mData != null) {
                    	mListBean.list.add(mData);
                    	// Resetting mData keeps later field tags out of an item that is already in
                    	// the list.
                    	mData = null;
                    }
                    break;
                default:
                    break;
                }
                // nextText stops on a field's closing tag, so this call steps past it, and those
                // tags never reach the END_TAG case.
                eventCode = mXmlPullParser.next();
            }
            // Logs the whole bean through toString; this runs only when no exception was thrown.
            System.out.println("HomeBean:"+mListBean.toString());
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return mListBean;
    }

    /**
     * 将对应的值转换成普通String类型
     * @return
     */
    public ArrayList<String> parseToListString(){
    	// Puts the "全部" label first and then each picUrl, so item k is at index k+1. An empty list
    	// returns an empty list with no label.
    	if(list!=null){
    		ArrayList<String> res = new ArrayList<String>();
    		int len = list.size();
    		if(len>0){
    			res.add("全部");
    		}
    		for(int i =0;i<len;i++){
    			res.add(list.get(i).picUrl);
    		}
    		return res;
    	}
    	return null;
    }
    
    /**
     * 获取图片Url
     * @return
     */
    public String[] getImagesUrl(){
    	// Adds no label, so index k matches item k. An empty list gives an empty array.
    	int len = list.size();
    	String[] imgs = new String[len];
    	for(int i = 0; i<len;i++){
    		imgs[i]=list.get(i).picUrl;
    	}
    	return imgs;
    }

    @Override
    public String toString() {
    	// Joins the items' toString output with no separator, and wraps it after pid, isOk and
    	// errorMessage.
    	String item = "" ;
    	if(list!=null||list.size()==0){
    		int len = list.size();
    		for (int i = 0; i < len; i++) {
    			item+=list.get(i).toString();
			}
    	}
        return "{" + pid + ", " + isOk + ", "+errorMessage+", [ "+item+"]";
    }
}
