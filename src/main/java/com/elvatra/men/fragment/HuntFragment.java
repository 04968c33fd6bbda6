/*
 * Lists entries from the hunt list for the current area, paged with pull-to-refresh, and opens job
 * details for a tapped row. The area id starts from the application's area entity and changes
 * through two bus events: an AreaEntity with the index action, or a plain String id. Either event
 * resets to page 1 and reloads. addData's callbacks compare against the page and area they
 * requested, and header refresh and footer load change the page before calling it.
 */
package com.elvatra.men.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvatra.men.Const;
import com.elvatra.men.MyApp;
import com.elvatra.men.R;
import com.elvatra.men.activity.job.JobDetailActivity;
import com.elvatra.men.adapter.HuntAdapter;
import com.elvatra.men.model.AreaEntity;
import com.elvatra.men.model.HuntEntity;
import com.elvatra.men.model.factory.JobFactory;
import com.elvatra.men.view.HeaderMsgView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.jaltarix.fragment.XFragment;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultPage;
import com.jaltarix.view.pullview.XPullToRefreshView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*猎头人才*/
public class HuntFragment extends XFragment implements AdapterView.OnItemClickListener, XPullToRefreshView.OnHeaderRefreshListener, XPullToRefreshView.OnFooterLoadListener {
    private View view;
    private ListView listView;
    private XPullToRefreshView xPullToRefreshView;
    /**
     * One-based page number of the list.
     */
    private int page = 1;
    private HuntAdapter adapter;
    /**
     * Area the list is filtered by; every request and reply check uses it.
     */
    private String areaid;
    private HeaderMsgView headerMsgView;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_job, null);
        EventBus.getDefault().register(this);
        initView();
        // First load, for the area read in initView.
        addData();
        setAbFragmentOnLoadListener(new XFragment.AbFragmentOnLoadListener() {
            @Override
            public void onLoad() {
                showContentView();  //加载成功
            }
        });
        return view;
    }

    private void initView() {
        headerMsgView = new HeaderMsgView(getActivity());
        listView = (ListView) view.findViewById(R.id.job_list);
        adapter = new HuntAdapter(getActivity());
        listView.addHeaderView(headerMsgView, null, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        xPullToRefreshView = (XPullToRefreshView) view.findViewById(R.id.xPullToRefreshView);
        xPullToRefreshView.setOnHeaderRefreshListener(this);
        xPullToRefreshView.setOnFooterLoadListener(this);
        // Load-more stays off until a reply reports more pages.
        xPullToRefreshView.setLoadMoreEnable(false);
        // The starting area comes from the application's current area entity.
        areaid = MyApp.getInstance().getAreaEntity().getArea_id();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AreaEventBus(AreaEntity areaEntity) {
        // AreaEntity events with any other action leave the list as it is.
        if (areaEntity.getAction() == Const.AREA_ACTION_INDEXT_ID) {
            areaid = areaEntity.getArea_id();
            page = 1;
            addData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AreaIdEventBus(String id) {
        areaid = id;
        page = 1;
        addData();
    }

    private void addData() {
        // The page and area asked for: an answer is dropped once a later request has changed
        // either, and the spinner it ends is its own.
        final int asked = page;
        final String askedArea = areaid;
        JobFactory.getHuntList(getActivity(), areaid, page, new Callback<XResultPage<HuntEntity>>() {
            @Override
            public void onSuccess(XResultPage<HuntEntity> result) {
                if (asked != page || !TextUtils.equals(askedArea, areaid)) return;
                // Page 1 replaces the rows; later pages go through setAllList.
                if (page == 1) {
                    adapter.setList(result.data.data);
                } else {
                    adapter.setAllList(result.data.data);
                }
                // Load-more is on while the reply's page is below its total, for example 1 of 2,
                // and off at 2 of 2.
                if (result.data.page < result.data.totalPages) {
                    xPullToRefreshView.setLoadMoreEnable(true);       //可以加载更多
                } else {
                    xPullToRefreshView.setLoadMoreEnable(false);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                // A failed first page clears the list so onFinished shows the empty hint; a failed
                // later page keeps existing rows and gives its page number back for the next try.
                if (asked != page || !TextUtils.equals(askedArea, areaid)) return;
                if (page == 1) {
                    adapter.setList(null);
                } else {
                    page--;
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (asked == 1) {
                    xPullToRefreshView.onHeaderRefreshFinish();
                } else {
                    xPullToRefreshView.onFooterLoadFinish();
                }
                headerMsgView.showhide(adapter.getCount() == 0);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Position 0 is the header message view, so row data sits at position - 1.
        if (position > 0) {
            Intent intent = new Intent(getActivity(), JobDetailActivity.class);
            // The job's key id and its company id are passed as jid and cid.
            intent.putExtra("jid", adapter.getItem(position - 1).getKey_id());
            intent.putExtra("cid", adapter.getItem(position - 1).getCompany_id());
            startActivity(intent);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onFooterLoad(XPullToRefreshView view) {
        // onError gives this page back if its request fails.
        page++;
        addData();
    }

    @Override
    public void onHeaderRefresh(XPullToRefreshView view) {
        // Reloads from page 1 for the current area.
        page = 1;
        addData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves the bus joined in onCreateContentView, so area events stop reaching this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
