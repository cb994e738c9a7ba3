package com.github.belrebex.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the running application.
 */
public class CurrentApp {

    /**
     * The versionName of the manifest, e.g. "1.8.1".
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0: the basic package info already holds versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The running package is always installed.
            throw new IllegalStateException(e);
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The application label, e.g. "FreeParking".
     */
    public static String getName(Context context) {
        // Resolved through the package manager, so a localized label follows the device language.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
