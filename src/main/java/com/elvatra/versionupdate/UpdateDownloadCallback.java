/*
 * Receives the download events that AutoUpdateSDK.updateDownload forwards unchanged from the SDK's
 * download callback.
 */
package com.elvatra.versionupdate;

public interface UpdateDownloadCallback {

    /**
     * 一次有效的下载动作的开始,始终标识这去下载这个app
     */
    void onStart();

    /**
     * 当前百分比
     */
    void onPercent(int percent, long rcvLen, long fileSize);

    /**
     * @param path Apk path
     */
    void onDownloadComplete(String path);

    void onFail(Throwable error, String content);

    void onStop();

}
