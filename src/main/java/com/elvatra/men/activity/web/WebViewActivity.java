/*
 * Loads the page named by the intent's "url" extra into a WebView set up by WebViewUtils, with the
 * app name as title. The title bar's left button closes the screen.
 */
package com.elvatra.men.activity.web;

import android.os.Bundle;
import android.view.View;

import com.elvatra.men.R;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.utils.WebViewUtils;
import com.tencent.smtt.sdk.WebView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Shows the page at the "url" extra.
 */
@ContentView(R.layout.activity_web_view)
public class WebViewActivity extends BaseActivity {
    @ViewInject(R.id.web_view)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.app_name));
        setBtn_leftIcon(getString(R.string.ic_back));
        WebViewUtils.setWebSettings(webView);
        // The extra is passed to loadUrl as is, with no check for null or empty.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Event(R.id.btn_left)
    private void back(View v) {
        // Back closes the activity directly instead of stepping back through the page history.
        finish();
    }
}
