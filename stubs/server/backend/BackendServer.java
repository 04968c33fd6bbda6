package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stands in for the app's backend (index.php/App/...): a loopback server that keeps its own state,
 * seeded from data.json (system property backend.data, default stubs/server/data.json).
 */
public class BackendServer {
    interface H { Object run(Req q) throws Exception; }

    static final String PREFIX = "/index.php/App/";
    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final Map<String, H> routes = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Long> sentAt = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Random random = new Random();
    final Db db;
    private HttpServer http;

    BackendServer(Db db) {
        this.db = db;
        Account.register(routes);
        Exam.register(routes);
        Social.register(routes);
        Jobs.register(routes);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(Db.load(System.getProperty("backend.data", "stubs/server/data.json")));
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this mobile (no SMS can really go out). */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(PREFIX)) {
                api(ex, path.substring(PREFIX.length()));
            } else if (path.startsWith("/Uploads/")) {
                file(ex, path);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String route) throws Exception {
        Map<String, Object> env = new LinkedHashMap<>();
        H h = routes.get(route);
        if (h == null) {
            env.put("code", 404);
            env.put("msg", "接口不存在");
            env.put("data", null);
        } else {
            Req q = new Req(this, ex);
            try {
                Object data;
                synchronized (this) {
                    data = h.run(q);
                }
                env.put("code", 0);
                env.put("msg", q.msg);
                env.put("data", data);
            } catch (Req.Fail f) {
                env.put("code", f.code);
                env.put("msg", f.getMessage());
                env.put("data", null);
            }
        }
        String json = gson.toJson(env);
        System.out.println(ex.getRequestMethod() + " " + route + " -> " + (json.length() > 300 ? json.substring(0, 300) + "…" : json));
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Stored uploads, by path or path + ".jpg"; seeded /Uploads/seed/ images are drawn as plain squares. */
    private void file(HttpExchange ex, String path) throws IOException {
        byte[] b;
        synchronized (this) {
            b = uploads.get(path);
            if (b == null && path.endsWith(".jpg")) b = uploads.get(path.substring(0, path.length() - 4));
        }
        if (b == null && path.startsWith("/Uploads/seed/")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            b = out.toByteArray();
        }
        if (b == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, "image/" + (path.endsWith(".png") ? "png" : "jpeg"), b);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }
}
