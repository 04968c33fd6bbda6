package com.baidu.autoupdatesdk;

/** Stand-in for Baidu auto-update: an update package already downloaded. */
public class AppUpdateInfoForInstall {
    private final String installPath;

    AppUpdateInfoForInstall(String installPath) {
        this.installPath = installPath;
    }

    public String getInstallPath() { return installPath; }
}
