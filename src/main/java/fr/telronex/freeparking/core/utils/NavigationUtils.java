package fr.telronex.freeparking.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a destination to a navigation app, or to any map app when none offers navigation.
 */
public class NavigationUtils {

    public static void navigateTo(Context context, double latitude, double longitude) {
        // Example: 45.5 and 4.8 give "google.navigation:q=45.5,4.8"; concatenating a double always
        // uses a dot as decimal separator.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + latitude + "," + longitude));
        // With no app for the navigation URI, a geo URI with the same point as query is used;
        // startActivity throws when no app handles that one either.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude));
        }
        context.startActivity(intent);
    }
}
