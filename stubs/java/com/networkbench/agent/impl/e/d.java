package com.networkbench.agent.impl.e;

import android.util.Log;

/** Stand-in for the agent's logger factory: logs to android.util.Log, tag "NBSAgent". */
public class d {
    private static final c log = new c() {
        public void a(String msg) { Log.d("NBSAgent", msg); }

        public void a(String msg, Throwable t) { Log.d("NBSAgent", msg, t); }

        public void c(String msg) { Log.i("NBSAgent", msg); }

        public void d(String msg) { Log.e("NBSAgent", msg); }

        public void e(String msg) { Log.w("NBSAgent", msg); }
    };

    public static c a() {
        return log;
    }
}
