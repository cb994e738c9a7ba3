/*
 * Shows long-duration toasts, either as plain text or through a custom layout that puts an icon
 * beside the message. The int overloads resolve a string resource and pass it to the String
 * versions. ok, warn and error all go through showMessageWithIcon.
 */
package com.github.belrebex.utils;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import fr.telronex.freeparking.R;

public class Toasts {
    public static void show(Context ctx, @StringRes int stringId) {
        Toast.makeText(ctx,
                ctx.getString(stringId),
                Toast.LENGTH_LONG).show();
    }


    public static void show(Context ctx, String message) {
        Toast.makeText(ctx,
                message,
                Toast.LENGTH_LONG).show();
    }

    public static void ok(Context ctx, @StringRes int stringId) {
        // ok, warn and error all pass 0 (no icon), so they look the same.
        showMessageWithIcon(ctx, stringId, 0);
    }

    public static void warn(Context ctx, @StringRes int stringId) {
        showMessageWithIcon(ctx, stringId, 0);
    }

    public static void error(Context ctx, @StringRes int stringId) {
        showMessageWithIcon(ctx, stringId, 0);
    }

    public static void showMessageWithIcon(Context ctx, @StringRes int stringId, @DrawableRes int iconId) {
        showMessageWithIcon(ctx, ctx.getString(stringId), iconId);
    }

    /**
     * Any exception while inflating, filling or showing the view is printed and swallowed, so the
     * caller gets nothing thrown and may see no toast.
     */
    public static void showMessageWithIcon(Context ctx, String message, @DrawableRes int iconId) {
        try {
            View view = LayoutInflater.from(ctx).inflate(R.layout.utils_toa_with_icon, null);
            ((ImageView) view.findViewById(R.id.imgIcon)).setImageResource(iconId);
            ((TextView) view.findViewById(R.id.txtMessage)).setText(message);

            Toast toast = new Toast(ctx);
            // Centred horizontally at the bottom of the screen and raised 20 pixels by the y
            // offset.
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 20);
            toast.setDuration(Toast.LENGTH_LONG);
            // A Toast created with new has no view of its own, and show throws without one, so
            // setView must come first.
            toast.setView(view);

            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
