package cn.sharesdk.wechat.moments;

/** Stand-in for ShareSDK's WechatMoments platform: only its NAME key. */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
