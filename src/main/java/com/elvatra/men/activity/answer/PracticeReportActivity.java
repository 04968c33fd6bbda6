/*
 * On start it shows a progress dialog and submits the activity given by activity_id through
 * SubjectFactory.submittestactiv, with a PracticeReportCallback built on this screen. btn_paiming
 * opens RankActivity for the same activity.
 */
package com.elvatra.men.activity.answer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.model.factory.SubjectFactory;
import com.jaltarix.utils.XDialogUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Hands in the prize activity of the Intent's activity_id and shows its score, rank and red packet
 * (PracticeReportCallback).
 */
@ContentView(R.layout.men_activity_practice_report)
public class PracticeReportActivity extends BaseActivity {
    @ViewInject(R.id.tv_df)
    TextView tv_df;
    @ViewInject(R.id.tv_count_s)
    TextView tv_count_s;
    @ViewInject(R.id.tv_pm)
    TextView tv_pm;
    @ViewInject(R.id.tv_hongbao)
    TextView tv_hongbao;
    private String activity_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.datibaogao));
        setBtn_leftIcon(getString(R.string.ic_back));
        btn_left.setOnClickListener(this::onBtnClick);
        // Kept in a field because the rank button reuses it after the submission.
        activity_id = getIntent().getStringExtra("activity_id");
        XDialogUtil.showProgressDialog(this, 0, "生成报告中...");
        SubjectFactory.submittestactiv(this, activity_id, new PracticeReportCallback(this));
    }

    @Event(R.id.btn_paiming)
    private void onRank(View view) {
        // Only activity_id is sent, so RankActivity reads paperid as null.
        startActivity(new Intent(this, RankActivity.class).putExtra("activity_id", activity_id));
    }
}
