/*
 * Opens the one-key share screen from ShareSDK, preset to a single platform, with the classic
 * theme and SSO turned off during authorization. The title doubles as the site name, titleUrl
 * fills every link field, and content is used both as the text and as the comment.
 */
package com.mitario.mob;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

public class ShareContentUtils {
    public static void showShare(Context mContext, String plat, String title, String titleUrl, String imgurl, String imgpath, String content) {
        // 调用SDK的注册方法
        ShareSDK.initSDK(mContext);
        // A new OnekeyShare is built on each call, so no settings carry over between shares.
        OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(plat);
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(title);
        oks.setSite(title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(titleUrl);
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(titleUrl);
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(titleUrl);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(content);
        oks.setComment(content);
        oks.setImageUrl(imgurl);
        // imagePath是图片的本地路径
        oks.setImagePath(imgpath);

        // 启动分享GUI
        oks.show(mContext);


    }
}
