/*
 * Asks RankingdetailFactory for a ranking using both the paperid and activity_id extras. On
 * success, the entity's getTest_scroe list goes into an ActiveAdapter, and an error is shown as a
 * toast. A missing extra comes back from getStringExtra as null and is passed on that way.
 */
package com.elvatra.men.activity.answer;

import android.os.Bundle;
import android.widget.ListView;

import com.elvatra.men.R;
import com.elvatra.men.adapter.ActiveAdapter;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.model.RankingdetailEntity;
import com.elvatra.men.model.factory.RankingdetailFactory;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResult;
import com.jaltarix.utils.XToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Ranking of a paper (extra paperid) or of a prize activity (extra activity_id).
 */
@ContentView(R.layout.men_activity_rank)
public class RankActivity extends BaseActivity {
    @ViewInject(R.id.listView)
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.paihangbang));
        setBtn_leftIcon(getString(R.string.ic_back));
        btn_left.setOnClickListener(this::onBtnClick);
        // final so the anonymous callback can reach it; the list is bound before data arrives, so
        // it starts empty.
        final ActiveAdapter adapter = new ActiveAdapter(this);
        listView.setAdapter(adapter);
        RankingdetailFactory.getrankingdetail(getIntent().getStringExtra("paperid"), getIntent().getStringExtra("activity_id"),
                new Callback<XResult<RankingdetailEntity>>() {
                    @Override
                    public void onSuccess(XResult<RankingdetailEntity> result) {
                        // Each success replaces the adapter's rows with the returned score list.
                        adapter.setData(result.data.getTest_scroe());
                    }

                    @Override
                    public void onError(String msg, int code, boolean isOnCallback) {
                        XToastUtil.showToast(RankActivity.this, msg);
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }
}
