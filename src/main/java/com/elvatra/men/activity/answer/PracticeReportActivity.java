package com.elvatra.men.activity.answer;

import android.widget.TextView;

import com.elvatra.men.base.BaseActivity;

public class PracticeReportActivity extends BaseActivity {
    TextView tv_df, tv_count_s, tv_pm, tv_hongbao;
}
