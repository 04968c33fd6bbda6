package com.networkbench.agent.impl.l;

/**
 * Stand-in for the agent's HTTP settings. b is the upload address, read from the system
 * property nbs.upload.address; unset or empty gives null, and then nothing is uploaded.
 */
public class z {
    public static String b = address();

    private static String address() {
        String a = System.getProperty("nbs.upload.address");
        return a == null || a.isEmpty() ? null : a;
    }
}
