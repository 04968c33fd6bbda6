/*
 * Tests XApi end to end against the ServerRule server, and Seen records what reaches the callback.
 * A list answer is parsed and also saved to XDB. A non-zero envelope code goes only to onError. A
 * body of the wrong shape for the requested result type gives code -1. Each test waits for the
 * finished flag before it asserts, so the assertions assume onFinished comes after onSuccess or
 * onError.
 */
package com.jaltarix.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.elvatra.men.ServerRule;
import com.elvatra.men.model.OfflineactivitiesEntity;
import com.elvatra.men.model.factory.AdvsFactory;
import com.elvatra.men.model.factory.JobFactory;
import com.jaltarix.db.XDB;

import org.junit.Rule;
import org.xutils.http.RequestParams;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XApiTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** Records what XApi hands to the screen. */
    static class Seen<T> implements Callback<T> {
        T result;
        /**
         * Boxed so that null means onError never ran, which a plain int defaulting to 0 could not
         * show.
         */
        Integer code;
        boolean finished;

        public void onSuccess(T t) { result = t; }
        public void onError(String msg, int code, boolean isOnCallback) { this.code = code; }
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) { }
        public void onFinished() { finished = true; }
    }

    @Test
    public void listIsParsedAndCachedForTheScreen() {
        Seen<XResultList<OfflineactivitiesEntity>> seen = new Seen<>();
        AdvsFactory.getOfflineactivities(seen);
        ServerRule.waitFor(() -> seen.finished);
        assertNull(seen.code);
        assertFalse(seen.result.data.isEmpty());
        // A stored row count equal to the parsed list's size is taken as proof that the list was
        // written to the entity's table.
        assertEquals(seen.result.data.size(), XDB.findAll(OfflineactivitiesEntity.class).size());
    }

    @Test
    public void nonZeroCodeReachesOnErrorOnly() {
        // applyJobList takes an Activity, so a real one is built and taken through setup first.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Seen<XResultPage<Object>> seen = new Seen<>();
        JobFactory.applyJobList(activity, 1, seen);
        ServerRule.waitFor(() -> seen.finished);
        assertEquals(Integer.valueOf(5), seen.code);
        assertNull(seen.result);
    }

    @Test
    public void aBodyThatIsNotThePageAskedForReachesOnErrorOnly() {
        Seen<XResultPage<OfflineactivitiesEntity>> seen = new Seen<>();
        // this endpoint's data is a list, not a page
        XApi.get(new RequestParams(server.server.baseUrl() + "/index.php/App/Service/offlineactivities"),
                XApi.RESULT_TYPE_PAGE, OfflineactivitiesEntity.class, seen);
        ServerRule.waitFor(() -> seen.finished);
        // Only onError ran, with -1 for data that does not parse as the requested page, so result
        // keeps its null default.
        assertEquals(Integer.valueOf(-1), seen.code);
        assertNull(seen.result);
    }
}
