/*
 * Base screen that, when created, starts the network monitoring agent, adds itself to the
 * application's list of activities and tints the status bar with the primary colour. When
 * destroyed, it takes itself off that list.
 */
package com.elvatra.men.base;

import android.os.Bundle;

import com.elvatra.men.MyApp;
import com.elvatra.men.R;
import com.networkbench.agent.impl.NBSAppAgent;
import com.jaltarix.activity.XActivity;
import com.jaltarix.utils.XSystemBarTint;

public class BaseActivity extends XActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY").withLocationServiceEnabled(true).start(getApplicationContext());
        ((MyApp) getApplication()).setAddActivities(this);
        //设置状态栏颜色全局设置
        XSystemBarTint.setStatusBarTintResource(this, R.color.colorPrimary);
    }

    /**
     * The instance leaves the application's list before the framework tears it down, which pairs
     * with the add done in onCreate.
     */
    @Override
    protected void onDestroy() {
        ((MyApp) getApplication()).removeActivity(this);
        super.onDestroy();
    }
}
