package com.networkbench.agent.impl.b;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Stand-in for the agent's report state: a = agent enabled; the report keys already sent this process. */
public class d {
    public static volatile boolean a;
    private static final Set<String> sent = Collections.synchronizedSet(new HashSet<String>());

    public static boolean a(String key) {
        return sent.contains(key);
    }

    public static void b(String key) {
        sent.add(key);
    }
}
