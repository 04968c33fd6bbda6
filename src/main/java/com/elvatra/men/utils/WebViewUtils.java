package com.elvatra.men.utils;

import android.content.Context;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class WebViewUtils {
    public static void seWebSettingst(WebView webView) {
        WebSettings webseting = webView.getSettings();
        webseting.setDomStorageEnabled(true);
        // App cache limit of 8 MB: 1024 * 1024 * 8 = 8,388,608 bytes.
        webseting.setAppCacheMaxSize(1024 * 1024 * 8);
        // getDir creates the private directory if it doesn't exist. The application context keeps
        // the path independent of the hosting activity.
        String appCacheDir = webView.getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webseting.setAppCachePath(appCacheDir);
        webseting.setDefaultTextEncodingName("UTF-8");
        webseting.setAllowFileAccess(true);
        webseting.setAppCacheEnabled(true);

        webseting.setCacheMode(WebSettings.LOAD_DEFAULT);

        webseting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //设置支持webview内的sessionStorage,localStorage适应html5
        webseting.setDomStorageEnabled(true);
        //开启javascript功能
        webseting.setJavaScriptEnabled(true);
    }
}
