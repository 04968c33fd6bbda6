package com.networkbench.agent.impl.e;

/** Stand-in for the agent's logger interface. */
public interface c {
    void a(String msg);

    void a(String msg, Throwable t);

    void c(String msg);

    void d(String msg);

    void e(String msg);
}
