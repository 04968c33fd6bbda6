package com.elvatra.men.activity.answer;

import com.elvatra.men.base.BaseActivity;

public class EditCommentActivity extends BaseActivity {
}
