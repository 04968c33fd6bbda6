package com.elvatra.men.activity.answer;

import android.widget.TextView;

import com.elvatra.men.base.BaseActivity;

public class ReportActivity extends BaseActivity {
    int class_id;
    TextView tv_df, tv_count_s, tv_bfh;
}
