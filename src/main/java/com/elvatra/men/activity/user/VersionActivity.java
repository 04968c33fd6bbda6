/*
 * Shows the installed version name and asks AutoUpdateSDK for a newer one, with the answer
 * arriving in onCheckUpdateCallback. The update button downloads the package, showing progress on
 * a bar and on the button label, then installs it. The downloaded flag makes a later press install
 * without downloading again. A failure or stop restores the button so the download can be retried.
 */
package com.elvatra.men.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.versionupdate.AppUpdateInfo;
import com.elvatra.versionupdate.AutoUpdateSDK;
import com.elvatra.versionupdate.CheckUpdateCallback;
import com.elvatra.versionupdate.UpdateDownloadCallback;
import com.jaltarix.utils.XToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 版本更新: the app's version, the check, then download with progress and install.
 */
@ContentView(R.layout.men_activity_version)
public class VersionActivity extends BaseActivity implements CheckUpdateCallback {
    @ViewInject(R.id.tv_version)
    private TextView tv_version;
    @ViewInject(R.id.tv_update)
    private TextView tv_update;
    @ViewInject(R.id.pb_download)
    private ProgressBar pb_download;
    @ViewInject(R.id.bt_update)
    private Button bt_update;
    private boolean downloaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("版本更新");
        setBtn_leftIcon(getString(R.string.ic_back));
        btn_left.setOnClickListener(this::onBtnClick);
        // Any exception is only printed, leaving the version label as the layout sets it.
        try {
            tv_version.setText("当前版本：V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AutoUpdateSDK.noUiUpdateCheck(this, this);
    }

    @Override
    public void onCheckUpdateCallback(AppUpdateInfo info) {
        // A null info means there is no update, so the button is hidden. Otherwise the version
        // name and change log fill the label on two lines.
        if (info == null) {
            tv_update.setText("已是最新版本");
            bt_update.setVisibility(View.GONE);
        } else {
            tv_update.setText("发现新版本：V" + info.getAppVersionName() + "\n" + info.getAppChangeLog());
            bt_update.setVisibility(View.VISIBLE);
        }
    }

    @Event(R.id.bt_update)
    private void update(View v) {
        // Set only in onDownloadComplete, so after one full download every later press goes
        // straight to install.
        if (downloaded) {
            AutoUpdateSDK.updateInstall(this);
            return;
        }
        // Disabled during the download so a second press cannot start another one.
        // onDownloadComplete and onStop enable it again.
        bt_update.setEnabled(false);
        AutoUpdateSDK.updateDownload(this, new UpdateDownloadCallback() {
            @Override
            public void onStart() {
                pb_download.setProgress(0);
                pb_download.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPercent(int percent, long rcvLen, long fileSize) {
                // percent drives both the bar and the label; for example, 42 gives "正在下载 42%".
                // rcvLen and fileSize are not used.
                pb_download.setProgress(percent);
                bt_update.setText("正在下载 " + percent + "%");
            }

            @Override
            public void onDownloadComplete(String path) {
                downloaded = true;
                bt_update.setText("立即安装");
                bt_update.setEnabled(true);
                // updateInstall installs what the last check found downloaded: check again first
                AutoUpdateSDK.noUiUpdateCheck(VersionActivity.this, VersionActivity.this);
                AutoUpdateSDK.updateInstall(VersionActivity.this);
            }

            @Override
            public void onFail(Throwable error, String content) {
                XToastUtil.showToast(VersionActivity.this, "下载失败");
                // Reuses onStop to hide the bar and reset the button, so the user can press again.
                onStop();
            }

            @Override
            public void onStop() {
                pb_download.setVisibility(View.GONE);
                bt_update.setText("立即更新");
                bt_update.setEnabled(true);
            }
        });
    }
}
