package com.networkbench.agent.impl.l;

/** Stand-in for the agent's check helper: a(value) logs when the value is missing. */
public class b {
    public static void a(Object value) {
        if (value == null) {
            f.c("unexpected null value");
        }
    }
}
