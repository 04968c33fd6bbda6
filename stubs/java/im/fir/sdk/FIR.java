package im.fir.sdk;

import android.content.Context;

/** Stand-in for the fir.im crash/update SDK: init does nothing. */
public class FIR {
    public static void init(Context context) {
    }
}
