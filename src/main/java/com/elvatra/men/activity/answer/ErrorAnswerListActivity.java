/*
 * Switches one screen between two modes: a list of papers that hold wrong answers, and a pager
 * over one paper's wrong questions. A non-null pagerAdapter marks pager mode. showRedo swaps which
 * view is visible and drops the pager adapter when leaving. onBackPressed uses that field to
 * choose between returning to the list and closing. loadPapers refills the list at start, on
 * return from the pager, and when a paper yields no questions.
 */
package com.elvatra.men.activity.answer;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvatra.men.Const;
import com.elvatra.men.R;
import com.elvatra.men.adapter.ErrorListAdapter;
import com.elvatra.men.adapter.TPagerAdapter;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.model.ErrorListEntity;
import com.elvatra.men.model.SubjectEntity;
import com.elvatra.men.model.factory.SubjectFactory;
import com.elvatra.men.view.HeaderMsgView;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultList;
import com.jaltarix.utils.XDialogUtil;
import com.jaltarix.utils.XToastUtil;
import com.jaltarix.view.sample.XViewPager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 错题重做: the papers holding wrong answers; a paper opens its wrong questions in the pager below
 * (class 30: answers revealed, picks go to againsubmitwrongredo), where one can be removed from the
 * error book. Back from the pager returns to the refreshed list.
 */
@ContentView(R.layout.men_activity_error_answer_list)
public class ErrorAnswerListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.ll_redo)
    private View ll_redo;
    @ViewInject(R.id.xViewPager)
    private XViewPager xViewPager;
    private HeaderMsgView headerMsgView;
    private ErrorListAdapter adapter;
    private TPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.cuotichongzuo));
        setBtn_leftIcon(getString(R.string.ic_back));
        // The toolbar back goes through onBackPressed, so in pager mode it returns to the list
        // instead of closing.
        btn_left.setOnClickListener(view -> onBackPressed());
        headerMsgView = new HeaderMsgView(this);
        // The header is added as not selectable and moves every adapter row down one position.
        listView.addHeaderView(headerMsgView, null, false);
        adapter = new ErrorListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadPapers();
    }

    private void loadPapers() {
        SubjectFactory.getChapter(this, new Callback<XResultList<ErrorListEntity>>() {
            @Override
            public void onSuccess(XResultList<ErrorListEntity> result) {
                adapter.setList(result.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                // Code -1 gets a fixed message; other codes show the server's message.
                XToastUtil.showToast(ErrorAnswerListActivity.this, code == -1 ? "获取错题失败" : msg);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Done in onFinished so the empty-list header is updated after success and failure
                // alike.
                headerMsgView.showhide(adapter.getCount() == 0);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header message view.
        if (position <= 0) {
            return;
        }
        XDialogUtil.showProgressDialog(this, 0, "加载中...");
        // position - 1 turns the list position into an adapter index, skipping the header.
        SubjectFactory.getErrorAnswer(this, adapter.getItem(position - 1).getKey_id(), new Callback<XResultList<SubjectEntity>>() {
            @Override
            public void onSuccess(XResultList<SubjectEntity> result) {
                if (result.data == null || result.data.isEmpty()) {
                    // A paper with no wrong questions left refreshes the list instead of opening
                    // an empty pager.
                    loadPapers();
                    return;
                }
                pagerAdapter = new TPagerAdapter(getFragmentManager(), result.data, Const.CLASS_ID_ERROR, null);
                pagerAdapter.setSizeDati(0);
                xViewPager.setAdapter(pagerAdapter);
                showRedo(true);
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // The progress dialog closes in onFinished, so it also goes away when a request
                // fails or is cancelled; a failure shows nothing else.
                XDialogUtil.removeDialog(ErrorAnswerListActivity.this);
            }
        });
    }

    @Event(R.id.btn_remove)
    private void remove(View view) {
        // Only reachable in pager mode, where pagerAdapter is set; it removes the question on the
        // current page.
        SubjectEntity subjectEntity = pagerAdapter.getData().get(xViewPager.getCurrentItem());
        SubjectFactory.deletetitle(this, subjectEntity.getProcess_id(), new SubjectFactory.OCallBack() {
            @Override
            public void onSuccess(String processid) {
                List<SubjectEntity> data = pagerAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    // The page is matched by the process id the server returns, not by position,
                    // so a swipe during the request does not remove the wrong page.
                    if (processid.equals(data.get(i).getProcess_id())) {
                        pagerAdapter.remove(i);
                        pagerAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                // data is the adapter's own list; once the last question is removed, going back
                // leaves pager mode and reloads the papers.
                if (data.isEmpty()) {
                    onBackPressed();
                }
            }
        });
    }

    private void showRedo(boolean redo) {
        ll_redo.setVisibility(redo ? View.VISIBLE : View.GONE);
        listView.setVisibility(redo ? View.GONE : View.VISIBLE);
        // Leaving the pager detaches the adapter and clears the field, so the next back press
        // closes the screen.
        if (!redo) {
            xViewPager.setAdapter(null);
            pagerAdapter = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (pagerAdapter != null) {
            showRedo(false);
            // Reloads because removals may have changed a paper's count or emptied it.
            loadPapers();
        } else {
            super.onBackPressed();
        }
    }
}
