package com.baidu.autoupdatesdk;

/** Stand-in for Baidu auto-update: check result; null info means no update. */
public interface CPCheckUpdateCallback {
    void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall);
}
