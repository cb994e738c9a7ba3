package com.github.belrebex.utils;

import android.util.Log;

import fr.telronex.freeparking.BuildConfig;

/**
 * Logcat helpers tagged with the caller's name (see Objects.name). Nothing is printed on a release
 * build unless enablePrintOnReleaseBuild() was called.
 */
public class Logs {

    /**
     * Static and one-way: once enabled, printing stays on for the whole process.
     */
    private static boolean printOnReleaseBuild = false;

    public static void enablePrintOnReleaseBuild() {
        printOnReleaseBuild = true;
    }

    private static boolean print() {
        return BuildConfig.DEBUG || printOnReleaseBuild;
    }

    public static void method(Object tagOrClass) {
        // Logs the caller's name with empty parentheses, e.g. "onResume()".
        method(tagOrClass, "");
    }

    public static void method(Object tagOrClass, String message) {
        // Checked first, so release builds skip the stack walk.
        if (print()) {
            // the calling method is the first frame below getStackTrace that is not in this class
            String name = "?";
            // The first frames are this class's own methods, so the first frame of another class
            // is the caller: a call from onCreate with "start" logs "onCreate(start)"; "?" remains
            // if no other frame is found.
            for (StackTraceElement element : new Throwable().getStackTrace()) {
                if (!element.getClassName().equals(Logs.class.getName())) {
                    name = element.getMethodName();
                    break;
                }
            }
            Log.d(Objects.name(tagOrClass), name + "(" + message + ")");
        }
    }

    public static void info(Object tagOrClass, String message) {
        if (print()) Log.i(Objects.name(tagOrClass), message);
    }

    public static void debug(Object tagOrClass, String message) {
        if (print()) Log.d(Objects.name(tagOrClass), message);
    }

    public static void warn(Object tagOrClass, String message) {
        if (print()) Log.w(Objects.name(tagOrClass), message);
    }

    public static void error(Object tagOrClass, String message) {
        if (print()) Log.e(Objects.name(tagOrClass), message);
    }

    public static void xavDebug(Object tagOrClass, String message) {
        if (print()) Log.v(Objects.name(tagOrClass), message);
    }
}
