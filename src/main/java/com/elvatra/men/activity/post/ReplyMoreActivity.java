/*
 * Shows a single reply floor at the top, filled from intent extras, and below it a paged list of
 * that floor's sub-replies inside a pull-to-refresh view. The page field is shared state: a header
 * refresh resets it to 1, a footer load increments it, and loadData's callback reads it. The
 * callback uses it to decide whether to replace or extend the list and which loading indicator to
 * end. Load-more stays off until a response reports further pages.
 */
package com.elvatra.men.activity.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.model.PostDerailsEntity;
import com.elvatra.men.model.factory.PostFactory;
import com.elvatra.men.view.PostReplyListView;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultPage;
import com.jaltarix.utils.XToastUtil;
import com.jaltarix.view.pullview.XPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * One floor, shown from the extras PostDerailsReplyView puts, and all its replies, paged.
 */
@ContentView(R.layout.men_activity_reply_more)
public class ReplyMoreActivity extends BaseActivity implements XPullToRefreshView.OnFooterLoadListener,
        XPullToRefreshView.OnHeaderRefreshListener {
    @ViewInject(R.id.iv_head)
    private ImageView iv_head;
    @ViewInject(R.id.tv_nickname)
    private TextView tv_nickname;
    @ViewInject(R.id.tv_floor)
    private TextView tv_floor;
    @ViewInject(R.id.tv_describe)
    private TextView tv_describe;
    @ViewInject(R.id.tv_send_date)
    private TextView tv_send_date;
    @ViewInject(R.id.xPullToRefreshView)
    private XPullToRefreshView xPullToRefreshView;
    @ViewInject(R.id.listView)
    private ListView listView;
    /**
     * Identifies the floor whose replies getReplyList fetches; it is read once from the extras in
     * onCreate.
     */
    private String key_id;
    /**
     * Starts at 1, so the first loadData call from onCreate requests the first page.
     */
    private int page = 1;
    /**
     * The adapter's backing data; it is cleared only when a page-1 answer arrives, so old rows
     * stay visible while a refresh is in flight.
     */
    private final List<PostDerailsEntity> list = new ArrayList<>();

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only if it is already a PostReplyListView; otherwise a new
            // one is built.
            PostReplyListView view = convertView instanceof PostReplyListView ? (PostReplyListView) convertView
                    : new PostReplyListView(ReplyMoreActivity.this);
            view.setPostDerailsEntity(list.get(position));
            return view;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.post_reply_more));
        setBtn_leftIcon(getString(R.string.ic_back));
        btn_left.setOnClickListener(this::onBtnClick);
        Intent intent = getIntent();
        key_id = intent.getStringExtra("key_id");
        tv_nickname.setText(intent.getStringExtra("name"));
        tv_floor.setText(intent.getStringExtra("floor"));
        tv_describe.setText(intent.getStringExtra("content"));
        tv_send_date.setText(intent.getStringExtra("time"));
        x.image().bind(iv_head, intent.getStringExtra("head"), new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setLoadingDrawableId(R.mipmap.userpicture_default)
                .setFailureDrawableId(R.mipmap.userpicture_default)
                .build());
        listView.setAdapter(adapter);
        xPullToRefreshView.setOnHeaderRefreshListener(this);
        xPullToRefreshView.setOnFooterLoadListener(this);
        // Off until the first answer shows there are more pages, so a footer load cannot fire
        // before any data exists.
        xPullToRefreshView.setLoadMoreEnable(false);
        loadData();
    }

    private void loadData() {
        PostFactory.getReplyList(this, page, key_id, null, new Callback<XResultPage<PostDerailsEntity>>() {
            @Override
            public void onSuccess(XResultPage<PostDerailsEntity> result) {
                // A page-1 answer replaces the list, and any later page is appended to it.
                if (page == 1) {
                    list.clear();
                }
                // A page with null data adds nothing, but the list is still redrawn and the
                // load-more flag is still updated.
                if (result.data.data != null) {
                    list.addAll(result.data.data);
                }
                adapter.notifyDataSetChanged();
                // For example, page 2 of 3 keeps load-more on, while page 3 of 3 turns it off.
                xPullToRefreshView.setLoadMoreEnable(result.data.page < result.data.totalPages);
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                XToastUtil.showToast(ReplyMoreActivity.this, msg);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The same page value picks which indicator to stop: page 1 ends the header
                // refresh, and any higher page ends the footer load.
                if (page == 1) {
                    xPullToRefreshView.onHeaderRefreshFinish();
                } else {
                    xPullToRefreshView.onFooterLoadFinish();
                }
            }
        });
    }

    @Override
    public void onFooterLoad(XPullToRefreshView view) {
        // The increment comes before the request, so the call asks for the next page and the
        // answer is appended.
        page++;
        loadData();
    }

    @Override
    public void onHeaderRefresh(XPullToRefreshView view) {
        // Resetting to 1 makes the answer replace the list rather than extend it.
        page = 1;
        loadData();
    }
}
