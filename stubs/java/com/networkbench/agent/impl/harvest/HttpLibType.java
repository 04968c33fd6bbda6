package com.networkbench.agent.impl.harvest;

/** Stand-in for the agent's HTTP library kinds. */
public enum HttpLibType {
    Webview
}
