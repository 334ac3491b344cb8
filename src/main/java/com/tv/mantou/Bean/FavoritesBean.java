/*
 * Parses a favorites list response from XML into a bean with the inherited header fields and a
 * list of FavoritesData items, then offers that list as image URLs and as a string list led by a
 * label. parseFavoritesBean walks the pull-parser events once. It makes the bean at the document
 * start, an item tag opens a FavoritesData, field tags fill it, and the closing item tag appends
 * it. Field tags outside an item are skipped.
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
 * 收藏列表
 */
public class FavoritesBean extends BaseBean implements Serializable{
	private static final long serialVersionUID = 2071324053203417343L;
	/**
	 * Appended to only by parseFavoritesBean, in document order; it is not null on a new bean.
	 */
	public java.util.ArrayList<FavoritesData> list = new java.util.ArrayList<FavoritesData>();
	public static final String  CACHE_NAME = "school_banner" ;
	
	/**
     * 解析xml
     * 
     * @param inputStream
     * @return
     */
    public static FavoritesBean parseFavoritesBean(InputStream inputStream) {
    	System.out.println("1111111111111");
        XmlPullParser mXmlPullParser = Xml.newPullParser();
        FavoritesBean mListBean = null;
        FavoritesData mData = null;
        try {
            // Decodes with the encoding named by Constans.CODE. A parse or read error prints the
            // stack trace and returns null instead of a partly filled bean.
            mXmlPullParser.setInput(inputStream, Constans.CODE);
            int eventCode = mXmlPullParser.getEventType();
            
            while (eventCode != XmlPullParser.END_DOCUMENT) {
                switch (eventCode) {
                case XmlPullParser.START_DOCUMENT:
                	mListBean = new FavoritesBean();
                    break;
                case XmlPullParser.START_TAG:
            		if ("PID".equals(mXmlPullParser.getName())) {
                        mListBean.pid = mXmlPullParser.nextText();
                    } else if ("IsOK".equals(mXmlPullParser.getName())) {
                    	// Only the exact text true sets isOk; any other text, including an empty
                    	// element, leaves it false.
                    	mListBean.isOk = "true".equals(mXmlPullParser.nextText()) ? true
                                : false;
                    } else if ("ErrorMessage".equals(mXmlPullParser.getName())) {
                    	mListBean.errorMessage = mXmlPullParser.nextText();
                    } else if ("item".equals(mXmlPullParser.getName())) {
                    	mData = new FavoritesData();
                    } else if (mData != null) {
                    	
	            		if ("GroupID"
	                                .equals(mXmlPullParser.getName())) {
	            			// Every field is stored as raw text, so GroupID is not converted to a
	            			// number and a non-numeric value cannot fail here.
	            			mData.groupID =  mXmlPullParser.nextText();
	            		} else if ("GroupName"
	                                .equals(mXmlPullParser.getName())) {
	            			mData.groupName =  mXmlPullParser.nextText();
	            		}else if ("PicUrl"
	                                .equals(mXmlPullParser.getName())) {
	            			mData.picUrl =  mXmlPullParser.nextText();
	            		}else if ("GroupPrice"
	                                .equals(mXmlPullParser.getName())) {
	            			mData.groupPrice =  mXmlPullParser.nextText();
	            		}else if ("Discount"
	                                .equals(mXmlPullParser.getName())) {
	            			// The Discount and MarketPrice tags fill the fields spelled dicount
	            			// and marktPrice.
	            			mData.dicount =  mXmlPullParser.nextText();
	            		}else if ("MarketPrice"
	                                .equals(mXmlPullParser.getName())) {
	            			mData.marktPrice =  mXmlPullParser.nextText();
	            		}
                    	
                    }
                    break;
                case XmlPullParser.END_TAG:
                	if ("item".equals(mXmlPullParser.getName())
                            && mData != null) {
                    	mListBean.list.add(mData);
                    	// Resetting mData stops field tags between items from writing into an item
                    	// that was already added.
                    	mData = null;
                    }
                    break;
                default:
                    break;
                }
                // nextText leaves the parser on a field's closing tag, so this call steps past it,
                // and such tags never reach the END_TAG case.
                eventCode = mXmlPullParser.next();
            }
            // Runs only after a parse with no exception, and builds the full toString of every
            // item.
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
    	// Puts the "全部" label first and then each item's picUrl, so item k is at index k+1. An
    	// empty list gives an empty result with no label.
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
    	// Adds no label, unlike parseToListString. An empty list gives an empty array, not null.
    	int len = list.size();
    	String[] imgs = new String[len];
    	for(int i = 0; i<len;i++){
    		imgs[i]=list.get(i).picUrl;
    	}
    	return imgs;
    }

    @Override
    public String toString() {
    	// Joins each item's toString with no separator, and places the result in brackets after
    	// pid, isOk and errorMessage.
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
