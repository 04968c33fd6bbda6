package com.networkbench.agent.impl;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.networkbench.com.google.gson.JsonArray;

/** Stand-in for the NetworkBench agent's device/app information, as used by the ANR uploader. */
public class NBSAgent {
    static Context context;
    private static final NBSAgent impl = new NBSAgent();

    public static String getDataVersion() {
        return "1.0";
    }

    public static NBSAgent getImpl() {
        return impl;
    }

    /** Device id (ANDROID_ID), "" before the agent has a context. */
    public String s() {
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static Info getDeviceInformation() {
        return new Info(Build.MANUFACTURER, Build.MODEL, "Android", Build.VERSION.RELEASE);
    }

    public static Info getApplicationInformation() {
        String name = "", version = "", pkg = "";
        if (context != null) {
            pkg = context.getPackageName();
            name = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
            try {
                version = context.getPackageManager().getPackageInfo(pkg, 0).versionName;
            } catch (Exception e) {
                version = "";
            }
        }
        return new Info(name, version, pkg);
    }

    public static class Info {
        private final com.google.gson.JsonArray a = new com.google.gson.JsonArray();

        Info(String... values) {
            for (String v : values) a.add(v);
        }

        public JsonArray asJsonArray() {
            return new JsonArray(a);
        }
    }
}
