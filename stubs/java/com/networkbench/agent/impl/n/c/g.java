package com.networkbench.agent.impl.n.c;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;

/** Stand-in for the agent's parser callbacks. */
public interface g {
    void onHeader(String name, String value);

    /** false = this message is not tracked; the parser then stops. */
    boolean onStatusLine(int statusCode);

    void setParser(a parser);

    a getParser();

    /** bytes = the whole message: status line, headers and body. */
    void onMessageFinished(int bytes);

    void onRequestLine(String line);

    a createParser();

    String getRequestMethodName();

    NBSTransactionState getTransactionState();
}
