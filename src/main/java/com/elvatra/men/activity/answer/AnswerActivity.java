/*
 * Runs a timed answering session. onCreate picks the question source, starts a one-second tick and
 * requests the first page. load adds each page from SubjectFactory to the TPagerAdapter. unlock
 * runs after every page load and every answer (onIsTrue). It limits how many pages can be reached,
 * and it fetches the next page once the last loaded question is answered. The tick adds to used,
 * shows the remaining time or the elapsed time, and hands in automatically at the limit. handIn
 * stops the clock and opens the report screen that matches class_id. updatestop pauses the clock
 * and swiping together.
 */
package com.elvatra.men.activity.answer;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.elvatra.men.Const;
import com.elvatra.men.MyApp;
import com.elvatra.men.R;
import com.elvatra.men.adapter.TPagerAdapter;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.fragment.AnswerFragment;
import com.elvatra.men.model.ExamEntity;
import com.elvatra.men.model.SubjectEntity;
import com.elvatra.men.model.factory.CollectFactory;
import com.elvatra.men.model.factory.SubjectFactory;
import com.elvatra.men.utils.ShareUtil;
import com.elvatra.men.utils.TimeUtil;
import com.elvatra.men.view.answer.BottomBtnView;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultPage;
import com.jaltarix.utils.XToastUtil;
import com.jaltarix.view.sample.XViewPager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Answering: the paper set in MyApp by the list (or, for class 11, the Intent's activity_id and
 * answer_time), one page per question, the next page shown once the current one is answered.
 */
@ContentView(R.layout.men_activity_answer)
public class AnswerActivity extends BaseActivity implements AnswerFragment.OnAnswer, BottomBtnView.OnBottomEvent, View.OnClickListener {
    @ViewInject(R.id.xViewPager)
    XViewPager xViewPager;
    @ViewInject(R.id.bottomBtnView)
    BottomBtnView bottomBtnView;
    private TPagerAdapter adapter;
    private String paper_id, activity_id;
    /**
     * ljt is only passed through, to SubjectFactory.getList and to the report screen.
     */
    private int ljt, class_id;
    /** Last page loaded (0 = none) and the server's page count. */
    private int page = 0, totalPages = 1;
    private boolean loading;
    /** Time limit and time used, in seconds; without a limit the clock counts up. */
    private long limit, used;
    /**
     * Main-thread handler; tick posts itself again each second, so callers remove pending ticks
     * before posting one, to keep a single clock.
     */
    private final Handler handler = new Handler();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            used++;
            showTime();
            // For example, with limit 600 the 600th tick makes used 600 and hands in; no new tick
            // is posted, so the clock stops.
            if (limit > 0 && used >= limit) {
                XToastUtil.showToast(AnswerActivity.this, "时间到，自动交卷");
                handIn();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ljt = intent.getIntExtra("ljt", 0);
        class_id = intent.getIntExtra("class_id", 0);
        if (class_id == Const.CLASS_ID_HUODONG) {
            activity_id = intent.getStringExtra("activity_id");
            limit = intent.getIntExtra("answer_time", 0);
        } else {
            // The list screen must have stored an ExamEntity in MyApp's shared object before
            // starting this one; the cast assumes it.
            ExamEntity exam = (ExamEntity) MyApp.getInstance().getObject();
            paper_id = exam.getKey_id();
            limit = exam.getTest_time();
        }
        setTitle(intent.getStringExtra("title"));
        setBtn_leftIcon(getString(R.string.ic_back));
        btn_left.setOnClickListener(this::onBtnClick);
        adapter = new TPagerAdapter(getFragmentManager(), new ArrayList<SubjectEntity>(), class_id, this);
        xViewPager.setAdapter(adapter);
        bottomBtnView.setOnBottomEvent(this);
        // Bottom views 3 to 5 share onClick: view 3 hands in, view 4 shares, and any other view
        // collects the current question.
        for (int i = 3; i <= 5; i++) {
            bottomBtnView.getView(i).setOnClickListener(this);
        }
        showTime();
        // The first tick comes one second after start, matching showTime's initial 0 used.
        handler.postDelayed(tick, 1000);
        load();
    }

