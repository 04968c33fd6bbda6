package com.tencent.smtt.sdk;

/**
 * Stand-in for the Tencent X5 WebSettings, handing on to the system WebSettings. The app cache
 * calls are stored only: the system WebView no longer has an app cache.
 */
public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    private final android.webkit.WebSettings s;
    long appCacheMaxSize;
    String appCachePath;
    boolean appCacheEnabled;

    WebSettings(android.webkit.WebSettings s) {
        this.s = s;
    }

    public enum LayoutAlgorithm {
        SINGLE_COLUMN
    }

    public void setDomStorageEnabled(boolean b) { s.setDomStorageEnabled(b); }

    public void setAppCacheMaxSize(long size) { appCacheMaxSize = size; }

    public void setAppCachePath(String path) { appCachePath = path; }

    public void setAppCacheEnabled(boolean b) { appCacheEnabled = b; }

    public void setDefaultTextEncodingName(String name) { s.setDefaultTextEncodingName(name); }

    public void setAllowFileAccess(boolean b) { s.setAllowFileAccess(b); }

    public void setCacheMode(int mode) { s.setCacheMode(mode); }

    public void setLayoutAlgorithm(LayoutAlgorithm a) {
        s.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(a.name()));
    }

    public void setJavaScriptEnabled(boolean b) { s.setJavaScriptEnabled(b); }
}
