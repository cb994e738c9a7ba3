/*
 * Robolectric tests that drive the map screen through the launched activity and check what the
 * user would see: markers and their icons, the parking and spot panels, navigation intents, the
 * saved spot, address search and map styles, plus the offline, signed-out and server-down cases.
 * Every gesture goes through the helpers at the end: touch sends a down and an up MotionEvent
 * straight to the MapView, tap and longPress turn a map position into a screen point for it, and
 * marker looks a parking marker up by the id of the GeoParking in its tag. StubServer.available is
 * static and shared by all tests, so serverBackUp restores it after each one. HeldGeocoder is put
 * in place of a panel's reverse geocoding client to hold back the first address request, so a test
 * can decide when its answer comes.
 */
package fr.telronex.freeparking.views.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import fr.telronex.freeparking.AppTestCase;
import fr.telronex.freeparking.R;
import fr.telronex.freeparking.models.GeoAddress;
import fr.telronex.freeparking.models.GeoParking;
import fr.telronex.freeparking.views.reports.ReportFragment_;
import fr.telronex.freeparking.webservices.ClientFailure;
import fr.telronex.freeparking.webservices.FreeParkingCallback;
import fr.telronex.freeparking.webservices.geocoding.ReverseGeocodingClient;

import freeparking.stub.StubServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The map screen as a user drives it: parkings, details, navigation, the saved spot, address search
 * and map styles, and their error paths.
 */
public class MapScreenTest extends AppTestCase {

    /**
     * The long-press spot used by several tests; its geocoded address is expected to be "2 Rue du
     * Pont, Valbourg".
     */
    private static final LatLng NEAR_PONT = new LatLng(46.0029, 1.9966);

    /**
     * The flag is static, so a test that turns the server off would leave it off for every later
     * test without this reset.
     */
    @After
    public void serverBackUp() {
        StubServer.available = true;
    }

    @Test
    public void mapShowsTheAreasParkingsOneIconPerKindAndAsksToZoomInBelow12() throws Exception {
        launchWithParkings();
        assertEquals(new LatLng(LAT, LNG), map().getCameraPosition().target);
        // Ids as in stubs/server/data/parkings.json; 13 to 16 lie outside the first view.
        assertEquals(12, parkingMarkers().size());
        // Each parking kind has its own marker icon; the icons are compared by resource id through
        // assertIcons.
        assertIcons(R.drawable.ic_marker_parking_free, "1", "6", "9", "12");
        assertIcons(R.drawable.ic_marker_parking_paid, "2", "5", "7", "11");
        assertIcons(R.drawable.ic_marker_parking_customers, "3", "10");
        // Parkings of unknown kind use a mipmap resource rather than a drawable.
        assertIcons(R.mipmap.ic_parking_unknown, "4", "8");

        View notice = activity.findViewById(R.id.layMapTooFar);
        // The notice appears below zoom 12 and hides again at 12.
        zoomTo(11);
        assertTrue(notice.isShown());
        zoomTo(12);
        assertFalse(notice.isShown());
        // At zoom 12 the view is wider, so parking 13, outside the first view, should load and get
        // a marker.
        waitFor(() -> marker("13") != null);
        zoomTo(11);
        // The notice's own button zooms the camera in to 13, which hides the notice again.
        click(notice.findViewById(R.id.layMapTooFarToLoadParkings));
        // The zoom is animated, so the looper is run for a second before the camera is read.
        settle();
        // A delta of 0 means the zoom must be exactly 13.
        assertEquals(13, map().getCameraPosition().zoom, 0);
        assertFalse(notice.isShown());
    }

