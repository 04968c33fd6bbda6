/*
 * Helpers shared by the forum tests. `tab()` opens the forum list in a bare Robolectric activity
 * and blocks until rows arrive from the test server. `shown()` lays a view tree out and flattens
 * its visible text into one string, so tests can assert on screen content with `contains` and
 * `startsWith`.
 */
package com.elvatra.men.post;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.ServerRule;
import com.elvatra.men.fragment.PostBarFragment;
import com.elvatra.men.model.UserEntity;
import com.elvatra.men.model.factory.UserFactory;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Shared steps of the forum tests. */
final class Forum {
    /** The forum tab in an activity, its list loaded. */
    static Activity tab() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // `commitNow` attaches the fragment synchronously, so its view, and the `R.id.listView`
        // lookup below, exist before this method continues.
        a.getFragmentManager().beginTransaction().add(android.R.id.content, new PostBarFragment()).commitNow();
        ListView list = a.findViewById(R.id.listView);
        // Waits for more than one row rather than a non-empty list; callers read posts from
        // position 1 onward, so a single row does not mean posts have loaded.
        ServerRule.waitFor(() -> list.getAdapter().getCount() > 1);
        return a;
    }

    /** Lays the view out and returns the texts it shows, in order, "|" between them. */
    static String shown(View v) {
        // Runs pending main-looper work first, so adapter updates posted by network callbacks are
        // applied before measuring.
        ShadowLooper.idleMainLooper();
        View root = v.getRootView();
        // The exact 480×4000 pixel size is tall enough for the list to create views for its loaded
        // rows; without measure and layout a `ListView` has no child views, and nothing would be
        // collected.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // An `INVISIBLE` or `GONE` view is skipped together with its whole subtree. Every visible
        // `TextView` adds its text plus `'|'`, so a visible empty one shows up as an extra `'|'`,
        // as in `"白衣天使||1楼"`.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
        }
    }
}
