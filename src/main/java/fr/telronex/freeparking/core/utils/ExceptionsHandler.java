/*
 * Static helper that reports throwables to Crashlytics as logged exceptions; setContext keeps one
 * shared static context.
 */
package fr.telronex.freeparking.core.utils;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class ExceptionsHandler {

    private static Context context;

    public static void handle(Throwable e) {
        Crashlytics.logException(e);
    }

    public static void setContext(Context context) {
        ExceptionsHandler.context = context;
    }

}
