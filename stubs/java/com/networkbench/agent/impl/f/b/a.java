package com.networkbench.agent.impl.f.b;

import com.networkbench.agent.impl.harvest.HttpLibType;

/** Stand-in for the agent's WebView request record: the URL with its finished-transaction data. */
public class a {
    public final String url;
    public final int status, error, time;
    public final long sent, received, start;
    public final String method, params, appData;
    public final HttpLibType lib;

    public a(String url, int status, int error, long sent, long received, long start, int time,
             String method, String params, String appData, HttpLibType lib) {
        this.url = url;
        this.status = status;
        this.error = error;
        this.sent = sent;
        this.received = received;
        this.start = start;
        this.time = time;
        this.method = method;
        this.params = params;
        this.appData = appData;
        this.lib = lib;
    }
}
