/*
 * Shows one 今日头条 or 报班学习 item fetched by the "id" extra and, for study items, lets the user apply.
 * The raw reply is checked through XResultNoData; only with code 0 is it parsed into a
 * TodayAndStudyEntity and passed to showData. showData sets the title, the text and the apply
 * button. The apply button sends the same id to TodayAndStudyFactory.addstudyapply.
 */
package com.elvatra.men.activity.job;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.model.TodayAndStudyEntity;
import com.elvatra.men.model.factory.TodayAndStudyFactory;
import com.jaltarix.http.XResult;
import com.jaltarix.http.XResultNoData;
import com.jaltarix.utils.XDateUtil;
import com.jaltarix.utils.XToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * One 今日头条 / 报班学习 item, read by its id; a study item (type "2") can be signed up for.
 */
@ContentView(R.layout.activity_today_study_details)
public class TodayAndStudyDetailsActivity extends BaseActivity {
    @ViewInject(R.id.tv_head_title)
    private TextView tv_head_title;
    @ViewInject(R.id.tv_head_time)
    private TextView tv_head_time;
    @ViewInject(R.id.tv_head_content)
    private TextView tv_head_content;
    @ViewInject(R.id.bt_apply)
    private Button bt_apply;

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBtn_leftIcon(getString(R.string.ic_back));
        id = getIntent().getStringExtra("id");
        // The title stays unset until this request succeeds, since only showData sets it.
        TodayAndStudyFactory.getTodayStudyDetails(this, id, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData resultNoData = new XResultNoData(result, TodayAndStudyDetailsActivity.this);
                // Any non-zero code stops here; code 5 also skips the toast.
                if (resultNoData.code != 0) {
                    if (resultNoData.code != 5) {
                        XToastUtil.showToast(TodayAndStudyDetailsActivity.this, resultNoData.msg);
                    }
                    return;
                }
                showData(XResult.fromJson(result, TodayAndStudyEntity.class).data);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                XToastUtil.showToast(TodayAndStudyDetailsActivity.this, "连接服务器失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void showData(TodayAndStudyEntity entity) {
        // Only the type string "2" counts as a study item; every other value, null included, is
        // shown as a headline.
        boolean study = "2".equals(entity.getType());
        setTitle(getString(study ? R.string.study : R.string.todayHead));
        tv_head_title.setText(entity.getTitle());
        if (!TextUtils.isEmpty(entity.getAdd_time())) {
            // add_time holds whole seconds, so it is multiplied by 1000 for the millisecond
            // formatter; an empty value leaves the time view untouched.
            tv_head_time.setText(XDateUtil.getStringByFormat(Long.parseLong(entity.getAdd_time()) * 1000L, "yyyy-MM-dd HH:mm"));
        }
        if (entity.getContent() != null) {
            // Content is rendered as HTML, so its tags become formatting rather than text.
            tv_head_content.setText(Html.fromHtml(entity.getContent()));
        }
        bt_apply.setVisibility(study ? View.VISIBLE : View.GONE);
    }

    @Event(R.id.btn_left)
    private void back(View v) {
        finish();
    }

    @Event(R.id.bt_apply)
    private void apply(View v) {
        // Sends the id from the intent, not a value from the loaded entity.
        TodayAndStudyFactory.addstudyapply(this, id);
    }
}
