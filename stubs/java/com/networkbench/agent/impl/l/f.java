package com.networkbench.agent.impl.l;

import android.util.Log;

/** Stand-in for the agent's debug log: b and c are android.util.Log levels. */
public class f {
    public static final int b = Log.DEBUG;
    public static final int c = Log.VERBOSE;

    public static void c(String msg) {
        Log.v("NBSAgent", msg);
    }

    public static void b(int level, String msg) {
        Log.println(level, "NBSAgent", msg);
    }
}
