package com.elvatra.versionupdate;

/**
 * info is null when the check returns no update info.
 */
public interface CheckUpdateCallback {

    /**
     * 有使用百度官方的版本升级api时，如果检查更新并返回，则该回调被触发，业务方可以在此回调中注册自己的业务逻辑
     *
     * @param info upgrade 参照其字段类型的注释.
     */
    void onCheckUpdateCallback(AppUpdateInfo info);

}
