/*
 * Guide screen for the first launch. Pressing start stores a "guided" flag in the "start"
 * preferences, opens MainActivity and finishes itself. isGuided reads the same flag, defaulting to
 * false, so SplashActivity skips the guide afterwards.
 */
package com.elvatra.men.activity.start;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvatra.men.R;
import com.elvatra.men.activity.MainActivity;
import com.elvatra.men.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/**
 * 第一次启动的导航界面
 */
@ContentView(R.layout.activity_first_start)
public class FirstStartActivity extends BaseActivity {

    /**
     * True once the guide has been passed; SplashActivity then goes straight to MainActivity.
     */
    public static boolean isGuided(Context context) {
        return context.getSharedPreferences("start", Context.MODE_PRIVATE).getBoolean("guided", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Event(R.id.bt_start)
    private void onStart(View v) {
        // commit stores the flag synchronously before navigating, and finish() drops the guide
        // from the back stack so Back can't return to it.
        getSharedPreferences("start", MODE_PRIVATE).edit().putBoolean("guided", true).commit();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
