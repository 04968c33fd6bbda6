/*
 * Stores ANR reports and uploads them to a remote endpoint through Apache HttpClient. a(Context)
 * must set the shared context before a() first builds the singleton, because the constructor hands
 * that context to the store, and b() quits while it is null. Reports are kept through a(c), and
 * b() replays stored entries once per process on a single-thread executor. a(Thread, Throwable,
 * long) uploads a fresh report on a new thread. Each ReportTask wraps its body, chooses deflate or
 * identity encoding by size, posts it, and on a status below 400 removes the stored copy by its
 * timestamp.
 */
package com.networkbench.agent.impl.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.b.g;
import com.networkbench.agent.impl.l.t;
import com.networkbench.agent.impl.l.x;
import com.networkbench.agent.impl.l.z;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonElement;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.Deflater;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

public class d implements com.networkbench.agent.impl.b.e {
    /**
     * Proxy hosts used by createHttpClient only when wapType returns the matching type; both share
     * WAP_PROXY_PORT, which is parsed to the int 80.
     */
    public static final String CMWAP_PROXY_HOST = "10.0.0.172";
    public static final String CTWAP_PROXY_HOST = "10.0.0.200";
    public static final String WAP_PROXY_PORT = "80";
    private static d instance;
    private static final com.networkbench.agent.impl.e.c log = com.networkbench.agent.impl.e.d.a();
    /**
     * Static, so the compareAndSet in b() lets the stored batch be submitted at most once per
     * process, however often b() is called.
     */
    private static final AtomicBoolean storedReportsSent = new AtomicBoolean(false);
    /**
     * Shared context for the whole class: set by a(Context), and read by the constructor, by b()
     * and by the network checks in ReportTask.
     */
    public static Context b = null;
    /**
     * Written by each ReportTask.run from z.b just before the URL is built, so wrapBody uses the
     * value of the latest run.
     */
    private String uploadAddress = null;
    /**
     * A single worker thread, so the stored reports queued by b() upload one at a time, in the
     * map's iteration order.
     */
    ExecutorService executor;
    private g anrStore;

    private d() {
        this.executor = Executors.newSingleThreadExecutor();
        this.anrStore = new e(b);
    }

    /**
     * Creates the singleton lazily on first call; the context held in b at that moment is the one
     * the store receives.
     */
    public static d a() {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }

    public void b() {
        try {
            String filename = null;
            // A null context is taken as reporting switched off, so nothing is read or sent.
            if (b == null) {
                log.a("user close anr report ");
                return;
            }

            if (!x.c().B()) {
                log.e("Crash_enabled() is " + x.c().B() + ",stop report crash");
                return;
            }

            // Only the call that flips the flag from false to true replays the store; later calls
            // fall straight through, which also keeps them from submitting to the executor shut
            // down below.
            if (storedReportsSent.compareAndSet(false, true)) {
                Map<String, ?> anr = this.anrStore.c();
                if (anr != null) {
                    log.a("report all stored anr ,anrStore size is " + anr.size());

                    int num = 0;
                    for (Map.Entry<String, ?> entry : anr.entrySet()) {
                        // Entries for which this check returns true are skipped; the key of each
                        // submitted entry is afterwards passed to
                        // com.networkbench.agent.impl.b.d.b.
                        boolean reported = com.networkbench.agent.impl.b.d.a(entry.getKey());
                        if (reported) {
                            log.a("Anr has reported, timestamp is " + entry.getKey());
                            continue;
                        }

                        // Each value is cast to String and handed to a ReportTask as its body;
                        // null values are skipped and not counted in num.
                        filename = (String) entry.getValue();
                        if (filename != null) {
                            ReportTask task = new ReportTask(filename);
                            this.executor.execute(task);
                            com.networkbench.agent.impl.b.d.b(entry.getKey());
                            log.a("ThreadPool submit store Anr report Runnable ,Anr num is " + (num + 1));
                            num++;
                        }
                    }
                    // shutdown lets the tasks already queued finish but rejects new ones; the flag
                    // above never resets, so b() never submits again.
                    this.executor.shutdown();

                }
            }
        } catch (Throwable th) {
            // Any failure, including a ClassCastException from a non-String value, is only logged,
            // and the flag stays set, so the replay is not retried in this process.
            log.a("Exception occur while send stored anr", th);
        }

    }

