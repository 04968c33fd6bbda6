package com.networkbench.agent.impl.api.a;

import com.networkbench.agent.impl.harvest.HttpLibType;

/** Stand-in for the agent's finished-transaction data, made by NBSTransactionState.end(). */
public class b {
    private final int status, error, time;
    private final long sent, received, start;
    private final String method, params, appData;
    private final HttpLibType lib;

    public b(int status, int error, long sent, long received, long start, int time, String method,
             String params, String appData, HttpLibType lib) {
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

    /** status code */
    public int e() { return status; }

    /** error code */
    public int f() { return error; }

    /** bytes sent */
    public long m() { return sent; }

    /** bytes received */
    public long n() { return received; }

    /** start time, ms */
    public long h() { return start; }

    /** total time, ms */
    public int i() { return time; }

    /** request method */
    public String j() { return method; }

    /** kept URL parameters */
    public String g() { return params; }

    /** app data */
    public String b() { return appData; }

    /** HTTP library */
    public HttpLibType k() { return lib; }

    @Override
    public String toString() {
        return "status=" + status + " error=" + error + " sent=" + sent + " received=" + received
                + " time=" + time + "ms method=" + method + " params=" + params + " lib=" + lib;
    }
}
