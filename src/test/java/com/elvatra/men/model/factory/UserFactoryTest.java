package com.elvatra.men.model.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvatra.men.MyApp;
import com.elvatra.men.ServerRule;
import com.elvatra.men.model.UserEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserFactoryTest {
    @Rule
    public ServerRule server = new ServerRule();

    private UserEntity user(String mobile, String password) {
        UserEntity user = new UserEntity();
        user.mobile = mobile;
        user.password = password;
        return user;
    }

    @Test
    public void registerWithTheSentCodeThenLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserEntity user = user("13800000001", "secret1");
        int[] sent = {-1};
        UserFactory.getCode(activity, user, code -> sent[0] = code);
        ServerRule.waitFor(() -> sent[0] == 0);
        user.code = server.server.lastCode(user.mobile);
        UserFactory.register(activity, user, false);
        ServerRule.waitFor(activity::isFinishing);
        assertTrue(UserFactory.isLogin());

        MyApp.getInstance().setUser(null);
        assertFalse(UserFactory.isLogin());
        Activity wrong = Robolectric.buildActivity(Activity.class).setup().get();
        UserFactory.login(wrong, user("13800000001", "other"), true);
        ServerRule.waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertFalse(UserFactory.isLogin());

        Activity right = Robolectric.buildActivity(Activity.class).setup().get();
        UserFactory.login(right, user("13800000001", "secret1"), true);
        ServerRule.waitFor(right::isFinishing);
        assertTrue(UserFactory.isLogin());
        assertEquals("13800000001", MyApp.getInstance().getUser_2().mobile);
    }
}
