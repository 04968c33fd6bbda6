/*
 * Plain holder for the update details that AutoUpdateSDK copies out of the SDK's result and passes
 * to CheckUpdateCallback; every field stays null until set.
 */
package com.elvatra.versionupdate;

public class AppUpdateInfo {
    private String appSName;
    private String appVersionName;
    private String appChangeLog;
    /**
     * Filled from the SDK's app URL, not from the SDK's install path.
     */
    private String installPath;

    public AppUpdateInfo() {
    }
    public String getAppSName() {
        return this.appSName;
    }

    public void setAppSName(String appSName) {
        this.appSName = appSName;
    }

    public String getAppVersionName() {
        return this.appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getAppChangeLog() {
        return this.appChangeLog;
    }

    public void setAppChangeLog(String appChangeLog) {
        this.appChangeLog = appChangeLog;
    }

    public String getInstallPath() {
        return this.installPath;
    }

    public void setInstallPath(String installPath) {
        this.installPath = installPath;
    }
}
