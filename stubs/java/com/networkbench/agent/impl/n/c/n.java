package com.networkbench.agent.impl.n.c;

/** Stand-in for the agent's inert parser (used once parsing has failed): c ignores everything. */
public class n extends a {
    public static final a c = new n();

    @Override
    public void a(int b) {
    }

    @Override
    public void i() {
    }
}
