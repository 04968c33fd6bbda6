package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/** Stand-in for ShareSDK's OnekeyShare: show() shares the content to the set platform. */
public class OnekeyShare {
    private final Platform.ShareParams sp = new Platform.ShareParams();
    private String platform = "";
    private String comment, imagePath;
    private OnekeyShareTheme theme = OnekeyShareTheme.CLASSIC;
    private boolean ssoDisabled;

    public void setPlatform(String s) { platform = s; }

    public void setTitle(String s) { sp.setTitle(s); }

    public void setSite(String s) { sp.setSite(s); }

    public void setTitleUrl(String s) { sp.setTitleUrl(s); }

    public void setUrl(String s) { sp.setUrl(s); }

    public void setSiteUrl(String s) { sp.setSiteUrl(s); }

    public void setText(String s) { sp.setText(s); }

    public void setComment(String s) { comment = s; }

    public void setImageUrl(String s) { sp.setImageUrl(s); }

    public void setImagePath(String s) { imagePath = s; }

    public void setTheme(OnekeyShareTheme t) { theme = t; }

    public void disableSSOWhenAuthorize() { ssoDisabled = true; }

    /**
     * show() ignores the stored comment, image path, theme and SSO flag, all of which ShareSDK's
     * OnekeyShare uses.
     */
    public void show(Context context) {
        ShareSDK.initSDK(context);
        ShareSDK.getPlatform(platform).share(sp);
    }
}
