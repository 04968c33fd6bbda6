/*
 * Helpers for Robolectric tests of the answer screens. They find views by walking the window's
 * view tree, follow the screen another one started, and wait on asynchronous updates through
 * ServerRule.waitFor. The recursive all is the base scan: withText and page both search its
 * depth-first list. Answered counts EventExamAddEntity posts on the default EventBus, so it must
 * be built before the answers are sent, and its waitFor both waits and unregisters.
 */
package com.elvatra.men.answer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.ServerRule;
import com.elvatra.men.model.EventExamAddEntity;
import com.elvatra.men.model.UserEntity;
import com.elvatra.men.model.factory.UserFactory;
import com.elvatra.men.view.answer.AnswerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;

/** Shared steps of the answer-area tests. */
public final class Screens {
    /** Counts the answers the server has taken (SubjectFactory.submitAnswer's event). */
    public static class Answered {
        public int count;

        @Subscribe
        public void on(EventExamAddEntity e) {
            count++;
        }

        /**
         * Registers itself on construction, so create it before submitting; events posted earlier
         * are not counted.
         */
        Answered() {
            EventBus.getDefault().register(this);
        }

        /**
         * The condition is count == n exactly, so a count that has already passed n never matches,
         * and the subscriber is unregistered only after the wait returns.
         */
        void waitFor(int n) {
            ServerRule.waitFor(() -> count == n);
            EventBus.getDefault().unregister(this);
        }
    }

    /** Starts the screen that the given one started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity gives null when nothing was started, and that fails at
        // getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Pre-order walk: v is tested before its children, so matches come out in layout order with
     * ancestors first, and out is filled in place and returned.
     */
    static <T> List<T> all(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    static <T> List<T> all(Activity a, Class<T> type) {
        // Starting at the decor view means views outside the content frame are scanned too.
        return all(a.getWindow().getDecorView(), type, new ArrayList<T>());
    }

    static TextView withText(Activity a, String text) {
        // contentEquals compares against the CharSequence itself, so styled text still matches;
        // the first match in tree order wins, and the result is null if none.
        for (TextView t : all(a, TextView.class)) if (text.contentEquals(t.getText())) return t;
        return null;
    }

    /** The question page whose title holds this text, once it is shown. */
    static View page(Activity a, String title) {
        // A one-element array, because the lambda may only capture an effectively final local.
        View[] found = {null};
        ServerRule.waitFor(() -> {
            for (AnswerView v : all(a, AnswerView.class)) {
                // Takes the AnswerView's first child as the title TextView, and uses contains, so
                // the title need only hold the text.
                if (((TextView) v.getChildAt(0)).getText().toString().contains(title)) {
                    // From the AnswerView, climbs to the nearest view whose subtree holds
                    // tv_jiexi, so the returned page spans both.
                    found[0] = v;
                    while (found[0].findViewById(R.id.tv_jiexi) == null) found[0] = (View) found[0].getParent();
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Picks option n (0 = A) of the question with this title. */
    static void pick(Activity a, String title, int n) {
        ((ViewGroup) ((ViewGroup) page(a, title).findViewById(R.id.answerView)).getChildAt(3)).getChildAt(n).performClick();
    }

    /** Moves to question n (0 = first), as a swipe does. */
    static void swipe(Activity a, int n) {
        ((ViewPager) a.findViewById(R.id.xViewPager)).setCurrentItem(n);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String waitText(Activity a, int id) {
        // Waits for non-empty text, then reads it again instead of keeping the value from the
        // check.
        ServerRule.waitFor(() -> text(a.getWindow().getDecorView(), id).length() > 0);
        return text(a.getWindow().getDecorView(), id);
    }
}
