/*
 * Covers the favourites flow against the ServerRule server. Setup registers a user, favourites
 * question 101 through CollectFactory, and opens the favourites list with its single row; list and
 * rows are then shared by both tests. From that row each test opens the question screen. One
 * cancels the favourite, which must finish the screen and leave the list empty. The other answers
 * the question, reads the explanation, and posts a comment through EditCommentActivity that then
 * appears under the question.
 */
package com.elvatra.men.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.ServerRule;
import com.elvatra.men.activity.answer.EditCommentActivity;
import com.elvatra.men.activity.collect.CollectActivity;
import com.elvatra.men.activity.collect.CollectTitleActivity;
import com.elvatra.men.model.SubjectEntity;
import com.elvatra.men.model.factory.CollectFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CollectTest {
    @Rule
    public ServerRule server = new ServerRule();
    private CollectActivity list;
    private ListView rows;

    /** Favourites question 101 as AnswerActivity's 收藏 does, then opens 我的收藏 and its one row. */
    @Before
    public void favourite() {
        server.register("13900000009");
        SubjectEntity subject = new SubjectEntity();
        subject.setKey_id("101");
        // A bare Activity serves as context, and completion is seen through the subject's
        // is_favorite flag rather than a callback.
        CollectFactory.addCollect(Robolectric.buildActivity(Activity.class).setup().get(), subject);
        ServerRule.waitFor(subject::getIs_favorite);
        list = Robolectric.buildActivity(CollectActivity.class).setup().get();
        rows = list.findViewById(R.id.listView);
        // Two rows: the extra row plus the one favourite.
        ServerRule.waitFor(() -> rows.getAdapter().getCount() == 2);
    }

    private CollectTitleActivity openRow() {
        // Position 1 is the favourite; position 0 is the extra row.
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("成人肌内注射最常用的部位是", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        rows.performItemClick(row, 1, 1);
        // The item click starts the question screen from the list activity, so the intent is read
        // from list's shadow.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CollectTitleActivity.class.getName(), next.getComponent().getClassName());
        CollectTitleActivity title = Robolectric.buildActivity(CollectTitleActivity.class, next).setup().get();
        // Runs tasks posted to the main looper during setup before the test touches the screen.
        ShadowLooper.idleMainLooper();
        return title;
    }

    @Test
    public void cancelledFavouriteLeavesPagerAndList() {
        CollectTitleActivity title = openRow();
        title.findViewById(R.id.btn_cancel).performClick();
        ServerRule.waitFor(title::isFinishing);
        // Only the extra row remains once the cancelled item is dropped.
        assertEquals(1, rows.getAdapter().getCount());
        // the no-data hint (HeaderMsgView shows the parent of its text)
        assertEquals(View.VISIBLE, ((View) list.findViewById(R.id.textview).getParent()).getVisibility());
    }

    @Test
    public void commentIsPostedAndShownUnderTheQuestion() {
        CollectTitleActivity title = openRow();
        ((View) title.findViewById(R.id.tv_letter).getParent()).performClick();
        // The progress bar going GONE marks the answer reply as handled, and tv_jiexi is read only
        // after that.
        View progress = title.findViewById(R.id.progressBar3);
        ServerRule.waitFor(() -> progress.getVisibility() == View.GONE);
        assertTrue(((TextView) title.findViewById(R.id.tv_jiexi)).getText().toString().contains("臀大肌"));

        title.findViewById(R.id.btn_pingjia).performClick();
        // The comment editor is started from the question screen with the question id as title_id.
        Intent next = shadowOf(title).getNextStartedActivity();
        assertEquals("101", next.getStringExtra("title_id"));
        EditCommentActivity edit = Robolectric.buildActivity(EditCommentActivity.class, next).setup().get();
        ((EditText) edit.findViewById(R.id.et_content)).setText("记住：臀大肌外上象限");
        edit.findViewById(R.id.btn_send).performClick();
        // Sending finishes the editor, and that finish is what the test waits on before checking
        // the comment list.
        ServerRule.waitFor(edit::isFinishing);

        ListView comments = title.findViewById(R.id.listView);
        // Two rows in the comment list: the extra row and the new comment at position 1.
        ServerRule.waitFor(() -> comments.getAdapter().getCount() == 2);
        View row = comments.getAdapter().getView(1, null, comments);
        assertEquals("记住：臀大肌外上象限", ((TextView) row.findViewById(R.id.tv_describe)).getText().toString());
    }
}
