package cn.sharesdk.system.email;

/** Stand-in for ShareSDK's Email platform: only its NAME key. */
public class Email {
    public static final String NAME = "Email";
}
