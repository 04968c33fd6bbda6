package com.elvatra.men;

import android.app.Activity;

import backend.BackendServer;

import com.elvatra.men.model.UserEntity;
import com.elvatra.men.model.factory.UserFactory;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the replacement backend (stubs/server) in-process on a free port with a fresh state,
 * and points the app's host setting at it.
 */
public class ServerRule extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = BackendServer.start(0);
        System.setProperty("elvatra.host", server.baseUrl());
    }

    @Override
    protected void after() {
        System.clearProperty("elvatra.host");
        server.stop();
    }

    /** Registers the mobile (password "secret1") with the code the server sent, through UserFactory: logged in after. */
    public void register(String mobile) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserEntity user = new UserEntity();
        user.mobile = mobile;
        user.password = "secret1";
        int[] sent = {-1};
        UserFactory.getCode(activity, user, code -> sent[0] = code);
        waitFor(() -> sent[0] == 0);
        user.code = server.lastCode(mobile);
        UserFactory.register(activity, user, false);
        waitFor(activity::isFinishing);
    }

    /** Idles the main looper, where xUtils delivers HTTP answers, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer in time");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
