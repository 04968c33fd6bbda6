package com.baidu.autoupdatesdk;

/** Stand-in for Baidu auto-update: the newer version on offer. */
public class AppUpdateInfo {
    private final String changeLog, sname, versionName, url;

    AppUpdateInfo(String changeLog, String sname, String versionName, String url) {
        this.changeLog = changeLog;
        this.sname = sname;
        this.versionName = versionName;
        this.url = url;
    }

    public String getAppChangeLog() { return changeLog; }

    public String getAppSname() { return sname; }

    public String getAppVersionName() { return versionName; }

    public String getAppUrl() { return url; }
}