    private void load() {
        loading = true;
        // Asks for the page after the last one loaded. The page number the server returns is
        // stored, not the one asked for.
        SubjectFactory.getList(this, paper_id, page + 1, ljt, class_id, activity_id, new Callback<XResultPage<SubjectEntity>>() {
            @Override
            public void onSuccess(XResultPage<SubjectEntity> result) {
                // A first page replaces the list and later pages are added to the end.
                if (result.data.page <= 1) {
                    adapter.setData(result.data.data);
                } else {
                    adapter.addData(result.data.data);
                }
                page = result.data.page;
                totalPages = result.data.totalPages;
                // Cleared before unlock, so unlock can request the next page right away.
                loading = false;
                unlock();
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                // The loading flag is reset in onFinished, so a failed page can be requested again
                // when unlock runs.
                XToastUtil.showToast(AnswerActivity.this, TextUtils.isEmpty(msg) ? "获取题目失败" : msg);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                loading = false;
            }
        });
    }

    /**
     * Shows every answered question and the first unanswered one; once the last loaded question
     * is answered, loads the next page.
     */
    private void unlock() {
        List<SubjectEntity> list = adapter.getData();
        int n = 1;
        // n is the answered prefix plus one. With 5 questions and the first two answered, n goes
        // from 1 to 3 and stops at unanswered list.get(2), so 3 pages can be reached. n never
        // exceeds list.size(), and stays 1 for an empty list.
        while (n < list.size() && !TextUtils.isEmpty(list.get(n - 1).getThisAnswer())) {
            n++;
        }
        // The adapter is touched only when the count changes, so repeated answers on one page do
        // not refresh it.
        if (n != adapter.getSizedati()) {
            adapter.setSizeDati(n);
        }
        // The next page is loaded only if the last loaded question has an answer, the server has
        // more pages and no request is running.
        if (!list.isEmpty() && !TextUtils.isEmpty(list.get(list.size() - 1).getThisAnswer()) && page < totalPages && !loading) {
            load();
        }
    }

    @Override
    public void onIsTrue(boolean istrue) {
        unlock();
    }

    private void showTime() {
        // With limit 600 and used 30 this shows 570; without a limit it shows the 30 seconds used.
        setBtn_rightIcon(TimeUtil.getmsString(limit > 0 ? limit - used : used));
    }

    @Override
    public void updatestop(boolean isstop) {
        // The pending tick is removed first, so resuming does not leave two ticks running.
        handler.removeCallbacks(tick);
        if (!isstop) {
            handler.postDelayed(tick, 1000);
        }
        // While paused, swiping between questions is blocked as well.
        xViewPager.setScrollable(!isstop);
    }

    @Override
    public void checkbgitem(View view) {
        // Each swatch of the popup is its own background colour.
        xViewPager.setBackgroundColor(((ColorDrawable) view.getBackground()).getColor());
    }

    @Override
    public void onClick(View v) {
        if (v == bottomBtnView.getView(3)) {
            handIn();
        } else if (adapter.getCount() > 0) {
            SubjectEntity current = adapter.getData().get(xViewPager.getCurrentItem());
            if (v == bottomBtnView.getView(4)) {
                ShareUtil.showDialog(this, tv_title.getText().toString(), Const.SHARE, Const.SHARE_LOGO, null, current.getTitle());
            } else {
                CollectFactory.addCollect(this, current);
            }
        }
    }

    /** Class 11 reports through the activity; the others through the paper or random set. */
    private void handIn() {
        handler.removeCallbacks(tick);
        Intent intent;
        if (class_id == Const.CLASS_ID_HUODONG) {
            intent = new Intent(this, PracticeReportActivity.class).putExtra("activity_id", activity_id);
        } else {
            List<SubjectEntity> list = adapter.getData();
            // With nothing loaded, an empty entity supplies the unique and category id extras.
            SubjectEntity first = list.isEmpty() ? new SubjectEntity() : list.get(0);
            intent = new Intent(this, ReportActivity.class).putExtra("paper_id", paper_id).putExtra("ljt", ljt)
                    .putExtra("unique", first.getUnique()).putExtra("categoryid", first.getCategory_id());
        }
        // Both report screens receive class_id.
        startActivity(intent.putExtra("class_id", class_id));
        // The answering screen is finished, so back from the report does not return to a handed-in
        // paper.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The clock is stopped so no tick runs after the screen is gone.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
