/*
 * Drives the four tabs of `MainActivity` on a fixed 360×640 dp screen against the test server from
 * `ServerRule`. Helpers find pager pages by fragment tag, simulate finger drags on the
 * pull-to-refresh view, and scroll the first job page to its end before a page-2 load. Several
 * tests steer the app through system properties (`location.province`, `elvatra.host`); these are
 * cleared or restored so they do not leak into later tests.
 */
package com.elvatra.men.start;

import static com.elvatra.men.StartAppTest.rows;
import static com.elvatra.men.StartAppTest.settle;
import static com.elvatra.men.StartAppTest.tab;
import static com.elvatra.men.StartAppTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import backend.BackendServer;

import com.elvatra.men.MyApp;
import com.elvatra.men.R;
import com.elvatra.men.ServerRule;
import com.elvatra.men.activity.AreaSelectActivity;
import com.elvatra.men.activity.MainActivity;
import com.elvatra.men.activity.job.BannerDetailActivity;
import com.elvatra.men.activity.job.TodayAndStudyActivity;
import com.elvatra.men.activity.user.LoginActivity;
import com.elvatra.men.model.MemberEntity;
import com.elvatra.men.model.UserEntity;
import com.elvatra.men.model.factory.UserFactory;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainTabsTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void clearLocation() {
        // Runs after every test, so a province set by one test cannot affect where the next one
        // starts.
        System.clearProperty("location.province");
    }

    /**
     * The controller is kept so a test can call `pause().resume()` on the same activity.
     */
    private ActivityController<MainActivity> main;

    private MainActivity startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    private Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    private static View page(MainActivity m, int i) {
        // Pager fragments are found by the `"android:switcher:<pager id>:<index>"` tag that a
        // `FragmentPagerAdapter` gives them.
        return m.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i).getView();
    }

    /** A finger drag over the pull view: up loads the next page, down refreshes. */
    private static void pull(View pullView, boolean up) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        // Up drags the finger from y=500 to y=100, and down from 100 to 500. The middle move at
        // y=300 gives the view an intermediate step before the final position.
        int from = up ? 500 : 100, to = up ? 100 : 500;
        pullView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (from + to) / 2, 0));
        pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, to, 0));
        pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, to, 0));
        // `settle()` lets the load or refresh that the release started run before the caller
        // checks rows.
        settle();
    }

    @Test
    public void homeBannerOpensItsDetailsAndToolboxEntriesTheirScreens() throws Exception {
        MainActivity m = startMain();
        View home = tab(m, 0);
        ViewGroup toolbox = (ViewGroup) ((ViewGroup) home.findViewById(R.id.vvvv)).getChildAt(0);
        // The toolbox entries are found by their integer tags. Entry 0 sends a logged-out user to
        // login with `checkState` set, and entry 5 opens the today-and-study screen with type 1.
        toolbox.findViewWithTag(0).performClick();
        assertTrue(next(m, LoginActivity.class).getBooleanExtra("checkState", false));
        toolbox.findViewWithTag(5).performClick();
        assertEquals(1, next(m, TodayAndStudyActivity.class).getIntExtra("type", 0));

        settle();
        // The click handler sits on the image's parent, not on the image.
        View banner = (View) home.findViewById(R.id.mPlayImage).getParent();
        banner.performClick();
        Activity detail = Robolectric.buildActivity(BannerDetailActivity.class, next(m, BannerDetailActivity.class)).setup().get();
        assertEquals("广州线下模考体验", text(detail.getWindow().getDecorView(), R.id.tv_banner_title));
        // The first sign-up needs a logged-in user, so registration happens only after the
        // logged-out parts above. The second tap must be refused as a repeat sign-up.
        server.register("13800000011");
        detail.findViewById(R.id.bt_signup).performClick();
        ServerRule.waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(310); // xUtils drops an @Event click within 300 ms of the last one
        detail.findViewById(R.id.bt_signup).performClick();
        ServerRule.waitFor(() -> "您已报名，请勿重复报名".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void areaFromLocationThenFromTheChooserReloadsBothJobLists() throws Exception {
        // With this property the location step resolves to `广东省`, as the wait on the home button's
        // text confirms.
        System.setProperty("location.province", "广东省");
        MainActivity m = startMain();
        View home = tab(m, 0), jobs = tab(m, 1);
        ServerRule.waitFor(() -> text(home, R.id.btn_left).startsWith("广东省"));
        m.findViewById(R.id.tab_job).performClick();
        settle();
        // For `广东省`, the two job pages hold 10 rows and 1 row.
        ServerRule.waitFor(() -> rows(page(m, 0), R.id.job_list) == 10 && rows(page(m, 1), R.id.job_list) == 1);

        jobs.findViewById(R.id.btn_left).performClick();
        // The jobs tab's area button opens the same chooser with action 1. That intent is only
        // checked, and the home tab's request is the one carried out.
        assertEquals(1, next(m, AreaSelectActivity.class).getIntExtra("action", 0));
        home.findViewById(R.id.btn_left).performClick();
        Intent ask = next(m, AreaSelectActivity.class);
        assertEquals(1, ask.getIntExtra("action", 0));
        assertEquals("广东省", ask.getStringExtra("title"));
        Activity chooser = Robolectric.buildActivity(AreaSelectActivity.class, ask).setup().get();
        ListView list = chooser.findViewById(R.id.area_list);
        String[] path = {"广东省", "广州市", "天河区"};
        // Each level of the area list loads asynchronously, so every name is awaited before it is
        // tapped.
        for (String name : path) {
            ServerRule.waitFor(() -> position(list, name) >= 0);
            list.performItemClick(null, position(list, name), 0);
        }
        ServerRule.waitFor(chooser::isFinishing);
        // Choosing `天河区` reloads both job pages, to 5 and 0 rows, and updates the area in both
        // tabs and in `MyApp`.
        ServerRule.waitFor(() -> rows(page(m, 0), R.id.job_list) == 5 && rows(page(m, 1), R.id.job_list) == 0);
        assertTrue(text(jobs, R.id.btn_left).startsWith("天河区") && text(home, R.id.btn_left).startsWith("天河区"));
        assertEquals("440106", MyApp.getInstance().getAreaEntity().getArea_id());
    }

    private static View row(ListView list, int position) {
        // A `ListView` only has child views for visible rows, so the adapter position is shifted
        // by the first visible position.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static int position(ListView list, String name) {
        // List items are compared to the name with `equals`, so the chooser's items are plain
        // strings.
        for (int i = 0; i < list.getCount(); i++)
            if (name.equals(list.getItemAtPosition(i))) return i;
        return -1;
    }

    @Test
    public void pullingUpTheJobListLoadsItsNextPage() throws Exception {
        MainActivity m = startMain();
        jobListAtItsEnd(m);
        pull(page(m, 0).findViewById(R.id.xPullToRefreshView), true);
        // Thirteen rows means the 10 of page 1 plus the 3 of page 2.
        ServerRule.waitFor(() -> rows(page(m, 0), R.id.job_list) == 13);
    }

    @Test
    public void thumbsUpFromTheForumListReachesTheServer() throws Exception {
        server.register("13800000012");
        MainActivity m = startMain();
        m.findViewById(R.id.tab_post).performClick();
        View forum = tab(m, 2);
        settle();
        // The forum list shows 3 rows here; row 1 holds the first post.
        ServerRule.waitFor(() -> rows(forum, R.id.listView) == 3);
        ListView list = forum.findViewById(R.id.listView);
        row(list, 1).findViewById(R.id.bt_thumb).performClick();
        ServerRule.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // Pulling down refreshes the list, so the new thumb count is fetched from the server
        // rather than shown locally.
        pull(forum.findViewById(R.id.xPullToRefreshView), false);
        ServerRule.waitFor(() -> "1".equals(text(row(list, 1), R.id.thumb_member)));
    }

    @Test
    public void profileShowsTheUserAndALapsedLoginAsLoggedOut() throws Exception {
        MainActivity m = startMain();
        View my = tab(m, 3);
        m.findViewById(R.id.tab_my).performClick();
        settle();
        assertEquals("请登录", text(my, R.id.tv_mobile));
        // While logged out, the red packet entry leads to login.
        my.findViewById(R.id.bt_redpack).performClick();
        next(m, LoginActivity.class);

        server.register("13800000013");
        MemberEntity name = new MemberEntity();
        name.name = "王护士";
        name.isClose = false;
        UserFactory.upDateUserInfo(m, name);
        ServerRule.waitFor(() -> "王护士".equals(text(my, R.id.tv_mobile)));

        UserEntity lapsed = MyApp.getInstance().getUserEntity();
        // Only the local token is changed. The resume below must check it with the server and show
        // the user as logged out.
        lapsed.token = "lapsed";
        MyApp.getInstance().setUser(lapsed);
        main.pause().resume();
        ServerRule.waitFor(() -> "请登录".equals(text(my, R.id.tv_mobile)));
    }

    /** Opens the jobs tab and scrolls its job list to the end, ready to pull up for page 2. */
    private ListView jobListAtItsEnd(MainActivity m) throws InterruptedException {
        m.findViewById(R.id.tab_job).performClick();
        settle();
        ServerRule.waitFor(() -> rows(page(m, 0), R.id.job_list) == 10);
        ListView list = page(m, 0).findViewById(R.id.job_list);
        // Selecting the last row puts the list at its end, the state the pull-up in the callers
        // needs.
        list.setSelection(list.getCount() - 1);
        settle();
        return list;
    }

    @Test
    public void aJobPageThatFailedIsAskedForAgain() throws Exception {
        MainActivity m = startMain();
        ListView list = jobListAtItsEnd(m);
        // Nothing listens on port 1, so the page-2 request fails. The host is restored right after
        // the pull, so the retry goes to the real server.
        System.setProperty("elvatra.host", "http://127.0.0.1:1"); // nothing listens there
        pull(page(m, 0).findViewById(R.id.xPullToRefreshView), true);
        System.setProperty("elvatra.host", server.server.baseUrl());
        // The failed page adds no rows.
        assertEquals(10, rows(page(m, 0), R.id.job_list));
        list.setSelection(list.getCount() - 1);
        settle();
        pull(page(m, 0).findViewById(R.id.xPullToRefreshView), true);
        // Reaching 13 rows shows that the page which failed was requested again and not skipped.
        ServerRule.waitFor(() -> rows(page(m, 0), R.id.job_list) == 13);
    }

    @Test
    public void aLatePageOfTheOldAreaLeavesTheNewAreasJobs() throws Exception {
        MainActivity m = startMain();
        jobListAtItsEnd(m);
        BackendServer other = BackendServer.start(0);
        try {
            synchronized (server.server) { // this server answers nothing until the block ends
                pull(page(m, 0).findViewById(R.id.xPullToRefreshView), true);
                // The area change goes to a second server, so the new area's answer cannot be held
                // back by the blocked one.
                System.setProperty("elvatra.host", other.baseUrl());
                // Posting an area id string on `EventBus` starts the area change without going
                // through the chooser.
                EventBus.getDefault().post("440106"); // 天河区, answered by the other server
                ServerRule.waitFor(() -> rows(page(m, 0), R.id.job_list) == 5);
            }
            settle(); // page 2 of the old area comes in now
            // Still 5 after the old area's page 2 arrives, so that late page was dropped and did
            // not append to the new area's list.
            assertEquals(5, rows(page(m, 0), R.id.job_list));
        } finally {
            other.stop();
        }
    }

    @Test
    public void theForumTabWorksAfterItsViewIsBuiltAgain() throws Exception {
        MainActivity m = startMain();
        FragmentManager fm = m.getFragmentManager();
        Fragment forum = fm.findFragmentByTag("tab2");
        // Detaching and reattaching destroys and rebuilds the fragment's view while keeping the
        // fragment, so the list must load again into the new view.
        fm.beginTransaction().detach(forum).commitNow();
        fm.beginTransaction().attach(forum).commitNow();
        settle();
        ServerRule.waitFor(() -> rows(forum.getView(), R.id.listView) == 3);
    }

    @Test
    @Config(qualifiers = "w360dp-h480dp") // a screen that the home tab's content overfills
    public void aVerticalDragThatStartsOnTheBannerScrollsTheHomeTab() throws Exception {
        MainActivity m = startMain();
        settle();
        View banner = tab(m, 0).findViewById(R.id.xSlidingPlayView);
        ScrollView scroll = tab(m, 0).findViewById(R.id.scrollview);
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 px above the banner's bottom edge, inside the banner. Six moves of 20
        // px each take the finger 120 px up.
        int y = banner.getHeight() - 10;
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 6; i++) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, y - 20 * i, 0));
        }
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, y - 120, 0));
        // A positive scroll offset means the scroll view took the vertical drag away from the
        // banner.
        assertTrue(scroll.getScrollY() > 0);
    }
}
