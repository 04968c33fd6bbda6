package com.elvatra.men.collect;

import android.app.Activity;

import com.elvatra.men.ServerRule;
import com.elvatra.men.model.UserEntity;
import com.elvatra.men.model.factory.UserFactory;

import org.robolectric.Robolectric;

/** Registers a fresh user with the code the server sent; the app keeps the issued token. */
class Login {
    static void register(ServerRule server) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserEntity user = new UserEntity();
        user.mobile = "13900000009";
        user.password = "secret9";
        int[] sent = {-1};
        UserFactory.getCode(activity, user, code -> sent[0] = code);
        ServerRule.waitFor(() -> sent[0] == 0);
        user.code = server.server.lastCode(user.mobile);
        UserFactory.register(activity, user, false);
        ServerRule.waitFor(activity::isFinishing);
    }
}
