/*
 * Checks that a share outcome reported from a background thread ends up as a toast. showShare runs
 * on a worker thread, and any throwable it raises is captured and asserted absent. The main looper
 * is then drained so the posted toast can be read.
 */
package com.mitario.mob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.sharesdk.framework.Platform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareShowUtilsTest {

    @Test
    public void anOutcomeReportedOnTheShareLibrarysThreadIsShown() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Throwable[] failed = {null};
        // the share library reports from its own worker thread
        Thread worker = new Thread(() -> {
            try {
                ShareShowUtils.showShare(app, new Platform.ShareParams(), "Wechat", "护考题库", "http://127.0.0.1/t", null, "来做题");
            } catch (Throwable t) {
                failed[0] = t;
            }
        });
        worker.start();
        worker.join();
        assertNull(failed[0]);
        // Runs the tasks posted to the main looper; without this step the toast posted from the
        // worker thread would not have been shown yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
