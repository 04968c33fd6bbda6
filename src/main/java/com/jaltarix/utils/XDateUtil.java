package com.jaltarix.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class XDateUtil {
    /**
     * millis since the epoch, formatted with pattern such as "yyyy-MM-dd".
     */
    public static String getStringByFormat(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
