// Stand-in for Google Analytics' Tracker: hits are written to the log, not sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public final class Tracker {

    private final String name;
    private String screenName;
    private boolean advertisingIdCollection;

    Tracker(String name) {
        this.name = name;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Analytics", name + " screen=" + screenName + " adid=" + advertisingIdCollection + " hit=" + hit);
    }
}
