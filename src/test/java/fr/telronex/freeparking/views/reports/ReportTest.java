/*
 * Robolectric tests of the report screen that fill it in and submit it, then check what it tells
 * the user and the rest of the app. A screen is opened either as the map does after a long press,
 * by posting OnMapLongClickEvent and clicking Report, or as the parking panel's edit button does,
 * through openUpdate and a ShowFragmentEvent. The choice rows open single-choice dialogs that
 * choose picks from, and submitting is checked through the confirmation layout, the report
 * counters in Prefs, the events Heard collects on the Otto bus and the GeoParking that was sent.
 * Heard must be registered before submitting, so each test registers it right after launch.
 */
package fr.telronex.freeparking.views.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.belrebex.base.backstack.events.ShowFragmentEvent;
import com.github.belrebex.base.bus.AppBusOtto;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.squareup.otto.Subscribe;

import fr.telronex.freeparking.AppTestCase;
import fr.telronex.freeparking.Prefs;
import fr.telronex.freeparking.R;
import fr.telronex.freeparking.models.GeoAddress;
import fr.telronex.freeparking.models.GeoParking;
import fr.telronex.freeparking.models.gaming.Achievement;
import fr.telronex.freeparking.views.events.UnlockAchievementsEvent;
import fr.telronex.freeparking.views.events.UpdateLeaderBoardEvent;
import fr.telronex.freeparking.views.map.MapMainFragment;
import fr.telronex.freeparking.views.map.events.OnMapLongClickEvent;
import fr.telronex.freeparking.webservices.reports.ReportsClientRetrofit;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * The report screen, opened from the map's panels, sent to the stand-in server; its rules.
 * Reported spots lie far from the town centre, so what the server stores stays off the other tests'
 * map.
 */
public class ReportTest extends AppTestCase {

    /** What the report screen tells the game part of the app. */
    public static class Heard {
        /**
         * Achievements are stored as the Achievement value and leaderboard updates as the string
         * "leaderboard", in the order they were posted, so the whole list can be compared with one
         * List.of.
         */
        final List<Object> events = new ArrayList<>();

        /**
         * Otto delivers each posted event to the subscriber method whose parameter type matches
         * it.
         */
        @Subscribe
        public void on(UnlockAchievementsEvent event) {
            events.add(event.achievement);
        }

        @Subscribe
        public void on(UpdateLeaderBoardEvent event) {
            events.add("leaderboard");
        }
    }

    /**
     * JUnit makes a new test object for every test, so each test starts with an empty event list.
     */
    private final Heard heard = new Heard();

    @Test
    public void newParkingIsSentCountedAndClosed() throws Exception {
        launchWithParkings();
        AppBusOtto.getInstance().register(heard);
        // The long-press event is posted straight to the bus at 46.3, 2.3, with no touch on the
        // map.
        AppBusOtto.getInstance().post(new OnMapLongClickEvent(new GeoAddress(null, 46.3, 2.3)));
        idle();
        activity.findViewById(R.id.btnReport).performClick();
        idle();
        ReportFragment report = (ReportFragment) current();
        // A screen opened from the missing-parking panel reports a new parking.
        assertTrue(report.isNewParking);

        report.getView().findViewById(R.id.layParkingType).performClick();
        // Item 1 of the type dialog is the paid fee, as the next assertion shows.
        choose(1);
        assertEquals(app.getString(R.string.parking_fee_paid), report.txtParkingType.getText().toString());
        report.getView().findViewById(R.id.layParkingPlaces).performClick();
        choose(2);
        assertEquals("6-10", report.txtParkingPlaces.getText().toString());

        // This 14-character text is refused for a new parking, while the 15-character text below
        // passes.
        report.edtParkingDescription.setText("Behind church.");
        report.getView().findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals(app.getString(R.string.report_enter_description_min), dialog().getContentView().getText().toString());
        dialog().dismiss();

        report.edtParkingDescription.setText("Behind a church");
        report.getView().findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> report.layReportSent.isShown());
        assertEquals(1, Prefs.getNbReportsTotal(app));
        assertEquals(1, Prefs.getNbReportsAdd(app));
        assertEquals(0, Prefs.getNbReportsUpdate(app));
        // The achievement comes before the leaderboard update.
        assertEquals(List.of(Achievement.NEW_REPORT_1, "leaderboard"), heard.events);

