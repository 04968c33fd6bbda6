/*
 * Reads the paper_id, ljt, unique and categoryid extras that AnswerActivity.handIn supplies, shows
 * a progress dialog and requests the report from SubjectFactory.createpointsdetail. A
 * ReportCallback built on this screen receives the result.
 */
package com.elvatra.men.activity.answer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.model.factory.SubjectFactory;
import com.jaltarix.utils.XDialogUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Report of a handed-in paper or random set, filled by ReportCallback.
 */
@ContentView(R.layout.men_activity_report)
public class ReportActivity extends BaseActivity {
    /**
     * Taken from the Intent; 0 when the caller gave no class_id.
     */
    int class_id;
    @ViewInject(R.id.tv_df)
    TextView tv_df;
    @ViewInject(R.id.tv_count_s)
    TextView tv_count_s;
    @ViewInject(R.id.tv_bfh)
    TextView tv_bfh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.datibaogao));
        setBtn_leftIcon(getString(R.string.ic_back));
        btn_left.setOnClickListener(this::onBtnClick);
        Intent intent = getIntent();
        class_id = intent.getIntExtra("class_id", 0);
        XDialogUtil.showProgressDialog(this, 0, "生成报告中...");
        // ljt defaults to 0, and absent string extras are passed as null.
        SubjectFactory.createpointsdetail(this, intent.getStringExtra("paper_id"), intent.getIntExtra("ljt", 0),
                intent.getStringExtra("unique"), intent.getStringExtra("categoryid"), new ReportCallback(this));
    }
}
