/*
 * Hands a single location fix to every registered listener by posting one runnable to the main
 * looper. The runnable and the start/stop methods share the started flag: start() sets it and
 * schedules the runnable, while stop() clears it and removes any pending post.
 */
package com.mitario.map;

import android.content.Context;
import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位服务. After start() the registered listeners get one fix on the main thread, unless stop()
 * comes first. The fix is made by the location SDK (BDLocation.fromSetting()).
 */
public class LocationService {
    private final Handler handler;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            // A run that finds the flag cleared delivers nothing, so an already-dequeued post
            // cannot report after stop().
            if (!started) {
                return;
            }
            BDLocation location = BDLocation.fromSetting();
            // A copy is iterated, so a listener may register or unregister listeners inside
            // onReceiveLocation without a ConcurrentModificationException.
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationService(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void registerListener(BDLocationListener listener) {
        // Null and duplicate listeners are ignored, so each listener hears a fix at most once per
        // delivery.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        // Removing first keeps repeated start() calls to one queued delivery rather than several.
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }
}