        // Two seconds after the confirmation the screen closes itself and the map comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(current() instanceof MapMainFragment);
        // A small camera move makes the map load parkings again, including the one just stored.
        map().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(46.3001, 2.3)));
        waitFor(() -> sentParking() != null);
        GeoParking sent = sentParking();
        assertEquals(GeoParking.Fee.YES, sent.fee);
        assertEquals(GeoParking.Type.PARK, sent.type);
        // The places count is appended to the typed description, with the app's label, before
        // sending.
        assertEquals("Behind a church (" + app.getString(R.string.common_number_of_places) + " : 6-10)", sent.description);
    }

    @Test
    public void unknownTypeAndServerErrorAreAnswered() throws Exception {
        // Parking 901 has neither fee nor type, so submitting without a choice is refused with the
        // type-needed message.
        ReportFragment report = openUpdate(parking("901", null));
        report.getView().findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals(app.getString(R.string.parking_type_needed), dialog().getContentView().getText().toString());
        dialog().dismiss();

        report.getView().findViewById(R.id.layParkingType).performClick();
        choose(0);
        // The server unreachable: the app's own client, aimed at a closed port.
        report.reportsClient = new ReportsClientRetrofit(app, AppBusOtto.getInstance(),
                new RestAdapter.Builder().setEndpoint("http://127.0.0.1:1").setClient(new OkClient()).build());
        report.getView().findViewById(R.id.btnSubmit).performClick();
        // The dialog shown on submit is kept so the test can check that it closes when sending
        // fails.
        MaterialDialog loading = dialog();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.report_error_not_sent),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtMessage)).getText().toString());
        assertFalse(loading.isShowing());
        assertFalse(report.layReportSent.isShown());
        // A failed send changes no counter and posts no event.
        assertEquals(0, Prefs.getNbReportsTotal(app));
        assertEquals(List.of(), heard.events);
    }

    @Test
    public void updateNeedsNoDescriptionAndMapsTheChoices() throws Exception {
        // Parking 902 has its fee set to NO, so only the type choice decides how it is mapped.
        ReportFragment report = openUpdate(parking("902", GeoParking.Fee.NO));
        report.getView().findViewById(R.id.layParkingPlaces).performClick();
        choose(2);
        report.getView().findViewById(R.id.layParkingPlaces).performClick();
        // The second choice of places replaces the first, giving 1 and not 6-10.
        choose(0);
        assertEquals("1", report.txtParkingPlaces.getText().toString());
        report.getView().findViewById(R.id.layParkingType).performClick();
        // Item 2 of the type dialog maps to customer access and the UNIT type while the fee stays
        // NO.
        choose(2);
        report.getView().findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> report.layReportSent.isShown());
        // The parking is read from the screen itself, since parking 902 is not looked for on the
        // map.
        GeoParking sent = report.geoParking;
        assertEquals(GeoParking.Access.CUSTOMERS, sent.access);
        assertEquals(GeoParking.Fee.NO, sent.fee);
        assertEquals(GeoParking.Type.UNIT, sent.type);
        assertEquals(1, sent.totalCapacity);
        // An update may leave the description empty.
        assertEquals("", sent.description);
        assertEquals(1, Prefs.getNbReportsTotal(app));
        assertEquals(0, Prefs.getNbReportsAdd(app));
        assertEquals(1, Prefs.getNbReportsUpdate(app));
        assertEquals(List.of(Achievement.PARKING_UPDATED_1, "leaderboard"), heard.events);
    }

    /** Opens the report screen as the parking panel's edit button does. */
    private ReportFragment openUpdate(GeoParking parking) throws Exception {
        launchWithParkings();
        AppBusOtto.getInstance().register(heard);
        AppBusOtto.getInstance().post(new ShowFragmentEvent(
                ReportFragment_.builder().geoParking(parking).address("1 Rue du Test").build()));
        idle();
        return (ReportFragment) current();
    }

    /**
     * Only id, position and fee are set, so the type starts out unset.
     */
    private static GeoParking parking(String id, GeoParking.Fee fee) {
        GeoParking parking = new GeoParking();
        parking.id = id;
        parking.latitude = 46.31;
        parking.longitude = 2.31;
        parking.fee = fee;
        return parking;
    }

    private GeoParking sentParking() {
        for (Marker marker : parkingMarkers()) {
            GeoParking parking = (GeoParking) marker.getTag();
            // Exact == comparison, so the parking is found only if its coordinates come back
            // exactly as 46.3 and 2.3.
            if (parking.latitude == 46.3 && parking.longitude == 2.3) return parking;
        }
        return null;
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.layFragmentContainer);
    }

    private static MaterialDialog dialog() {
        // Assumes the latest dialog is a MaterialDialog; any other kind throws ClassCastException.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks an item in the shown single-choice dialog and confirms it. */
    private void choose(int index) {
        // Idling first lets the dialog opened by the row click be shown before its list is read.
        idle();
        ListView list = dialog().getListView();
        // The index serves as the row's position and as its id.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        // Without the positive button the pick is not applied.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }
}
