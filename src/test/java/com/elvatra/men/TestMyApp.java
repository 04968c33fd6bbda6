package com.elvatra.men;

import com.jaltarix.db.XDB;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.x;

/**
 * The app under Robolectric (robolectric.properties). A process holds one application, but Robolectric makes one
 * per test in the same class loader: xUtils keeps the first it is given (x.Ext.app) and the time of the last
 * injected click, XDB its database and EventBus its subscribers in static fields. Each test's application starts
 * them afresh, as a new process would.
 */
public class TestMyApp extends MyApp {
    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(x.Ext.class, "app", null);
        ReflectionHelpers.setStaticField(XDB.class, "db", null);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClassLoader(),
                "org.xutils.view.EventListenerManager$DynamicHandler"), "lastClickTime", -1000000L);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        super.onCreate();
    }
}
