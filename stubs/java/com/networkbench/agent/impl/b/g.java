package com.networkbench.agent.impl.b;

import java.util.Map;

/** Stand-in for the agent's report store interface: c() lists key -> report JSON. */
public interface g {
    Map<String, ?> c();

    void a(com.networkbench.agent.impl.a.c report);

    void a(String key);

    void e();
}
