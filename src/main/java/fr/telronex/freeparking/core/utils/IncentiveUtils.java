/*
 * Drives the rate-or-share prompt shown on app launches, and builds the outgoing intents for
 * rating, feedback, the website and sharing. State lives in shared preferences: a first-install
 * flag, a launch counter, a first-launch timestamp and an opt-out flag. doLaunch marks the first
 * run. On later runs it asks shouldShowRateApp, which updates the counter and timestamp, then
 * shows the dialog through showLaunchIncent, which resets the counter. Each launch helper catches
 * any exception and hands it to ExceptionsHandler instead of letting it reach the caller.
 */
package fr.telronex.freeparking.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Html;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.github.belrebex.utils.CurrentApp;
import com.github.belrebex.utils.Logs;
import com.github.belrebex.utils.SharedPrefs;

import fr.telronex.freeparking.R;
import fr.telronex.freeparking.models.GeoParking;

public class IncentiveUtils {

    /**
     * Preference key that holds true once the first launch has been recorded; isFirstInstall
     * reports a first install while it reads false.
     */
    public static final String APPLICATION_FIRST_INSTALL = "application_first_install";
    private static final String PREFS_LAUNCH_COUNT = "rate_launchcount";
    private static final String PREFS_DATE_FIRST_LAUNCH = "rate_datefirstlaunch";
    private static final String PREFS_DONT_SHOW_RATE_AGAIN = "rate_dontshowagain";
    /**
     * A threshold of 1 launch and a delay of 0 hours make the prompt due on a launch after the
     * first, unless the user opted out; see shouldShowRateApp.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 1;
    private static final int HOURS_UNTIL_PROMPT = 0;
    /**
     * Joined with the version name to form a per-version flag, for example show_version_update_2.1
     * for version 2.1.
     */
    public static final String SHOW_VERSION_PREFIX = "show_version_update_";
    public static final String PREFS_DONT_SHOW_MORE_APPS_AGAIN = "more_apps_dontshowagain";

    /**
     * Expects an Activity, because the non-first-install branch casts the context to show the
     * dialog; a plain Context would throw ClassCastException there.
     */
    public static void doLaunch(Context context, Analytics analytics) {

        if (isFirstInstall(context)) {
            Logs.info(IncentiveUtils.class, "This is the first install");
            // Both flags are written on the first run and no prompt is shown then. The next launch
            // takes the else branch, and the current version's flag starts true.
            SharedPrefs.editBoolean(context, APPLICATION_FIRST_INSTALL, true);
            SharedPrefs.editBoolean(context,
                    SHOW_VERSION_PREFIX + CurrentApp.getVersionName(context), true);
        } else {
            // shouldShowRateApp also counts this launch and may stamp the first-launch time, so
            // calling it has side effects.
            if (shouldShowRateApp(context)) {
                showLaunchIncent((Activity) context, analytics);
            }
        }
    }

    /**
     * Stays true until doLaunch's first-run branch stores the flag.
     */
    public static boolean isFirstInstall(Context context) {
        return !SharedPrefs.getBoolean(context, APPLICATION_FIRST_INSTALL);
    }

    /**
     * Not a pure check: after the two early exits it increments the launch counter and records the
     * first-launch time before deciding.
     */
    public static boolean shouldShowRateApp(Context context) {

        // Never prompts on the first install, and returns before any counter is touched.
        if (isFirstInstall(context)) {
            return false;
        }

        // Once the opt-out from the dialog checkbox is set, counting stops too.
        if (SharedPrefs.getBoolean(context, PREFS_DONT_SHOW_RATE_AGAIN)) {
            return false;
        }

        // Increment launch counter
        int launchCount = SharedPrefs.getInt(context, PREFS_LAUNCH_COUNT);

        // A missing or reset counter (0 or below) restarts at 1; otherwise it grows by one, so 3
        // becomes 4.
        launchCount = launchCount <= 0 ? 1 : launchCount + 1;
        SharedPrefs.editInt(context, PREFS_LAUNCH_COUNT, launchCount);

        // Get date of first launch
        Long dateFirstLaunch = SharedPrefs.getLong(context, PREFS_DATE_FIRST_LAUNCH);
        // Stamped once, by the first launch that reaches this point, so the delay below counts
        // from then.
        if (dateFirstLaunch <= 0) {
            dateFirstLaunch = System.currentTimeMillis();
            SharedPrefs.editLong(context, PREFS_DATE_FIRST_LAUNCH, dateFirstLaunch);
        }

        // Wait at least the given number of hours after the first launch
        if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
            // The delay is int milliseconds, hours * 3,600,000, which stays in int range only up
            // to 596 hours. With 0 hours the test is simply now >= first-launch time, which holds
            // unless the clock has moved back.
            if (System.currentTimeMillis() >= dateFirstLaunch +
                    (HOURS_UNTIL_PROMPT * 60 * 60 * 1000)) {
                return true;
            }
        }

