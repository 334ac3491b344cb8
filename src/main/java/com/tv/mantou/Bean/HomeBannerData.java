/*
 * Holds the picture URL and group ID of one home-banner item, both as raw text. toString prints
 * them in braces for the parser's log line.
 */
package com.tv.mantou.Bean;

import java.io.Serializable;

/**
 * 首页轮播
 * 
 */
public class HomeBannerData implements Serializable {
    private static final long serialVersionUID = 1L;
/*
    <item>  
       <PicUrl>http://192.168.1.3:8087/134.jgp</PicUrl>  
       <GroupID>134</GroupID>  
    </item> 
*/
    public String picUrl;
    public String groupid;
    @Override
    public String toString() {
        return "{" + picUrl + ",  "+ groupid + "}";
    }
}
