package com.elvatra.men.activity;

import com.elvatra.men.base.BaseActivity;

public class AreaSelectActivity extends BaseActivity {
}
