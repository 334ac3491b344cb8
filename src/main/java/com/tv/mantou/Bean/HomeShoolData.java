/*
 * Holds the picture URL and ID of one home item, both as raw text. toString prints them in braces
 * for the parser's log line.
 */
package com.tv.mantou.Bean;

import java.io.Serializable;

/**
 * 首页信息
 * 
 */
public class HomeShoolData implements Serializable {
    private static final long serialVersionUID = 3022722412802573450L;
/*
    <item>  
       <PicUrl>http://192.168.1.3:8087/134.jgp</PicUrl>  
       <ID>134</ID>  
    </item> 
*/
    public String picUrl;
    public String id;
    @Override
    public String toString() {
        return "{" + picUrl + ",  "+ id + "}";
    }
}
