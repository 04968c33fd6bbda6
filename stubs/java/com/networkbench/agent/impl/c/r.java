package com.networkbench.agent.impl.c;

/** Stand-in for the agent's configuration entries. */
public class r {
    /** URL-parameter entry: a = url, b = comma list of the parameter names kept. */
    public static class c {
        public String a;
        public String b;
    }
}
