/*
 * Shows a two-tab screen whose ViewPager holds a HuntFragment page and a JobFragment page, kept in
 * step with a RadioGroup tab bar: swiping checks the matching radio button, and checking a button
 * moves the pager. The top bar shows a fixed title and a left button labelled with the app's
 * current area, which opens AreaSelectActivity. The label is then updated from AreaEntity events
 * posted on the EventBus. Registration happens in onCreate and is undone in onDestroy, and the
 * boolean "tag" argument read in onCreate decides whether the second page is shown first.
 */
package com.elvatra.men.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elvatra.men.Const;
import com.elvatra.men.MyApp;
import com.elvatra.men.R;
import com.elvatra.men.activity.AreaSelectActivity;
import com.elvatra.men.model.AreaEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.jaltarix.adapter.XFragmentPagerAdapter;
import com.jaltarix.fragment.XFragment;
import com.jaltarix.view.FontIconView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JobHuntFragment extends XFragment implements RadioGroup.OnCheckedChangeListener {

    private View view;

    private RadioGroup tab_bar;
    private ViewPager viewPager;
    private int page;
    /**
     * Read from the "tag" argument in onCreate; initView uses it to open on the second tab.
     */
    private boolean tag;
    /**
     * Bound in onCreateContentView after initTop has run; AreaEventBus later rewrites its label.
     */
    private FontIconView btn_left;
    private String areaid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments tag stays false, so the first tab is shown.
        if (getArguments() != null) {
            tag = getArguments().getBoolean("tag");
        }
        EventBus.getDefault().register(this);
    }
    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_job_hunt, null);

        // initView needs tag, which onCreate has already read; initTop hides btn_left, so the
        // btn_left setup further down must stay after this call.
        initView();
        initTop();

        setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {
            @Override
            public void onLoad() {
                showContentView();
            }
        });
        // Looked up again after initTop set it to GONE; the setVisibility call below undoes that,
        // so this block only works if it runs after initTop().
        btn_left = (FontIconView) view.findViewById(R.id.btn_left);
        // With an area id stored in the app, its name is shown with any newline removed and the
        // arrow icon appended, e.g. "A\nB" becomes "AB" plus the arrow; otherwise a fixed prompt
        // plus the arrow is shown.
        if (!TextUtils.isEmpty(MyApp.getInstance().getAreaEntity().getArea_id())){
            btn_left.setIconText(MyApp.getInstance().getAreaEntity().getArea_name().replace("\n","") + getString(R.string.ic_arrow_down));
        }else {
            btn_left.setIconText("选择地区"+ getString(R.string.ic_arrow_down));
        }
        btn_left.setVisibility(View.VISIBLE);
        btn_left.setTextSize(17);
        btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent i = new Intent();
                i.setClass(getActivity(), AreaSelectActivity.class);
                i.putExtra("title", IndexFragment.areaName);
                // AreaEventBus only reacts to AreaEntity events that carry this same action value.
                i.putExtra("action",Const.AREA_ACTION_INDEXT_ID);
                startActivity(i);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return view;
    }

    /**
     * Runs on the main thread because it touches views. Events with any other action are ignored;
     * the new label puts a space between name and arrow and, unlike the first label, keeps
     * newlines in the name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AreaEventBus(AreaEntity areaEntity) {
        if (areaEntity.getAction() == Const.AREA_ACTION_INDEXT_ID){
            btn_left.setText(areaEntity.getArea_name() + " " + getString(R.string.ic_arrow_down));
        }
    }

    private void initTop() {
        FontIconView btn_left = (FontIconView) view.findViewById(R.id.btn_left);
        FontIconView btn_right = (FontIconView) view.findViewById(R.id.btn_right);
        View top_cat = view.findViewById(R.id.top_cat);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        btn_left.setVisibility(View.GONE);
        btn_right.setVisibility(View.GONE);
        top_cat.setVisibility(View.GONE);
        tv_title.setText(getString(R.string.quizhizhaoping));
    }

    private void initView() {
        tab_bar = (RadioGroup) view.findViewById(R.id.tab_bar);
        // The listener is set before the tag check at the end, so checking radio2 there also moves
        // the pager to page 1.
        tab_bar.setOnCheckedChangeListener(this);

        JobFragment jobFragment = new JobFragment();
        HuntFragment huntFragment = new HuntFragment();

        // List order fixes the page indexes: HuntFragment is page 0 (radio1), JobFragment is page
        // 1 (radio2).
        ArrayList<Fragment> mFragments = new ArrayList<>();
        mFragments.add(huntFragment);
        mFragments.add(jobFragment);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        XFragmentPagerAdapter viewpagerAdapter = new XFragmentPagerAdapter(getActivity().getFragmentManager(), mFragments);
        viewPager.setAdapter(viewpagerAdapter);
        // A limit of 2 covers both pages, so neither page's fragment is dropped while off screen.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                // Any position other than 0 maps to the second tab.
                if (position == 0) {
                    tab_bar.check(R.id.tab_bar_radio1);
                } else {
                    tab_bar.check(R.id.tab_bar_radio2);
                }
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (tag) {
            tab_bar.check(R.id.tab_bar_radio2);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two tabs leave the pager where it is.
        switch (checkedId) {
            case R.id.tab_bar_radio1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_bar_radio2:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
