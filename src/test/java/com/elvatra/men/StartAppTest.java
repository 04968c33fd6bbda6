/*
 * Follows the app's launch path under Robolectric on a 360×640 dp screen, against the ServerRule
 * backend. It resolves the launcher activity from the package manager, lets its delayed hand-off
 * run, taps the guide's start button, and then checks that the main screen's tabs fill with data.
 * The test sets location.province so the title buttons can be checked for 广东, and the @After
 * clears it so later tests do not inherit it. Each screen shown passes through save(), which
 * numbers the images with a counter.
 */
package com.elvatra.men;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatra.men.activity.MainActivity;
import com.elvatra.men.activity.start.FirstStartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

/**
 * The app's start as Android would make it: the manifest's launcher activity, followed to the main
 * screen, against the server from stubs/. With -Drobolectric.graphicsMode=NATIVE every screen
 * shown is drawn to target/screens/NN-name.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartAppTest {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Counts save() calls and gives each screenshot its two-digit prefix, so the files sort in the
     * order the screens were shown.
     */
    private int shot;

    @After
    public void clearLocation() {
        System.clearProperty("location.province");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void startReachesTheMainScreen() throws Exception {
        System.setProperty("location.province", "广东省");
        Context app = RuntimeEnvironment.getApplication();
        // Taking the launch intent from the package manager keeps the test on whatever activity
        // the manifest marks as launcher, instead of naming the splash class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start((Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch);
        save(splash, "splash");
        // Moves the main looper's clock three seconds ahead, so any work the splash posted within
        // that time runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FirstStartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity guide = start(FirstStartActivity.class, next);
        save(guide, "guide");
        Thread.sleep(310); // xUtils drops an @Event click within 300 ms of the last one
        guide.findViewById(R.id.bt_start).performClick();
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = (MainActivity) start(MainActivity.class, next);
        // Fragments are found by the tags tab0 to tab3. Their views are captured here and read
        // later inside lambdas, so all four must already exist right after setup.
        View home = tab(main, 0), jobs = tab(main, 1), forum = tab(main, 2), my = tab(main, 3);
        // Home's location label and the forum list are filled by separate answers, so the wait
        // covers both before the first screenshot.
        ServerRule.waitFor(() -> text(home, R.id.btn_left).startsWith("广东") && rows(forum, R.id.listView) > 0);
        // Settling after each wait or tab switch gives layout and images time to land before a
        // screen is saved.
        settle();
        save(main, "home");
        main.findViewById(R.id.tab_job).performClick();
        settle();
        ServerRule.waitFor(() -> rows(jobs, R.id.job_list) > 0);
        settle();
        save(main, "jobs");
        main.findViewById(R.id.tab_post).performClick();
        settle();
        save(main, "forum");
        main.findViewById(R.id.tab_my).performClick();
        settle();
        save(main, "profile");
        // After the 我的 tab is tapped, only the profile view is shown, yet the jobs tab still
        // carries the province label.
        assertFalse(jobs.isShown());
        assertTrue(my.isShown());
        assertEquals("请登录", text(my, R.id.tv_mobile));
        assertTrue(text(jobs, R.id.btn_left).startsWith("广东省"));
    }

    public static View tab(Activity main, int i) {
        return main.getFragmentManager().findFragmentByTag("tab" + i).getView();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static int rows(View root, int id) {
        ListView list = (ListView) root.findViewById(id);
        // Header rows are subtracted, so a list that holds only a header counts as empty; for
        // example, one header and four items gives 4.
        return list.getCount() - list.getHeaderViewsCount();
    }

    private <T extends Activity> Activity start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs frames (layout) and lets answers and pictures arrive for about a second. */
    public static void settle() throws InterruptedException {
        // Each of the 40 rounds runs 50 ms of looper time and sleeps 25 ms of real time: 2 s of
        // simulated time and about 1 s of wall time, which lets work off the main thread deliver.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    private void save(Activity activity, String name) throws Exception {
        // The counter rises before the mode check, so names keep the same numbers whether or not
        // images are drawn.
        shot++;
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) return;
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out; a zero width or height makes
        // Bitmap.createBitmap throw.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", shot, name)))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
