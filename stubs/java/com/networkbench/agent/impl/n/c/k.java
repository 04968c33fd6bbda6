package com.networkbench.agent.impl.n.c;

/**
 * Stand-in for the agent's HTTP response parser: status line, headers, then a body measured by
 * Content-Length, chunked coding or the end of the stream (none for HEAD, 1xx, 204, 304). Each
 * message ends in onMessageFinished; the next one (keep-alive, after a 1xx) is parsed likewise.
 */
public class k extends a {
    private static final int STATUS = 0, HEADERS = 1, BODY = 2, TO_END = 3, CHUNK_SIZE = 4, CHUNK = 5,
            CHUNK_END = 6, TRAILERS = 7, STOPPED = 8;
    private final g cb;
    private final StringBuilder line = new StringBuilder();
    private int state = STATUS;
    private int status, bytes;
    private long length, left;
    private boolean chunked;

    public k(g cb) {
        this.cb = cb;
    }

    @Override
    public void a(int b) {
        if (b < 0) {
            i();
            return;
        }
        if (state == STOPPED) return;
        bytes++;
        if (state == BODY || state == CHUNK) {
            if (--left == 0) {
                if (state == BODY) finish();
                else state = CHUNK_END;
            }
            return;
        }
        if (state == TO_END) return;
        if (b != '\n') {
            if (line.length() > 8192) throw new IllegalStateException("HTTP line too long");
            line.append((char) b);
            return;
        }
        int end = line.length() > 0 && line.charAt(line.length() - 1) == '\r' ? line.length() - 1 : line.length();
        String l = line.substring(0, end);
        line.setLength(0);
        onLine(l);
    }

    private void onLine(String l) {
        switch (state) {
            case STATUS:
                if (l.isEmpty()) {
                    bytes = 0;
                    return;
                }
                String[] parts = l.split(" ", 3);
                if (!parts[0].startsWith("HTTP/") || parts.length < 2) {
                    throw new IllegalStateException("not an HTTP status line: " + l);
                }
                status = Integer.parseInt(parts[1].trim());
                length = -1;
                chunked = false;
                if (!cb.onStatusLine(status)) {
                    state = STOPPED;
                    cb.setParser(n.c);
                    return;
                }
                state = HEADERS;
                return;
            case HEADERS:
            case TRAILERS:
                if (l.isEmpty()) {
                    if (state == TRAILERS) finish();
                    else bodyStart();
                    return;
                }
                int colon = l.indexOf(':');
                if (colon <= 0) throw new IllegalStateException("bad header: " + l);
                String name = l.substring(0, colon).trim(), value = l.substring(colon + 1).trim();
                if (state == HEADERS && name.equalsIgnoreCase("Content-Length")) length = Long.parseLong(value);
                if (state == HEADERS && name.equalsIgnoreCase("Transfer-Encoding")) {
                    chunked = value.toLowerCase().contains("chunked");
                }
                cb.onHeader(name, value);
                return;
            case CHUNK_SIZE:
                int semi = l.indexOf(';');
                left = Long.parseLong((semi < 0 ? l : l.substring(0, semi)).trim(), 16);
                state = left == 0 ? TRAILERS : CHUNK;
                return;
            case CHUNK_END:
                if (!l.isEmpty()) throw new IllegalStateException("bad chunk end");
                state = CHUNK_SIZE;
                return;
            default:
        }
    }

    private void bodyStart() {
        if (status / 100 == 1 || status == 204 || status == 304 || "HEAD".equalsIgnoreCase(cb.getRequestMethodName())) {
            finish();
        } else if (chunked) {
            state = CHUNK_SIZE;
        } else if (length == 0) {
            finish();
        } else if (length > 0) {
            left = length;
            state = BODY;
        } else {
            state = TO_END;
        }
    }

    private void finish() {
        int n = bytes;
        bytes = 0;
        state = STATUS;
        line.setLength(0);
        cb.onMessageFinished(n);
    }

    /** End of stream: a message under way ends here. */
    @Override
    public void i() {
        if (state != STATUS && state != STOPPED) {
            finish();
        }
    }
}
