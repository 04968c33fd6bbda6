package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** Part of the stand-in for the app's backend (BackendServer). Tables of rows: the seed from data.json plus everything the endpoints create. */
class Db {
    final Map<String, List<Row>> tables = new HashMap<>();
    final Map<String, Long> ids = new HashMap<>();
    JsonObject texts;

    static Db load(String file) throws IOException {
        Gson g = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        Db db = new Db();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<Row> rows = db.list(e.getKey());
            for (JsonElement el : e.getValue().getAsJsonArray()) rows.add(g.fromJson(el, Row.class));
        }
        db.texts = root.getAsJsonObject("texts");
        JsonObject defs = root.getAsJsonObject("defaults");
        for (String t : defs == null ? java.util.Set.<String>of() : defs.keySet()) {
            Row d = g.fromJson(defs.get(t), Row.class);
            for (Row r : db.list(t)) d.forEach(r::putIfAbsent);
        }
        return db;
    }

    List<Row> list(String t) {
        return tables.computeIfAbsent(t, k -> new ArrayList<>());
    }

    List<Row> where(String t, Predicate<Row> f) {
        return list(t).stream().filter(f).collect(Collectors.toList());
    }

    Row find(String t, String k, String v) {
        if (v == null) return null;
        for (Row r : list(t)) if (v.equals(r.s(k))) return r;
        return null;
    }

    /** Stores the row under the next free numeric key_id (or the given id column). */
    Row add(String t, String idCol, Row r) {
        long next = ids.computeIfAbsent(t, k -> list(t).stream().mapToLong(x -> {
            try {
                return Long.parseLong(x.s(idCol));
            } catch (NumberFormatException e) {
                return 0;
            }
        }).max().orElse(0)) + 1;
        ids.put(t, next);
        r.put(idCol, String.valueOf(next));
        list(t).add(r);
        return r;
    }

    Row add(String t, Row r) {
        return add(t, "key_id", r);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String nowS() {
        return String.valueOf(now());
    }

    static String date(String secs) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(secs) * 1000));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** "刚刚", "3分钟前" … for a time in seconds. */
    static String ago(String secs) {
        long d;
        try {
            d = now() - Long.parseLong(secs);
        } catch (NumberFormatException e) {
            return "";
        }
        if (d < 60) return "刚刚";
        if (d < 3600) return d / 60 + "分钟前";
        if (d < 86400) return d / 3600 + "小时前";
        if (d < 86400 * 30) return d / 86400 + "天前";
        return date(secs.trim());
    }

    String text(String k) {
        return texts != null && texts.has(k) ? texts.get(k).getAsString() : "";
    }

    /** Names of an area and its parents, top first ("广东省 广州市"). */
    String areaNames(String areaId) {
        List<String> names = new ArrayList<>();
        for (Row a = find("areas", "area_id", areaId); a != null && names.size() < 5; a = find("areas", "area_id", a.s("parentid")))
            names.add(0, a.s("area_name"));
        return String.join(" ", names);
    }

    /** Whether an area (or a comma list of areas) lies in or under the filter area. */
    boolean inArea(String areaIds, String filter) {
        if (filter == null) return true;
        for (String id : areaIds.split(",")) {
            for (Row a = find("areas", "area_id", id.trim()); a != null; a = find("areas", "area_id", a.s("parentid")))
                if (filter.equals(a.s("area_id"))) return true;
        }
        return false;
    }
}
