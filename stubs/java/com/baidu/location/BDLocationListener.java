package com.baidu.location;

/** Stand-in for Baidu location's fix listener. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
