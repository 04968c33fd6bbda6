package com.elvatra.men.activity.start;

import android.os.Bundle;

import com.elvatra.men.base.BaseActivity;

/**
 * 第一次启动的导航界面
 */
public class FirstStartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates to BaseActivity; no layout is set here.
        super.onCreate(savedInstanceState);
    }
}
