/*
 * Keeps the app's persistent settings on top of SharedPrefs: filter switches, report counters,
 * achievement flags and ad-removal state. App calls init at startup. init checks a flag keyed by
 * the version name, together with a preferences_created flag, to decide whether to run onUpdate,
 * and then it may call reset. Both onUpdate and reset re-enable the four parking filters and store
 * the version code. Both also mark the current version as seen, so later launches of that version
 * do not run onUpdate again.
 */
package fr.telronex.freeparking;

import android.content.Context;
import android.text.format.Time;

import com.github.belrebex.utils.CurrentApp;
import com.github.belrebex.utils.Logs;
import com.github.belrebex.utils.SharedPrefs;

import fr.telronex.freeparking.core.utils.Analytics;
import fr.telronex.freeparking.models.gaming.Achievement;

/**
 * Application shared preferences
 */
public class Prefs extends SharedPrefs {

    public final static String IS_FIRST_TIME_LAUNCH = "is_first_time_launch";
    public final static String FILTER_SHOW_FREE_PARKINGS = "filter_show_free_parkings";
    public final static String FILTER_SHOW_PAID_PARKINGS = "filter_show_paid_parkings";
    public final static String FILTER_SHOW_CUSTOMER_PARKINGS = "filter_show_customer_parkings";
    public final static String FILTER_SHOW_UNKNOWN_PARKINGS = "filter_show_unknown_parkings";
    public static final String REPORTS_NB_TOTAL = "report_nb_reports_total";
    public static final String REPORTS_NB_ADD = "report_nb_reports_add";
    public static final String REPORTS_NB_UPDATE = "report_nb_reports_update";
    public final static String APP_PREVIOUS_VERSION = "previous_version";
    public final static String SAVE_PARKING = "add_parking";
    public static final String ADS_REMOVED_FOREVER = "ads_removed_forever";
    public static final String ADS_REMOVED_FOR_TODAY = "ads_removed_for_today";
    public static final String BILLING_REMOVE_ADS = "freeparking_remove_ads";

    static {
        // Runs once when the class loads, before init or any getter. It sets the inherited app,
        // resetAtLaunch and resetAtVersion fields to the flavor name and to false.
        app = BuildConfig.FLAVOR;
        resetAtLaunch = false;
        resetAtVersion = false;
    }

    public static void init(Context context, Analytics analytics){
        Logs.info(Prefs.class, "[PREFS] init()");
        String currentVersion = CurrentApp.getVersionName(context);
        // The flag's key is the version name itself, so a version name 1.8.1 looks up the key
        // "1.8.1". onUpdate needs the flag absent and preferences_created present, so a fresh
        // install with neither flag skips it.
        boolean isNewVersion = !getBoolean(context, currentVersion);
        boolean arePrefsMissing = !getBoolean(context, "preferences_created");
        if (isNewVersion && !arePrefsMissing) {
            onUpdate(context, currentVersion, analytics);
        }
        if(shouldReset(context, currentVersion)) {
            reset(context);
        }
    }

    public static void onUpdate(Context context, String versionName, Analytics analytics) {
        Logs.info(Prefs.class, "[PREFS] onUpdate("+versionName+")");
        // Setting the version flag first means this runs at most once per version name.
        editBoolean(context, versionName, true);
        if(analytics!=null)
            analytics.appUpdate(versionName);
        // This key holds the integer version code, not the version name.
        SharedPrefs.editInt(context, APP_PREVIOUS_VERSION, BuildConfig.VERSION_CODE);
        SharedPrefs.editBoolean(context, FILTER_SHOW_FREE_PARKINGS, true);
        SharedPrefs.editBoolean(context, FILTER_SHOW_PAID_PARKINGS, true);
        SharedPrefs.editBoolean(context, FILTER_SHOW_CUSTOMER_PARKINGS, true);
        SharedPrefs.editBoolean(context, FILTER_SHOW_UNKNOWN_PARKINGS, true);
    }

