/*
 * Uses Robolectric to check that a user and an area set on MyApp come back from a second, freshly
 * attached MyApp. It also checks that UserFactory.isLogin() is false for an empty token, true once
 * a token is set, and false again after the user is set to null.
 */
package com.elvatra.men;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elvatra.men.model.AreaEntity;
import com.elvatra.men.model.UserEntity;
import com.elvatra.men.model.factory.UserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    /**
     * attachBaseContext is protected, so reflection attaches the new instance to the running
     * application's base context; the checks then read what a fresh instance finds rather than the
     * instance the setters were called on.
     */
    private MyApp restarted() {
        MyApp fresh = new MyApp();
        ReflectionHelpers.callInstanceMethod(fresh, "attachBaseContext",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        return fresh;
    }

    @Test
    public void userAndAreaAreKeptAcrossARestart() {
        UserEntity user = new UserEntity();
        user.uid = 7;
        user.token = "t7";
        MyApp.getInstance().setUser(user);
        AreaEntity area = new AreaEntity();
        area.setArea_id("440100");
        area.setArea_name("广州市");
        MyApp.getInstance().setAreaEntity(area);

        MyApp fresh = restarted();
        assertEquals(7, fresh.getUserEntity().uid);
        assertEquals("t7", fresh.getUserEntity().token);
        assertEquals("440100", fresh.getAreaEntity().getArea_id());
        assertEquals("广州市", fresh.getAreaEntity().getArea_name());
    }

    @Test
    public void loggedInNeedsBothUidAndToken() {
        UserEntity user = new UserEntity();
        user.uid = 3;
        // A uid of 3 with an empty token is not enough to count as logged in.
        user.token = "";
        MyApp.getInstance().setUser(user);
        assertFalse(UserFactory.isLogin());
        user.token = "abc";
        MyApp.getInstance().setUser(user);
        assertTrue(UserFactory.isLogin());
        // Logging out must also hold across a restart: the restarted instance still returns a user
        // object, but with a uid that is not positive.
        MyApp.getInstance().setUser(null);
        assertFalse(UserFactory.isLogin());
        assertFalse(restarted().getUserEntity().uid > 0);
    }
}
