package backend;

import java.util.LinkedHashMap;

/** Part of the stand-in for the app's backend (BackendServer). One stored record; every value that is not a list is kept as text. */
class Row extends LinkedHashMap<String, Object> {
    String s(String k) {
        Object v = get(k);
        if (v == null) return "";
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return String.valueOf(v);
    }

    int i(String k) {
        try {
            return (int) Double.parseDouble(s(k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    Row with(Object... kv) {
        for (int j = 0; j + 1 < kv.length; j += 2) put((String) kv[j], kv[j + 1]);
        return this;
    }

    Row copy() {
        Row r = new Row();
        r.putAll(this);
        return r;
    }

    static Row of(Object... kv) {
        return new Row().with(kv);
    }
}
