package com.networkbench.agent.impl.b;

/** Stand-in for the agent's ANR handler interface. */
public interface e {
    void a(Thread thread, Throwable th, long time);
}
