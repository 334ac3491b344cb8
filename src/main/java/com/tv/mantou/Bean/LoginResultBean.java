/*
 * Parses a login response from XML into a bean with its own pid, isOk and errorMessage fields plus
 * the user ID and user name. parseLoginResultBean creates the bean before reading, so the loop
 * needs no START_DOCUMENT case. Each recognised start tag, at any depth, copies its text into the
 * matching field.
 */
package com.tv.mantou.Bean;

import android.util.Xml;

import com.tv.mantou.Constans;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LoginResultBean {
    /**PID*/
    public String pid;
    /**真假判定*/
    public boolean isOk;
    /**错误信息*/
    public String errorMessage;
    /**用户ID*/
    public String userId;
    /**用户名*/
    public String userName;
    /**
     * Returns the bean even when none of the tags appear, leaving those fields null and isOk
     * false. It returns null only on a parse or read error.
     */
    public static LoginResultBean parseLoginResultBean (InputStream inputStream) {
        XmlPullParser mXmlPullParser = Xml.newPullParser();
        LoginResultBean mLoginResultBean = new LoginResultBean();
        try {
            mXmlPullParser.setInput(inputStream, Constans.CODE);
            int eventCode = mXmlPullParser.getEventType();
            while (eventCode != XmlPullParser.END_DOCUMENT) {
                switch (eventCode) {
                // Only start tags are handled; a repeated tag overwrites the earlier value.
                case XmlPullParser.START_TAG:
                    if ("PID".equals(mXmlPullParser.getName())) {
                        mLoginResultBean.pid = mXmlPullParser.nextText();
                    } else if ("IsOK".equals(mXmlPullParser.getName())) {
                        // Only the exact text true gives true.
                        mLoginResultBean.isOk = "true".equals(mXmlPullParser.nextText()) ? true
                                : false;
                    } else if ("ErrorMessage".equals(mXmlPullParser.getName())) {
                        mLoginResultBean.errorMessage = mXmlPullParser.nextText();
                    } else if ("UserID".equals(mXmlPullParser.getName())) {
                        mLoginResultBean.userId = mXmlPullParser.nextText();
                    }else if ("UserName".equals(mXmlPullParser.getName())) {
                        mLoginResultBean.userName = mXmlPullParser.nextText();
                    }
                    break;
                }
                // After nextText the parser sits on the field's closing tag, and this call moves
                // past it.
                eventCode = mXmlPullParser.next();
            }
            return mLoginResultBean;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
