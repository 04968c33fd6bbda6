package com.networkbench.agent.impl.n.a;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;

/** Stand-in for the agent's transaction dispatcher: a(state) takes a finished or failed transaction. */
public interface c {
    void a(NBSTransactionState state);
}
