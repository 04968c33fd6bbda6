/*
 * Shows a post in a PostDerailsView header above reply floors loaded page by page through
 * PostFactory.getReplyList, and sends replies through PostFactory.replyList. The reply target
 * lives in replyBarid, replyname and childName, and main-thread EventBus events move it. Type 1
 * aims at a floor, type 2 stores a child reply's name and type 3 aims at a floor with that stored
 * name. Type 33 clears the box, aims back at the post and reloads page 1. Pull-down reloads the
 * header and page 1; pull-up loads the next page.
 */
package com.elvatra.men.activity.post;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.elvatra.men.R;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.model.EventEntity;
import com.elvatra.men.model.PostDerailsEntity;
import com.elvatra.men.model.factory.PostFactory;
import com.elvatra.men.view.PostDerailsReplyView;
import com.elvatra.men.view.PostDerailsView;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultPage;
import com.jaltarix.utils.XToastUtil;
import com.jaltarix.view.pullview.XPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * A post (header) and its floors, paged. The reply box answers the post, or the floor / child
 * reply picked through EventEntity 1, or 2 then 3; EventEntity 33 (a reply sent) reloads.
 */
@ContentView(R.layout.men_activity_post_details)
public class PostDetailsActivity extends BaseActivity implements XPullToRefreshView.OnFooterLoadListener,
        XPullToRefreshView.OnHeaderRefreshListener {
    @ViewInject(R.id.xPullToRefreshView)
    private XPullToRefreshView xPullToRefreshView;
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.et_reply)
    private EditText et_reply;
    private PostDerailsView headerView;
    private String uid, barid;
    private int page = 1;
    /**
     * Backing list of the inline adapter; page 1 clears it and every page appends to it.
     */
    private final List<PostDerailsEntity> floors = new ArrayList<>();
    /** Target of the next reply: the post's or a floor's key_id, and the child's name or null. */
    private String replyBarid, replyname, childName;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return floors.size();
        }

        @Override
        public Object getItem(int position) {
            return floors.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions; floors have no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Not reused: a floor view's "more" button can only be hidden.
            PostDerailsReplyView view = new PostDerailsReplyView(PostDetailsActivity.this);
            // uid is passed to every floor view along with its entry.
            view.setPostDerailsEntity(floors.get(position), uid);
            return view;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.post_details));
        setBtn_leftIcon(getString(R.string.ic_back));
        btn_left.setOnClickListener(this::onBtnClick);
        setBtn_rightIcon(getString(R.string.post_report));
        uid = getIntent().getStringExtra("uid");
        barid = getIntent().getStringExtra("barid");
        // Until an event says otherwise, replies go to the post itself.
        replyBarid = barid;
        Display display = getWindowManager().getDefaultDisplay();
        headerView = new PostDerailsView(this, barid, display.getWidth(), display.getHeight());
        listView.addHeaderView(headerView, null, false);
        listView.setAdapter(adapter);
        xPullToRefreshView.setOnHeaderRefreshListener(this);
        xPullToRefreshView.setOnFooterLoadListener(this);
        // Off until a page reports that more pages follow.
        xPullToRefreshView.setLoadMoreEnable(false);
        EventBus.getDefault().register(this);
        loadData();
    }

    private void loadData() {
        PostFactory.getReplyList(this, page, barid, null, new Callback<XResultPage<PostDerailsEntity>>() {
            @Override
            public void onSuccess(XResultPage<PostDerailsEntity> result) {
                // Cleared only on success, so a failed refresh keeps the old floors.
                if (page == 1) {
                    floors.clear();
                }
                // A null page of rows adds nothing but still redraws.
                if (result.data.data != null) {
                    floors.addAll(result.data.data);
                }
                adapter.notifyDataSetChanged();
                xPullToRefreshView.setLoadMoreEnable(result.data.page < result.data.totalPages);
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                XToastUtil.showToast(PostDetailsActivity.this, msg);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (page == 1) {
                    xPullToRefreshView.onHeaderRefreshFinish();
                } else {
                    xPullToRefreshView.onFooterLoadFinish();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PostEventBus(EventEntity eventEntity) {
        switch (eventEntity.getType()) {
            case 1:
                // Aims at the floor itself with no child name, so the hint uses the floor's uname.
                setTarget((PostDerailsEntity) eventEntity.getObject(), null);
                break;
            case 2:
                // Only stored; it takes effect with the next type 3 event and stays for later type
                // 3 events until another type 2 replaces it.
                childName = (String) eventEntity.getObject();
                break;
            case 3:
                // Example: type 2 with "A", then type 3 with floor F, sets replyBarid to F's
                // key_id, replyname to "A" and the hint to a reply to A.
                setTarget((PostDerailsEntity) eventEntity.getObject(), childName);
                break;
            case 33:
                // The box empties, the target returns to the post and the floors reload from page
                // 1, while the header is left as it is.
                et_reply.setText("");
                setTarget(null, null);
                page = 1;
                loadData();
                break;
        }
    }

    /** A null floor points the reply box back at the post. */
    private void setTarget(PostDerailsEntity floor, String name) {
        replyBarid = floor == null ? barid : floor.getKey_id();
        // With no floor, replyname is forced to null whatever name is passed.
        replyname = floor == null ? null : name;
        // The hint names the child reply when a name is given, otherwise the floor's author.
        et_reply.setHint(floor == null ? getString(R.string.post_reply_louzhu)
                : getString(R.string.post_reply_to, name == null ? floor.getUname() : name));
        if (floor != null) {
            // Focus moves to the box only when a floor is picked, not when the target is reset.
            et_reply.requestFocus();
        }
    }

    @Event(R.id.btn_send)
    private void send(View v) {
        // Trimmed first, so a reply of only spaces counts as empty.
        String content = et_reply.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            XToastUtil.showToast(this, getString(R.string.post_reply_empty));
            return;
        }
        // The box is not emptied here; that waits for the type 33 event.
        PostFactory.replyList(this, replyBarid, content, replyname);
    }

    @Event(R.id.btn_right)
    private void report(View v) {
        PostFactory.report(this, barid);
    }

    @Override
    public void onFooterLoad(XPullToRefreshView view) {
        page++;
        loadData();
    }

    @Override
    public void onHeaderRefresh(XPullToRefreshView view) {
        page = 1;
        // Pull-down also reloads the post header, which the type 33 reload does not do.
        headerView.getData();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate so floor events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
