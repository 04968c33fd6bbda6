package com.elvatra.men.activity.resume;

import com.elvatra.men.base.BaseActivity;

public class ResumeDetailActivity extends BaseActivity {
}
