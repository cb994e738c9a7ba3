package fr.telronex.freeparking.core.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.github.belrebex.base.bus.AppBus;
import com.github.belrebex.utils.Internet;
import com.github.belrebex.utils.Toasts;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import fr.telronex.freeparking.R;
import fr.telronex.freeparking.views.events.ConnectAccountEvent;

/**
 * Helper used to create dialogs with Material standards
 */
public class Dialogs {

    /**
     * Simple alert dialog with one button
     *
     * @param context android application context
     * @param title   title of the dialog
     * @param content content of the dialog
     * @return generated dialog
     */
    public static Dialog notify(Context context, String title, String content) {
        // Shown right away; the caller gets the dialog only to dismiss or track it.
        return new MaterialDialog.Builder(context).title(title).content(content).theme(Theme.LIGHT)
                .positiveText(android.R.string.ok).show();
    }

    /**
     * Alert dialog with two buttons
     *
     * @param context        android application context
     * @param title          title of the dialog
     * @param content        content of the dialog
     * @param positiveButton callback called when positive button is pressed
     */
    public static void ask(Context context, String title, String content,
                           final DialogInterface.OnClickListener positiveButton) {
        ask(context, title, content, context.getString(android.R.string.ok),
                context.getString(R.string.common_cancel), positiveButton);
    }

    /**
     * Alert dialog with two buttons
     *
     * @param context        android application context
     * @param title          title of the dialog
     * @param content        content of the dialog
     * @param positiveString text of the positive button
     * @param negativeString text of the negative button
     * @param onClickListener listener called when the positive button is pressed
     * @return generated dialog
     */
    public static Dialog ask(Context context, String title, String content, String positiveString, String negativeString,
                             final DialogInterface.OnClickListener onClickListener) {
        return new MaterialDialog.Builder(context).title(title).content(content)
                .positiveText(positiveString).negativeText(negativeString).theme(Theme.LIGHT)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                        // The listener gets a null dialog and index 0, so it must not use either
                        // argument.
                        onClickListener.onClick(null, 0);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Ask the user to exit the app
     *
     * @param context activity to finish
     */
    public static void askForExit(final Activity context) {
        // Needs an Activity rather than a Context because confirming finishes it.
        ask(context, context.getString(R.string.common_exit),
                context.getString(R.string.common_exit_app_message), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        context.finish();
                    }
                });
    }

    /**
     * Tell the user that an internet connection is needed, with a shortcut to the wireless settings
     *
     * @param context android application context
     */
    public static void notifyInternetNeeded(final Context context) {
        new MaterialDialog.Builder(context)
                .title(context.getString(R.string.common_error_internet))
                .content(context.getString(R.string.common_error_internet_needed))
                .positiveText(android.R.string.ok)
                .theme(Theme.LIGHT)
                .neutralText(R.string.common_internet_enable)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // OK only closes the dialog once a connection exists; otherwise it stays
                        // open and an error toast is shown.
                        if (Internet.isAvailable(context)) {
                            dialog.dismiss();
                        } else {
                            Toasts.error(context, R.string.common_error_internet_not_available);
                        }
                    }

                    @Override
                    public void onNeutral(MaterialDialog dialog) {
                        // Opens the wireless settings screen; with a non-Activity context this
                        // start may need FLAG_ACTIVITY_NEW_TASK.
                        context
                                .startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Notify the user that an account is required
     *
     * @param context android application context
     * @param bus     application event bus
     * @return generated dialog
     */
    public static Dialog notifyAccountNeeded(final Context context, final AppBus bus) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .content(context.getString(R.string.account_user_not_connected)).theme(Theme.LIGHT)
                .positiveText(R.string.account_user_not_connected_connect);

        // No negative button is set, so cancel is the neutral button and onNegative never fires.
        builder.neutralText(R.string.common_cancel).callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                // The connection itself is left to whoever handles ConnectAccountEvent on the bus.
                bus.post(new ConnectAccountEvent());
                dialog.dismiss();
            }

            @Override
            public void onNeutral(MaterialDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onNegative(MaterialDialog dialog) {

            }
        });
        return builder.show();
    }

    /**
     * Ask permission to install or update Google Play Services
     *
     * @param context android application context
     * @return generated dialog
     */
    public static Dialog notifyGooglePlayServicesNeeded(final Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(context);

        // Every status other than an update requirement gets the install text.
        int textResId = R.string.common_google_play_services_install_text;

        switch (status) {
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                textResId = R.string.common_google_play_services_update_text;
                break;
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .content(context.getString(textResId)).theme(Theme.LIGHT)
                .positiveText(R.string.common_cancel).neutralText(R.string.common_google_play_services_install_button);

        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onNeutral(MaterialDialog dialog) {
                dialog.dismiss();

                try {
                    // Opens the Play Store page of Google Play Services.
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + "com.google.android.gms")));
                } catch (ActivityNotFoundException e) {
                    // Reached when no app on the device handles market links.
                    Dialogs.notify(context, context.getString(R.string.common_error_unknown),
                            context.getString(R.string.common_error_unknown));
                }
            }

            @Override
            public void onNegative(MaterialDialog dialog) {

            }
        });

        return builder.show();
    }

}
