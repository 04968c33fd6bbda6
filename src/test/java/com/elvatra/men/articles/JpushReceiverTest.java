/*
 * Feeds notification-opened intents straight into JpushReceiver.onReceive with the application as
 * context, then reads the screen it started from the application's shadow. The JSON extra's type
 * picks the screen, and its id, when present, carries a URL or a record id. The tests check the
 * chosen activity, its launch flags and extras. For types 1 and 12 they also build the started
 * screen and let it load from the ServerRule server.
 */
package com.elvatra.men.articles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.ServerRule;
import com.elvatra.men.activity.MainActivity;
import com.elvatra.men.activity.answer.ChapterAcitivity;
import com.elvatra.men.activity.answer.SimulationAcitivity;
import com.elvatra.men.activity.collect.CollectActivity;
import com.elvatra.men.activity.job.ApplyJobActivity;
import com.elvatra.men.activity.job.RedPackActivity;
import com.elvatra.men.activity.job.TodayAndStudyActivity;
import com.elvatra.men.activity.job.TodayAndStudyDetailsActivity;
import com.elvatra.men.activity.web.WebViewActivity;
import com.elvatra.men.push.JpushReceiver;
import com.tencent.smtt.sdk.WebView;

import cn.jpush.android.api.JPushInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JpushReceiverTest {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * The receiver and the assertions share this one Application, so every start is recorded on
     * its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens a notification carrying this extra JSON and returns the screen the receiver starts. */
    private Intent open(String extra) {
        // Only the action and the EXTRA_EXTRA string are set, and the receiver gets no other
        // extras.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extra);
        new JpushReceiver().onReceive(app, push);
        // Null if the receiver started nothing, which makes the callers fail at their first use of
        // the intent.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void webPageFromPush() {
        // Built from the rule's server base URL and sent as the id of a type 1 push, so the loaded
        // URL can be compared exactly.
        String url = server.server.baseUrl() + "/Uploads/seed/notice.png";
        Intent intent = open("{\"type\":1,\"id\":\"" + url + "\"}");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // web_view holds the platform WebView as its first child, and that view's shadow records
        // the last URL loaded.
        android.webkit.WebView web = (android.webkit.WebView) ((WebView) activity.findViewById(R.id.web_view)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(true, web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void headlinePushOpensItsDetails() {
        Intent intent = open("{\"type\":12,\"id\":\"2\"}");
        assertEquals(TodayAndStudyDetailsActivity.class.getName(), intent.getComponent().getClassName());
        TodayAndStudyDetailsActivity activity = Robolectric.buildActivity(TodayAndStudyDetailsActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_head_title);
        // The headline arrives asynchronously, so the test waits for it instead of asserting right
        // after setup.
        ServerRule.waitFor(() -> "考前30天复习计划".equals(title.getText().toString()));
        assertEquals("今日头条", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void eachTypeStartsItsScreen() {
        // Each pair is an extra and its expected screen; type 7 and text that is not JSON both
        // land on MainActivity.
        Object[][] cases = {{"{\"type\":2}", ChapterAcitivity.class}, {"{\"type\":4}", SimulationAcitivity.class},
                {"{\"type\":6}", CollectActivity.class}, {"{\"type\":10}", RedPackActivity.class},
                {"{\"type\":11}", ApplyJobActivity.class}, {"{\"type\":13}", TodayAndStudyActivity.class},
                {"{\"type\":7}", MainActivity.class}, {"not json", MainActivity.class}};
        for (Object[] c : cases) {
            Intent intent = open((String) c[0]);
            assertEquals(((Class<?>) c[1]).getName(), intent.getComponent().getClassName());
            // NEW_TASK is needed because the start comes from a non-activity context, and the
            // comparison is exact, so any extra flag fails.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        }
        // Each open sends a fresh push, so these extra checks do not depend on the loop above.
        assertEquals(3, open("{\"type\":4}").getIntExtra("class_id", 0));
        Intent study = open("{\"type\":13}");
        assertEquals(2, study.getIntExtra("type", 0));
        assertEquals("报班学习", study.getStringExtra("title"));
    }
}
