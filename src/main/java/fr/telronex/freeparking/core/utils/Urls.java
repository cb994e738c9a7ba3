/*
 * Opens a web address in an activity that can show it, such as a browser. goTo is the only entry
 * point, and it passes any failure to ExceptionsHandler instead of throwing.
 */
package fr.telronex.freeparking.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Strings;

/**
 *         Class for urls utils
 */
public class Urls {

    @SuppressWarnings("deprecation")
    public static void goTo(Context context, String url) {
        try {
            if (Strings.isNullOrEmpty(url)) {
                return;
            }
            url = url.trim();
            if (!url.toLowerCase().startsWith("http")) {
                url = "http://" + url;
            }
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            context.startActivity(intent);

        } catch (Exception e) {
            ExceptionsHandler.handle(e);
        }
    }
}
