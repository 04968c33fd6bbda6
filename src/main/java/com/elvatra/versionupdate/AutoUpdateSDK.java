/*
 * Static wrapper around Baidu's BDAutoUpdateSDK offering three modes: the SDK's own prompt UI, a
 * silent update, or a check whose result the app handles itself. noUiUpdateCheck stores the SDK's
 * update info in two static fields and hands the app a converted AppUpdateInfo. updateDownload and
 * updateInstall read those fields, so they do nothing until a check has stored non-null values.
 */
package com.elvatra.versionupdate;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;

public class AutoUpdateSDK {

    /**
     * Overwritten on every check, with null when the SDK reports no info, so a later empty check
     * turns download and install into no-ops.
     */
    static com.baidu.autoupdatesdk.AppUpdateInfo appUpdateInfo;
    private static AppUpdateInfoForInstall appUpdateInfoForInstall;

    /**
     * 使用SDK自带的界面检查并提示更新
     */
    public static void uiUpdateAction(Context context) {
        BDAutoUpdateSDK.uiUpdateAction(context, new UICheckUpdateCallback() {
            // The completion callback is empty, so the caller gets no signal when the SDK's check
            // ends.
            @Override
            public void onCheckComplete() {
            }
        });
    }

    /**
     * 静默更新
     */
    public static void asUpdateAction(Context context) {
        BDAutoUpdateSDK.silenceUpdateAction(context);
    }

    /**
     * 以异步模式进行更新，开发者自己更新UI
     * 该方法会检查更新，并根据更新结果直接回调到开发者的应用实现的callback中
     *
     * @param checkUpdateCallback 回调
     */
    public static void noUiUpdateCheck(Context context, final CheckUpdateCallback checkUpdateCallback) {
        BDAutoUpdateSDK.cpUpdateCheck(context, new CPCheckUpdateCallback() {
            @Override
            public void onCheckUpdateCallback(com.baidu.autoupdatesdk.AppUpdateInfo info, AppUpdateInfoForInstall info1) {
                appUpdateInfo = info;
                appUpdateInfoForInstall = info1;
                // This local shadows the static field: the static keeps the SDK object that
                // download needs, while the local holds the app-facing copy.
                AppUpdateInfo appUpdateInfo = null;
                if (info != null) {
                    appUpdateInfo = new AppUpdateInfo();
                    appUpdateInfo.setAppChangeLog(info.getAppChangeLog());
                    appUpdateInfo.setAppSName(info.getAppSname());
                    appUpdateInfo.setAppVersionName(info.getAppVersionName());
                    // installPath receives the app URL from the check, not a downloaded file path.
                    appUpdateInfo.setInstallPath(info.getAppUrl());
                }
                // Called even when info is null, so the app receives null when no update info came
                // back.
                checkUpdateCallback.onCheckUpdateCallback(appUpdateInfo);
            }
        });
    }

    /**
     * 安装已下载的更新包
     *
     * @param context
     */
    public static void updateInstall(Context context) {
        // Needs both stored objects and a non-empty install path, and passes the application
        // context rather than the caller's context.
        if (appUpdateInfo != null && appUpdateInfoForInstall != null && !TextUtils.isEmpty(appUpdateInfoForInstall.getInstallPath())) {
            BDAutoUpdateSDK.cpUpdateInstall(context.getApplicationContext(), appUpdateInfoForInstall.getInstallPath());
        }
    }

    /**
     * 下载更新，下载进度通过回调返回
     *
     * @param updateDownloadCallback 回调
     */
    public static void updateDownload(Context context, final UpdateDownloadCallback updateDownloadCallback) {
        // Without a stored check result nothing is started and no callback method is ever called.
        if (appUpdateInfo != null) {
            BDAutoUpdateSDK.cpUpdateDownload(context, appUpdateInfo, new CPUpdateDownloadCallback() {
                @Override
                public void onStart() {
                    updateDownloadCallback.onStart();
                }

                @Override
                public void onPercent(int percent, long rcvLen, long fileSize) {
                    updateDownloadCallback.onPercent(percent, rcvLen, fileSize);
                }

                @Override
                public void onDownloadComplete(String path) {
                    updateDownloadCallback.onDownloadComplete(path);
                }

                @Override
                public void onFail(Throwable error, String content) {
                    updateDownloadCallback.onFail(error, content);
                }

                @Override
                public void onStop() {
                    updateDownloadCallback.onStop();
                }
            });
        }
    }

}
