/*
 * A local HttpServer records each request's path and body, inflating deflate-encoded bodies, and
 * answers with a fixed JSON status. z.b points at it during each test. Each test passes a report
 * from c.a() to the instance's a(...), calls b() and waits for the executor to terminate. It then
 * checks what the server received and whether report.d() is still a key of e(...).c(). The cases
 * cover a 200 answer, a 500 answer, no address, and an earlier report already passed to b.d.b.
 */
package com.networkbench.agent.impl.a;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.networkbench.agent.impl.l.z;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.InflaterInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AnrReportUploadTest {
    private HttpServer server;
    /**
     * The server's handler thread adds to this list while the test thread reads it, so it must be
     * a thread-safe list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the handler thread reads the status that a test sets, for example 500.
     */
    private volatile int answer = 200;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            InputStream body = ex.getRequestBody();
            if ("deflate".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
                body = new InflaterInputStream(body);
            }
            // Stored as the URI, one space, then the body; tests split with a limit of 2, so any
            // spaces inside the body stay in the second part.
            requests.add(ex.getRequestURI() + " " + new String(body.readAllBytes(), UTF_8));
            byte[] out = "{\"status\":\"success\",\"result\":\"{}\"}".getBytes(UTF_8);
            ex.sendResponseHeaders(answer, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        z.b = "http://127.0.0.1:" + server.getAddress().getPort();
        // b() re-sends stored reports once per process: give each test a fresh uploader
        ReflectionHelpers.setStaticField(d.class, "instance", null);
        ((AtomicBoolean) ReflectionHelpers.getStaticField(d.class, "storedReportsSent")).set(false);
        d.a(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        z.b = null;
        server.stop(0);
    }

    /** Stores a report, lets b() re-send the stored ones and waits for the uploads. */
    private c storeAndResend() throws InterruptedException {
        d uploader = d.a();
        c report = c.a();
        uploader.a(report);
        uploader.b();
        // Fails the test unless the executor has terminated within ten seconds, so the assertions
        // only look at finished uploads.
        assertTrue(uploader.executor.awaitTermination(10, TimeUnit.SECONDS));
        return report;
    }

    private boolean stored(c report) {
        return new e(RuntimeEnvironment.getApplication()).c().containsKey(report.d());
    }

    @Test
    public void storedReportIsUploadedThenRemoved() throws Exception {
        c report = storeAndResend();

        assertEquals(1, requests.size());
        String[] request = requests.get(0).split(" ", 2);
        assertTrue(request[0], request[0].startsWith("/reportAnr?version="));
        JsonObject sent = JsonParser.parseString(request[1]).getAsJsonObject();
        assertEquals(report.d(), sent.getAsJsonArray("data").get(0).getAsJsonArray().get(0).getAsString());
        assertTrue(sent.has("did") && sent.has("dev") && sent.has("app"));
        assertTrue(!stored(report));
    }

    @Test
    public void reportStaysWhenServerAnswersError() throws Exception {
        answer = 500;
        c report = storeAndResend();

        assertEquals(1, requests.size());
        assertTrue(stored(report));
    }

    @Test
    public void nothingIsSentWithoutAddress() throws Exception {
        // Clears the address set in setUp; the test then expects no request at all and the report
        // still stored.
        z.b = null;
        c report = storeAndResend();

        assertEquals(0, requests.size());
        assertTrue(stored(report));
    }

    @Test
    public void reportsAfterOneSentEarlierAreStillSent() throws Exception {
        d uploader = d.a();
        c sentBefore = c.a();
        uploader.a(sentBefore);
        // The earlier report's key goes to b.d.b before storeAndResend runs; only the later report
        // is expected in the single request.
        com.networkbench.agent.impl.b.d.b(sentBefore.d());
        Thread.sleep(2); // a later key
        c report = storeAndResend();

        assertEquals(1, requests.size());
        assertTrue(requests.get(0).contains(report.d()));
        assertTrue(!stored(report));
    }
}
