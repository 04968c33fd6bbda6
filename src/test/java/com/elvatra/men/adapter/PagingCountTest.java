/*
 * Fixes how two adapters count their items. TPagerAdapter shows no pages without data, one page
 * once data is set, and otherwise the limit given to setSizeDati, capped at the data size.
 * XToolBoxAdapter reports 9 for seven items and 6 for six. The last test checks that giving a
 * pager adapter an empty list removes the page already on screen.
 */
package com.elvatra.men.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elvatra.men.model.SubjectEntity;
import com.jaltarix.adapter.XToolBoxAdapter;
import com.jaltarix.model.ToolBoxEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagingCountTest {

    @Test
    public void answerPagesOpenOneByOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null list gives a count of zero.
        TPagerAdapter adapter = new TPagerAdapter(activity.getFragmentManager(), null, 1, null);
        assertEquals(0, adapter.getCount());
        // One entity is repeated ten times; only how many there are matters to these counts.
        List<SubjectEntity> subjects = new ArrayList<>(Collections.nCopies(10, new SubjectEntity()));
        adapter.setData(subjects);
        // With data but no limit set, a single page is open.
        assertEquals(1, adapter.getCount());
        adapter.setSizeDati(3);
        assertEquals(3, adapter.getCount());
        // A limit beyond the data is capped: min(15, 10) gives 10.
        adapter.setSizeDati(15);
        assertEquals(10, adapter.getCount());
    }

    @Test
    public void toolboxPadsToWholeRows() {
        XToolBoxAdapter adapter = new XToolBoxAdapter(null);
        assertEquals(0, adapter.getItemCount());
        adapter.setData(new ArrayList<>(Collections.nCopies(7, new ToolBoxEntity())));
        // Seven items are padded up to nine, while six stay at six.
        assertEquals(9, adapter.getItemCount());
        adapter.setData(new ArrayList<>(Collections.nCopies(6, new ToolBoxEntity())));
        assertEquals(6, adapter.getItemCount());
    }

    @Test
    public void anEmptyListEmptiesAPagerThatShowsPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        SubjectEntity subject = new SubjectEntity();
        subject.setTopic("单选题");
        subject.setTitle("题目");
        TPagerAdapter adapter = new TPagerAdapter(activity.getFragmentManager(), new ArrayList<>(Collections.nCopies(3, subject)), 1, null);
        pager.setAdapter(adapter);
        // Measuring makes the ViewPager build its pages; with one page open out of three subjects,
        // it holds one child.
        pager.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        assertEquals(1, pager.getChildCount());
        adapter.setData(new ArrayList<SubjectEntity>());
        // A second measure gives the pager a layout pass after the data change, and the page it
        // held must then be gone.
        pager.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        assertEquals(0, pager.getChildCount());
    }
}
