package com.networkbench.agent.impl.j;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;

/** Stand-in for the agent's monitored socket: b() gives the transaction of its current request. */
public interface d {
    NBSTransactionState b();
}
