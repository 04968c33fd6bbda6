/*
 * Application subclass that, on process start, sets xUtils debug mode from the APK's debuggable
 * flag, then initializes xUtils, FIR and JPush; it also keeps one untyped object that other code
 * can set and read.
 */
package com.jaltarix;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import cn.jpush.android.api.JPushInterface;

import im.fir.sdk.FIR;

import org.xutils.x;

public class XApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.setDebug(isApkDebuggable(this));
        x.Ext.init(this);

        FIR.init(this);
        JPushInterface.init(this);     		// 初始化 JPush
    }

    /**
     * 判断是否是debug版本
     * @param context
     * @return
     */
    public boolean isApkDebuggable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Any failure while reading the flags returns false, so debug mode stays off.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return false;
    }

    Object object;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

}
