package com.elvatra.men.articles;

import android.app.Activity;
import android.view.View;

import com.elvatra.men.ServerRule;
import com.elvatra.men.model.UserEntity;
import com.elvatra.men.model.factory.UserFactory;

import org.robolectric.Robolectric;

class Steps {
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
