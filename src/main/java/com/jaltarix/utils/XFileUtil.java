package com.jaltarix.utils;

import android.content.Context;

import java.io.File;

public class XFileUtil {
    /**
     * The app's private databases directory, created if missing.
     */
    public static String getDbDir(Context context) {
        File dir = context.getDatabasePath("x").getParentFile();
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
