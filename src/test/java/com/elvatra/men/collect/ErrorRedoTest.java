/*
 * Follows wrong answers through the error book. Two wrong picks are submitted for questions of
 * paper 1, and the error list then shows their chapter with a count of 2. Opening it starts a redo
 * pager, and removing both questions empties the book. Answered counts EventExamAddEntity posts so
 * the test can wait for each submission, including the one the redo itself sends.
 */
package com.elvatra.men.collect;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.ServerRule;
import com.elvatra.men.activity.answer.ErrorAnswerListActivity;
import com.elvatra.men.model.EventExamAddEntity;
import com.elvatra.men.model.SubjectEntity;
import com.elvatra.men.model.factory.SubjectFactory;
import com.jaltarix.view.sample.XViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ErrorRedoTest {
    @Rule
    public ServerRule server = new ServerRule();

    public static class Answered {
        int count;

        @Subscribe
        public void on(EventExamAddEntity e) {
            count++;
        }
    }

    @Test
    public void wrongAnswerIsListedRedoneAndRemoved() throws InterruptedException {
        server.register("13900000009");
        // Wrong picks (A; B is right) on questions 101 and 102 of paper 1, sent as AnswerView sends them.
        Answered answered = new Answered();
        // Registered before the submits so both events are counted, and it stays registered
        // through the redo.
        EventBus.getDefault().register(answered);
        // A bare Activity is the context for submitAnswer.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String id : new String[]{"101", "102"}) {
            SubjectEntity subject = new SubjectEntity();
            subject.setKey_id(id);
            subject.setPaper_id("1");
            subject.setCategory_id("1");
            // The pick is the question id with 1 appended, so 101 gives 1011.
            SubjectFactory.submitAnswer(activity, subject, id + "1", 4);
        }
        ServerRule.waitFor(() -> answered.count == 2);

        ErrorAnswerListActivity screen = Robolectric.buildActivity(ErrorAnswerListActivity.class).setup().get();
        ListView papers = screen.findViewById(R.id.listView);
        // Count 2: the extra row plus one chapter row holding both questions.
        ServerRule.waitFor(() -> papers.getAdapter().getCount() == 2);
        View row = papers.getAdapter().getView(1, null, papers);
        assertEquals("第一章 基础护理学", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2道", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());

        // Clicking the chapter opens the redo inside this screen, and ll_redo turning visible
        // signals it.
        papers.performItemClick(row, 1, 1);
        View redo = screen.findViewById(R.id.ll_redo);
        ServerRule.waitFor(() -> redo.getVisibility() == View.VISIBLE);
        // Drains the main looper so the pager's first page is built before its option is looked
        // up.
        ShadowLooper.idleMainLooper();
        // The redo starts unanswered: a pick is taken again and reveals the answer (class 30).
        View option = screen.findViewById(R.id.answerView).findViewById(R.id.tv_letter);
        ((View) option.getParent()).performClick();
        // Checked straight after the click with no wait, while the server record of the redo
        // arrives later.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll).getVisibility());
        ServerRule.waitFor(() -> answered.count == 3); // the redo is recorded before its removal
        EventBus.getDefault().unregister(answered);

        XViewPager pager = screen.findViewById(R.id.xViewPager);
        // The first removal leaves one question in the pager, so the redo stays open.
        screen.findViewById(R.id.btn_remove).performClick();
        ServerRule.waitFor(() -> pager.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, redo.getVisibility());
        Thread.sleep(310); // xUtils drops an @Event click within 300 ms of the last one
        // Removing the last question closes the redo and returns to the list.
        screen.findViewById(R.id.btn_remove).performClick();
        ServerRule.waitFor(() -> redo.getVisibility() == View.GONE);
        // Back on the list, reloaded from the server: the error book is empty.
        View hint = (View) papers.findViewById(R.id.textview).getParent();
        ServerRule.waitFor(() -> hint.getVisibility() == View.VISIBLE);
        // Only the extra row is left in the reloaded list.
        assertEquals(1, papers.getAdapter().getCount());
    }
}
