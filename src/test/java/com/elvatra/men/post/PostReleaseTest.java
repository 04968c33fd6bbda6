/*
 * Covers releasing a forum post. `tapRelease` presses the forum tab's right button and returns the
 * started intent: `LoginActivity` when logged out, the release form once registered. One test
 * attaches a picture through the system picker result and checks that the post, with its uploaded
 * image URL, is listed below the pinned post. The other checks that a blank title or empty content
 * is refused with a toast and the form stays open.
 */
package com.elvatra.men.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.elvatra.men.R;
import com.elvatra.men.ServerRule;
import com.elvatra.men.activity.post.PostReleaseActivity;
import com.elvatra.men.activity.user.LoginActivity;
import com.elvatra.men.model.PostListEntity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostReleaseTest {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Taps 发帖 in the forum tab and returns the screen it starts. */
    private Intent tapRelease(Activity tab) {
        tab.findViewById(R.id.btn_right).performClick();
        return shadowOf(tab).getNextStartedActivity();
    }

    private void fill(Activity form, String title, String content) {
        ((EditText) form.findViewById(R.id.et_title)).setText(title);
        ((EditText) form.findViewById(R.id.et_content)).setText(content);
    }

    @Test
    public void aPostReleasedWithAPictureShowsFirstInTheList() throws Exception {
        server.register("13800000021");
        Activity tab = Forum.tab();
        Activity form = Robolectric.buildActivity(PostReleaseActivity.class, tapRelease(tab)).setup().get();
        fill(form, "新人报到", "大家好，一起备考！");

        GridView grid = form.findViewById(R.id.gridImage);
        // Tapping grid position 0 opens the photo source dialog, whose select button launches the
        // content picker.
        grid.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.select_photo_btn).performClick();
        File picture = tmp.newFile("p.png");
        // The bytes start with the PNG signature, so the file is read as a PNG image.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returns the file's URI as if the user picked it in the picker.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The grid goes to two cells once the picture has been added.
        ServerRule.waitFor(() -> grid.getAdapter().getCount() == 2);

        Thread.sleep(310); // xUtils drops an @Event click within 300 ms of the last one
        form.findViewById(R.id.btn_right).performClick();
        // The form finishes only after the release call succeeds, so waiting on `isFinishing`
        // waits for the server.
        ServerRule.waitFor(form::isFinishing);
        ListView posts = tab.findViewById(R.id.listView);
        ServerRule.waitFor(() -> posts.getCount() == 5);
        // the pinned post stays on top; the new one leads the rest
        PostListEntity pinned = (PostListEntity) posts.getItemAtPosition(1), post = (PostListEntity) posts.getItemAtPosition(2);
        assertEquals("1", pinned.getTop());
        assertEquals("新人报到", post.getTitle());
        assertEquals(1, post.getImg_list().length);
        // The stored image URL points at the test server's `/Uploads/` path, which shows the
        // picture was uploaded and not kept as a local URI.
        assertTrue(post.getImg_list()[0], post.getImg_list()[0].startsWith(server.server.baseUrl() + "/Uploads/"));
        String shown = Forum.shown(posts);
        // Checks the rendered order, not just the adapter order: the new post's title appears
        // before the seeded post `人机对话考试经验`.
        assertTrue(shown, shown.indexOf("新人报到") < shown.indexOf("人机对话考试经验"));
    }

    @Test
    public void loginFirstThenAnEmptyTitleOrContentIsRefused() throws Exception {
        Activity tab = Forum.tab();
        assertEquals(LoginActivity.class.getName(), tapRelease(tab).getComponent().getClassName());

        server.register("13800000022");
        Activity form = Robolectric.buildActivity(PostReleaseActivity.class, tapRelease(tab)).setup().get();
        // A title of a single space is refused like an empty one, so the title is checked after
        // trimming.
        fill(form, " ", "内容");
        form.findViewById(R.id.btn_right).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        fill(form, "标题", "");
        Thread.sleep(350); // xUtils drops a second click on the same handler within 300 ms
        form.findViewById(R.id.btn_right).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt may close the form.
        assertFalse(form.isFinishing());
    }
}
