package com.elvatra.men.activity.collect;

import com.elvatra.men.base.BaseActivity;

public class CollectActivity extends BaseActivity {
}
