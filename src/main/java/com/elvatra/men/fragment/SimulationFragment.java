/*
 * Lists exam entries for one class_id and type_id pair in a pull-to-refresh list, one page at a
 * time. The page field drives the requests: a header refresh sets it to 1, a footer load raises
 * it, and loadData asks ExamFactory for that page. The answer replaces the adapter's list on page
 * 1 and is added to it otherwise. Each request remembers the page it asked for, so it can tell
 * when page has moved on since it was sent.
 */
package com.elvatra.men.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elvatra.men.R;
import com.elvatra.men.adapter.SimulationAdapter;
import com.elvatra.men.model.ExamEntity;
import com.elvatra.men.model.factory.ExamFactory;
import com.elvatra.men.view.HeaderMsgView;
import com.jaltarix.fragment.XFragment;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultPage;
import com.jaltarix.view.pullview.XPullToRefreshView;

@SuppressLint("ValidFragment")
public class SimulationFragment extends XFragment implements XPullToRefreshView.OnFooterLoadListener,
        XPullToRefreshView.OnHeaderRefreshListener{

    private View view;
    /**
     * 1-based page number of the latest request.
     */
    private int page = 1;
    private int class_id = 2;
    private int type_id = 0;
    private SimulationAdapter simulationAdapter;
    private ListView listView;
    private XPullToRefreshView mXPullToRefreshView;
    private HeaderMsgView headerMsgView;

    /**
     * These filter values go to the adapter and to every request.
     */
    public SimulationFragment(int class_id,int type_id) {
        super();
        this.class_id = class_id;
        this.type_id = type_id;
    }
    /**
     * Changes only the values used by later requests; the adapter keeps the ids it was built with
     * in initview.
     */
    public void setId(int class_id,int type_id) {
        this.class_id = class_id;
        this.type_id = type_id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.men_fragment_simulation,null);

        initview();

        // When there is nothing to show yet, the header spinner is started so the first load looks
        // like a pull-down refresh.
        if (simulationAdapter.getCount() == 0) {
            mXPullToRefreshView.headerRefreshing();
        }

        // Requests the current page, which is 1 unless footer loads have raised it.
        loadData();

        return view;
    }

    private void initview() {
        headerMsgView = new HeaderMsgView(getActivity());
        simulationAdapter = new SimulationAdapter(getActivity(),0,class_id,type_id);
        listView = (ListView) view.findViewById(R.id.listView);
        mXPullToRefreshView = (XPullToRefreshView) view.findViewById(R.id.mXPullToRefreshView);
        mXPullToRefreshView.setOnFooterLoadListener(this);
        mXPullToRefreshView.setOnHeaderRefreshListener(this);
        listView.addHeaderView(headerMsgView,null,false);
        listView.setAdapter(simulationAdapter);
    }

    private void loadData() {
        // The page asked for: an answer is dropped once a later request has changed it, and the
        // spinner it ends is its own.
        final int asked = page;
        ExamFactory.getExamlist(getActivity(), page, class_id, type_id, new Callback<XResultPage<ExamEntity>>() {
            @Override
            public void onSuccess(XResultPage<ExamEntity> result) {
                // Example: a page 3 answer that arrives after a pull-down refresh set page to 1 is
                // ignored, so it cannot add to the fresh list.
                if (asked != page) return;
                if (page == 1) {
                    simulationAdapter.setList(result.data.data);
                }else{
                    simulationAdapter.AddAllList(result.data.data);
                }
                // Load-more stays on only while pages remain, e.g. page 2 of 5 leaves it on and
                // page 5 of 5 turns it off.
                if (result.data.page < result.data.totalPages) {
                    mXPullToRefreshView.setLoadMoreEnable(true);
                }else{
                    mXPullToRefreshView.setLoadMoreEnable(false);
                }
                simulationAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                // A failed later page gives its page number back, so the next load-more asks for
                // it again.
                if (asked == page && page > 1) page--;
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (asked == 1) {
                    mXPullToRefreshView.onHeaderRefreshFinish();
                }else{
                    mXPullToRefreshView.onFooterLoadFinish();
                }
                // Shows the header message only when the list is empty.
                headerMsgView.showhide(simulationAdapter.getCount() == 0);
            }
        });
    }

    @Override
    public void onFooterLoad(XPullToRefreshView view) {
        // The page number advances before the request, so that request asks for the next page; a
        // failure gives it back.
        page ++;
        loadData();
    }

    @Override
    public void onHeaderRefresh(XPullToRefreshView view) {
        // Resetting to 1 also makes any later-page answer still in flight fail its asked check.
        page = 1;
        loadData();
    }
}
