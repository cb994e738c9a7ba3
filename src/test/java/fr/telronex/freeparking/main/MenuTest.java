/*
 * Drives the main activity's drawer menu and its Play Games panel under Robolectric, using
 * AppTestCase's grantPermissions, addAccount, launch and idle. Each tap runs idle afterwards so
 * that work posted to the main looper is done before the checks. Intents are taken from the
 * activity's shadow one at a time in the order they were started, and dialogs from the latest one
 * Robolectric recorded. The Games leaderboard and achievement objects keep their scores and
 * unlocks in static state that outlives a test, so the board test empties them before it starts.
 */
package fr.telronex.freeparking.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.belrebex.base.bus.AppBusOtto;
import com.google.android.gms.games.Games;

import fr.telronex.freeparking.AppTestCase;
import fr.telronex.freeparking.Prefs;
import fr.telronex.freeparking.R;
import fr.telronex.freeparking.models.gaming.Achievement;
import fr.telronex.freeparking.views.events.DisplayLeaderBoardEvent;
import fr.telronex.freeparking.views.events.UnlockAchievementsEvent;
import fr.telronex.freeparking.views.events.UpdateLeaderBoardEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The drawer menu and Play Games.
 */
public class MenuTest extends AppTestCase {

    /** Taps a view of the drawer menu (the map's panels reuse some of its ids). */
    private void click(int id) {
        activity.findViewById(R.id.layMenu).findViewById(id).performClick();
        // Runs what the click posted to the main looper before the caller checks anything.
        idle();
    }

    private Intent started() {
        // Each call removes the next started intent, so the calls have to follow the order of the
        // clicks.
        return shadowOf(activity).getNextStartedActivity();
    }

    private boolean shown(int id) {
        return activity.findViewById(R.id.layMenu).findViewById(id).getVisibility() == View.VISIBLE;
    }

    private MaterialDialog dialog() {
        // The menu's own dialogs are MaterialDialogs; a plain AlertDialog would fail this cast and
        // is read through ShadowAlertDialog instead.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void menuShowsTheVersionAndOpensEachLinkAndItsHeaderClosesIt() {
        grantPermissions();
        launch();
        // The label is "v" followed by the versionName.
        assertEquals("v1.8.1", ((TextView) activity.findViewById(R.id.txtVersionName)).getText().toString());
        click(R.id.btnReport);
        // Report opens an explaining dialog and starts no activity.
        assertEquals(app.getString(R.string.parking_report_explanation), dialog().getContentView().getText().toString());

        click(R.id.btnFeedback);
        // Feedback writes a mail with SENDTO, which addresses it through the mailto data.
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@freeparking.example", mail.getDataString());
        click(R.id.btnRate);
        assertEquals("market://details?id=" + app.getPackageName(), started().getDataString());
        click(R.id.btnShare);
        // Share starts a chooser; the send intent with the store link is the one wrapped under
        // EXTRA_INTENT.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app.getPackageName()));
        // Parallel arrays of buttons and address suffixes; the website button's suffix is empty,
        // so it opens the base address.
        int[] links = {R.id.btnWebSite, R.id.btnCGU, R.id.btnTranslate, R.id.btnFacebook, R.id.btnTwitter, R.id.btnGooglePlus};
        String[] urls = {"", "/terms", "/translate", "/facebook", "/twitter", "/googleplus"};
        for (int i = 0; i < links.length; i++) {
            click(links[i]);
            Intent link = started();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals("https://www.freeparking.example" + urls[i], link.getDataString());
        }

        DrawerLayout drawer = activity.findViewById(R.id.drwMain);
        // Opening without animation leaves the drawer open at once.
        drawer.openDrawer(Gravity.START, false);
        click(R.id.layHeader);
        // Tapping the header closes the drawer with an animation, and one second of looper time
        // lets the slide run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the frame that ends the closing slide
        idle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void signInAfterConfirmingThenSignOut() {
        grantPermissions();
        launch();
        // Before sign-in only the not-connected panel shows.
        assertTrue(shown(R.id.layNotConnected));
        assertFalse(shown(R.id.layConnected));
        // no Google account on the device: the sign-in fails and says so
        click(R.id.btnSignIn);
        // Sign-in first asks for confirmation; only the positive button starts it.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // The failure comes in a plain AlertDialog, and the not-connected panel stays.
        assertEquals(app.getString(R.string.sign_in_failed), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(shown(R.id.layNotConnected));

        addAccount("driver@example.com");
        click(R.id.btnSignIn);
        // Tapping sign-in alone connects nothing; the panels switch only after the confirmation.
        assertFalse(shown(R.id.layConnected));
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertTrue(shown(R.id.layConnected));
        assertFalse(shown(R.id.layNotConnected));
        // The connected panel shows the signed-in account's name.
        assertEquals("driver@example.com", ((TextView) activity.findViewById(R.id.txtAccountName)).getText().toString());

        // Disconnect switches the panels back at once, with no dialog to confirm.
        click(R.id.btnDisconnect);
        assertTrue(shown(R.id.layNotConnected));
        assertFalse(shown(R.id.layConnected));
    }

    /** Empties a store of the Games stand-in, which lives as long as the process. */
    private static void forget(Object api, String store) throws Exception {
        // Reads the private field from the object's own class; a value that is not a Map is cast
        // to Set, so any other type would throw.
        Field field = api.getClass().getDeclaredField(store);
        field.setAccessible(true);
        Object value = field.get(api);
        if (value instanceof Map) ((Map<?, ?>) value).clear();
        else ((Set<?>) value).clear();
    }

    @Test
    public void boardsShowTheReportsWhenSignedInElseSignIn() throws Exception {
        // Emptied first so a score or unlock left by another test cannot satisfy the assertions
        // below.
        forget(Games.Leaderboards, "scores");
        forget(Games.Achievements, "unlocked");
        grantPermissions();
        addAccount("driver@example.com");
        launch();
        // Two reports make the total the leaderboard update sends, which the board intent then
        // carries as a score of 2.
        Prefs.incrementNbReportsTotal(app);
        Prefs.incrementNbReportsTotal(app);
        AppBusOtto.getInstance().post(new UpdateLeaderBoardEvent());
        AppBusOtto.getInstance().post(new UnlockAchievementsEvent(Achievement.NEW_REPORT_1));
        idle();
        // A successful unlock is also recorded in the preferences.
        assertTrue(Prefs.isAchievementUnlocked(app, Achievement.NEW_REPORT_1));

        click(R.id.btnLeaderboard);
        // Boards are started for a result, so they are read from the for-result queue.
        Intent board = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", board.getAction());
        assertEquals(2L, board.getLongExtra("score", 0));
        click(R.id.btnAchievements);
        Intent achievements = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", achievements.getAction());
        assertTrue(Arrays.asList(achievements.getStringArrayExtra("unlocked")).contains(Achievement.NEW_REPORT_1.key));

        // signed out: no unlock (it is retried later), and the board asks to sign in instead
        click(R.id.btnDisconnect);
        AppBusOtto.getInstance().post(new UnlockAchievementsEvent(Achievement.NEW_REPORT_5));
        idle();
        // Signed out, the unlock neither reaches Games nor is recorded locally.
        assertFalse(Prefs.isAchievementUnlocked(app, Achievement.NEW_REPORT_5));
        AppBusOtto.getInstance().post(new DisplayLeaderBoardEvent());
        idle();
        // No board starts; the event signs in instead, and with the account still on the device
        // and no dialog tapped the connected panel shows again.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(shown(R.id.layConnected));
    }
}
