/*
 * Shows a share dialog in which each button sends the same title, link, image URL, image path and
 * text to ShareContentUtils.showShare for one share platform. showDialog inflates the layout and
 * shows the dialog, then wires a close button and one MyClick listener per platform button. The
 * dialog sits in one static field that the close handler and every MyClick read when clicked. Each
 * new showDialog call replaces that field, so later clicks dismiss whichever dialog was shown
 * last.
 */
package com.elvatra.men.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.elvatra.men.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.jaltarix.view.FontIconView;
import com.mitario.mob.ShareContentUtils;

public class ShareUtil {
    /**
     * Most recently shown dialog. Handlers read it at click time rather than capturing it, and it
     * stays null until showDialog has run once.
     */
    private static Dialog dialog ;

    public static void showDialog(Context mContext, String title, String titleUrl,String imgUrl,String imgPath,String info) {
        dialog = new Dialog(mContext, R.style.myDialogTheme);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_share, null);
        // A fully transparent window background means only the inflated layout draws, not the
        // theme's window frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialog.setContentView(view);
        dialog.show();

        FontIconView bt_delete = (FontIconView) view.findViewById(R.id.bt_delete);
        LinearLayout bt_weChat = (LinearLayout) view.findViewById(R.id.bt_wechat);
        LinearLayout bt_moment = (LinearLayout) view.findViewById(R.id.bt_wechatmoments);
        LinearLayout bt_qq = (LinearLayout) view.findViewById(R.id.bt_qq);
        LinearLayout bt_qzone = (LinearLayout) view.findViewById(R.id.bt_qzone);
        LinearLayout bt_msg = (LinearLayout) view.findViewById(R.id.bt_msg);
        LinearLayout bt_email = (LinearLayout) view.findViewById(R.id.bt_email);
        LinearLayout bt_sina = (LinearLayout) view.findViewById(R.id.bt_sina);

        bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trace enter and exit calls bracket the handler body, so the traced click
                // includes the dismiss.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Each platform button gets its own MyClick with a platform name constant and the same
        // five content values. Adding a platform takes one more line like these.
        bt_weChat.setOnClickListener(new MyClick(mContext, Wechat.NAME, title, titleUrl,imgUrl,imgPath,info));
        bt_moment.setOnClickListener(new MyClick(mContext, WechatMoments.NAME,title, titleUrl,imgUrl,imgPath,info));
        bt_qq.setOnClickListener(new MyClick(mContext, QQ.NAME, title, titleUrl,imgUrl,imgPath,info));
        bt_qzone.setOnClickListener(new MyClick(mContext, QZone.NAME, title, titleUrl,imgUrl,imgPath,info));
        bt_msg.setOnClickListener(new MyClick(mContext, ShortMessage.NAME,title, titleUrl,imgUrl,imgPath,info));
        bt_sina.setOnClickListener(new MyClick(mContext, SinaWeibo.NAME,title, titleUrl,imgUrl,imgPath,info));
        bt_email.setOnClickListener(new MyClick(mContext, Email.NAME,title, titleUrl,imgUrl,imgPath,info));

        bt_sina.setOnClickListener(new MyClick(mContext, SinaWeibo.NAME,title, titleUrl,imgUrl,imgPath,info));
    }

    /**
     * Listener that stores the share content and one platform name when it is built. On click it
     * starts the share for that platform, then dismisses the static dialog.
     */
    static class MyClick implements View.OnClickListener {

        public Context context;
        public String platformToShare;
        public String titleUrl;
        public String title;
        public String imgUrl;
        public String info;
        public String imgPath;
        public MyClick(Context context, String platformToShare,String title, String titleUrl,String imgUrl,String imgPath,String info) {
            this.context = context;
            this.platformToShare = platformToShare;
            this.title = title;
            this.titleUrl = titleUrl;
            this.imgUrl = imgUrl;
            this.info = info;
            this.imgPath = imgPath;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The share starts before the dismiss, so the dialog closes only after showShare
            // returns. The context used is the one passed to showDialog.
            ShareContentUtils.showShare(context, platformToShare, title, titleUrl,imgUrl,imgPath,info);
            dialog.dismiss();
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
