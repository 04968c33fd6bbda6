package cn.sharesdk.system.text;

/** Stand-in for ShareSDK's ShortMessage platform: only its NAME key. */
public class ShortMessage {
    public static final String NAME = "ShortMessage";
}
