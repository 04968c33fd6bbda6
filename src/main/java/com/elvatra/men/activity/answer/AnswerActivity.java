package com.elvatra.men.activity.answer;

import com.elvatra.men.base.BaseActivity;

public class AnswerActivity extends BaseActivity {
}
