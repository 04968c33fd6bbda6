/*
 * Makes a URL absolute by prefixing the host from Const.getHostUrl1() and adding a leading slash
 * if one is missing. For example, "a/b.png" becomes host + "/a/b.png". Null or empty input gives
 * "".
 */
package com.elvatra.men.utils;

import com.elvatra.men.Const;

public class UrlUtils {
    /**
     * URL 拼接
     */
    public static String getUrlAll(String url){
        if(url == null || url.equals("")){
            url = "";
        }else{
            String url1 = url.toLowerCase();
            if(url1.startsWith("http://") || url1.startsWith("https://")){

            }else{
                if(!url1.substring(0, 1).equals("/")){
                    url = "/" + url;
                }
                url = Const.getHostUrl1() + url;
            }
        }
        return url;
    }
}
