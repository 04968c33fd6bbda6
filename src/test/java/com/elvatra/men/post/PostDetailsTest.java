/*
 * Exercises the post details screen against the test server. `open()` taps a post in the forum
 * tab, follows the intent it starts into `PostDetailsActivity`, and waits for the header. `send()`
 * types into the reply box, taps send and waits for the expected text to appear. Tests that reply
 * or report call `server.register` first. The last two tests build reply views and the picture
 * adapter directly, without the server.
 */
package com.elvatra.men.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.ServerRule;
import com.elvatra.men.activity.post.PostDetailsActivity;
import com.elvatra.men.activity.post.ReplyMoreActivity;
import com.elvatra.men.adapter.TitleImgAdapter;
import com.elvatra.men.model.PostDerailsEntity;
import com.elvatra.men.model.PostListEntity;
import com.elvatra.men.model.factory.PostFactory;
import com.elvatra.men.view.PostReplyItemView;
import com.elvatra.men.view.PostReplyListView;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostDetailsTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** Taps the post in the forum tab and opens the details it starts, header loaded. */
    private ListView open(String title) {
        Activity tab = Forum.tab();
        ListView posts = tab.findViewById(R.id.listView);
        // The scan starts at position 1, matching `Forum.tab`'s wait for more than one row. Every
        // row whose title matches is clicked, since the loop has no break. The position is also
        // passed as the item id.
        for (int i = 1; i < posts.getCount(); i++) {
            if (((PostListEntity) posts.getItemAtPosition(i)).getTitle().equals(title)) posts.performItemClick(null, i, i);
        }
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(PostDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The details activity is built from the captured intent so it gets whatever extras the
        // forum list put there.
        ListView floors = Robolectric.buildActivity(PostDetailsActivity.class, next).setup().get().findViewById(R.id.listView);
        // Uses the title as the first visible text as the sign that the header row has loaded.
        ServerRule.waitFor(() -> Forum.shown(floors).startsWith(title));
        return floors;
    }

    private void send(ListView floors, String text, String expect) {
        // The floor list was inflated inside the details activity, so its context is that activity
        // and gives access to the reply box and send button.
        Activity a = (Activity) floors.getContext();
        ((EditText) a.findViewById(R.id.et_reply)).setText(text);
        try {
            Thread.sleep(310); // xUtils drops an @Event click within 300 ms of the last one
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        a.findViewById(R.id.btn_send).performClick();
        // The reply goes to the server and the list reloads asynchronously, so this polls the
        // rendered text instead of checking right after the click.
        ServerRule.waitFor(() -> Forum.shown(floors).contains(expect));
    }

    @Test
    public void showsThePostItsFloorsAndTheirReplies() {
        // This thread is first in the seed data, with a floor and a reply, so the test checks
        // existing content rather than creating any.
        ListView floors = open("备考交流：大家每天刷多少题？");
        ServerRule.waitFor(() -> Forum.shown(floors).contains("1楼"));
        String shown = Forum.shown(floors);
        assertTrue(shown, shown.startsWith("备考交流：大家每天刷多少题？|小护士|"));
        assertTrue(shown, shown.contains("|我每天两套章节练习，错题第二天重做。|"));
        // The empty segment between `白衣天使` and `1楼` is a visible `TextView` with no text in the
        // floor row.
        assertTrue(shown, shown.contains("白衣天使||1楼|我每天50道左右。|"));
        // the post's author (uid 0 in the seed) gets the 楼主 tag
        assertTrue(shown, shown.contains("|小护士 楼主回复 白衣天使 :  坚持就好！"));
    }

    @Test
    public void repliesToThePostAFloorAndAReplyShowAfterEach() {
        server.register("13800000011");
        ListView floors = open("求推荐内科护理资料");
        EditText box = ((Activity) floors.getContext()).findViewById(R.id.et_reply);
        // A registered mobile is displayed masked: `13800000011` becomes `138****0011`, keeping
        // the first three and last four digits.
        send(floors, "看教材第三章", "138****0011||1楼|看教材第三章|");
        // A successful send empties the reply box.
        assertEquals("", box.getText().toString());

        // Child 1 is the first floor row, with the header at child 0. Tapping its reply button
        // sets the hint to `回复` plus the floor author, and the next send becomes a reply to that
        // floor.
        floors.getChildAt(1).findViewById(R.id.btn_huifu).performClick();
        assertEquals("回复 138****0011", box.getHint().toString());
        send(floors, "谢谢", "|138****0011  : 谢谢");

        ListView children = floors.getChildAt(1).findViewById(R.id.lv_teply_list);
        // Tapping the first reply under the floor targets that reply. After the send, the text
        // reads `回复 138****0011` and the hint goes back to `回复楼主`, so the target is reset once a
        // reply is sent.
        children.performItemClick(children.getChildAt(0), 0, 0);
        send(floors, "不客气", "|138****0011 回复 138****0011 :  不客气");
        assertEquals("回复楼主", box.getHint().toString());
        // The earlier reply to the floor must still be shown after the reply-to-reply is added.
        assertTrue(Forum.shown(floors).contains("|138****0011  : 谢谢"));
    }

    @Test
    public void reportsThePost() {
        server.register("13800000012");
        ListView floors = open("人机对话考试经验");
        ((Activity) floors.getContext()).findViewById(R.id.btn_right).performClick();
        // The report needs a confirmation dialog; only its positive button sends the report.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void moreListsAllRepliesOfAFloor() {
        server.register("13800000013");
        ListView floors = open("备考交流：大家每天刷多少题？");
        Activity a = (Activity) floors.getContext();
        // Two more replies are posted through `PostFactory.replyList`, waiting for each to show
        // before the next. The first floor then has three replies, which is the count the more
        // screen is checked for.
        PostFactory.replyList(a, "4", "第二条", null);
        ServerRule.waitFor(() -> Forum.shown(floors).contains("第二条"));
        PostFactory.replyList(a, "4", "第三条", null);
        ServerRule.waitFor(() -> Forum.shown(floors).contains("第三条"));

        floors.getChildAt(1).findViewById(R.id.btn_more).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        Activity more = Robolectric.buildActivity(ReplyMoreActivity.class, next).setup().get();
        ListView list = more.findViewById(R.id.listView);
        // Three rows are expected: the seeded reply plus the two just added.
        ServerRule.waitFor(() -> list.getAdapter().getCount() == 3);
        String shown = Forum.shown(more.getWindow().getDecorView());
        assertTrue(shown, shown.contains("|白衣天使|1楼|我每天50道左右。|"));
        // The more screen formats replies differently from the details list, with double spaces, a
        // full-width colon and a tab, so the exact separators matter.
        assertTrue(shown, shown.contains("|小护士  回复  白衣天使：\t 坚持就好！"));
        assertTrue(shown, shown.contains("|138****0013  :   第二条"));
        assertTrue(shown, shown.contains("|138****0013  :   第三条"));
    }

    @Test
    public void replyViewsBuiltFromALayoutShowTheirText() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty attribute set reaches the constructors used when the views come from a layout,
        // which the test name targets.
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        PostDerailsEntity floor = new PostDerailsEntity();
        floor.setUname("李护士");
        floor.setReply_name("");
        floor.setContent("同问");
        floor.setTime_msg("刚刚");
        PostReplyListView floorView = new PostReplyListView(a, attrs);
        floorView.setPostDerailsEntity(floor);
        assertTrue(floorView.getText().toString().contains("同问"));

        PostDerailsEntity.ChildBean reply = new PostDerailsEntity.ChildBean();
        reply.setUid("7");
        reply.setUname("王护士");
        reply.setReply_name("");
        reply.setContent("谢谢");
        reply.setTime_msg("刚刚");
        PostReplyItemView replyView = new PostReplyItemView(a, attrs);
        // The second argument is the same `"7"` as the reply's uid.
        replyView.setPostChildEntity(reply, "7");
        assertTrue(replyView.getText().toString().contains("谢谢"));
    }

    @Test
    public void onlyTheNinthOfMoreThanNinePicturesCountsTheRest() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        String[] twelve = new String[12], nine = new String[9];
        Arrays.fill(twelve, "/Uploads/seed/p");
        Arrays.fill(nine, "/Uploads/seed/p");
        TitleImgAdapter adapter = new TitleImgAdapter(a, twelve, 360, 640);
        // Position 8 is the ninth cell. With twelve pictures its badge reads `"+3"`: 12 pictures
        // minus the 9 cells shown.
        View cell = adapter.getView(8, null, null);
        TextView badge = cell.findViewById(R.id.tv_imgNum);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("+3", badge.getText().toString());
        // Reusing the ninth cell for position 9 must hide the badge again, so a recycled view does
        // not keep a stale count.
        adapter.getView(9, cell, null);
        assertEquals(View.GONE, badge.getVisibility());
        // With exactly nine pictures nothing is left over, so even the ninth cell shows no badge.
        View ninth = new TitleImgAdapter(a, nine, 360, 640).getView(8, null, null);
        assertEquals(View.GONE, ninth.findViewById(R.id.tv_imgNum).getVisibility());
    }
}
