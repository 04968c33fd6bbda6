package com.elvatra.men.activity.user;

import com.elvatra.men.base.BaseActivity;

public class VersionActivity extends BaseActivity {
}
