package com.baidu.autoupdatesdk;

/** Stand-in for Baidu auto-update: end of a check made with the SDK's own dialog. */
public interface UICheckUpdateCallback {
    void onCheckComplete();
}
