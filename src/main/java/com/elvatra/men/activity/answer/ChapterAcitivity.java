/*
 * Builds a tab strip and a pager from the question types returned by ExamFactory.getPageTitle;
 * each entry adds a RadioButton and a fragment from newPage. Tabs and pages drive each other:
 * onCheckedChanged moves the pager to the checked button's index, and the page listener checks the
 * button at the selected page's index. RadioGroup.check ignores a button that is already checked,
 * so the two listeners settle instead of looping. getPageName and newPage are package-private
 * hooks that a subclass overrides to reuse this screen.
 */
package com.elvatra.men.activity.answer;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elvatra.men.Const;
import com.elvatra.men.R;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.fragment.ChapterFragment;
import com.elvatra.men.model.PageTitleEntity;
import com.elvatra.men.model.factory.ExamFactory;
import com.jaltarix.adapter.XFragmentPagerAdapter;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultList;
import com.jaltarix.utils.XToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 章节练习: one tab per question type from gettestrole, each a ChapterFragment of class 4.
 */
@ContentView(R.layout.men_activity_tabs)
public class ChapterAcitivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.radioGroup)
    RadioGroup radioGroup;
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getPageName());
        setBtn_leftIcon(getString(R.string.ic_back));
        btn_left.setOnClickListener(this::onBtnClick);
        radioGroup.setOnCheckedChangeListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Button index equals page index, because buttons and pages are added in the same
                // loop.
                radioGroup.check(radioGroup.getChildAt(position).getId());
            }
        });
        ExamFactory.getPageTitle(this, new Callback<XResultList<PageTitleEntity>>() {
            @Override
            public void onSuccess(XResultList<PageTitleEntity> result) {
                ArrayList<Fragment> pages = new ArrayList<>();
                for (PageTitleEntity title : result.data) {
                    RadioButton tab = (RadioButton) getLayoutInflater().inflate(R.layout.men_item_tab, radioGroup, false);
                    // Inflated buttons need distinct ids for check() and findViewById to tell them
                    // apart.
                    tab.setId(View.generateViewId());
                    tab.setText(title.getType_name());
                    radioGroup.addView(tab);
                    pages.add(newPage(title.getId()));
                }
                viewPager.setAdapter(new XFragmentPagerAdapter(getFragmentManager(), pages));
                // All pages stay alive, so switching tabs never rebuilds a fragment.
                viewPager.setOffscreenPageLimit(pages.size());
                // Checking the first button goes through onCheckedChanged to page 0; with no types
                // nothing is checked.
                if (!pages.isEmpty()) radioGroup.check(radioGroup.getChildAt(0).getId());
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                XToastUtil.showToast(ChapterAcitivity.this, msg);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    String getPageName() {
        return getString(R.string.zhangjielianxi);
    }

    /**
     * type_id is the id of the question-type entry behind the tab.
     */
    Fragment newPage(int type_id) {
        return new ChapterFragment(Const.CLASS_ID_ZJLX, type_id);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked id is turned into its child index, which is also its page index.
        viewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
    }
}
