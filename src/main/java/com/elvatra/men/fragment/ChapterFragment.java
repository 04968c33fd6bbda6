/*
 * Lists exercise chapters for one class id and type id, paged with pull-to-refresh, and opens the
 * answering screen for a chapter that has questions. Header refresh resets the page to 1 and
 * load-more advances it; loadData's callbacks compare against the page they requested. The radio
 * group picks ljt, which is passed to the answer screen. When an EventExamAddEntity arrives, the
 * chapter stored at the static index pos has its answered count raised by one, capped at its
 * total.
 */
package com.elvatra.men.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.elvatra.men.MyApp;
import com.elvatra.men.R;
import com.elvatra.men.activity.answer.AnswerActivity;
import com.elvatra.men.adapter.ChapterAdapter;
import com.elvatra.men.model.EventExamAddEntity;
import com.elvatra.men.model.ExamEntity;
import com.elvatra.men.model.factory.ExamFactory;
import com.elvatra.men.view.HeaderMsgView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.jaltarix.fragment.XFragment;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultPage;
import com.jaltarix.utils.XToastUtil;
import com.jaltarix.view.pullview.XPullToRefreshView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

/**
 * 学习内容
 */
@SuppressLint("ValidFragment")
public class ChapterFragment extends XFragment implements AdapterView.OnItemClickListener, XPullToRefreshView.OnFooterLoadListener,
        XPullToRefreshView.OnHeaderRefreshListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private View view;
    private ChapterAdapter chapterAdapter;
    private ListView listView;
    private RadioGroup radioGroup;
    private XPullToRefreshView mXPullToRefreshView;
    /**
     * One-based page number of the chapter list.
     */
    private int page = 1;
    private int class_id = 0;
    private int type_id = 0;
    /**
     * Starts at 0, but initView checks the first radio button, whose listener sets this to 10
     * before any tap.
     */
    private int ljt = 0;
    private HeaderMsgView men_nodata_msg_view;

    public ChapterFragment(int class_id, int type_id) {
        super();
        this.class_id = class_id;
        this.type_id = type_id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Changes the ids without reloading; the next loadData uses them.
     */
    public void setId(int class_id, int type_id) {
        this.class_id = class_id;
        this.type_id = type_id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.men_fragment_chapter, null);
        men_nodata_msg_view = new HeaderMsgView(getActivity());
        initView();
        // Shows the header spinner while the list is empty; the first page's onFinished ends it.
        if (chapterAdapter.getCount() == 0) {
            mXPullToRefreshView.headerRefreshing();
        }
        loadData();
        loadupxuexi();
        // Registration here pairs with the unregister in onDestroyView, so events are received
        // only while the view exists.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        return view;
    }

    private void initView() {
        chapterAdapter = new ChapterAdapter(getActivity());
        listView = (ListView) view.findViewById(R.id.listView);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        mXPullToRefreshView = (XPullToRefreshView) view.findViewById(R.id.mXPullToRefreshView);

        listView.addHeaderView(men_nodata_msg_view, null, false);
        listView.setAdapter(chapterAdapter);
        listView.setOnItemClickListener(this);
        mXPullToRefreshView.setOnFooterLoadListener(this);
        mXPullToRefreshView.setOnHeaderRefreshListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        // The listener is set first, so this check runs onCheckedChanged and sets ljt to 10.
        radioGroup.check(R.id.radioButton1);
    }

    private void loadupxuexi() {
    }

    /**
     * Index of the chapter last opened from onItemClick. Being static, it is shared by every
     * instance.
     */
    public static int pos = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ExamEventBus(EventExamAddEntity examEntity) {
        try {
            LogUtil.d("ExamEventBus_Start");
            // Skips the update when the list is shorter than the remembered index, for example
            // after a refresh returned fewer rows.
            if (chapterAdapter.getCount() > pos) {
                ExamEntity exam = chapterAdapter.getData().get(pos);
                // An event for a different chapter id is ignored.
                if (exam.getKey_id().equals(examEntity.id)) {
                    // The count rises only below the total: with a total of 20 and a count of 19
                    // it becomes 20, and at 20 it stays.
                    if (exam.getTotal_count() > exam.getCategory_numberInt()) {
                        exam.setCategory_number((exam.getCategory_numberInt() + 1) + "");
                        chapterAdapter.notifyDataSetChanged();
                    }
                }
            }
            LogUtil.d("ExamEventBus_end");
        } catch (Exception e) {
            LogUtil.d("Exception", e);
        }
    }


    private void loadData() {
        // The page asked for: an answer is dropped once a later request has changed it, and the
        // spinner it ends is its own.
        final int asked = page;
        ExamFactory.getExamlist(getActivity(), page, class_id, type_id, new Callback<XResultPage<ExamEntity>>() {
            @Override
            public void onSuccess(XResultPage<ExamEntity> result) {
                if (asked != page) return;
                // Page 1 replaces the list; later pages are appended.
                if (page == 1) {
                    chapterAdapter.setList(result.data.data);
                } else {
                    chapterAdapter.AddAllList(result.data.data);
                }
                // Load-more stays on while more pages exist: page 2 of 3 leaves it on, and page 3
                // of 3 turns it off.
                if (result.data.page < result.data.totalPages) {
                    mXPullToRefreshView.setLoadMoreEnable(true);       //可以加载更多
                } else {
                    mXPullToRefreshView.setLoadMoreEnable(false);
                }
                chapterAdapter.notifyDataSetChanged();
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
                } else {
                    mXPullToRefreshView.onFooterLoadFinish();
                }
                // The empty hint is updated after success and failure alike.
                men_nodata_msg_view.showhide(chapterAdapter.getCount() == 0);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Position 0 is the header view, so chapter rows start at 1 and map to adapter index
        // position - 1.
        if (position > 0) {
            try {
                ExamEntity examEntity = chapterAdapter.getData().get(position - 1);
                // A chapter with no questions shows a toast instead of opening the answer screen.
                if (examEntity.getTotal_countInt() > 0) {
                    Intent intent = new Intent(getActivity(), AnswerActivity.class);
                    intent.putExtra("title", getString(R.string.zhangjielianxi));
                    intent.putExtra("ljt", ljt);
                    intent.putExtra("class_id", class_id);
                    intent.putExtra("type_id", type_id);
                    // Stores the index so ExamEventBus can find this chapter, and hands the entity
                    // over through the application object.
                    pos = position - 1;
                    MyApp.getInstance().setObject(examEntity);
                    startActivity(intent);
                } else {
                    XToastUtil.showToast(getActivity(), "没有题目");
                }
            } catch (Exception e) {

            }

        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onFooterLoad(XPullToRefreshView view) {
        // The page is advanced before loading; onError steps it back if this page fails.
        page++;
        loadData();
    }

    @Override
    public void onHeaderRefresh(XPullToRefreshView view) {
        page = 1;
        loadData();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The four buttons give ljt values of 10, 15, 20 and 0; any other id leaves it unchanged.
        switch (checkedId) {
            case R.id.radioButton1:
                ljt = 10;
                break;
            case R.id.radioButton2:
                ljt = 15;
                break;
            case R.id.radioButton3:
                ljt = 20;
                break;
            case R.id.radioButton4:
                ljt = 0;
                break;
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
