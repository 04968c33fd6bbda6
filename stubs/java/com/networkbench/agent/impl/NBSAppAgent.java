package com.networkbench.agent.impl;

import android.content.Context;

import com.networkbench.agent.impl.l.x;

/**
 * Stand-in for the NetworkBench (tingyun) APM agent's entry point. No monitoring is started:
 * start() only keeps the licence key and app context and marks the agent enabled. Repeatable.
 */
public class NBSAppAgent {
    private static final NBSAppAgent agent = new NBSAppAgent();

    public static NBSAppAgent setLicenseKey(String key) {
        x.c().setLicenseKey(key);
        return agent;
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        return this;
    }

    public void start(Context context) {
        NBSAgent.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        com.networkbench.agent.impl.b.d.a = true;
    }
}
