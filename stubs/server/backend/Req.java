package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Part of the stand-in for the app's backend (BackendServer). One request: query string and body (urlencoded or multipart) merged, plus reply helpers. */
class Req {
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    final BackendServer s;
    final Db db;
    final HttpExchange ex;
    final Map<String, String> p = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileNames = new HashMap<>();
    String msg = "成功";

    Req(BackendServer s, HttpExchange ex) throws IOException {
        this.s = s;
        this.db = s.db;
        this.ex = ex;
        form(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) multipart(body, type);
        else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8));
    }

    private void form(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).split(";")[0].replace("\"", "").trim();
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, sep, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4, dataEnd = Math.max(dataStart, next - 2);
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name != null) {
                if (file != null) {
                    files.put(name, data);
                    fileNames.put(name, file);
                } else {
                    p.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String a) {
        int i = head.indexOf("; " + a + "=\"");
        if (i < 0) i = head.indexOf(";" + a + "=\"");
        if (i < 0) return null;
        int st = head.indexOf('"', i) + 1;
        return head.substring(st, head.indexOf('"', st));
    }

    private static int indexOf(byte[] h, byte[] n, int from) {
        outer:
        for (int i = from; i <= h.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (h[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A parameter, or null when absent, "" or "null". */
    String str(String k) {
        String v = p.get(k);
        return v == null || v.trim().isEmpty() || v.equals("null") ? null : v.trim();
    }

    String need(String k, String what) {
        String v = str(k);
        if (v == null) throw new Fail(1, what);
        return v;
    }

    int num(String k, int def) {
        try {
            String v = str(k);
            return v == null ? def : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    int pageNo() {
        return Math.max(1, num("page_no", 1));
    }

    /** The user named by (uid, token), or null. */
    Row userOpt() {
        String uid = str("uid"), token = str("token");
        if (uid == null || token == null) return null;
        Row u = db.find("users", "key_id", uid);
        return u != null && ((java.util.Set<?>) u.get("tokens")).contains(token) ? u : null;
    }

    Row user() {
        Row u = userOpt();
        if (u == null) throw new Fail(5, "请先登录");
        return u;
    }

    /** This server's origin as the client reached it. */
    String host() {
        String h = ex.getRequestHeaders().getFirst("Host");
        return h == null ? s.baseUrl() : "http://" + h;
    }

    /** An absolute URL for a stored path ("" stays ""). */
    String abs(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        return host() + (path.startsWith("/") ? "" : "/") + path;
    }

    /** XPage shape: pages from 1, totalPages at least 1. */
    static Map<String, Object> page(List<?> rows, int page, int size) {
        Map<String, Object> m = new LinkedHashMap<>();
        int from = Math.min(rows.size(), (page - 1) * size), to = Math.min(rows.size(), from + size);
        List<Object> data = new ArrayList<>(rows.subList(from, to));
        m.put("page", page);
        m.put("pageSize", size);
        m.put("total", rows.size());
        m.put("size", data.size());
        m.put("totalPages", Math.max(1, (rows.size() + size - 1) / size));
        m.put("data", data);
        return m;
    }
}
