package com.networkbench.agent.impl.a;

import android.os.Looper;

import com.google.gson.JsonArray;

/**
 * Stand-in for the agent's ANR report: built at a() with the time (its key) and the main
 * thread's stack; as JSON it is the array [timestamp, thread name, stack].
 */
public class c {
    private final String time;
    private final String thread;
    private final String stack;

    private c(String time, Thread t) {
        this.time = time;
        this.thread = t.getName();
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement el : t.getStackTrace()) {
            sb.append("at ").append(el).append('\n');
        }
        this.stack = sb.toString();
    }

    public static c a() {
        return new c(String.valueOf(System.currentTimeMillis()), Looper.getMainLooper().getThread());
    }

    public String d() {
        return time;
    }

    public String toJsonString() {
        JsonArray a = new JsonArray();
        a.add(time);
        a.add(thread);
        a.add(stack);
        return a.toString();
    }
}
