package com.networkbench.agent.impl.a;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the agent's ANR report store: reports (JSON text) kept in the "nbs_anr"
 * SharedPreferences under their timestamp key. Without a context nothing is kept.
 */
public class e implements com.networkbench.agent.impl.b.g {
    private final SharedPreferences sp;

    public e(Context context) {
        sp = context == null ? null : context.getSharedPreferences("nbs_anr", Context.MODE_PRIVATE);
    }

    @Override
    public Map<String, ?> c() {
        return sp == null ? new TreeMap<String, Object>() : new TreeMap<String, Object>(sp.getAll());
    }

    @Override
    public void a(c report) {
        if (sp != null) sp.edit().putString(report.d(), report.toJsonString()).apply();
    }

    @Override
    public void a(String key) {
        if (sp != null) sp.edit().remove(key).apply();
    }

    @Override
    public void e() {
        if (sp != null) sp.edit().clear().apply();
    }
}
