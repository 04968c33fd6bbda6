/*
 * Formats a count of seconds as zero-padded minutes and seconds. Minutes never roll over into
 * hours: 3725 gives 62 minutes and 5 seconds, "62:05".
 */
package com.elvatra.men.utils;

public class TimeUtil {
 public static String getmsString(long s) {
        String returns;
        long m = s / 60;
        long l = s % 60;
        if (m < 10) {
            returns = "0" + m;
        } else {
            returns = m + "";
        }
        if (l < 10) {
            returns = returns + ":0" + l;
        } else {
            returns = returns + ":" + l;
        }
        return returns;
    }
}
