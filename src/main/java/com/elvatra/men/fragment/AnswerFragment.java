/*
 * Shows one question through an answer view. Once the question is answered under certain class
 * ids, it reveals the answer, its explanation and a paged list of comments below. The question
 * arrives through setData, which may run before or after the views exist, and loadtoview binds it
 * only when both are present. Each choice is passed on to the OnAnswer listener. Comment loading
 * starts in trueAnswer and continues through header refresh and footer load. Comments posted
 * elsewhere arrive over EventBus, which the fragment joins in its constructor and leaves in
 * onDestroy.
 */
package com.elvatra.men.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvatra.men.Const;
import com.elvatra.men.R;
import com.elvatra.men.activity.answer.EditCommentActivity;
import com.elvatra.men.adapter.EvaluateAdapter;
import com.elvatra.men.model.AssessEntity;
import com.elvatra.men.model.SubjectEntity;
import com.elvatra.men.model.factory.AssessFactory;
import com.elvatra.men.view.answer.AnswerView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.jaltarix.fragment.XFragment;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultPage;
import com.jaltarix.view.pullview.XPullToRefreshView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

/**
 * The constructor with arguments is what this lint check flags; the no-argument one lets the
 * system re-create a restored fragment.
 */
@SuppressLint("ValidFragment")
public class AnswerFragment extends XFragment implements AnswerView.OnChoice, XPullToRefreshView.OnHeaderRefreshListener,
        XPullToRefreshView.OnFooterLoadListener, View.OnClickListener {
    private View view;
    private View men_item_answertop;
    AnswerView answerView;
    View ll;
    ScrollView scrollview;
    TextView tv_da;
    TextView tv_jiexi;
    View progressBar3;
    private View v_on_pinglun;
    SubjectEntity subjectEntity;
    private XPullToRefreshView xPullToRefreshView;
    /**
     * Last comment page loaded, where 0 means none yet; each request asks for page + 1.
     */
    int page = 0;
    ListView listView;
    private EvaluateAdapter evaluateAdapter;
    /**
     * Decides in trueAnswer whether the answer, explanation and comments are revealed.
     */
    private int class_id;
    /**
     * May be null, in which case choiceEvent forwards nothing.
     */
    OnAnswer onAnswer;

    /**
     * Uses class id 0 and no listener.
     */
    public AnswerFragment() {
        this(0, null);
    }

    public AnswerFragment(int class_id, OnAnswer onAnswer) {
        super();
        this.class_id = class_id;
        this.onAnswer = onAnswer;
        // Registration happens at construction, not with the view, so an event can arrive before
        // onCreateContentView has set the views; the handler's catch also covers that case.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The comment list is the scrolling container, and the question, answer and explanation
        // live in its header.
        view = inflater.inflate(R.layout.men_item_answer, null);
        men_item_answertop = inflater.inflate(R.layout.men_item_answertop, null);
        listView = (ListView) view.findViewById(R.id.listView);
        // The header is added as not selectable, so only comment rows react to taps.
        listView.addHeaderView(men_item_answertop, null, false);
        answerView = (AnswerView) men_item_answertop.findViewById(R.id.answerView);
        ll = men_item_answertop.findViewById(R.id.ll);
        scrollview = (ScrollView) men_item_answertop.findViewById(R.id.scrollview);
        tv_da = (TextView) men_item_answertop.findViewById(R.id.tv_da);
        tv_jiexi = (TextView) men_item_answertop.findViewById(R.id.tv_jiexi);
        progressBar3 = men_item_answertop.findViewById(R.id.progressBar3);
        v_on_pinglun = men_item_answertop.findViewById(R.id.v_on_pinglun);
        men_item_answertop.findViewById(R.id.btn_pingjia).setOnClickListener(this);

        xPullToRefreshView = (XPullToRefreshView) view.findViewById(R.id.xPullToRefreshView);
        // Both pull gestures start off. trueAnswer turns refresh on, and a loaded comment page
        // with more to come turns load-more on.
        xPullToRefreshView.setLoadMoreEnable(false);
        xPullToRefreshView.setPullRefreshEnable(false);
        xPullToRefreshView.setOnFooterLoadListener(this);
        xPullToRefreshView.setOnHeaderRefreshListener(this);

        setAbFragmentOnLoadListener(new XFragment.AbFragmentOnLoadListener() {
            @Override
            public void onLoad() {
                showContentView();  //加载成功
            }
        });
        evaluateAdapter = new EvaluateAdapter(getActivity());
        listView.setAdapter(evaluateAdapter);
        answerView.setOnChoice(this);
        answerView.setClaseID(class_id);
        // Binds a question that setData delivered before the view existed.
        loadtoview();
        return view;
    }

    private void loadtoview() {
        // Either order of setData and view creation works, because the binding waits until both
        // are set.
        if (subjectEntity != null && answerView != null) {
            answerView.setInfo(subjectEntity);
        }
    }

    /**
     * A newly posted comment is appended, and the empty hint hidden, only if its title id matches
     * this question. Exceptions, such as a null title id or subject, are caught and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(AssessEntity assessEntity) {
        try {
            if (assessEntity.getTitle_id().equals(subjectEntity.getKey_id())) {
                v_on_pinglun.setVisibility(View.GONE);
                evaluateAdapter.add(assessEntity);
            }
        } catch (Exception e) {
        }

    }

    /**
     * If the view already exists the question is shown at once; otherwise it is shown by
     * onCreateContentView.
     */
    public void setData(SubjectEntity subjectEntity) {
        this.subjectEntity = subjectEntity;
        loadtoview();
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    private void loadAssess() {
        LogUtil.d("获取题目评论loadAssess");
        // Asks for the page after the last one loaded. After a header refresh, page is 0, so page
        // 1 is requested; after page 2 has loaded, page 3 is requested.
        final int asked = page + 1;
        AssessFactory.getList(getActivity(), subjectEntity.getKey_id(), asked, new Callback<XResultPage<AssessEntity>>() {
            @Override
            public void onSuccess(XResultPage<AssessEntity> result) {
                // The stored page comes from the server's reply, not from the page that was asked
                // for.
                page = result.data.page;
                // Page 1 replaces the list and shows the empty hint only when nothing came back;
                // later pages append.
                if (page == 1) {
                    evaluateAdapter.setData(result.data.data);
                    if (evaluateAdapter.getCount() == 0) {
                        v_on_pinglun.setVisibility(View.VISIBLE);
                    } else {
                        v_on_pinglun.setVisibility(View.GONE);
                    }
                } else {
                    evaluateAdapter.addDataAll(result.data.data);
                }
                // Load-more stays on until the reply's page equals its total page count, for
                // example page 3 of 3.
                if (result.data.page == result.data.totalPages) {
                    xPullToRefreshView.setLoadMoreEnable(false);
                } else {
                    xPullToRefreshView.setLoadMoreEnable(true);
                }
                evaluateAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The first page ends the header refresh and hides the progress bar, whether it
                // loaded or failed; a later page ends the footer load, also when it failed.
                if (asked <= 1) {
                    xPullToRefreshView.onHeaderRefreshFinish();
                    progressBar3.setVisibility(View.GONE);
                } else {
                    xPullToRefreshView.onFooterLoadFinish();
                }
            }
        });

    }

    @Override
    public void onHeaderRefresh(XPullToRefreshView view) {
        // Resetting to 0 makes loadAssess ask for page 1 and replace the list.
        page = 0;
        loadAssess();
    }

    @Override
    public void onFooterLoad(XPullToRefreshView view) {
        // page changes only on success, so a failed footer load asks for the same page again next
        // time.
        loadAssess();
    }


    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // subjectEntity must already be set here, because its key id is passed to the comment
        // editor as title_id.
        switch (view.getId()) {
            case R.id.btn_pingjia:
                startActivity(new Intent(getActivity(), EditCommentActivity.class)
                        .putExtra("title_id", subjectEntity.getKey_id()));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public interface OnAnswer {
        public void onIsTrue(boolean istrue);
    }

    @Override
    public void choiceEvent(SubjectEntity.AnswerListEntity thisAnswer, boolean isTrue) {
        if (onAnswer != null) {
            onAnswer.onIsTrue(isTrue);
        }
    }

    @Override
    public void trueAnswer(SubjectEntity.AnswerListEntity thisAnswer) {
        LogUtil.d("答题");
        // Answer, explanation and comments are shown only for these class ids
        if (class_id == Const.CLASS_ID_ZJLX || class_id == Const.CLASS_ID_SHOUCANG || class_id == Const.CLASS_ID_ERROR) {
            ll.setVisibility(View.VISIBLE);
            // Builds a label in a lighter grey (0xffadadad) followed by the chosen answer's number
            // in a darker grey (0xff6d6d6d), both fully opaque.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            SpannableString sp = new SpannableString("答题：");
            sp.setSpan(new ForegroundColorSpan(0xffadadad), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(sp);
            SpannableString zw = new SpannableString(thisAnswer.getAnser_num());
            zw.setSpan(new ForegroundColorSpan(0xff6d6d6d), 0, zw.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(zw);
            tv_da.setText(stringBuilder);

            // The explanation line follows the same two-colour pattern as the answer line above.
            SpannableStringBuilder jiexi = new SpannableStringBuilder();
            SpannableString jiexit = new SpannableString("解析：");
            jiexit.setSpan(new ForegroundColorSpan(0xffadadad), 0, jiexit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            jiexi.append(jiexit);
            SpannableString jiexzw = new SpannableString(thisAnswer.getAnswer_pasing());
            jiexzw.setSpan(new ForegroundColorSpan(0xff6d6d6d), 0, jiexzw.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            jiexi.append(jiexzw);
            tv_jiexi.setText(jiexi);
            // The progress bar stays visible until the first comment page's onFinished hides it.
            progressBar3.setVisibility(View.VISIBLE);
            // Enables pull-to-refresh, which reloads comments from page 1.
            xPullToRefreshView.setPullRefreshEnable(true);
            loadAssess();
        }
    }

    @Override
    public void onDestroy() {
        // Leaves the bus joined in the constructor, so no events reach a destroyed fragment.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
