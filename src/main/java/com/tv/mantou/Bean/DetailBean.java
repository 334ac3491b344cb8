/*
 * Parses a group-buy detail response from XML into a bean that holds the response header fields, a
 * list of DetailSchoolData items, and copies of each item field on the bean itself.
 * parseDetailBean walks the pull-parser events once. It creates the bean at the document start,
 * and header tags fill the inherited fields. An item tag opens a new DetailSchoolData that
 * receives the field tags after it, and the matching closing tag appends that item to list. The
 * helper methods then read list, so they see only items whose closing tag was reached.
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
 * 团购详情
 *
 */
public class DetailBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
 
    /**
     * Filled in document order by parseDetailBean. It starts empty, so on a fresh bean the helpers
     * below see size zero rather than null.
     */
    public java.util.ArrayList<DetailSchoolData> list = new java.util.ArrayList<DetailSchoolData>();

	/**团购ID*/
	public int  groupID;
	/**团购名称*/
	public String  groupName;
	/**团购价格(直接使用)*/
	public String  groupPrice;
	/**市场价（用于显示，不用于计算优惠）*/
	public String marketPrice;
	/**优惠信息*/
	public String discount;
	/**已下单数量*/
	public String alreadyOrders;
	/**图片URL，如果是多图就用逗号分割*/
	public String picUrl;
	/**开始时间*/
	public String StartTime;
	/**结束时间*/
	public String endTime;
	/**请求时间(用于计算时间差)*/
	public String currentTime;
	/**推荐语*/
	public String recommendWord;

	/**
	 * Returns one picUrl per item in list order, so two items give an array of length two. An
	 * empty list gives null rather than an empty array.
	 */
	public String[] getItemImageUrls() {
		if (list != null && list.size() != 0) {
			int len = list.size();
			String[] urls = new String[len];
			for (int i = 0; i < len; i++) {
				urls[i] = list.get(i).picUrl;
			}
			return urls;
		}
		return null;
	}
	/**
     * 解析xml 
	 * @param inputStream
	 * @return
	 */
    public static DetailBean parseDetailBean(InputStream inputStream) {
        XmlPullParser mXmlPullParser = Xml.newPullParser();
        DetailBean mDetailBean = null;
        DetailSchoolData mData = null;

        try {
            // Decodes the stream with the encoding named by Constans.CODE. A parse or read failure
            // goes to the catches below, and the method then returns null.
            mXmlPullParser.setInput(inputStream, Constans.CODE);
            int eventCode = mXmlPullParser.getEventType();
            while (eventCode != XmlPullParser.END_DOCUMENT) {
                switch (eventCode) {
                case XmlPullParser.START_DOCUMENT:
                    // getEventType reports START_DOCUMENT before the first call to next, so the
                    // bean exists before any tag is handled.
                    mDetailBean = new DetailBean();
                    break;
                case XmlPullParser.START_TAG:
                    // Header tags are tested before the item check, so PID, IsOK or ErrorMessage
                    // set the bean even when they appear inside an item.
                    if ("PID".equals(mXmlPullParser.getName())) {
                        mDetailBean.pid = mXmlPullParser.nextText();
                    } else if ("IsOK".equals(mXmlPullParser.getName())) {
                        // Only the exact text true gives true; True, 1 or an empty element all
                        // give false.
                        mDetailBean.isOk = "true".equals(mXmlPullParser.nextText()) ? true : false;
                    } else if ("ErrorMessage".equals(mXmlPullParser.getName())) {
                        mDetailBean.errorMessage = mXmlPullParser.nextText();
                    } else if ("item".equals(mXmlPullParser.getName())) {
                        mData = new DetailSchoolData();
                    } else if (mData != null) {
                        // Each value goes to the item and to the bean, which the detail screen reads.
                        if ("GroupID".equals(mXmlPullParser.getName())) {
                        	// A non-numeric GroupID throws NumberFormatException, which neither
                        	// catch handles, so it leaves the method. Every item overwrites the
                        	// bean fields, so after parsing they hold the values of the last item
                        	// that had each tag.
                        	mDetailBean.groupID = mData.groupID = Integer.parseInt(mXmlPullParser.nextText());
                        } else if ("GroupName".equals(mXmlPullParser.getName())) {
                        	mDetailBean.groupName = mData.groupName = mXmlPullParser.nextText();
                        } else if ("GroupPrice".equals(mXmlPullParser.getName())) {
                        	mDetailBean.groupPrice = mData.groupPrice = mXmlPullParser.nextText();
                        } else if ("MarketPrice".equals(mXmlPullParser.getName())) {
                        	mDetailBean.marketPrice = mData.marketPrice = mXmlPullParser.nextText();
                        } else if ("Discount".equals(mXmlPullParser.getName())) {
                        	mDetailBean.discount = mData.discount = mXmlPullParser.nextText();
                        } else if ("AlreadyOrders".equals(mXmlPullParser.getName())) {
                        	mDetailBean.alreadyOrders = mData.alreadyOrders = mXmlPullParser.nextText();
                        } else if ("PicUrl".equals(mXmlPullParser.getName())) {
                        	mDetailBean.picUrl = mData.picUrl = mXmlPullParser.nextText();
                        } else if ("StartTime".equals(mXmlPullParser.getName())) {
                        	mDetailBean.StartTime = mData.StartTime = mXmlPullParser.nextText();
                        } else if ("EndTime".equals(mXmlPullParser.getName())) {
                        	mDetailBean.endTime = mData.endTime = mXmlPullParser.nextText();
                        } else if ("CurrentTime".equals(mXmlPullParser.getName())) {
                        	mDetailBean.currentTime = mData.currentTime = mXmlPullParser.nextText();
                        } else if ("RecommendWord".equals(mXmlPullParser.getName())) {
                        	mDetailBean.recommendWord = mData.recommendWord = mXmlPullParser.nextText();
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // The mData check keeps a stray closing item tag from adding an entry.
                    if ("item".equals(mXmlPullParser.getName()) && mData != null) {
                    	mDetailBean.list.add(mData);
                    	// With mData cleared, field tags between items are ignored until the next
                    	// item opens.
                    	mData = null;
                    }
                    break;
                default:
                    break;
                }
                // nextText leaves the parser on the field's closing tag, so this call steps past
                // it, and that closing tag never reaches the END_TAG case.
                eventCode = mXmlPullParser.next();
            }

            return mDetailBean;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 根据Id获取图片资源
     * @param id
     * @return
     */
    public String getAreaNameForId(String id){
    	// Builds a comma-joined string of picUrl values for the comma-separated group IDs in id,
    	// in the order of id. For each ID the inner loop scans the whole list and keeps only the
    	// last match, and IDs with no match add nothing. For example, id "5,9" with items 5→a and
    	// 9→b builds "a,b," and returns "a,b".
    	String names[] = id.split(",");
    	int len = names.length;
    	int len1 = list.size();
    	String values = "";
    	for(int j = 0;j<len;j++){
    		String temp = "";
    		for(int i = 0;i<len1;i++){
    			if(names[j].equals(String.valueOf(list.get(i).groupID))){
    				if(j!=len){
    					temp = list.get(i).picUrl+",";
    				}else{
    					temp = list.get(i).picUrl ;
    				}
    			}
    		}
    		values += temp;
    	}
    	int length = values.length();
    	if(length>0){
    		// Cuts the comma that each match appended. When no ID matched, the empty string is
    		// returned as it is.
    		values = values.substring(0, length-1);
    	}
    	return values;
    }
    
    /**
     * 转换ListString
     * @return
     */
    public java.util.ArrayList<String> parseToListString(){
    	// Puts the "全部" label first and then each item's picUrl, so item k sits at index k+1. An
    	// empty list gives an empty result with no label.
    	if(list!=null){
    		java.util.ArrayList<String> res = new java.util.ArrayList<String>();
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
}
