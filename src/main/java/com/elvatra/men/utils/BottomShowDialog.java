/*
 * Opens dialogs that span the full screen width and use the dialog_bottom layout, which has two
 * action buttons and a cancel button. Each of the three methods repeats the same setup: show the
 * dialog, stretch it to the display width, set the layout and window animation, then relabel and
 * wire the buttons. The photo pickers pass the chosen action to a camera/album helper. The contact
 * dialog dials or texts a number. Every button dismisses the dialog before it does anything else.
 */
package com.elvatra.men.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.elvatra.men.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 显示对话框
 *
 */
public class BottomShowDialog {

    /**
     * Photo-source picker backed by CramUtils. The first button starts the camera and the second
     * opens the album; both pass the calling activity to the helper.
     */
    public static void showAddPicAlert(final Activity activity, final CramUtils cramUtils) {
        final Dialog dlg = new Dialog(activity, R.style.myDialogTheme);
        dlg.show();
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        // Sets the width to the display's full pixel width so the dialog spans the screen
        // horizontally; the height is left as the theme sets it.
        lp.width = display.getWidth();
        dlg.getWindow().setAttributes(lp);
        Window window = dlg.getWindow();
        // Every method finds its buttons by the ids in this layout, so renaming ids in
        // dialog_bottom breaks all three dialogs.
        window.setContentView(R.layout.dialog_bottom);
        window.setWindowAnimations(R.style.mystyle);

        Button photograph_btn = (Button) window.findViewById(R.id.photograph_btn);
        // The labels are set in code because the same layout also serves the contact dialog, which
        // relabels these buttons.
        photograph_btn.setText("拍照");
        photograph_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click tracing is bracketed by an enter and an exit call. Every return path of a
                // handler must reach the exit call.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The dialog is closed before the camera or album screen is started, so it is gone
                // when the user returns.
                dlg.dismiss();
                cramUtils.camera(activity);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        Button select_photo_btn = (Button) window.findViewById(R.id.select_photo_btn);
        select_photo_btn.setText("相册");
        select_photo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dlg.dismiss();
                cramUtils.album(activity);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The cancel button keeps the text from the layout and only closes the dialog.
        Button cancel = (Button) window.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dlg.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Same dialog as above, but it delegates to CramNoCropUtils. Which overload runs depends on
     * the declared type of the second argument at the call site.
     */
    public static void showAddPicAlert(final Activity activity, final CramNoCropUtils cramUtils) {
        final Dialog dlg = new Dialog(activity, R.style.myDialogTheme);
        dlg.show();
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.width = display.getWidth();
        dlg.getWindow().setAttributes(lp);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_bottom);
        window.setWindowAnimations(R.style.mystyle);

        Button photograph_btn = (Button) window.findViewById(R.id.photograph_btn);
        photograph_btn.setText("拍照");
        photograph_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dlg.dismiss();
                cramUtils.camera(activity);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        Button select_photo_btn = (Button) window.findViewById(R.id.select_photo_btn);
        select_photo_btn.setText("相册");
        select_photo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dlg.dismiss();
                cramUtils.album(activity);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        Button cancel = (Button) window.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dlg.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Contact sheet for one phone number. The first button places a call to mobile and the second
     * opens an SMS composer addressed to it.
     */
    public static void showContactDialog(final Activity activity, final String mobile){
        final Dialog dlg = new Dialog(activity, R.style.myDialogTheme);
        dlg.show();
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.width = display.getWidth();
        dlg.getWindow().setAttributes(lp);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_bottom);

        window.setWindowAnimations(R.style.mystyle);

        Button photograph_btn = (Button) window.findViewById(R.id.photograph_btn);
        photograph_btn.setText("拨打电话");
        photograph_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dlg.dismiss();
                // For example, mobile "5551234" gives the URI "tel:5551234".
                Uri  uri = Uri.parse("tel:" +mobile);
                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                // ACTION_CALL dials straight away and needs the CALL_PHONE permission at runtime.
                // If it is not granted, the click ends after dismissing: nothing is started and no
                // permission request is made here.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // The exit trace call comes before the early return so that enter and exit
                    // stay paired.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                activity.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        Button select_photo_btn = (Button) window.findViewById(R.id.select_photo_btn);
        select_photo_btn.setText("发送短信");
        select_photo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dlg.dismiss();
                Uri uri = Uri.parse("smsto:"+mobile);
                // SENDTO with an smsto: URI opens a messaging app with the recipient already
                // filled in; it needs no runtime permission.
                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
                activity.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        Button cancel = (Button) window.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dlg.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

}
