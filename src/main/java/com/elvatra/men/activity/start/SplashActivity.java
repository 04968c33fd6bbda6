/*
 * Launch screen that plays the launcher_alpha animation on the splash view under a transparent
 * status bar. When the animation ends it opens MainActivity if the guide flag is set, otherwise
 * FirstStartActivity, then finishes with a fade transition. Navigation is posted through a Handler
 * instead of running inside the animation callback.
 */
package com.elvatra.men.activity.start;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elvatra.men.R;
import com.elvatra.men.activity.MainActivity;
import com.elvatra.men.base.BaseActivity;
import com.jaltarix.utils.XSystemBarTint;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 启动页
 */

@ContentView(R.layout.activity_splash)
public class SplashActivity extends BaseActivity {

    @ViewInject(R.id.splash_view)
    private View view;
    /**
     * Created in onCreate on the main thread, so the posted runnable runs on the main looper.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XSystemBarTint.setStatusBarTintResource(this, R.color.transparent);
        mHandler = new Handler();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.launcher_alpha);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {

            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }

            @Override
            public void onAnimationEnd(Animation anim) {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // A fresh install has no flag, so isGuided is false and FirstStartActivity
                        // opens; after its start button is pressed, later launches go to
                        // MainActivity.
                        Intent i = new Intent(SplashActivity.this, FirstStartActivity.isGuided(SplashActivity.this) ? MainActivity.class : FirstStartActivity.class);
                        startActivity(i);
                        finish();
                        //设置淡入淡出动画
                        overridePendingTransition(R.anim.alpha_out , R.anim.alpha_in);
                    }
                });
            }
        });
        // Navigation is triggered only by this animation ending.
        view.startAnimation(animation);
    }
}
