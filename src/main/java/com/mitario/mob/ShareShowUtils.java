package com.mitario.mob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class ShareShowUtils {

    /**
     * This fills the caller's ShareParams in place and shares directly, with no chooser screen.
     * The outcome shows as a short toast on context, posted to the main thread, since the share
     * library reports it on a worker thread.
     */
    public static void showShare(final Context context, Platform.ShareParams sp, String plat, String title, String titleUrl, String imgurl, String content) {
        // title标题，微信、QQ和QQ空间等平台使用
        sp.setTitle(title);
        // titleUrl QQ和QQ空间跳转链接
        sp.setTitleUrl(titleUrl);
        sp.setText(content);
        sp.setImageUrl(imgurl);
        // The site name is this fixed text, not the title.
        sp.setSite("示例应用");
        sp.setSiteUrl(titleUrl);
        sp.setUrl(titleUrl);//网友点击分享内容时跳转到应用对应的界面

        Platform platform = ShareSDK.getPlatform(plat);
        // The listener is replaced on each call, so only the latest context gets the toasts.
        final Handler main = new Handler(Looper.getMainLooper());
        platform.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                main.post(() -> Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                main.post(() -> Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show());

            }

            @Override
            public void onCancel(Platform platform, int action) {
                main.post(() -> Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show());
            }
        });
        // 执行图文分享
        platform.share(sp);
    }
}
