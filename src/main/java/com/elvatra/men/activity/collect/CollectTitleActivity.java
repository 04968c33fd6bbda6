/*
 * Pages through the user's favourites in a TPagerAdapter built from the object MyApp holds,
 * starting at the page named by the "position" extra. From onCreate until onDestroy it listens on
 * the default EventBus for SubjectEntity events on the main thread. Each event that marks a shown
 * entry as no longer a favourite removes that page.
 */
package com.elvatra.men.activity.collect;

import android.os.Bundle;
import android.view.View;

import com.elvatra.men.Const;
import com.elvatra.men.MyApp;
import com.elvatra.men.R;
import com.elvatra.men.adapter.TPagerAdapter;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.model.SubjectEntity;
import com.jaltarix.view.sample.XViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites one page each, from the list CollectActivity left in MyApp and the extra position.
 * A cancelled favourite leaves the pager; the screen closes when none is left.
 */
@ContentView(R.layout.men_activity_collect_title)
public class CollectTitleActivity extends BaseActivity {
    List<SubjectEntity> subjectEntitys;
    @ViewInject(R.id.xViewPager)
    XViewPager xViewPager;
    @ViewInject(R.id.btn_cancel)
    private View btn_cancel;
    private TPagerAdapter adapter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.wodeshoucang));
        setBtn_leftIcon(getString(R.string.ic_back));
        btn_left.setOnClickListener(this::onBtnClick);
        Object object = MyApp.getInstance().getObject();
        // Anything other than a List, null included, gives an empty list, so the pager opens with
        // no pages.
        subjectEntitys = object instanceof List ? (List<SubjectEntity>) object : new ArrayList<SubjectEntity>();
        adapter = new TPagerAdapter(getFragmentManager(), subjectEntitys, Const.CLASS_ID_SHOUCANG, null);
        // 0 shows every page: favourites are not unlocked one by one.
        adapter.setSizeDati(0);
        xViewPager.setAdapter(adapter);
        // A missing "position" extra opens the first page.
        xViewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        btn_cancel.setOnClickListener(new CollectTitleClickListener(this));
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollect(SubjectEntity subjectEntity) {
        // Found through indexOf, so the event must carry an entry equal to one in subjectEntitys;
        // -1 means it is not shown here.
        int i = subjectEntitys.indexOf(subjectEntity);
        // Events that still mark a favourite, or that name an entry not in this list, change
        // nothing.
        if (subjectEntity.getIs_favorite() || i < 0) {
            return;
        }
        adapter.remove(i);
        adapter.notifyDataSetChanged();
        if (subjectEntitys.isEmpty()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate; a destroyed screen left registered would go on
        // receiving SubjectEntity events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
