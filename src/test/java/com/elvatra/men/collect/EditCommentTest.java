/*
 * Checks that EditCommentActivity will not send an empty comment: with only a title_id extra and
 * nothing typed, send shows a prompt toast and the screen stays open; no ServerRule is installed
 * here.
 */
package com.elvatra.men.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.elvatra.men.R;
import com.elvatra.men.activity.answer.EditCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditCommentTest {
    @Test
    public void blankCommentIsNotSent() {
        EditCommentActivity edit = Robolectric.buildActivity(EditCommentActivity.class,
                new Intent().putExtra("title_id", "101")).setup().get();
        edit.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }
}
