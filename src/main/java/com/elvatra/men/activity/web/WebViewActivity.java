package com.elvatra.men.activity.web;

import com.elvatra.men.base.BaseActivity;

public class WebViewActivity extends BaseActivity {
}
