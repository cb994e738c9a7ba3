// Stand-in for Crashlytics (a Fabric kit reporting crashes to a service): reports and keys are
// written to the log, not sent.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
    }

    public static void setBool(String key, boolean value) {
        Log.i(TAG, key + "=" + value);
    }

    @Override
    public String toString() {
        return TAG;
    }
}
