/*
 * Lists 今日头条 or 报班学习 items page by page; the "type" extra picks the kind and the "title" extra
 * gives the screen title. Pull-down resets page to 1 and pull-up raises it, and addData sends the
 * current page and type to TodayAndStudyFactory.getTodayStudyList. Page 1 replaces the adapter's
 * rows and later pages append. Tapping a row opens TodayAndStudyDetailsActivity with that item's
 * key_id as "id".
 */
package com.elvatra.men.activity.job;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvatra.men.R;
import com.elvatra.men.adapter.TodayHeadStudyAdapter;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.model.TodayAndStudyEntity;
import com.elvatra.men.model.factory.TodayAndStudyFactory;
import com.elvatra.men.view.HeaderMsgView;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultPage;
import com.jaltarix.view.pullview.XPullToRefreshView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 今日头条 (type 1) / 报班学习 (type 2): a paged list; a row opens its details.
 */
@ContentView(R.layout.activity_today_study)
public class TodayAndStudyActivity extends BaseActivity implements AdapterView.OnItemClickListener, XPullToRefreshView.OnHeaderRefreshListener, XPullToRefreshView.OnFooterLoadListener {
    @ViewInject(R.id.lv_today_study)
    private ListView listView;
    @ViewInject(R.id.xPullToRefreshView)
    private XPullToRefreshView xPullToRefreshView;

    private TodayHeadStudyAdapter adapter;
    private HeaderMsgView headerMsgView;
    private int page = 1;
    /**
     * Read once from the intent, defaulting to 1, and passed both to the adapter and to every
     * request.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        setBtn_leftIcon(getString(R.string.ic_back));
        type = getIntent().getIntExtra("type", 1);
        headerMsgView = new HeaderMsgView(this);
        // Not selectable, and it shifts every row's list position up by one.
        listView.addHeaderView(headerMsgView, null, false);
        adapter = new TodayHeadStudyAdapter(this, type);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        xPullToRefreshView.setOnHeaderRefreshListener(this);
        xPullToRefreshView.setOnFooterLoadListener(this);
        xPullToRefreshView.setLoadMoreEnable(false);
        addData();
    }

    private void addData() {
        TodayAndStudyFactory.getTodayStudyList(this, page, type, new Callback<XResultPage<TodayAndStudyEntity>>() {
            @Override
            public void onSuccess(XResultPage<TodayAndStudyEntity> result) {
                if (page == 1) {
                    adapter.setList(result.data.data);
                } else {
                    adapter.setAllList(result.data.data);
                }
                // Load-more is on only while the returned page is below totalPages, e.g. on for 2
                // of 5 and off for 5 of 5.
                xPullToRefreshView.setLoadMoreEnable(result.data.page < result.data.totalPages);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                // A failed later page is given back, so the next load-more asks for it again.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The pull animation is closed here after both success and failure.
                if (page == 1) {
                    xPullToRefreshView.onHeaderRefreshFinish();
                } else {
                    xPullToRefreshView.onFooterLoadFinish();
                }
                // The header's empty message shows whenever the adapter holds no rows after a
                // request.
                headerMsgView.showhide(adapter.getCount() == 0);
            }
        });
    }

    @Event(R.id.btn_left)
    private void back(View v) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The empty-hint header sits at position 0.
        if (position > 0) {
            Intent intent = new Intent(this, TodayAndStudyDetailsActivity.class);
            // For example, tapping list position 3 opens adapter item 2.
            intent.putExtra("id", adapter.getItem(position - 1).getKey_id());
            startActivity(intent);
        }
    }

    @Override
    public void onHeaderRefresh(XPullToRefreshView view) {
        page = 1;
        addData();
    }

    @Override
    public void onFooterLoad(XPullToRefreshView view) {
        // Raised before the request; onError lowers it again if that page fails.
        page++;
        addData();
    }
}