    /**
     * Keeps the report in the store for replay by b(); a null report is ignored.
     */
    public void a(c report) {
        if (report != null) {
            this.anrStore.a(report);
        }

    }

    /**
     * Passes the report's d() value to com.networkbench.agent.impl.b.d.b first, then sends the
     * toJsonString form.
     */
    private void send(c report, boolean waitForSend) {
        com.networkbench.agent.impl.b.d.b(report.d());
        this.send(report.toJsonString(), waitForSend);
    }

    /**
     * Uses its own thread rather than the executor, so it still works after b() has shut the
     * executor down; an interrupt only ends the wait in join, not the upload.
     */
    private void send(String anrReport, boolean waitForSend) {
        ReportTask task = new ReportTask(anrReport);
        Thread sendThread = new Thread(task);
        sendThread.start();
        if (waitForSend) {
            try {
                sendThread.join();
            } catch (InterruptedException ex) {
                log.a("Exception occur while waiting to send anr", ex);
            }
        }

    }

    /**
     * Compresses with Deflater defaults, which give zlib-format output, and drains it in 8192-byte
     * chunks until finished; the string is encoded with the platform default charset, and end()
     * frees the deflater's native memory.
     */
    private byte[] deflate(String data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data.getBytes());
        deflater.finish();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];

        while (!deflater.finished()) {
            int bytesCompressed = deflater.deflate(buffer);
            outputStream.write(buffer, 0, bytesCompressed);
        }

        deflater.end();
        return outputStream.toByteArray();
    }

    /**
     * Returns the string at data[0][0] of the body wrapped by ReportTask.wrapBody(). Any other shape throws, and
     * the caller then clears every stored report.
     */
    private String readTimeStamp(String anrReportText) {
        JsonParser parser = new JsonParser();
        JsonObject json = parser.parse(anrReportText).getAsJsonObject();
        JsonElement dataList = json.get("data");
        JsonArray nestedArray = dataList.getAsJsonArray();
        JsonElement nestedElement = nestedArray.get(0);
        JsonElement array = nestedElement.getAsJsonArray().get(0);
        String tempTimeStamp = array.getAsString();
        log.a("delete anr timeStamp is :" + tempTimeStamp);
        return tempTimeStamp;
    }

    /**
     * Sets the shared context; passing null makes b() skip reporting and makes the network checks
     * in ReportTask fail inside run's catch.
     */
    public static void a(Context context) {
        d.b = context;
    }

    /**
     * Both gates must pass. The report is then sent and the calling thread waits for the upload.
     * If the singleton instance was never created, the resulting exception is caught here.
     */
    @Override
    public void a(Thread thread, Throwable th, final long time) {
        try {
            if (!x.c().B()) {
                log.e("anr_enabled() is " + x.c().B() + ",stop report anr. ");
                return;
            }

            if (!com.networkbench.agent.impl.b.d.a) {
                log.e("stop report anr beacause NBSAgent disabled");
                return;
            }

            instance.send(c.a(), true);
        } catch (Exception ex) {
            log.a("catch an ant during reporting an anr ", ex);
        }

    }

    /**
     * Uploads one report body; the token is read when the task is created, not when it runs, so a
     * token changed in between is not used.
     */
    private class ReportTask implements Runnable {
        private String body;
        private String token = x.c().q();
        private String url;

        ReportTask(String body) {
            this.body = body;
        }

        @Override
        public void run() {
            try {
                d.this.uploadAddress = z.b;
                d.log.c("NBSHttpUtils.UPLOAD_ADDRESS is " + d.this.uploadAddress);
                // An empty or null address ends the task before any request is made or the store
                // is changed.
                if (TextUtils.isEmpty(d.this.uploadAddress)) {
                    d.log.a("UPLOAD_ADDRESS is null, stop report crash");
                    return;
                }

                // Must run before the size check and the post: it rewrites body and sets url, so
                // the 512-character limit applies to the wrapped JSON.
                this.wrapBody();
                d.log.a("send to: " + this.url);
                d.log.a("send anr content:" + this.body);
                String encoding = "deflate";
                // Bodies of at most 512 characters go out as plain UTF-8 text; a 513-character
                // body, for example, is deflated and sent as raw bytes.
                if (this.body.length() <= 512) {
                    encoding = "identity";
                }

                HttpPost post = new HttpPost(this.url);
                post.addHeader("Content-Type", "application/json");
                post.addHeader("Content-Encoding", encoding);
                post.addHeader("X-License-Key", x.c().g());
                if ("deflate".equals(encoding)) {
                    d.log.a("anr report is deflate");
                    byte[] entity = d.this.deflate(this.body);
                    post.setEntity(new ByteArrayEntity(entity));
                } else {
                    d.log.a("anr report  is identity");

                    try {
                        StringEntity stringEntity = new StringEntity(this.body, "utf-8");
                        post.setEntity(stringEntity);
                    } catch (UnsupportedEncodingException ex) {
                        d.log.d("UTF-8 is unsupported");
                    }
                }
                // A new client and connection manager are built for every report.
                HttpResponse response = this.createHttpClient().execute(post);
                d.log.a("anr report status code:" + response.getStatusLine().getStatusCode());
                InputStream contentStream;

                // Any status below 400, redirects included, counts as success; 4xx and 5xx
                // responses leave the stored copy untouched.
                if (response.getStatusLine().getStatusCode() < 400) {
                    try {
                        d.log.a("start to delete store anr");
                        // The timestamp read from the wrapped body is the key whose stored copy is
                        // removed; if reading it or removing it throws, the whole store is cleared
                        // instead.
                        d.this.anrStore.a(d.this.readTimeStamp(this.body));
                        d.log.a("report anr success ,anr has been delete");
                    } catch (Throwable th) {
                        d.log.a("delete anr occor an Exception,delete all store anr", th);
                        d.this.anrStore.e();
                    }

                    contentStream = response.getEntity().getContent();

                    try {
                        String status;
                        String responseJson;
                        String resultString;
                        try {
                            // The response is parsed only for logging, and its content does not
                            // change what was deleted above.
                            responseJson = t.a(contentStream);
                            d.log.a("responseJson is" + responseJson);
                            JSONObject object = new JSONObject(responseJson);
                            status = object.getString("status");
                            d.log.a("anr report status:" + status);

                            // A missing or non-object result is ignored silently; errorMessage is
                            // read and logged only when status is "error".
                            try {
                                resultString = object.getString("result");
                                JSONObject result = new JSONObject(resultString);
                                d.log.a("anr response result：" + result.toString());
                                if ("error".equals(status)) {
                                    String errorMessage = result.getString("errorMessage");
                                    d.log.a("anr errorMessage：" + errorMessage);
                                }
                            } catch (JSONException ex) {
                                ;
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    } finally {
                        // Closed even when parsing throws.
                        contentStream.close();
                    }
                }
            } catch (ClientProtocolException ex) {
                d.log.d("HTTP protocol error during anr report ");
            } catch (IOException ex) {
                d.log.d(ex.toString());
                // Exact class match, so subclasses such as SocketTimeoutException do not log the
                // interrupt message.
                if (ex.getClass() == InterruptedIOException.class) {
                    d.log.e("Interrupted during an I/O operation");
                }

                d.log.e("I/O error during anr report ");
            } catch (Throwable th) {
                d.log.a("anr report thread occur Exception", th);
            }

        }

        private HttpClient createHttpClient() {
            BasicHttpParams params = new BasicHttpParams();
            // Three seconds converted to 3000 ms, used as both the connect timeout and the read
            // timeout.
            int timeout = (int) TimeUnit.MILLISECONDS.convert(3L, TimeUnit.SECONDS);
            HttpConnectionParams.setConnectionTimeout(params, timeout);
            HttpConnectionParams.setSoTimeout(params, timeout);
            HttpConnectionParams.setTcpNoDelay(params, true);
            HttpConnectionParams.setSocketBufferSize(params, 8192);
            HttpProtocolParams.setUserAgent(params, com.networkbench.agent.impl.c.c.a);
            HttpHost host = null;
            d.a type = this.wapType(d.b);
            if (d.a.CTWAP.equals(type)) {
                host = new HttpHost(CTWAP_PROXY_HOST, Integer.parseInt(WAP_PROXY_PORT));
            } else if (d.a.CMWAP.equals(type)) {
                host = new HttpHost(CMWAP_PROXY_HOST, Integer.parseInt(WAP_PROXY_PORT));
            }

            // The WAP proxy is set only when isConnected returns false and wapType matched CMWAP
            // or CTWAP; otherwise the route is direct.
            if (!this.isConnected(d.b) && host != null) {
                params.setParameter("http.route.default-proxy", host);
            }

            // Registers plain http on port 80 and https on port 443 with the default SSL socket
            // factory.
            SchemeRegistry supportedSchemes = new SchemeRegistry();
            supportedSchemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            supportedSchemes.register(new Scheme("https", sf, 443));
            ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, supportedSchemes);
            return new DefaultHttpClient(ccm, params);
        }

        /**
         * True when the active network is connected or connecting and false when there is none; a
         * SecurityException from the lookup is treated as connected.
         */
        public boolean isConnected(Context context) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                return networkInfo != null ? networkInfo.isConnectedOrConnecting() : false;
            } catch (SecurityException ex) {
                return true;
            }
        }

        /**
         * Only mobile networks with extra info are examined. The cmwap test runs first, so extra
         * info holding both markers yields CMWAP, and mixed case such as "CmWap" matches neither.
         */
        private d.a wapType(Context context) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && "MOBILE".equalsIgnoreCase(networkInfo.getTypeName()) && networkInfo.getExtraInfo() != null) {
                if (!networkInfo.getExtraInfo().contains("cmwap") && !networkInfo.getExtraInfo().contains("CMWAP")) {
                    if (!networkInfo.getExtraInfo().contains("ctwap") && !networkInfo.getExtraInfo().contains("CTWAP")) {
                        return null;
                    } else {
                        return d.a.CTWAP;
                    }
                } else {
                    return d.a.CMWAP;
                }
            } else {
                return null;
            }
        }

        /**
         * Replaces the body with {"data":[original array]}. For example, ["42",...] becomes
         * {"data":[["42",...]]}, and readTimeStamp(String) later reads "42" from it.
         */
        private void wrapBody() {
            JsonObject jsonObject = new JsonObject();
            JsonParser jsonParser = new JsonParser();
            // Throws if body is not a JSON array; run's catch then logs it and nothing is sent.
            JsonArray jsonArray = jsonParser.parse(this.body).getAsJsonArray();
            // Without a token, the URL ends at the version parameter and the body also carries
            // did, dev and app; with a token, it is appended as a query parameter and those three
            // fields are left out.
            if (TextUtils.isEmpty(this.token)) {
                d.log.a("during report anr token is null");
                this.url = MessageFormat.format("{0}/{1}?version={2}", new Object[]{d.this.uploadAddress, "reportAnr", NBSAgent.getDataVersion()});
                jsonObject.addProperty("did", NBSAgent.getImpl().s());
                jsonObject.add("dev", NBSAgent.getDeviceInformation().asJsonArray());
                jsonObject.add("app", NBSAgent.getApplicationInformation().asJsonArray());
            } else {
                d.log.a("during report anr token is not null");
                this.url = MessageFormat.format("{0}/{1}?version={2}&token={3}", new Object[]{d.this.uploadAddress, "reportAnr", NBSAgent.getDataVersion(), this.token});
            }

            JsonArray logsArray = new JsonArray();
            logsArray.add(jsonArray);
            jsonObject.add("data", logsArray);
            this.body = jsonObject.toString();
        }
    }

    /**
     * wapType(Context) only ever returns CMWAP, CTWAP or null.
     */
    public static enum a {
        CMWAP, CMNET, Unknow, CTWAP, CTNET, _3GNET, _3GWAP;
    }
}
