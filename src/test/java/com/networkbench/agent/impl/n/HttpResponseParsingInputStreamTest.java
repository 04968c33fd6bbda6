/*
 * Feeds canned HTTP/1.1 responses through HttpResponseParsingInputStream. It checks that the bytes
 * pass through unchanged and what is written to the shared NBSTransactionState: status code, error
 * code, values from end(), and a single hand-off to the dispatch callback. wrap sets a fixed URL
 * with an id query and passes a supplier of the state, the source stream and dispatched::add. The
 * cases are a full read using every read overload, a source that times out partway through the
 * body, and a URL parameter rule added to the default HarvestConfiguration.
 */
package com.networkbench.agent.impl.n;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.networkbench.agent.impl.c.r;
import com.networkbench.agent.impl.harvest.HarvestConfiguration;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.n.b.b;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpResponseParsingInputStreamTest {
    private final NBSTransactionState state = new NBSTransactionState();
    /**
     * Collects each state passed to the dispatch callback; a list equal to [state] shows exactly
     * one dispatch.
     */
    private final List<NBSTransactionState> dispatched = new ArrayList<>();

    private HttpResponseParsingInputStream wrap(InputStream in) {
        state.setUrl("http://127.0.0.1/page?id=7");
        return new HttpResponseParsingInputStream(() -> state, in, dispatched::add);
    }

    @Test
    public void bytesPassThroughAndFillState() throws IOException {
        // Content-Length 11 matches the body: <p> is 3 bytes, hi 2, </p> 4 and CRLF 2.
        byte[] msg = "HTTP/1.1 200 OK\r\nContent-Type: text/html\r\nContent-Length: 11\r\n\r\n<p>hi</p>\r\n"
                .getBytes(US_ASCII);
        HttpResponseParsingInputStream in = wrap(new ByteArrayInputStream(msg));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8];
        // Reads through all three read overloads, the last one into a nonzero offset, so each
        // overload must pass its bytes on and have them counted.
        out.write(in.read());
        out.write(buf, 0, in.read(buf));
        for (int n; (n = in.read(buf, 3, 5)) != -1; ) {
            out.write(buf, 3, n);
        }
        in.close();

        assertArrayEquals(msg, out.toByteArray());
        assertEquals(200, state.getStatusCode());
        // The value expected from end().n() is the whole message length, including the head.
        assertEquals(msg.length, state.end().n());
        assertEquals(b.OK.a(), state.getErrorCode());
        assertEquals(Collections.singletonList(state), dispatched);
    }

    @Test
    public void brokenMessageSetsErrorCode() {
        // The head promises 100 body bytes but only 4 follow, so the reader keeps asking for more.
        byte[] head = "HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\npart".getBytes(US_ASCII);
        InputStream broken = new FilterInputStream(new ByteArrayInputStream(head)) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                // Once the buffered bytes are used up, this throws as a socket read timeout would,
                // instead of returning end of stream.
                if (available() == 0) throw new SocketTimeoutException("Read timed out");
                return super.read(b, off, len);
            }
        };
        HttpResponseParsingInputStream in = wrap(broken);

        assertThrows(SocketTimeoutException.class, () -> {
            while (in.read(new byte[16]) != -1) { }
        });
        assertEquals(200, state.getStatusCode());
        // The timeout must reach the caller and also leave TIMEOUT in the state, which is still
        // dispatched once.
        assertEquals(b.TIMEOUT.a(), state.getErrorCode());
        assertEquals(Collections.singletonList(state), dispatched);
    }

    @Test
    public void theConfiguredParametersOfTheUrlAreKept() throws IOException {
        // Adds an entry to the shared default configuration holding the page URL without its query
        // and the name id; end().g() is then expected to give id=7, taken from the URL set in
        // wrap.
        r.c keep = new r.c();
        keep.a = "http://127.0.0.1/page";
        keep.b = "id";
        HarvestConfiguration.getDefaultHarvestConfiguration().getUrlParamArray().add(keep);
        try {
            byte[] msg = "HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nok".getBytes(US_ASCII);
            HttpResponseParsingInputStream in = wrap(new ByteArrayInputStream(msg));
            while (in.read() != -1) { }
            assertEquals("id=7", state.end().g());
        } finally {
            // The default configuration is shared, so the list is emptied even on failure; clear()
            // also drops any entries added elsewhere.
            HarvestConfiguration.getDefaultHarvestConfiguration().getUrlParamArray().clear();
        }
    }
}
