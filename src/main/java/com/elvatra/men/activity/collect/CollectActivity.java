/*
 * Lists favourites page by page, with pull-to-refresh at the top and load-more at the bottom. The
 * page field is the page being requested: refresh resets it to 1 and the footer adds one.
 * Load-more stays enabled only while the server reports more pages. The screen registers with
 * EventBus in onCreate and unregisters in onDestroy. Meanwhile, onCollect drops any entry that a
 * SubjectEntity post marks as no longer a favourite. The header message shows whenever no rows
 * remain.
 */
package com.elvatra.men.activity.collect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvatra.men.MyApp;
import com.elvatra.men.R;
import com.elvatra.men.adapter.CollectAdapter;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.model.SubjectEntity;
import com.elvatra.men.model.factory.CollectFactory;
import com.elvatra.men.view.HeaderMsgView;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultPage;
import com.jaltarix.view.pullview.XPullToRefreshView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏, paged from 1. A row opens CollectTitleActivity on a copy of the loaded list; a cancelled
 * favourite (posted by CollectFactory.cancelCollect) leaves the list.
 */
@ContentView(R.layout.men_activity_collect)
public class CollectActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        XPullToRefreshView.OnHeaderRefreshListener, XPullToRefreshView.OnFooterLoadListener {
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.xPullToRefreshView)
    private XPullToRefreshView xPullToRefreshView;
    private HeaderMsgView headerMsgView;
    private CollectAdapter adapter;
    /**
     * Page 1 replaces the list in loadData; higher pages are added to it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.wodeshoucang));
        setBtn_leftIcon(getString(R.string.ic_back));
        btn_left.setOnClickListener(this::onBtnClick);
        headerMsgView = new HeaderMsgView(this);
        listView.addHeaderView(headerMsgView, null, false);
        adapter = new CollectAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        xPullToRefreshView.setOnHeaderRefreshListener(this);
        xPullToRefreshView.setOnFooterLoadListener(this);
        // Load-more stays off until the first response says whether more pages exist.
        xPullToRefreshView.setLoadMoreEnable(false);
        EventBus.getDefault().register(this);
        loadData();
    }

    private void loadData() {
        CollectFactory.getListDetail(this, page, new Callback<XResultPage<SubjectEntity>>() {
            @Override
            public void onSuccess(XResultPage<SubjectEntity> result) {
                if (page == 1) {
                    adapter.setList(result.data.data);
                } else {
                    adapter.addList(result.data.data);
                }
                // For example, page 2 of 3 keeps load-more on, and page 3 of 3 turns it off.
                xPullToRefreshView.setLoadMoreEnable(result.data.page < result.data.totalPages);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // The spinner to stop follows the page requested: the header spinner for page 1
                // and the footer spinner for later pages.
                if (page == 1) {
                    xPullToRefreshView.onHeaderRefreshFinish();
                } else {
                    xPullToRefreshView.onFooterLoadFinish();
                }
                headerMsgView.showhide(adapter.getCount() == 0);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header message view.
        if (position > 0) {
            // A new list made from the loaded rows is handed over through MyApp's shared object,
            // which CollectTitleActivity reads together with the position.
            MyApp.getInstance().setObject(new ArrayList<>(adapter.getData()));
            // position - 1 skips the header row.
            startActivity(new Intent(this, CollectTitleActivity.class).putExtra("position", position - 1));
        }
    }

    /**
     * Delivered on the main thread, because it changes the adapter and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollect(SubjectEntity subjectEntity) {
        List<SubjectEntity> data = adapter.getData();
        // Posts that are still favourites are ignored, and so is any post that comes before a list
        // exists.
        if (subjectEntity.getIs_favorite() || data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            // Entries are matched by key_id, and only the first match is removed.
            if (data.get(i).getKey_id().equals(subjectEntity.getKey_id())) {
                data.remove(i);
                adapter.notifyDataSetChanged();
                headerMsgView.showhide(adapter.getCount() == 0);
                break;
            }
        }
    }

    @Override
    public void onHeaderRefresh(XPullToRefreshView view) {
        page = 1;
        loadData();
    }

    @Override
    public void onFooterLoad(XPullToRefreshView view) {
        // The footer asks for the next page; loadData adds its rows to the list.
        page++;
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops event delivery to a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
