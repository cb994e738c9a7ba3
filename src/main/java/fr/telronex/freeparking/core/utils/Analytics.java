package fr.telronex.freeparking.core.utils;

import android.content.Context;

import com.github.belrebex.utils.Logs;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Wrapper class for {@link com.google.android.gms.analytics.Tracker}
 * <p/>
 * Sends app view and events to Google Analytics
 */
public class Analytics {

    public static final String VIEW_MAIN = "Main";
    public static final String VIEW_PARKING = "Parking";
    public static final String VIEW_SEARCH_ADDRESS = "SearchAddress";
    public static final String VIEW_MENU = "Menu";
    public static final String VIEW_MISSING_PARKING = "MissingParking";

    public static final String CLICK_PARKING_SAVE = "ParkingSave";
    public static final String CLICK_PARKING_REPORT = "ParkingReport";
    public static final String CLICK_PARKING_SHARE = "ParkingShare";
    public static final String CLICK_PARKING_NAVIGATION = "ParkingNavigation";
    public static final String CLICK_PARKING_REPORT_MISSING = "ParkingReportMissing";

    public static final String CLICK_MISSING_PARKING_NAVIGATION = "MissingParkingNavigation";

    public static final String CLICK_PARKING_VALIDATE_INFO = "ParkingValidateInfo";
    public static final String CLICK_PARKING_SAVE_LOCATION = "ParkingSaveLocation";

    public static final String CATEGORY_APP_EVENT = "app_event";
    public static final String ACTION_APP_UPDATE = "app_update";

    public static final String CLICK_MENU_RATE = "MenuRate";
    public static final String CLICK_MENU_TRANSLATE = "MenuTranslate";
    public static final String CLICK_MENU_SHARE = "MenuShare";
    public static final String CLICK_MENU_FEEDBACK = "MenuFeedback";
    public static final String CLICK_MENU_FACEBOOK = "MenuFacebook";
    public static final String CLICK_MENU_TWITTER = "MenuTwitter";
    public static final String CLICK_MENU_GOOGLE_PLUS = "MenuGooglePlus";
    public static final String CLICK_MENU_WEBSITE = "MenuWebsite";
    public static final String CLICK_MENU_CONNECT = "MenuConnect";
    public static final String CLICK_MENU_DISCONNECT = "MenuDisconnect";
    public static final String CLICK_MENU_ACHIEVEMENTS = "MenuAchievements";
    public static final String CLICK_MENU_LEADERBOARD = "MenuLeaderboard";

    public static final String CLICK_MENU_REMOVE_ADS = "MenuRemoveAds";
    public static final String CLICK_BANNER_REMOVE_ADS = "BannerRemoveAds";

    public static final String CLICK_POPUP_RATE = "PopupRate";
    public static final String CLICK_POPUP_SHARE = "PopupShare";
    public static final String CLICK_POPUP_NEVER_AGAIN = "PopupNeverAgain";

    public static final String CLICK_MENU_REPORT_EXPLANATION = "MenuReportExplanation";

    /**
     * Created once per instance from the tracker configuration resource.
     */
    protected Tracker tracker;
    protected Context context;

    /**
     * Build a new instance of {@link Analytics} class
     *
     * @param context   android application context
     * @param trackerId Google Analytics tracker configuration resource id
     */
    public Analytics(Context context, int trackerId) {
        this.context = context;
        // Advertising id collection is turned on for every hit this tracker sends.
        tracker = GoogleAnalytics.getInstance(context).newTracker(trackerId);
        tracker.enableAdvertisingIdCollection(true);
    }

    /**
     * Send an app view event
     * <p/>
     * Count an open screen action
     *
     * @param name name of the screen
     */
    public void view(String name) {
        // The screen name stays set on the tracker, so later hits also carry it until the next
        // view call.
        tracker.setScreenName(name);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * Send an application update event
     * <p/>
     * Count an application update event
     *
     * @param versionName description of the update
     */
    public void appUpdate(String versionName) {
        // The version is folded into the action, e.g. "1.2" gives action "app_update_1.2".
        event(CATEGORY_APP_EVENT, ACTION_APP_UPDATE + "_" + versionName);
    }

    /**
     * Send a generic event to Google Analytics
     *
     * @param category category of the event
     * @param action   type of action
     */
    public void event(String category, String action) {
        Logs.method(this, "category: " + category + ", action:" + action);
        // The label repeats the category and the value is always 1, so each call counts as one
        // occurrence.
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action)
                .setLabel(category).setValue(1).build());
    }

    /**
     * Send a click event to Google Analytics
     * <p/>
     * Count a click on an element
     *
     * @param element element clicked
     */
    public void click(String element) {
        Logs.method(this, "category: " + element);
        // Each click is its own category with the fixed action "Click", labelled with the element
        // again.
        tracker.send(
                new HitBuilders.EventBuilder().setCategory(element).setAction("Click").setLabel(element)
                        .setValue(1).build());
    }

    /**
     * Send a generic action event to Google Analytics
     *
     * @param element element concerned
     * @param action  type of action
     * @param value   label of the event
     */
    public void action(String element, String action, String value) {
        Logs.method(this, "category: " + element + ", action: " + action + ", label: " + value);
        // Unlike click, the caller picks both the action and the label; the value is still fixed
        // at 1.
        tracker.send(
                new HitBuilders.EventBuilder().setCategory(element).setAction(action).setLabel(value)
                        .setValue(1).build());
    }
}
