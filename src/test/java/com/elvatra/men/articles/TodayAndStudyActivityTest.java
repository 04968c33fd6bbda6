/*
 * Opens the headline/study list screen with a title string and a type extra, then checks the rows
 * loaded from the ServerRule server. Type 1 lists headlines with the pinned one first. Type 2
 * lists study courses: clicking one opens its detail screen, where a registered user can sign up
 * once and a second sign-up is refused.
 */
package com.elvatra.men.articles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.ServerRule;
import com.elvatra.men.activity.job.TodayAndStudyActivity;
import com.elvatra.men.activity.job.TodayAndStudyDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TodayAndStudyActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** Opens the list as the home tab does and waits for its rows. */
    private ListView open(int title, int type, int rows) {
        // The title extra is the resolved string, not the resource id, and the screen must show it
        // unchanged in tv_title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodayAndStudyActivity.class)
                .putExtra("title", RuntimeEnvironment.getApplication().getString(title)).putExtra("type", type);
        TodayAndStudyActivity activity = Robolectric.buildActivity(TodayAndStudyActivity.class, intent).setup().get();
        assertEquals(intent.getStringExtra("title"), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ListView list = activity.findViewById(R.id.lv_today_study);
        // rows + 1 because the adapter count holds one row beyond the loaded items; position 0 is
        // that row, so items start at position 1.
        ServerRule.waitFor(() -> list.getAdapter().getCount() == rows + 1);
        return list;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void headlinesPinnedFirst() {
        ListView list = open(R.string.todayHead, 1, 3);
        // Position 1 is the first item, and its tv_zd view is visible only on the pinned headline.
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("护士资格考试报名须知", text(first, R.id.tv_title));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_zd).getVisibility());
        assertEquals("人机对话考试操作指南", text(list.getAdapter().getView(2, null, list), R.id.tv_title));
    }

    @Test
    public void studyItemSignUp() {
        // Signing up needs a logged-in account, so one is registered before the list is opened.
        server.register("13800000012");
        ListView list = open(R.string.study, 2, 2);
        // getChildAt(1) is the first item view after the extra row, and position and id 1 select
        // the first course.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The detail screen gets the course id as a string extra.
        assertEquals("5", next.getStringExtra("id"));
        TodayAndStudyDetailsActivity details = Robolectric.buildActivity(TodayAndStudyDetailsActivity.class, next).setup().get();
        TextView title = details.findViewById(R.id.tv_head_title);
        ServerRule.waitFor(() -> "冲刺押题班".equals(title.getText().toString()));
        assertEquals("报班学习", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        View apply = details.findViewById(R.id.bt_apply);
        assertEquals(View.VISIBLE, apply.getVisibility());
        // The first click signs up; the second, again past the click guard, is refused as a
        // duplicate.
        Steps.click(apply);
        ServerRule.waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        Steps.click(apply);
        ServerRule.waitFor(() -> "您已报名，请勿重复报名".equals(ShadowToast.getTextOfLatestToast()));
    }
}
