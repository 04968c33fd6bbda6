/*
 * Shows a pull-to-refresh list of posts under a non-clickable message header, with a top-bar
 * button for creating a post. Posts are paged by a cursor: a null keyid asks PostFactory for the
 * first page, otherwise it holds the key id of the last post loaded. onFooterLoad moves the cursor
 * forward, and a header refresh or a type 33 event resets it. loadData's answer either replaces
 * the adapter's list or is handed to setAllList, switches load-more on or off, and ends the
 * spinner that matches the cursor. EventBus registration lasts from onCreateView to onDestroyView.
 */
package com.elvatra.men.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.activity.post.PostDetailsActivity;
import com.elvatra.men.activity.post.PostReleaseActivity;
import com.elvatra.men.adapter.PostAdapter;
import com.elvatra.men.model.EventEntity;
import com.elvatra.men.model.PostListEntity;
import com.elvatra.men.model.factory.PostFactory;
import com.elvatra.men.model.factory.UserFactory;
import com.elvatra.men.view.HeaderMsgView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.jaltarix.fragment.XFragment;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultPage;
import com.jaltarix.view.FontIconView;
import com.jaltarix.view.pullview.XPullToRefreshView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostBarFragment extends XFragment implements AdapterView.OnItemClickListener,
        XPullToRefreshView.OnFooterLoadListener,
        XPullToRefreshView.OnHeaderRefreshListener {
    private View view;
    private PostAdapter postAdapter;
    private ListView listView;
    private XPullToRefreshView xPullToRefreshView;
    private HeaderMsgView headerMsgView;
    /**
     * Paging cursor: null means first page; otherwise the key id of the last post in the previous
     * batch, sent with the next request.
     */
    private String keyid;
    /**
     * Holds only the latest batch received, not the whole adapter list; onFooterLoad takes its
     * last entry as the next cursor.
     */
    List<PostListEntity> list;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_post, null);
        EventBus.getDefault().register(this);
        initTop();
        initView();
        loadData();
        setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {
            @Override
            public void onLoad() {
                showContentView();
            }
        });

        // initTop and loadData run a second time here; with keyid still null both requests fetch
        // the first page, and each answer replaces the list.
        initTop();

        loadData();

        return view;
    }
    private void initTop() {
        FontIconView btn_left = (FontIconView) view.findViewById(R.id.btn_left);
        FontIconView btn_right = (FontIconView) view.findViewById(R.id.btn_right);
        View top_cat = view.findViewById(R.id.top_cat);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        btn_left.setVisibility(View.GONE);
        btn_right.setVisibility(View.VISIBLE);
        top_cat.setVisibility(View.GONE);
        btn_right.setTextSize(17);
        btn_right.setText(getString(R.string.post_release));
        // Opening the release screen goes through UserFactory.isLoginStartActiviry.
        btn_right.setOnClickListener(v -> UserFactory.isLoginStartActiviry(getActivity(), new Intent(getActivity(), PostReleaseActivity.class)));
        tv_title.setText(getString(R.string.post));
    }
    private void initView() {
        headerMsgView = new HeaderMsgView(getActivity());
        xPullToRefreshView = (XPullToRefreshView) view.findViewById(R.id.xPullToRefreshView);
        listView = (ListView) view.findViewById(R.id.listView);

        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The screen size in pixels is handed to PostAdapter.
        int mWidth = display.getWidth();
        int mHeight = display.getHeight();

        postAdapter = new PostAdapter(getActivity(), mWidth, mHeight);

        // Added with isSelectable false, the header takes list position 0, so every item position
        // is one higher than its adapter index.
        listView.addHeaderView(headerMsgView, null, false);
        listView.setAdapter(postAdapter);
        listView.setOnItemClickListener(this);
        xPullToRefreshView.setOnFooterLoadListener(this);
        xPullToRefreshView.setOnHeaderRefreshListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BarEventBus(EventEntity eventEntity) {
        // Other event types are ignored; type 33 resets the cursor and reloads the first page.
        if (eventEntity.getType() == 33) {
            keyid = null;
            loadData();
        }
    }

    private void loadData() {
        PostFactory.getPostList(getActivity(), keyid, new Callback<XResultPage<PostListEntity>>() {
            @Override
            public void onSuccess(XResultPage<PostListEntity> result) {
                list = result.data.data;
                // A null cursor marks a first-page answer, which replaces the list through
                // setList; an answer for a cursor goes to setAllList.
                if (keyid == null) {
                    postAdapter.setList(result.data.data);
                } else {
                    postAdapter.setAllList(result.data.data);
                }
                // Load-more stays on only while pages remain, e.g. page 2 of 5 leaves it on and
                // page 5 of 5 turns it off.
                if (result.data.page >= result.data.totalPages) {
                    xPullToRefreshView.setLoadMoreEnable(false);
                } else {
                    xPullToRefreshView.setLoadMoreEnable(true);
                }
                postAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The spinner is picked by the cursor at finish time: null ends the pull-down
                // refresh, any other value ends the footer load.
                if (keyid == null) {
                    xPullToRefreshView.onHeaderRefreshFinish();
                } else {
                    xPullToRefreshView.onFooterLoadFinish();
                }
                // The header message is shown only when the adapter holds no posts.
                headerMsgView.showhide(postAdapter.getCount() == 0);
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Position 0 is the header; position 3, for example, opens adapter item 2. Any exception
        // while building the intent is swallowed.
        if (position > 0) {
            try {
                PostListEntity entity =  postAdapter.getItem(position - 1);
                Intent i = new Intent(getActivity(), PostDetailsActivity.class);
                i.putExtra("uid",entity.getUid());
                i.putExtra("barid",entity.getKey_id());
                startActivity(i);
            }catch (Exception e){}
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onFooterLoad(XPullToRefreshView view) {
        try {
            // The cursor becomes the last post's key id. If list is still null or empty the lookup
            // throws, the exception is swallowed and keyid keeps its value, so with a null cursor
            // this footer load fetches the first page again.
            keyid = list.get(list.size() -1).getKey_id();
        }catch (Exception e){}
        loadData();
    }

    @Override
    public void onHeaderRefresh(XPullToRefreshView view) {
        // Resetting the cursor makes loadData replace the list and end the header spinner.
        keyid = null;
        loadData();
    }

    /**
     * onCreateView registers on every new view, so each view's end unregisters.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
