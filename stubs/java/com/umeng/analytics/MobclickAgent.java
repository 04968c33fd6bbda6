package com.umeng.analytics;

import android.content.Context;

/** Stand-in for Umeng analytics: page resume/pause are not recorded. */
public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
