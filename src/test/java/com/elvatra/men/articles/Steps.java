package com.elvatra.men.articles;

import android.app.Activity;
import android.view.View;

import com.elvatra.men.ServerRule;
import com.elvatra.men.model.UserEntity;
import com.elvatra.men.model.factory.UserFactory;

import org.robolectric.Robolectric;

class Steps {
    /** Registers a new user through the app's own code (sent SMS code + UserFactory.register). */
    static void register(ServerRule server, String mobile) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserEntity user = new UserEntity();
        user.mobile = mobile;
        user.password = "secret1";
        int[] sent = {-1};
        UserFactory.getCode(activity, user, code -> sent[0] = code);
        ServerRule.waitFor(() -> sent[0] == 0);
        user.code = server.server.lastCode(mobile);
        UserFactory.register(activity, user, false);
        ServerRule.waitFor(UserFactory::isLogin);
    }

    /** Clicks after xUtils' 300 ms guard against quick repeated @Event clicks has passed. */
    static void click(View v) {
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        v.performClick();
    }
}
