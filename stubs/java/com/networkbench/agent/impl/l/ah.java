package com.networkbench.agent.impl.l;

import java.util.ArrayDeque;

/** Stand-in for the agent's WebView request collector: keeps the latest 100 records. */
public class ah {
    private static final ArrayDeque<com.networkbench.agent.impl.f.b.a> records = new ArrayDeque<com.networkbench.agent.impl.f.b.a>();

    public static synchronized void a(com.networkbench.agent.impl.f.b.a record) {
        if (records.size() == 100) {
            records.removeFirst();
        }
        records.addLast(record);
    }
}
