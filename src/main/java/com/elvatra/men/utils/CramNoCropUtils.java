package com.elvatra.men.utils;

/**
 * 拍照 / 相册 without the crop step (certificates); used the same way as CramUtils.
 */
public class CramNoCropUtils extends CramUtils {
    @Override
    protected boolean crop() {
        return false;
    }
}
