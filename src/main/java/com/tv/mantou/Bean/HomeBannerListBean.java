/*
 * Parses the home banner response from XML into a bean with the inherited header fields and a list
 * of HomeBannerData items, and returns their picture URLs as an array. parseHomeBannerListBean
 * creates the bean at the document start and starts a HomeBannerData at each item tag. It fills
 * picUrl and groupid from the PicUrl and GroupID tags and appends the item at its closing tag.
 * Header tags are matched before the item check, so they fill the bean even inside an item.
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
 * 首页轮播列表
 */
public class HomeBannerListBean extends BaseBean implements Serializable{
	private static final long serialVersionUID = 992352420115148240L;
	public java.util.ArrayList<HomeBannerData> list = new java.util.ArrayList<HomeBannerData>();
	/**
	 * A public key under which callers can store this bean; nothing in this class reads it.
	 */
	public static final String  CACHE_NAME = "home_banner" ;
	
	/**
     * 解析xml
     * 
     * @param inputStream
     * @return
     */
    public static HomeBannerListBean parseHomeBannerListBean(InputStream inputStream) {
    	System.out.println("1111111111111");
        XmlPullParser mXmlPullParser = Xml.newPullParser();
        HomeBannerListBean mListBean = null;
        HomeBannerData mData = null;
        try {
            // Reads with the encoding named by Constans.CODE; parse or read errors print the trace
            // and return null.
            mXmlPullParser.setInput(inputStream, Constans.CODE);
            int eventCode = mXmlPullParser.getEventType();
            
            while (eventCode != XmlPullParser.END_DOCUMENT) {
                switch (eventCode) {
                case XmlPullParser.START_DOCUMENT:
                    mListBean = new HomeBannerListBean();
                    break;
                case XmlPullParser.START_TAG:
            		if ("PID".equals(mXmlPullParser.getName())) {
                        mListBean.pid = mXmlPullParser.nextText();
                    } else if ("IsOK".equals(mXmlPullParser.getName())) {
                    	// Only the exact text true sets isOk; any other text leaves it false.
                    	mListBean.isOk = "true".equals(mXmlPullParser.nextText()) ? true
                                : false;
                    } else if ("ErrorMessage".equals(mXmlPullParser.getName())) {
                    	mListBean.errorMessage = mXmlPullParser.nextText();
                    } else if ("item".equals(mXmlPullParser.getName())) {
                    	mData = new HomeBannerData();
                    } else if (mData != null) {
                    	
	            		if ("PicUrl"
	                                .equals(mXmlPullParser.getName())) {
	            			mData.picUrl =  mXmlPullParser.nextText();
	                        System.out.println("picUrl:"+mData.picUrl);
	            		} else if ("GroupID"
	                                .equals(mXmlPullParser.getName())) {
	            			// Kept as text, so a non-numeric GroupID is stored without error.
	            			mData.groupid =  mXmlPullParser.nextText();
	            		}
                    	
                    }
                    break;
                case XmlPullParser.END_TAG:
                	if ("item".equals(mXmlPullParser.getName())
                            && mData != null) {
                    	mListBean.list.add(mData);
                    	// Clearing mData makes field tags between items be ignored until the next
                    	// item tag.
                    	mData = null;
                    }
                    break;
                default:
                    break;
                }
                // nextText leaves the parser on the field's closing tag, so this step moves past
                // it before the next event is examined.
                eventCode = mXmlPullParser.next();
            }
            // Logs the bean through toString, which joins every item. It runs only when parsing
            // finished without an exception.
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
     * 获取首页轮播图片Url
     * @return
     */
    public String[] getImagesUrl(){
    	// Returns one URL per banner in list order, so three items give an array of length three.
    	// An empty list gives an empty array.
    	int len = list.size();
    	String[] imgs = new String[len];
    	for(int i = 0; i<len;i++){
    		imgs[i]=list.get(i).picUrl;
    	}
    	return imgs;
    }

    @Override
    public String toString() {
    	// Joins the items' toString output with no separator, after pid, isOk and errorMessage.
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
