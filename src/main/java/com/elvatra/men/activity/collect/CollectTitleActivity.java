package com.elvatra.men.activity.collect;

import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.model.SubjectEntity;
import com.jaltarix.view.sample.XViewPager;

import java.util.List;

public class CollectTitleActivity extends BaseActivity {
    List<SubjectEntity> subjectEntitys;
    XViewPager xViewPager;
}
