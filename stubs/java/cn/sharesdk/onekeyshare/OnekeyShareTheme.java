package cn.sharesdk.onekeyshare;

/** Stand-in for ShareSDK's OnekeyShare screen theme. */
public enum OnekeyShareTheme {
    CLASSIC
}
