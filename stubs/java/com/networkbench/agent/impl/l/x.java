package com.networkbench.agent.impl.l;

/**
 * Stand-in for the agent's settings: ANR reports on, no server token (this stand-in never
 * registers with a server), licence key as given to NBSAppAgent.
 */
public class x {
    private static final x i = new x();
    private volatile String licenseKey;

    public static x c() {
        return i;
    }

    public void setLicenseKey(String key) {
        licenseKey = key;
    }

    public boolean B() {
        return true;
    }

    public String q() {
        return null;
    }

    public String g() {
        return licenseKey;
    }
}
