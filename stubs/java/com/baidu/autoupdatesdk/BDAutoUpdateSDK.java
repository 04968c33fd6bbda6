package com.baidu.autoupdatesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Stand-in for Baidu's auto-update SDK. The offered version comes from settings: system
 * properties update.version, update.changelog and update.url. It is an update only when
 * update.version is newer than the app's versionName. Downloads copy update.url (http(s), file:
 * or a plain path) to update-{version}.apk in the app's cache dir; install hands it to ACTION_VIEW.
 */
public class BDAutoUpdateSDK {
    /**
     * No network request is made here: the offer comes from check(), whereas Baidu's SDK asks its
     * update service for the newer version.
     */
    public static void cpUpdateCheck(Context context, CPCheckUpdateCallback callback) {
        AppUpdateInfo info = check(context);
        AppUpdateInfoForInstall install = null;
        if (info != null && apk(context, info).isFile()) {
            install = new AppUpdateInfoForInstall(apk(context, info).getPath());
        }
        callback.onCheckUpdateCallback(info, install);
    }

    public static void uiUpdateAction(final Context context, UICheckUpdateCallback callback) {
        final AppUpdateInfo info = check(context);
        if (info != null && context instanceof Activity) {
            new AlertDialog.Builder(context)
                    .setTitle("发现新版本 " + info.getAppVersionName())
                    .setMessage(info.getAppChangeLog())
                    .setNegativeButton("以后再说", null)
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downloadAndInstall(context, info);
                        }
                    }).show();
        }
        callback.onCheckComplete();
    }

    public static void silenceUpdateAction(Context context) {
        AppUpdateInfo info = check(context);
        if (info != null) {
            downloadAndInstall(context, info);
        }
    }

    public static void cpUpdateInstall(Context context, String path) {
        File f = new File(path);
        Uri uri;
        try {
            // needs a <provider> with authority {package}.fileprovider covering the cache dir
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", f);
        } catch (RuntimeException e) {
            uri = Uri.fromFile(f);
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(uri, "application/vnd.android.package-archive");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(i);
    }

    public static void cpUpdateDownload(Context context, final AppUpdateInfo info, final CPUpdateDownloadCallback cb) {
        final File out = apk(context, info);
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                cb.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String u = info.getAppUrl();
                    if (TextUtils.isEmpty(u)) throw new IllegalStateException("no update.url");
                    URLConnection conn = (u.contains(":/") ? new URL(u) : new File(u).toURI().toURL()).openConnection();
                    final long size = conn.getContentLengthLong();
                    File part = new File(out.getPath() + ".part");
                    long got = 0;
                    int last = -1;
                    try (InputStream in = conn.getInputStream(); OutputStream os = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            os.write(buf, 0, n);
                            got += n;
                            final int pct = size > 0 ? (int) (got * 100 / size) : 0;
                            final long rcv = got;
                            if (pct != last) {
                                last = pct;
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        cb.onPercent(pct, rcv, size);
                                    }
                                });
                            }
                        }
                    }
                    if (!part.renameTo(out)) throw new java.io.IOException("cannot write " + out);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onDownloadComplete(out.getPath());
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onFail(e, String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }

    private static void downloadAndInstall(final Context context, AppUpdateInfo info) {
        cpUpdateDownload(context, info, new CPUpdateDownloadCallback() {
            public void onStart() {}

            public void onPercent(int percent, long rcvLen, long fileSize) {}

            public void onDownloadComplete(String path) {
                cpUpdateInstall(context, path);
            }

            public void onFail(Throwable error, String content) {
                Log.w("BDAutoUpdateSDK", "download failed: " + content, error);
            }

            public void onStop() {}
        });
    }

    private static File apk(Context context, AppUpdateInfo info) {
        return new File(context.getCacheDir(), "update-" + info.getAppVersionName() + ".apk");
    }

    /** Null when no newer version is set. */
    private static AppUpdateInfo check(Context context) {
        String v = System.getProperty("update.version", "");
        try {
            String mine = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (TextUtils.isEmpty(v) || compare(v, mine) <= 0) return null;
        } catch (Exception e) {
            return null;
        }
        return new AppUpdateInfo(System.getProperty("update.changelog", ""),
                String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())), v,
                System.getProperty("update.url", ""));
    }

    /** Compares dotted versions number by number ("1.10" > "1.9"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\D+"), y = (b == null ? "" : b).split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }
}
