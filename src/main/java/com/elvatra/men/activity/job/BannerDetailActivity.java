package com.elvatra.men.activity.job;

import com.elvatra.men.base.BaseActivity;

public class BannerDetailActivity extends BaseActivity {
}
