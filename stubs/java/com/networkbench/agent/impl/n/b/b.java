package com.networkbench.agent.impl.n.b;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/** Stand-in for the agent's network error codes; a(e) classifies an exception. */
public enum b {
    OK(0), UNKNOWN_HOST(901), CONNECT_FAILED(902), TIMEOUT(903), SSL_FAILED(908), OTHER(-1);

    private final int code;

    b(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }

    public static b a(Exception e) {
        if (e instanceof UnknownHostException) return UNKNOWN_HOST;
        if (e instanceof ConnectException) return CONNECT_FAILED;
        if (e instanceof SocketTimeoutException) return TIMEOUT;
        if (e instanceof SSLException) return SSL_FAILED;
        return OTHER;
    }
}