    public static void reset(Context context) {
        Logs.info(Prefs.class, "[PREFS] reset()");
        editBoolean(context, IS_FIRST_TIME_LAUNCH, true);
        SharedPrefs.editInt(context, APP_PREVIOUS_VERSION, BuildConfig.VERSION_CODE);
        SharedPrefs.editBoolean(context, FILTER_SHOW_FREE_PARKINGS, true);
        SharedPrefs.editBoolean(context, FILTER_SHOW_PAID_PARKINGS, true);
        SharedPrefs.editBoolean(context, FILTER_SHOW_CUSTOMER_PARKINGS, true);
        SharedPrefs.editBoolean(context, FILTER_SHOW_UNKNOWN_PARKINGS, true);
        String currentVersion = CurrentApp.getVersionName(context);
        // Marking the current version and preferences_created as seen stops the next init from
        // treating a launch of this version as an update.
        editBoolean(context, currentVersion, true);
        editBoolean(context, "preferences_created", true);
    }

    public static int getNbReportsTotal(Context context) {
        // Any stored value of 0 or below reads as 0, so the counts never go negative.
        if(getInt(context, REPORTS_NB_TOTAL) > 0) {
            return getInt(context, REPORTS_NB_TOTAL);
        } else {
            return 0;
        }
    }

    public static int getNbReportsAdd(Context context) {
        if(getInt(context, REPORTS_NB_ADD) > 0) {
            return getInt(context, REPORTS_NB_ADD);
        } else {
            return 0;
        }
    }

    public static int getNbReportsUpdate(Context context) {
        if(getInt(context, REPORTS_NB_UPDATE) > 0) {
            return getInt(context, REPORTS_NB_UPDATE);
        } else {
            return 0;
        }
    }

    public static void incrementNbReportsTotal(Context context) {
        // Reads the clamped count and writes it plus one, so a stored -3 becomes 1. The read and
        // the write are separate calls.
        editInt(context, REPORTS_NB_TOTAL, getNbReportsTotal(context) + 1);
    }

    public static void incrementNbReportsAdd(Context context) {
        editInt(context, REPORTS_NB_ADD, getNbReportsAdd(context) + 1);
    }

    public static void incrementNbReportsUpdate(Context context) {
        editInt(context, REPORTS_NB_UPDATE, getNbReportsUpdate(context) + 1);
    }

    public static boolean isAchievementUnlocked(Context context, Achievement achievement) {
        // Each achievement has its own key, made of its prefsName with "_unlocked" appended.
        return getBoolean(context, achievement.prefsName + "_unlocked");
    }

    public static void unlockAchievement(Context context, Achievement achievement) {
        editBoolean(context, achievement.prefsName + "_unlocked", true);
    }

    public static void removedAdsForever(Context context) {
        editBoolean(context, ADS_REMOVED_FOREVER, true);
    }

    public static boolean isAdsRemovedForever(Context context) {
        return getBoolean(context, ADS_REMOVED_FOREVER);
    }

    public static void removedForToday(Context context) {
        editBoolean(context, ADS_REMOVED_FOR_TODAY, true);
    }

    public static boolean shouldDisplayAds(Context context) {
        boolean removedForever = getBoolean(context, Prefs.ADS_REMOVED_FOREVER);
        boolean removedForToday  = false;
        // The for-today removal counts only while the stored string equals getToday(), so it
        // lapses by itself when the date changes. A missing value keeps ads shown unless they were
        // removed forever.
        if(getString(context, Prefs.ADS_REMOVED_FOR_TODAY) != null) {
            removedForToday = getString(context, Prefs.ADS_REMOVED_FOR_TODAY).equals(getToday());
        }
        Logs.debug(Prefs.class, "" + (!removedForever && !removedForToday));
        return !removedForever && !removedForToday;
    }

    public static void removeAdsForToday(Context context) {
        // Stores the day as text so that shouldDisplayAds can compare it with the date at later
        // calls.
        editString(context, ADS_REMOVED_FOR_TODAY, getToday());
    }

    protected static String getToday() {
        Time today = new Time(Time.getCurrentTimezone());
        today.setToNow();
        // Uses the device's current time zone. The pattern gives a four-digit year, two-digit
        // month and two-digit day, separated by slashes.
        return today.format("%Y/%m/%d");
    }

}
