package com.elvatra.men.activity.post;

import com.elvatra.men.base.BaseActivity;

public class ReplyMoreActivity extends BaseActivity {
}
