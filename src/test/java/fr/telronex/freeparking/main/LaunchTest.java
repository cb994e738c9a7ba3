/*
 * Covers first launch, the location permission flow, the rate prompt across relaunches and the
 * order in which back acts. The permission request appears as an activity started for result, so a
 * test reads the requested names from its extras and answers by calling onRequestPermissionsResult
 * itself. A relaunch destroys the current activity and launches a new one within the same test, so
 * preferences written by one launch are seen by the next, which the rate prompt test depends on.
 */
package fr.telronex.freeparking.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.CheckBox;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.belrebex.base.backstack.events.ShowFragmentEvent;

import fr.telronex.freeparking.App;
import fr.telronex.freeparking.AppTestCase;
import fr.telronex.freeparking.Prefs;
import fr.telronex.freeparking.R;
import fr.telronex.freeparking.core.utils.PermissionsUtils;
import fr.telronex.freeparking.models.GeoParking;
import fr.telronex.freeparking.views.map.MapMainFragment;
import fr.telronex.freeparking.views.reports.ReportFragment;
import fr.telronex.freeparking.views.reports.ReportFragment_;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Launch, the rate prompt and back.
 */
public class LaunchTest extends AppTestCase {

    private Fragment top() {
        // The fragment shown in the main container, or null while nothing has been placed there
        // yet.
        return activity.getSupportFragmentManager().findFragmentById(R.id.layFragmentContainer);
    }

    /**
     * Launches with only the accounts permission, so the app asks for the location. The request is
     * read from the system's permission screen: the location tracking asks too, and that second
     * request is cancelled by the system while the first is open.
     */
    private IntentForResult launchAskingLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        launch();
        // The first activity started for result is the system permission screen, whose extras list
        // the permissions asked for.
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertArrayEquals(PermissionsUtils.LOCATION_PERMISSIONS,
                request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // No fragment has been shown yet: the map waits for the location permission.
        assertNull(top());
        return request;
    }

    @Test
    public void launchSetsUpTheAppAndOpensTheMapOnceLocationIsGranted() {
        // set-up: first-launch reset of the preferences, crash reporting, billing
        assertTrue(Prefs.getBoolean(app, "preferences_created"));
        // These are read before anything is launched, so they come from the set-up that runs with
        // the application object itself.
        assertTrue(Prefs.getBoolean(app, Prefs.IS_FIRST_TIME_LAUNCH));
        assertTrue(Prefs.getBoolean(app, Prefs.FILTER_SHOW_UNKNOWN_PARKINGS));
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").stream().anyMatch(l -> l.msg.equals("google_play_services=true")));
        assertNotNull(((App) app).getCheckout());

        IntentForResult request = launchAskingLocation();
        // The permissions are granted on the shadow as well as in the result array, so later
        // permission checks by the app agree with the answer.
        shadowOf(app).grantPermissions(PermissionsUtils.LOCATION_PERMISSIONS);
        activity.onRequestPermissionsResult(request.requestCode, PermissionsUtils.LOCATION_PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(top() instanceof MapMainFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedLocationClosesTheApp() {
        IntentForResult request = launchAskingLocation();
        // One denied permission out of the two is enough for the app to finish.
        activity.onRequestPermissionsResult(request.requestCode, PermissionsUtils.LOCATION_PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(activity.isFinishing());
        assertNull(top());
    }

    private MaterialDialog rateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The rate dialog is recognised by its do-not-show-again checkbox, and only among
            // dialogs still showing.
            if (dialog.isShowing() && dialog.findViewById(R.id.ckbDoNotShowAgain) != null) {
                return (MaterialDialog) dialog;
            }
        }
        return null;
    }

    private void relaunch() {
        // Destroying then launching again keeps the app's preferences, as a real relaunch would.
        controller.pause().stop().destroy();
        launch();
    }

    @Test
    public void ratePromptShowsFromTheSecondLaunchUntilDontShowAgain() {
        grantPermissions();
        giveFix(LAT, LNG);
        launch();
        // The first launch never shows the prompt.
        assertNull(rateDialog());
        relaunch();
        MaterialDialog dialog = rateDialog();
        assertNotNull(dialog);
        // The positive button opens the store page for this package and dismisses the dialog.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        relaunch();
        dialog = rateDialog();
        assertNotNull(dialog);
        ((CheckBox) dialog.findViewById(R.id.ckbDoNotShowAgain)).setChecked(true);
        // Ticking the checkbox is enough to dismiss the dialog, with no button pressed, and no
        // prompt appears on the next launch.
        assertFalse(dialog.isShowing());
        relaunch();
        assertNull(rateDialog());
    }

    @Test
    public void backPopsTheReportScreenThenClosesTheDrawerThenAsksToExit() throws Exception {
        grantPermissions();
        launch();
        GeoParking parking = new GeoParking();
        parking.latitude = LAT;
        parking.longitude = LNG;
        // showFragment is called directly instead of going through the bus, so no idle is needed
        // for the event itself.
        activity.showFragment(new ShowFragmentEvent(ReportFragment_.builder().geoParking(parking).address("here").build()));
        idle();
        assertTrue(top() instanceof ReportFragment);
        // With a screen above the map, back pops it first.
        activity.onBackPressed();
        idle();
        assertTrue(top() instanceof MapMainFragment);

        DrawerLayout drawer = activity.findViewById(R.id.drwMain);
        drawer.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        // One second of looper time lets the drawer's closing animation run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the frame that ends the closing slide
        idle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertTrue(top() instanceof MapMainFragment);

        // On the root with the drawer closed, back asks before exiting instead of finishing at
        // once.
        activity.onBackPressed();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.common_exit_app_message), ask.getContentView().getText().toString());
        assertFalse(activity.isFinishing());
        // Only confirming the dialog finishes the activity.
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }
}
