/*
 * Each factory method returns a new LinearLayout.LayoutParams for one width/height pairing, so
 * callers can add views to a LinearLayout without building params by hand. Every call creates a
 * fresh instance, so a caller may change margins or weight without affecting other views.
 */
package com.elvatra.men.utils;

import android.widget.LinearLayout;

public class ViewUtils {
    /**
     * 宽高为 (m,w)
     */
    public static LinearLayout.LayoutParams getParamesMW(){
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 宽高为 (m,m)
     */
    public static LinearLayout.LayoutParams getParamesMM(){
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
    }



    /**
     * 宽高为 (w,m)
     */
    public static LinearLayout.LayoutParams getParamesWM(){
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
    }
    /**
     * 宽高为 (m,1)
     */
    public static LinearLayout.LayoutParams getParamesHL(){
        // The height of 1 is a raw pixel count, not dp, giving a one-pixel-high strip as wide as
        // the parent, suitable for a horizontal divider.
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                1);
    }

    /**
     * 宽高为 (1,m)
     */
    public static LinearLayout.LayoutParams getParamesVL(){
        // A width of 1 pixel with full parent height gives a one-pixel-wide vertical strip,
        // suitable for a vertical divider.
        return new LinearLayout.LayoutParams(
                1,
                LinearLayout.LayoutParams.MATCH_PARENT);
    }
}
