package com.elvatra.men.activity.post;

import com.elvatra.men.base.BaseActivity;

public class PostDetailsActivity extends BaseActivity {
}