    @Test
    public void locationButtonOffersSettingsWhenOffTellsWithoutFixAndCentresOnTheFix() throws Exception {
        grantPermissions();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location is turned off before launch, so the first click hits the disabled case.
        shadowOf(locations).setLocationEnabled(false);
        launch();
        View button = activity.findViewById(R.id.fabCenterToPosition);

        click(button);
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.common_gps_not_enabled), shadowOf(settings).getMessage());
        // The dialog's positive button must open the system location settings screen.
        click(settings.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(locations).setLocationEnabled(true);
        click(button);
        // Location on but no fix yet gives an informational dialog, not the settings prompt.
        assertEquals(app.getString(R.string.common_current_location_not_known),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());

        // Idling after the fix lets it reach the app before the button is clicked.
        giveFix(LAT, LNG);
        idle();
        click(button);
        assertEquals(new LatLng(LAT, LNG), map().getCameraPosition().target);
    }

    @Test
    public void markerTapShowsTheParkingMoreOpensThePanelAndNavigateStartsNavigation() throws Exception {
        launchWithParkings();
        tap(marker("2"));
        View panel = activity.findViewById(R.id.layParking);
        // The panel fills in after the tap, so the test waits for the address instead of reading
        // it at once.
        waitFor(() -> panel.findViewById(R.id.txtAddress).isShown());
        assertEquals("Parking Central", text(panel, R.id.txtName));
        assertEquals("3 Rue de la République, Valbourg", text(panel, R.id.txtAddress));
        assertEquals("320", text(panel, R.id.txtCapacity));
        // A parking with a known capacity shows the capacity and hides the fee layout; marker 4
        // below shows the reverse case.
        assertFalse(panel.findViewById(R.id.layFee).isShown());
        assertEquals("230m", text(panel, R.id.txtDistance));
        assertTrue(panel.findViewById(R.id.imgParkingLit).isShown());
        assertTrue(panel.findViewById(R.id.imgParkingSupervised).isShown());
        assertTrue(panel.findViewById(R.id.imgParkingDisabled).isShown());
        assertEquals("Structure : Underground", text(panel, R.id.txtParkingType));

        View bottomPanel = activity.findViewById(R.id.layBottomPanel);
        // Before More is clicked the bottom panel sits partly off screen, translated downward.
        assertTrue(bottomPanel.getTranslationY() > 0);
        click(panel.findViewById(R.id.layMore));
        settle();
        assertEquals(0, bottomPanel.getTranslationY(), 0);

        click(activity.findViewById(R.id.fabNavigate));
        // The geo URI carries parking 2's coordinates twice, as the map centre and as the query.
        assertEquals("geo:45.9985,2.0021?q=45.9985,2.0021", shadowOf(activity).getNextStartedActivity().getDataString());

        // Neither name nor capacity: the geocoded address as its name and its fee instead.
        tap(marker("4"));
        waitFor(() -> panel.findViewById(R.id.txtName).isShown());
        // startsWith is used because the name built from the address may carry more text after the
        // street.
        assertTrue(text(panel, R.id.txtName).startsWith("16 Chemin des Vignes"));
        // The fee text is split over two lines.
        assertEquals("Unknown\nfees", text(panel, R.id.txtFee));
        assertFalse(panel.findViewById(R.id.layCapacity).isShown());
        assertFalse(panel.findViewById(R.id.imgParkingLit).isShown());
        assertFalse(panel.findViewById(R.id.layParkingType).isShown());
    }

    @Test
    public void longPressShowsTheSpotsAddressNavigatesAndReportsANewParking() throws Exception {
        launchWithParkings();
        View panel = activity.findViewById(R.id.layMissingParking);
        Marker spot = longPress(NEAR_PONT);
        waitFor(() -> "2 Rue du Pont, Valbourg".equals(text(panel, R.id.txtAddress)));
        // The spot panel takes the place of the parking panel, so the latter is hidden.
        assertFalse(activity.findViewById(R.id.layParking).isShown());

        click(activity.findViewById(R.id.fabNavigate));
        // The expected URI is built from the spot marker's own doubles, so it matches however the
        // long-press position was rounded to a map point.
        String at = spot.getPosition().latitude + "," + spot.getPosition().longitude;
        assertEquals("geo:" + at + "?q=" + at, shadowOf(activity).getNextStartedActivity().getDataString());

        click(panel.findViewById(R.id.btnReport));
        // The report screen replaces the map fragment in the shared container.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.layFragmentContainer) instanceof ReportFragment_);
    }

    /** Reporting offline or signed out answers with the matching dialog. */
    @Test
    public void reportingAsksForInternetThenForAnAccount() throws Exception {
        grantPermissions();
        giveFix(LAT, LNG);
        launch();
        waitFor(() -> marker("2") != null);
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back after the offline check.
        NetworkInfo online = network.getActiveNetworkInfo();
        // No active network info is how the shadow reports the device as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        longPress(NEAR_PONT);
        click(activity.findViewById(R.id.btnReport));
        assertEquals(app.getString(R.string.common_error_internet_needed),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());

        shadowOf(network).setActiveNetworkInfo(online);
        tap(marker("2"));
        // Online again, the parking panel's edit button now meets the signed-out check instead.
        click(activity.findViewById(R.id.btnEdit));
        assertEquals(app.getString(R.string.account_user_not_connected),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // The map fragment is still in the container, so the refused edit opened no report screen.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.layFragmentContainer) instanceof MapMainFragment_);
    }

    /** The map and the spot's address with the server answering 503. */
    @Test
    public void withTheServerDownTheMapToastsAnErrorAndTheAddressIsRetriedThenNoInternet() throws Exception {
        launchWithParkings();
        StubServer.available = false;
        // A small camera move north makes the app ask for parkings again, this time while the
        // server answers 503.
        map().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(LAT + 0.001, LNG)));
        waitFor(() -> app.getString(R.string.common_error_unknown).equals(toast()));

        // Parking 4 has no name, so its panel depends on the failing address lookup.
        tap(marker("4"));
        View panel = activity.findViewById(R.id.layParking);
        waitFor(() -> app.getString(R.string.common_error_internet_not_available).equals(text(panel, R.id.txtAddress)));
        assertFalse(panel.findViewById(R.id.txtName).isShown());
    }

    /** An address that comes back after the user picked something else is not shown for it. */
    @Test
    public void anAddressAnsweredAfterTheNextSelectionIsDropped() throws Exception {
        launchWithParkings();
        // The panel's geocoding client field is replaced directly, so only requests made after
        // this line are held.
        MapMainSlidingParkingView panel = activity.findViewById(R.id.layParking);
        HeldGeocoder parkings = new HeldGeocoder(panel.reverseGeocodingClient);
        panel.reverseGeocodingClient = parkings;
        // The request for parking 4 is held; the one for parking 8 goes through, so parking 8's
        // address arrives first.
        tap(marker("4"));
        tap(marker("8"));
        waitFor(() -> panel.findViewById(R.id.txtAddress).isShown());
        assertEquals("14 Rue du Pont, Valbourg", text(panel, R.id.txtAddress));
        // Releasing parking 4's request lets its answer arrive after parking 8 was selected.
        parkings.answerFirst();
        // firstAnswered is set only after the panel's callback has run, so the next assertion sees
        // the panel after the stale answer was handled.
        waitFor(() -> parkings.firstAnswered);
        assertEquals("14 Rue du Pont, Valbourg", text(panel, R.id.txtAddress));

        MapMainSlidingMissingParkingView missing = activity.findViewById(R.id.layMissingParking);
        HeldGeocoder spots = new HeldGeocoder(missing.reverseGeocodingClient);
        missing.reverseGeocodingClient = spots;
        // As above, for the spot panel: the first long-press's address is held while the second
        // one's comes back.
        longPress(NEAR_PONT);
        longPress(new LatLng(46.0015, 2.0025));
        waitFor(() -> "7 Rue Victor Hugo, Valbourg".equals(text(missing, R.id.txtAddress)));
        spots.answerFirst();
        waitFor(() -> spots.firstAnswered);
        assertEquals("7 Rue Victor Hugo, Valbourg", text(missing, R.id.txtAddress));
    }

    @Test
    public void savesASpotNavigatesToItDeletesItAndSavesAParking() throws Exception {
        launchWithParkings();
        View save = activity.findViewById(R.id.fabSavedParking);
        // The save button stays hidden until something on the map is selected.
        assertFalse(save.isShown());

        Marker spot = longPress(NEAR_PONT);
        click(save);
        assertEquals(app.getString(R.string.parking_saved), toast());

        // Another selection: the button navigates to the saved spot, which it then deletes.
        tap(marker("1"));
        View panel = activity.findViewById(R.id.layParking);
        waitFor(() -> panel.findViewById(R.id.txtAddress).isShown());
        // With a spot already saved and another parking selected, the button moves the camera to
        // the saved spot rather than saving.
        click(save);
        assertEquals(spot.getPosition(), map().getCameraPosition().target);
        // The panel then shows the saved spot, named after its geocoded address.
        waitFor(() -> text(panel, R.id.txtName).startsWith("2 Rue du Pont"));

        // Clicked again while on the saved spot, the button removes it.
        click(save);
        assertEquals(app.getString(R.string.parking_removed), toast());

        tap(marker("1"));
        click(save);
        assertEquals(app.getString(R.string.parking_saved), toast());
        // A saved parking keeps its marker but with the favourite icon.
        assertIcons(R.drawable.ic_marker_parking_favorite, "1");
    }

    @Test
    public void toolbarTapOpensTheSearchLongerTextsListSuggestionsAndAPickShowsTheSpot() throws Exception {
        launchWithParkings();
        click(activity.findViewById(R.id.acbToolbar));
        View search = activity.findViewById(R.id.layAddressAutoComplete);
        assertTrue(search.isShown());
        // The search field is looked up as a SearchView inside the toolbar.
        SearchView field = find(activity.findViewById(R.id.acbToolbar), SearchView.class);
        ListView list = search.findViewById(R.id.lstAddress);

        // Four characters do not ask the geocoder.
        field.setQuery("Pont", false);
        // A real one-second wait and then an idle give any request time to be made and answered,
        // so an empty list shows no request was made.
        Thread.sleep(1000);
        idle();
        assertEquals(0, list.getCount());

        // Eight characters are enough to query the geocoder, which answers with two suggestions.
        field.setQuery("Tilleuls", false);
        waitFor(() -> list.getCount() == 2);
        // Row 0 is built from the adapter so its texts can be read and the same view clicked.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Valbourg, France", text(row, R.id.txtSubTitle));
        String picked = text(row, R.id.txtTitle);
        // endsWith allows for a house number in front of the street.
        assertTrue(picked.endsWith("Rue des Tilleuls"));

        list.performItemClick(row, 0, 0);
        View panel = activity.findViewById(R.id.layMissingParking);
        waitFor(panel::isShown);
        // Picking a suggestion opens the spot panel on that address and closes the search.
        assertEquals(picked, text(panel, R.id.txtAddress));
        assertFalse(search.isShown());
    }

    @Test
    public void mapStyleButtonSwitchesBetweenNormalSatelliteAndNight() throws Exception {
        launchWithParkings();
        click(activity.findViewById(R.id.fabMapStyle));
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        click(popup.findViewById(R.id.btnMapStyleSatellite));
        // Each style is checked by the colour of the top-left pixel the MapView draws.
        assertEquals(Color.rgb(74, 82, 52), mapColour());
        click(popup.findViewById(R.id.btnMapStyleNight));
        assertEquals(Color.parseColor("#242f3e"), mapColour());
        click(popup.findViewById(R.id.btnMapStyleNormal));
        assertEquals(Color.rgb(242, 239, 233), mapColour());
    }

    // region Helpers

    /** The app's geocoder, with the first request held back until answerFirst. */
    private static class HeldGeocoder implements ReverseGeocodingClient {
        private final ReverseGeocodingClient client;
        private Runnable first;
        /**
         * Volatile so a waitFor polling it sees the write from whichever thread runs the callback.
         */
        volatile boolean firstAnswered;

        HeldGeocoder(ReverseGeocodingClient client) {
            this.client = client;
        }

        @Override
        public void reverseGeocode(double latitude, double longitude) {
            client.reverseGeocode(latitude, longitude);
        }

        @Override
        public void reverseGeocode(double latitude, double longitude, FreeParkingCallback<GeoAddress> callback) {
            // Once a request is held, every later one goes straight through, so only the first
            // answer is delayed.
            if (first != null) {
                client.reverseGeocode(latitude, longitude, callback);
                return;
            }
            // The request itself is not sent until answerFirst runs this Runnable.
            first = () -> client.reverseGeocode(latitude, longitude, new FreeParkingCallback<GeoAddress>() {
                @Override
                public void onSuccess(GeoAddress address) {
                    callback.onSuccess(address);
                    // The flag is set after the panel's callback, so it marks the point where the
                    // late answer has been handled.
                    firstAnswered = true;
                }

                @Override
                public void onFailure(ClientFailure failure) {
                    callback.onFailure(failure);
                    firstAnswered = true;
                }
            });
        }

        /**
         * Throws NullPointerException if no request with a callback has been held yet, so it must
         * follow one.
         */
        void answerFirst() {
            first.run();
        }
    }

    /**
     * Searches the parking markers for a GeoParking tag with that id and returns null when none
     * has it yet, which the waitFor checks rely on.
     */
    private Marker marker(String id) {
        for (Marker marker : parkingMarkers()) {
            if (id.equals(((GeoParking) marker.getTag()).id)) return marker;
        }
        return null;
    }

    private void assertIcons(int resId, String... ids) {
        for (String id : ids) {
            // The icon's toString must equal "0x" followed by the lower-case hex resource id that
            // Integer.toHexString gives; the message names the parking when it fails, and an
            // unknown id throws NullPointerException.
            assertEquals("parking " + id, "0x" + Integer.toHexString(resId), marker(id).getIcon().toString());
        }
    }

    private void click(View view) {
        view.performClick();
        // Idling runs whatever the click posted, so the caller can assert straight after.
        idle();
    }

    private void zoomTo(int zoom) {
        // moveCamera jumps without animation, and settle then lets the screen react to the new
        // zoom.
        map().moveCamera(CameraUpdateFactory.zoomTo(zoom));
        settle();
    }

    /** Lets the animations run to their end. */
    private void settle() {
        // Advances the paused main looper's clock by a second and runs every task due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void tap(Marker marker) {
        Point point = map().getProjection().toScreenLocation(marker.getPosition());
        // Two pixels above the marker's position, so the touch falls on the icon, which by default
        // is drawn above its anchor at the bottom.
        touch(point.x, point.y - 2, 0);
    }

    /** Long-presses the map there and returns the marker it put at the spot. */
    private Marker longPress(LatLng where) {
        Point point = map().getProjection().toScreenLocation(where);
        // A 1000 ms hold between down and up makes the gesture a long press.
        touch(point.x, point.y, 1000);
        Marker spot = null;
        for (Marker marker : map().getMarkers()) {
            // Parking markers carry a GeoParking tag, so an untagged one is the spot; if several
            // are untagged the last one in list order wins, and null is returned if there is none.
            if (marker.getTag() == null) spot = marker;
        }
        return spot;
    }

    private void touch(float x, float y, long holdMs) {
        View map = find(activity.getWindow().getDecorView(), MapView.class);
        long down = SystemClock.uptimeMillis();
        // Both events share one downTime, and the up's eventTime is holdMs later; 0 gives a tap
        // and 1000 a long press.
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(down, down + holdMs, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private int mapColour() {
        View map = find(activity.getWindow().getDecorView(), MapView.class);
        // createBitmap throws on a zero width or height, so the MapView must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(bitmap));
        // Pixel (1,1) rather than (0,0) keeps clear of the very edge of the view.
        return bitmap.getPixel(1, 1);
    }

    private static String text(View parent, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The latest toast's text, from its own view for the app's toasts with an icon. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast without a custom view, or without a txtMessage view, falls back to the text
        // Robolectric recorded for it.
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.txtMessage);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    // endregion
}
