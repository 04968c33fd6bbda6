/*
 * Applies one fixed set of settings to a WebView from the imported smtt SDK. It enables DOM
 * storage and JavaScript, allows file access, uses the default cache mode and lays pages out in a
 * single column. It also enables an app cache capped at 1024 * 1024 * 8 = 8,388,608 bytes and kept
 * in an app-private directory.
 */
package com.elvatra.men.utils;

import android.content.Context;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class WebViewUtils {
    public static void setWebSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        // Uses the application context so the path does not depend on an activity. getDir with
        // "cache" creates an "app_cache" directory under the app's data directory if it is
        // missing.
        String appCacheDir = webView.getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //设置支持webview内的sessionStorage,localStorage适应html5
        webSettings.setDomStorageEnabled(true);
        //开启javascript功能
        webSettings.setJavaScriptEnabled(true);
    }
}
