/*
 * Loads the user's job applications one page at a time through JobFactory.applyJobList into an
 * ApplyJobAdapter, with pull-down to reload page 1 and pull-up for the next page. The page field
 * counts requests, and each request captures its own page number. The callbacks use that captured
 * value to choose between replacing and appending rows, to roll back a failed page and to end the
 * right pull animation. A HeaderMsgView above the rows is shown whenever the adapter ends a
 * request with no rows.
 */
package com.elvatra.men.activity.job;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elvatra.men.R;
import com.elvatra.men.activity.user.LoginActivity;
import com.elvatra.men.adapter.ApplyJobAdapter;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.model.ApplyJobEntity;
import com.elvatra.men.model.factory.JobFactory;
import com.elvatra.men.view.HeaderMsgView;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultPage;
import com.jaltarix.utils.XToastUtil;
import com.jaltarix.view.pullview.XPullToRefreshView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的投递: the jobs applied for, paged. The adapter shows the cached rows until page 1 arrives.
 */
@ContentView(R.layout.activity_apply_job)
public class ApplyJobActivity extends BaseActivity implements XPullToRefreshView.OnHeaderRefreshListener, XPullToRefreshView.OnFooterLoadListener {
    @ViewInject(R.id.job_list)
    private ListView listView;
    @ViewInject(R.id.xPullToRefreshView)
    private XPullToRefreshView xPullToRefreshView;
    private ApplyJobAdapter adapter;
    private HeaderMsgView headerMsgView;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.job_apply_list));
        setBtn_leftIcon(getString(R.string.ic_back));
        headerMsgView = new HeaderMsgView(this);
        // Added as a non-selectable header, so the list's row positions start after it.
        listView.addHeaderView(headerMsgView, null, false);
        // Made before the first request, which drops the cache it reads.
        adapter = new ApplyJobAdapter(this);
        listView.setAdapter(adapter);
        xPullToRefreshView.setOnHeaderRefreshListener(this);
        xPullToRefreshView.setOnFooterLoadListener(this);
        // Stays off until a page reports more pages after it.
        xPullToRefreshView.setLoadMoreEnable(false);
        addData();
    }

    private void addData() {
        // Captured so the callbacks below act on the page this request asked for, even if page
        // changes before they run.
        final int p = page;
        JobFactory.applyJobList(this, p, new Callback<XResultPage<ApplyJobEntity>>() {
            @Override
            public void onSuccess(XResultPage<ApplyJobEntity> result) {
                if (p == 1) {
                    adapter.setList(result.data.data);
                } else {
                    adapter.setAllList(result.data.data);
                }
                // For example, page 1 of 3 turns load-more on, and page 3 of 3 turns it off.
                xPullToRefreshView.setLoadMoreEnable(result.data.page < result.data.totalPages);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                if (p == 1) {
                    // A failed first page empties the list rather than keeping older rows.
                    adapter.setList(null);
                    adapter.notifyDataSetChanged();
                } else {
                    // The failed page is asked for again on the next load-more.
                    page = p - 1;
                }
                // Error code 5 opens LoginActivity with checkState set instead of showing the
                // message.
                if (code == 5) {
                    startActivity(new Intent(ApplyJobActivity.this, LoginActivity.class).putExtra("checkState", true));
                } else {
                    XToastUtil.showToast(ApplyJobActivity.this, msg);
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (p == 1) {
                    xPullToRefreshView.onHeaderRefreshFinish();
                } else {
                    xPullToRefreshView.onFooterLoadFinish();
                }
                // Runs after success or error, so the empty message follows whatever the adapter
                // now holds.
                headerMsgView.showhide(adapter.getCount() == 0);
            }
        });
    }

    @Override
    public void onFooterLoad(XPullToRefreshView view) {
        page++;
        addData();
    }

    @Override
    public void onHeaderRefresh(XPullToRefreshView view) {
        page = 1;
        addData();
    }

    @Event(R.id.btn_left)
    private void back(View v) {
        finish();
    }
}
