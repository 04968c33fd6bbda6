package com.networkbench.agent.impl.c;

/** Stand-in for the agent's constants: a = the user agent of its uploads. */
public class c {
    public static String a = System.getProperty("http.agent", "NBSAgent");
}
