package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's Platform: a share hands the title, text and links to Android's
 * ACTION_SEND chooser (titled with the platform name) and reports to the listener.
 */
public class Platform {
    public static final int ACTION_SHARE = 9;
    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams sp) {
        PlatformActionListener l = listener;
        Context ctx = ShareSDK.context;
        try {
            if (ctx == null) {
                throw new IllegalStateException("ShareSDK.initSDK was not called");
            }
            StringBuilder text = new StringBuilder();
            for (String s : new String[]{sp.title, sp.text, sp.imageUrl, sp.url != null ? sp.url : sp.titleUrl}) {
                if (!TextUtils.isEmpty(s)) {
                    text.append(text.length() > 0 ? "\n" : "").append(s);
                }
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, sp.title);
            send.putExtra(Intent.EXTRA_TEXT, text.toString());
            Intent chooser = Intent.createChooser(send, name);
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(chooser);
        } catch (RuntimeException e) {
            if (l != null) l.onError(this, ACTION_SHARE, e);
            return;
        }
        // onComplete fires as soon as the chooser has started, on the calling thread, whereas
        // ShareSDK reports after the target platform answers; so a share cancelled in the chooser
        // still counts as complete here, and onCancel is never called.
        if (l != null) l.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
    }

    /** Plain holder of the share content. */
    public static class ShareParams {
        String title, titleUrl, text, imageUrl, site, siteUrl, url;

        public void setTitle(String s) { title = s; }

        public void setTitleUrl(String s) { titleUrl = s; }

        public void setText(String s) { text = s; }

        public void setImageUrl(String s) { imageUrl = s; }

        public void setSite(String s) { site = s; }

        public void setSiteUrl(String s) { siteUrl = s; }

        public void setUrl(String s) { url = s; }
    }
}
