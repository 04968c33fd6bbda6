package com.baidu.autoupdatesdk;

/** Stand-in for Baidu auto-update: download progress, called on the main thread. */
public interface CPUpdateDownloadCallback {
    void onStart();

    void onPercent(int percent, long rcvLen, long fileSize);

    void onDownloadComplete(String path);

    void onFail(Throwable error, String content);

    void onStop();
}
