/*
 * Wraps the input stream of a socket's response so that every read passes through to the delegate
 * unchanged while the same bytes are copied into a parser. The parser reports back through the g
 * callbacks implemented here: onStatusLine stores the status code and onMessageFinished completes
 * the record. The record is an NBSTransactionState taken lazily from the socket, shared between
 * the read path and the callbacks, and replaced at each message end. Read errors put an error code
 * on that state and dispatch it before the exception is rethrown. A parser failure swaps in n.c,
 * after which reads continue without parsing.
 */
package com.networkbench.agent.impl.n;

import com.networkbench.agent.impl.c.r;
import com.networkbench.agent.impl.e.c;
import com.networkbench.agent.impl.e.d;
import com.networkbench.agent.impl.harvest.HarvestConfiguration;
import com.networkbench.agent.impl.harvest.HttpLibType;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.l.ah;
import com.networkbench.agent.impl.l.f;
import com.networkbench.agent.impl.n.b.b;
import com.networkbench.agent.impl.n.c.a;
import com.networkbench.agent.impl.n.c.g;
import com.networkbench.agent.impl.n.c.k;
import com.networkbench.agent.impl.n.c.n;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class HttpResponseParsingInputStream extends InputStream implements g {

    private static c logger = d.a();

    private com.networkbench.agent.impl.j.d socket;

    private InputStream delegate;
    private a parser;
    private com.networkbench.agent.impl.n.a.c dispatcher;
    /**
     * Filled from the socket on first use by getOrCreateState and replaced in onMessageFinished,
     * so it can be null between messages.
     */
    private NBSTransactionState currentState;

    /**
     * Each argument must be non-null or a NullPointerException with a message is thrown; the
     * parser comes from createParser, which is handed this stream, and a null parser also throws.
     */
    public HttpResponseParsingInputStream(com.networkbench.agent.impl.j.d socket, InputStream delegate,
                                          com.networkbench.agent.impl.n.a.c dispatcher) {
        f.c("new HttpResponseParsingInputStream");

        // sanity check
        if (socket == null) {
            f.c("socket was null");
            throw new NullPointerException("socket was null");
        }
        if (delegate == null) {
            f.c("delegate was null");
            throw new NullPointerException("delegate was null");
        }
        if (dispatcher == null) {
            f.c("dispatch was null");
            throw new NullPointerException("dispatch was null");
        }

        this.socket = socket;
        this.delegate = delegate;
        this.dispatcher = dispatcher;

        this.parser = createParser();
        if (parser == null) {
            throw new NullPointerException("parser was null");
        }
    }

    @Override
    public int available() throws IOException {
        return this.delegate.available();
    }

    @Override
    public void close() throws IOException {
        // Errors while finishing the parser are printed and swallowed so the delegate is still
        // closed; only ThreadDeath is rethrown.
        try {
            this.parser.i();
        } catch (ThreadDeath td) {
            throw td;
        } catch (Throwable t) {
            t.printStackTrace();
        }

        this.delegate.close();
    }

    @Override
    public void mark(int readlimit) {
        this.delegate.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return this.delegate.markSupported();
    }

    private void handleError(Exception e) {
        f.c("logerror:" + e.getMessage());
        // Reporting is best effort: a failure while recording the error is printed, so the
        // caller's original IOException still propagates.
        try {
            reportError(e);
        } catch (ThreadDeath td) {
            throw td;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void reportError(Exception e) {
        NBSTransactionState state = getOrCreateState();

        // With no state from the socket the error is dropped and nothing is dispatched.
        if (state != null) {
            state.setErrorCode(b.a(e).a(), e.toString());
            dispatcher.a(state);
        }

    }

    @Override
    public int read() throws IOException {
        f.c("call read()");
        int byteRead = Integer.MIN_VALUE;
        try {
            byteRead = delegate.read();
        } catch (IOException e) {
            // The error is recorded first and the same exception rethrown, so callers see the
            // delegate's failure unchanged.
            this.handleError(e);
            throw e;
        }
        // Once the parser is n.c no more bytes are fed, but the byte read is still returned to the
        // caller.
        if (this.parser != n.c) {
            // feed the byte to the parser
            try {
                feedByte(byteRead);
            } catch (ThreadDeath td) {
                throw td;
            } catch (Throwable t) {
                parser = n.c;
                t.printStackTrace();
            }
        }
        return byteRead;
    }

    private void feedByte(int byteRead) {
        parser.a(byteRead);
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        f.c("call read(byte[] buffer)");
        int bytesRead = -1;
        try {
            bytesRead = delegate.read(buffer);
        } catch (IOException e) {
            handleError(e);
            throw e;
        }

        if (this.parser != n.c) {
            this.feedBytes(buffer, 0, bytesRead);
        }
        return bytesRead;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        f.c("call read(byte[] buffer, int offset, int length)");
        int bytesRead = 0;
        try {
            bytesRead = delegate.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            handleError(e);
            throw e;
        }
        if (this.parser != n.c) {
            // feed these bytes to the parser
            this.feedBytes(buffer, byteOffset, bytesRead);
        }
        return bytesRead;
    }

    private void feedBytes(byte[] buffer, int byteOffset, int bytesRead) {
        try {
            this.parseBytes(buffer, byteOffset, bytesRead);
        } catch (ThreadDeath td) {
            throw td;
        } catch (Throwable t) {
            // Switching to n.c makes every later read skip parsing, so one bad chunk does not
            // break the caller's stream.
            parser = n.c;
            t.printStackTrace();
        }
    }

    private void parseBytes(byte[] buffer, int byteOffset, int bytesRead) {
        parser.a(buffer, byteOffset, bytesRead);
    }

    @Override
    public synchronized void reset() throws IOException {
        delegate.reset();
    }

    @Override
    public long skip(long n) throws IOException {
        return delegate.skip(n);
    }

    @Override
    public void onHeader(String key, String value) {
        com.networkbench.agent.impl.l.b.a(false);
    }

    @Override
    public boolean onStatusLine(int responseCode) {

        NBSTransactionState state = getOrCreateState();

        f.b(f.b, "response status line found");
        if (state != null) {
            state.setStatusCode(responseCode);
            f.b(f.c, "responseCode = " + state.toString());
        }
        // True only when a state exists and its URL is non-empty; for example false when the
        // socket supplied no state.
        if (state == null || state.getUrl() == null || state.getUrl().isEmpty())
            return false;
        else
            return true;
    }

    @Override
    public void setParser(a parser) {
        this.parser = parser;
    }

    @Override
    public a getParser() {
        return this.parser;
    }

    @Override
    public void onMessageFinished(int bytesRead) {
        String params = null;
        NBSTransactionState transactionState = null;
        f.b(f.c, "finished message:" + bytesRead);

        com.networkbench.agent.impl.l.b.a(currentState);
        if (currentState != null) {
            int statusCode = currentState.getStatusCode();

            // An interim 1xx response such as 100 is not the final one, so a fresh state copying
            // URL, start time, bytes sent and method becomes currentState and the next response is
            // tracked for the same request; for any other code currentState ends up null and the
            // next lookup asks the socket again.
            if (statusCode >= 100 && statusCode < 200) {
                transactionState = new NBSTransactionState();
                transactionState.setUrl(currentState.getUrl());
                transactionState.setStartTime(currentState.getStartTime());
                transactionState.setBytesSent(currentState.getBytesSent());
                transactionState.setRequestMethod(currentState.getRequestMethodType());
            }


            String requestUrl = currentState.getUrl();
            int paramsIndex;
            if (requestUrl.contains("?")) {
                paramsIndex = requestUrl.indexOf("?");
                requestUrl = requestUrl.substring(0, paramsIndex);
                params = currentState.getUrl().substring(paramsIndex + 1);
            }

            String formattedParams = buildFilteredParams(requestUrl, params);
            currentState.setUrlParams(params);
            currentState.setFormattedUrlParams(formattedParams);

            currentState.setBytesReceived(bytesRead);
            currentState.setAppData("");
            currentState.setHttpLibType(HttpLibType.Webview);
            com.networkbench.agent.impl.api.a.b actionData = currentState.end();

            f.c("x5 NBSActionData = " + actionData);
            logger.a("x5 NBSActionData = " + actionData);
            f.b(f.c, "add statistics:");
            // The state is dispatched even when end() returns no action data; the summary record
            // is queued only when it does.
            dispatcher.a(currentState);//保存到dispatcher
            if (actionData != null) {
                ah.a(new com.networkbench.agent.impl.f.b.a(requestUrl, actionData.e(), actionData.f(), actionData.m(), actionData.n(), actionData.h(), actionData.i(), actionData.j(),
                    actionData.g(), actionData.b(), actionData.k()));
            }

        }

        currentState = transactionState;
    }

    /**
     * Keeps only the name=value pairs whose name appears in the comma-separated field b of a
     * configured entry whose field a equals url exactly. Example: params a=1&b=2&c with an entry
     * listing a,c gives a=1, because c has no equals sign. Pairs like k= or k=v=w are skipped
     * since the split is not exactly two parts; a pair is appended once per matching entry, and
     * null is returned when nothing is kept or no list is configured.
     */
    public static String buildFilteredParams(String url, String params) {
        String result = null;
        if (url != null && params != null) {
            ArrayList<r.c> urlParamArray = HarvestConfiguration.getDefaultHarvestConfiguration().getUrlParamArray();
            if (urlParamArray != null) {
                StringBuilder resultBuilder = new StringBuilder();

                if (params != null) {
                    String[] paramArray = params.split("&");
                    if (paramArray != null) {
                        for (String s : paramArray) {
                            if (s != null) {
                                String[] keyValue = s.split("=");
                                if (keyValue != null && keyValue.length == 2) {
                                    for (r.c c : urlParamArray) {
                                        if (c.a.equals(url)) {
                                            if (c.b != null) {
                                                String[] paramExpectArray = c.b.split(",");
                                                for (String st : paramExpectArray) {

                                                    if (st.equals(keyValue[0])) {
                                                        String value = keyValue[1];
                                                        resultBuilder.append(st);
                                                        resultBuilder.append("=");
                                                        resultBuilder.append(value);
                                                        resultBuilder.append("&");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Removes the trailing ampersand left by the last appended pair.
                if (resultBuilder.length() > 0) {
                    resultBuilder.setLength(resultBuilder.length() - 1);
                    result = resultBuilder.toString();
                }
            }
        }
        return result;
    }

    @Override
    public void onRequestLine(String header) {

    }

    /**
     * The socket's state is fetched once and cached until onMessageFinished replaces it; the
     * result may still be null.
     */
    private NBSTransactionState getOrCreateState() {
        if (currentState == null) {
            currentState = this.socket.b();
        }
        return currentState;
    }

    @Override
    public a createParser() {
        return new k(this);
    }

    @Override
    public String getRequestMethodName() {
        NBSTransactionState state = getOrCreateState();
        com.networkbench.agent.impl.l.b.a(state);
        return state != null ? state.getRequestMethod() : null;
    }

    /**
     * Unlike getRequestMethodName this never asks the socket, so it returns null until a state has
     * been fetched.
     */
    @Override
    public NBSTransactionState getTransactionState() {
        return currentState;
    }

    /**
     * Compares by identity, so only the exact wrapped instance matches.
     */
    public boolean matchesStream(InputStream stream) {
        return this.delegate == stream;
    }

    public InputStream getDelegate() {
        return delegate;
    }

    /**
     * Finishes the parser only when a state exists and carries the OK error code; otherwise
     * nothing happens.
     */
    public void flushParser() {
        if (this.currentState != null && currentState.getErrorCode() == b.OK.a()
            && parser != null) {
            this.parser.i();
        }
    }
}
