package com.jaltarix.utils;

import android.app.Activity;

import com.jaltarix.R;

/**
 * Called before super.onCreate: a screen without a manifest theme gets the library's BaseAppTheme.
 */
public class XTheme {
    public static void getThemeToThis(Activity activity) {
        try {
            if (activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource() == 0)
                activity.setTheme(R.style.BaseAppTheme);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
