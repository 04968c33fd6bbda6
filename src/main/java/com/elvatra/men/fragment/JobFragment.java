/*
 * Jobs tab: a pull-to-refresh list of job entries for the current area, fetched page by page
 * through JobFactory.getJobList into a JobAdapter under a message header. The area starts from the
 * app-wide stored area and changes when an AreaEntity marked with the index action or a bare
 * String id arrives over EventBus; either one resets to page 1 and reloads. Pull-down reloads page
 * 1, pull-up advances the page, and load-more stays enabled only while the server reports pages
 * beyond the one returned. Tapping a row opens the résumé detail when logged in, otherwise a login
 * prompt.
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
import com.elvatra.men.activity.resume.ResumeDetailActivity;
import com.elvatra.men.adapter.JobAdapter;
import com.elvatra.men.model.AreaEntity;
import com.elvatra.men.model.JobEntity;
import com.elvatra.men.model.factory.JobFactory;
import com.elvatra.men.model.factory.UserFactory;
import com.elvatra.men.utils.DialogWheelUtils;
import com.elvatra.men.view.HeaderMsgView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.jaltarix.fragment.XFragment;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultPage;
import com.jaltarix.view.pullview.XPullToRefreshView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JobFragment extends XFragment implements AdapterView.OnItemClickListener, XPullToRefreshView.OnHeaderRefreshListener, XPullToRefreshView.OnFooterLoadListener {

    private View view;
    private ListView listView;
    private XPullToRefreshView xPullToRefreshView;
    private JobAdapter adapter;
    /**
     * One-based page of the newest request. It is raised before a load-more and lowered back if
     * that load fails.
     */
    private int page = 1;
    /**
     * Taken from the stored area at start, so it may be empty; it is passed to the job request as
     * it is.
     */
    private String areaid;
    private HeaderMsgView headerMsgView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_job, null);
        initView();
        // The first load runs as soon as the view exists, using the stored area.
        addData();
        setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {
            @Override
            public void onLoad() {
                showContentView();
            }
        });
        return view;
    }

    private void initView() {
        headerMsgView = new HeaderMsgView(getActivity());
        listView = (ListView) view.findViewById(R.id.job_list);
        adapter = new JobAdapter(getActivity());
        // The header is added as not selectable and shifts list positions by one, which is why
        // onItemClick subtracts 1.
        listView.addHeaderView(headerMsgView, null, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        xPullToRefreshView = (XPullToRefreshView) view.findViewById(R.id.xPullToRefreshView);
        xPullToRefreshView.setOnHeaderRefreshListener(this);
        xPullToRefreshView.setOnFooterLoadListener(this);
        // Load-more stays off until an answer reports more pages.
        xPullToRefreshView.setLoadMoreEnable(false);
        areaid = MyApp.getInstance().getAreaEntity().getArea_id();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AreaEventBus(AreaEntity areaEntity) {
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
        JobFactory.getJobList(getActivity(), areaid, page, new Callback<XResultPage<JobEntity>>() {
            @Override
            public void onSuccess(XResultPage<JobEntity> result) {
                // Example: page 2 is requested (asked 2), then a pull-down sets page to 1 before
                // the reply. The page-2 answer is dropped because 2 does not equal 1.
                if (asked != page || !TextUtils.equals(askedArea, areaid)) return;
                // At page 1 the answer replaces the adapter contents, and above 1 it appends.
                if (page == 1) {
                    adapter.setList(result.data.data);
                } else {
                    adapter.setAllList(result.data.data);
                }
                // Example: page 3 of 5 enables load-more, and page 5 of 5 disables it.
                if (result.data.page < result.data.totalPages) {
                    xPullToRefreshView.setLoadMoreEnable(true);
                } else {
                    xPullToRefreshView.setLoadMoreEnable(false);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                // A failed first page empties the list. A failed later page keeps the rows already
                // shown and gives its page number back, so the next load-more asks for it again.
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
                // Runs even for dropped answers, ending the spinner that matches the page the
                // request asked for.
                if (asked == 1) {
                    xPullToRefreshView.onHeaderRefreshFinish();
                } else {
                    xPullToRefreshView.onFooterLoadFinish();
                }
                // The header is given true when the adapter holds no rows, such as after an empty
                // or failed first page.
                headerMsgView.showhide(adapter.getCount() == 0);

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Position 0 is the header, so taps on it are ignored.
        if (position > 0) {
            if (UserFactory.isLogin()) {
                Intent intent = new Intent(getActivity(), ResumeDetailActivity.class);
                intent.putExtra("rid", adapter.getItem(position - 1).getKey_id());
                intent.putExtra("title", getString(R.string.resume_info));
                startActivity(intent);
            }else{
                DialogWheelUtils.showDialog(getActivity(), getString(R.string.isLoginLook));
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onFooterLoad(XPullToRefreshView view) {
        // The page is raised before the request, and onError lowers it again if this page fails.
        page++;
        addData();
    }

    @Override
    public void onHeaderRefresh(XPullToRefreshView view) {
        // Resetting to 1 makes the answer replace the rows rather than append.
        page = 1;
        addData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