        // Reached when the launch count or the delay threshold is not yet met.
        return false;
    }

    /**
     * Builds the dialog without showing it, so the checkbox inside the custom layout can be wired
     * before it appears.
     */
    public static void showLaunchIncent(final Activity context, final Analytics analytics) {

        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dlg_rate, true)
                .theme(Theme.LIGHT)
                .positiveText(R.string.menu_rate)
                .neutralText(R.string.menu_share)
                .callback(
                        new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog materialDialog) {
                                launchRate(context);
                                analytics.click(Analytics.CLICK_POPUP_RATE);
                                materialDialog.dismiss();
                                super.onPositive(materialDialog);
                            }

                            @Override
                            public void onNeutral(MaterialDialog materialDialog) {
                                super.onNeutral(materialDialog);
                                analytics.click(Analytics.CLICK_POPUP_SHARE);
                                launchShare(context);
                                materialDialog.dismiss();
                            }

                        }).build();

        // The inflated dlg_rate layout must contain ckbDoNotShowAgain, or the listener setup below
        // fails on a null view.
        CheckBox doNotShowAgain = dialog.getCustomView().findViewById(R.id.ckbDoNotShowAgain);

        doNotShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Any change stores the checkbox state as the opt-out flag and closes the dialog
                // at once, so only the first tap takes effect.
                SharedPrefs.editBoolean(context, PREFS_DONT_SHOW_RATE_AGAIN, isChecked);
                dialog.dismiss();
            }
        });

        dialog.show();

        // The counter resets as soon as the dialog is shown, whatever the user then picks; the
        // next shouldShowRateApp call raises it back to 1.
        SharedPrefs.editInt(context, PREFS_LAUNCH_COUNT, 0);
    }

    /**
     * Targets the store app through a market URI for this package. If starting it fails, the
     * exception is reported and nothing else happens.
     */
    public static void launchRate(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + CurrentApp.getPackageName(  context))));
        } catch (Exception e) {
            ExceptionsHandler.handle(e);
        }
    }

    public static void launchFeedback(Context context) {
        try {
            // NEW_TASK lets this start from a non-Activity context. The mailto data addresses the
            // email_contact resource, with a fixed subject and an empty body.
            context.startActivity(new Intent(Intent.ACTION_SENDTO)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, "Feedback !")
                    .putExtra(Intent.EXTRA_TEXT, "")
                    .putExtra(Intent.EXTRA_EMAIL, new String[]{
                            context.getResources().getString(R.string.email_contact)})
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_FROM_BACKGROUND)
                    .setData(Uri.parse("mailto:" + context.getResources().getString(R.string.email_contact))));
        } catch (Exception e) {
            ExceptionsHandler.handle(e);
        }
    }

    public static void launchWebsite(Context context) {
        try {
            // Opens the url_freeparking_site string resource in whichever app handles VIEW for it.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(context.getString(R.string.url_freeparking_site))));
        } catch (Exception e) {
            ExceptionsHandler.handle(e);
        }
    }

    public static void launchShare(Context context) {
        try {
            String sharePromoText = "<br><br>Download " + CurrentApp.getName(context) + " on the Google Play Store now :";
            // Html.fromHtml(...).toString() strips the tags, so the anchor text repeats the URL to
            // keep the link in the plain result, and each br becomes a line break.
            String shareText = Html.fromHtml(sharePromoText.concat(
                    "<br><a href=\"https://market.android.com/details?id=" + CurrentApp.getPackageName(context) + "\">" +
                            "https://market.android.com/details?id=" + CurrentApp.getPackageName(context) + "</a>")).toString();

            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_logo_sharing);
            // Each call adds a new copy of the logo to the device media store and attaches the
            // returned location as the shared stream.
            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    CurrentApp.getName(context), null);

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("image/png");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, CurrentApp.getName(context));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            // Wrapped in a chooser titled with the menu_share string, so the user picks the target
            // app.
            context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.menu_share)));
        } catch (Exception e) {
            ExceptionsHandler.handle(e);
        }
    }

    /**
     * Same share flow as launchShare, with a Maps link to the parking placed before the store
     * link.
     */
    public static void launchShareParking(Context context, GeoParking parking) {
        try {
            String sharePromoText = "Someone would like to share this parking with you :<br>";
            String shareText = Html.fromHtml(sharePromoText
                            .concat("<a href=\"https://www.google.fr/maps/@" + parking
                                    .getAsGeoAddress().getLatitude() + "," + parking
                                    .getAsGeoAddress().getLongitude() + "\">" +
                                    "https://www.google.fr/maps/@" + parking
                                    .getAsGeoAddress().getLatitude() + "," + parking
                                    .getAsGeoAddress().getLongitude() + "</a>")
                            .concat("<br><br>Download " + CurrentApp.getName(context) + " on the Google Play Store now :")
                            .concat("<br><a href=\"https://market.android.com/details?id=" + CurrentApp.getPackageName(context) + "\">" +
                                    "https://market.android.com/details?id=" + CurrentApp.getPackageName(context) + "</a>"))
                    .toString();

            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_logo_sharing);
            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    CurrentApp.getName(context), null);

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("image/png");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, CurrentApp.getName(context));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.menu_share)));
        } catch (Exception e) {
            ExceptionsHandler.handle(e);
        }
    }
}
