/*
 * Works out which permissions are still missing, either by querying the current grant state or by
 * matching the results of a permission request. Both overloads return a possibly empty array in
 * the order of the asked permissions.
 */
package fr.telronex.freeparking.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtils {

    public static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Checks the live grant state of each permission; an empty input gives an empty array.
     */
    public static String[] getMissingPermissions(Context context, String[] permissions) {
        List<String> missingPermissions = new ArrayList<>();

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }

        return missingPermissions.toArray(new String[0]);
    }

    /**
     * Matches results by permission name rather than by position, so the result arrays may be
     * ordered differently from the asked ones.
     */
    public static String[] getMissingPermissions(String[] permissions, String[] resultPermissions,
                                                 int[] grantResults) {
        List<String> missingPermissions = new ArrayList<>();

        // For each asked permission, check result
        for (String askedPermission : permissions) {
            int grantResultIdx = -1;

            // Search the index of result for asked permission
            for (int i = 0; i < resultPermissions.length; i++) {
                if (resultPermissions[i].equals(askedPermission)) {
                    grantResultIdx = i;
                    break;
                }
            }

            // If no result is present for asked permission, or the result is not granted
            // add this permission to missing ones
            if (grantResultIdx < 0 || grantResults[grantResultIdx] != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(askedPermission);
            }
        }

        return missingPermissions.toArray(new String[0]);
    }
}
