/*
 * Checks connectivity through ConnectivityManager and, when offline, shows an alert whose positive
 * button opens the system wireless settings.
 */
package com.jaltarix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class XNetworkUtil {
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * When offline, asks whether to open the wireless settings. Online, or without a live
     * Activity, nothing happens. cancelable lets the dialog be closed by back or an outside touch.
     */
    public static void setNetworkMethod(final Context context, boolean cancelable) {
        // A dialog needs a live Activity window, so a non-Activity context or a finishing Activity
        // returns before the network is even checked.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing() || isNetworkAvailable(context))
            return;
        // show() builds and displays the dialog in one step; no reference is kept, so it cannot be
        // dismissed from here.
        new AlertDialog.Builder(context)
                .setTitle("网络设置提示")
                .setMessage("网络连接不可用,是否进行设置?")
                .setCancelable(cancelable)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the settings screen from the captured Activity, so it opens on
                        // top of it.
                        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
