/*
 * Declares the package's own JPush message permission string as a nested constant.
 */
package com.elvatra.men;

/**
 * 权限---如果使用极光推送，需要申明一个Manifest类
 * jcenter有android.Manifest这个类
 */
public final class Manifest {
    /**
     * The nested class is named permission, so the constant is referenced as
     * Manifest.permission.JPUSH_MESSAGE.
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.elvatra.men.permission.JPUSH_MESSAGE";
    }
}
