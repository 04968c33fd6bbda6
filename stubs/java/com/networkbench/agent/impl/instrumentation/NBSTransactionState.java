package com.networkbench.agent.impl.instrumentation;

import com.networkbench.agent.impl.api.a.b;
import com.networkbench.agent.impl.harvest.HttpLibType;

/** Stand-in for the agent's record of one HTTP request/response. */
public class NBSTransactionState {
    private String url;
    private String method = "GET";
    private int statusCode;
    private int errorCode;
    private String errorInfo;
    private long startTime = System.currentTimeMillis();
    private long endTime;
    private long bytesSent;
    private long bytesReceived;
    private String urlParams, formattedUrlParams, appData;
    private HttpLibType httpLibType;

    public int getStatusCode() { return statusCode; }

    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public long getStartTime() { return startTime; }

    public void setStartTime(long startTime) { this.startTime = startTime; }

    public long getBytesSent() { return bytesSent; }

    public void setBytesSent(long bytesSent) { this.bytesSent = bytesSent; }

    public void setBytesReceived(long bytesReceived) { this.bytesReceived = bytesReceived; }

    public void setErrorCode(int code, String info) {
        errorCode = code;
        errorInfo = info;
    }

    public int getErrorCode() { return errorCode; }

    public String getRequestMethodType() { return method; }

    public void setRequestMethod(String method) { this.method = method; }

    public String getRequestMethod() { return method; }

    public void setUrlParams(String s) { urlParams = s; }

    public void setFormattedUrlParams(String s) { formattedUrlParams = s; }

    public void setAppData(String s) { appData = s; }

    public void setHttpLibType(HttpLibType t) { httpLibType = t; }

    /** Marks the end (first call only) and returns the transaction's data. */
    public b end() {
        if (endTime == 0) endTime = System.currentTimeMillis();
        return new b(statusCode, errorCode, bytesSent, bytesReceived, startTime, (int) (endTime - startTime),
                method, formattedUrlParams, appData, httpLibType);
    }

    @Override
    public String toString() {
        return method + " " + url + " status=" + statusCode + " error=" + errorCode
                + (errorInfo != null ? " (" + errorInfo + ")" : "");
    }
}
