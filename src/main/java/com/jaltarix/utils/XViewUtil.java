/*
 * Converts density-independent and scaled sizes to pixels with the display metrics; for example,
 * 10dip at density 2 gives 20.0, and sp values also follow the user's font scale.
 */
package com.jaltarix.utils;

import android.content.Context;
import android.util.TypedValue;

public class XViewUtil {
    public static float dip2px(Context context, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static float sp2px(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
