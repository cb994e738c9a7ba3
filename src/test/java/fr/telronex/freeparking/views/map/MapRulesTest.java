/*
 * Checks the rules the map screen rests on, mostly without a launched screen: Bounds boxes, their
 * growth and wrapping, GeoPoint distances, the tracker starting again once location is on, how fee
 * and access classify a parking, the rounding of distance text, cutting an address to a TextView's
 * width, and how ClientFailure names a failed Retrofit call and which toast it shows. Most checks
 * run a small table of inputs against expected results through the helpers at the end, which carry
 * the failing input in their messages. Only the tracking test launches the activity, and toasts
 * are read through MapScreenTest.
 */
package fr.telronex.freeparking.views.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.github.belrebex.base.bus.AppBusOtto;
import com.github.belrebex.utils.Distances;

import fr.telronex.freeparking.AppTestCase;
import fr.telronex.freeparking.R;
import fr.telronex.freeparking.core.geolocation.SimpleGeoLocationManager;
import fr.telronex.freeparking.models.Bounds;
import fr.telronex.freeparking.models.GeoParking;
import fr.telronex.freeparking.models.GeoParking.Access;
import fr.telronex.freeparking.models.GeoParking.Fee;
import fr.telronex.freeparking.models.GeoPoint;
import fr.telronex.freeparking.views.common.TextViewFormat;
import fr.telronex.freeparking.webservices.ClientFailure;
import fr.telronex.freeparking.webservices.ClientFailure.ToastsBuilder;
import fr.telronex.freeparking.webservices.ClientFailure.Type;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Collections;

import org.apache.http.conn.ConnectTimeoutException;
import org.junit.Test;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The rules the map screen rests on: boxes, distances, location tracking, parking kinds, address
 * fitting and how a failed web call is told.
 */
public class MapRulesTest extends AppTestCase {

    /**
     * Tolerance for comparing degrees and meters.
     */
    private static final double E = 1e-6;
    /**
     * Only gives the Retrofit errors an address; building them fetches nothing.
     */
    private static final String URL = "http://127.0.0.1:18080/parkings/";

    @Test
    public void boundsHoldTheirEdgesGrowWrapAtTheAntimeridianAndAreBuiltFromPointsE6OrARadius() {
        // Arguments go west, east, north, south, as in assertBounds; edges count as inside, so a
        // corner point is contained and a point 0.1 past an edge is not.
        Bounds box = new Bounds(0, 2, 2, 0);
        assertTrue(box.contains(2, 0));
        assertFalse(box.contains(2.1, 1));
        assertTrue(box.contains(new Bounds(0.5, 1.5, 1.5, 0.5)));
        // A box reaching 0.5 past the east edge is not contained.
        assertFalse(box.contains(new Bounds(0.5, 2.5, 1.5, 0.5)));
        assertTrue(box.intersects(new Bounds(1, 3, 3, 1)));
        // Boxes meeting only along an edge (one's west at the other's east) do not intersect,
        // while an overlap does.
        assertFalse(box.intersects(new Bounds(2, 3, 3, 1)));

        // The copy expands alone and the original keeps its edges.
        Bounds grown = new Bounds(box);
        // Each side grows by half the span: a 2-degree box gains 1 on every side, giving -1 to 3.
        grown.expand();
        assertBounds(grown, -1, 3, 3, -1);
        assertBounds(box, 0, 2, 2, 0);
        assertEquals(1, grown.getCenter().getLatitude(), E);
        // A box 2 wide and 4 tall gains 0.35 on each side, 1.4 on top and 0.7 below, while one 4
        // wide and 2 tall gains 0.7 on each side and 0.35 top and bottom.
        assertBounds(new Bounds(0, 2, 4, 0).expandToDisplay(), -0.35, 2.35, 5.4, -0.7);
        assertBounds(new Bounds(0, 4, 2, 0).expandToDisplay(), -0.7, 4.7, 2.35, -0.35);
        // Growing by half the 1-degree width pushes east to 180.5, which wraps to -179.5, so east
        // ends up less than west.
        Bounds wrapped = new Bounds(179, 180, 1, 0);
        wrapped.expand();
        assertBounds(wrapped, 178.5, -179.5, 1.5, -0.5);

        // Values in millionths of a degree, in west, east, north, south order: 48856600 gives
        // 48.8566.
        assertBounds(Bounds.fromE6(2350000, 2400000, 48856600, 48800000), 2.35, 2.4, 48.8566, 48.8);
        // A 1000 m radius on the equator gives 0.0089833 degrees each way, about 111,318 m per
        // degree; at 60 degrees north the longitude half-width doubles to 0.0179667 because cos 60
        // is 0.5.
        assertBounds(Bounds.fromGeoPoint(new GeoPoint(0, 10), 1000), 10 - 0.0089833, 10 + 0.0089833, 0.0089833, -0.0089833);
        assertEquals(0.0179667, Bounds.fromGeoPoint(new GeoPoint(60, 0), 1000).east, E);
        // The box spans the points' extremes: (1, 2) and (3, -1) give west -1, east 2, north 3,
        // south 1, and the centre (2, 0.5).
        Bounds around = new Bounds(Arrays.asList(new GeoPoint(1, 2), new GeoPoint(3, -1)));
        assertBounds(around, -1, 2, 3, 1);
        assertEquals(new GeoPoint(2, 0.5), around.getCenter());
    }

    @Test
    public void distanceIsSphericalOrFlatZeroToTheSamePlaceAndMinusOneToNone() {
        GeoPoint here = new GeoPoint(46, 2);
        // 0.01 degree of latitude is about 1113.2 m; the same step in longitude at 46 degrees is
        // about 773.3 m, that is 1113.2 times cos 46.
        assertEquals(1113.2, here.distanceTo(new GeoPoint(46.01, 2)), 0.5);
        assertEquals(773.3, here.distanceTo(new GeoPoint(46, 2.01)), 0.5);
        // With false the distance ignores latitude: 0.01 degree gives exactly 1110 m.
        assertEquals(1110, here.distanceTo(new GeoPoint(46, 2.01), false), E);
        // The third constructor value leaves the distance at 0.
        assertEquals(0, here.distanceTo(new GeoPoint(46, 2, 300)), 0);
        // A missing point gives -1 rather than an exception.
        assertEquals(-1, here.distanceTo(null), 0);
    }

    @Test
    public void trackingStartedWithLocationOffStartsWhenStartedAgainWithLocationOn() throws Exception {
        grantPermissions();
        launch();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The first start happens with location off; the second, after it is turned on, has to
        // register tracking.
        shadowOf(locations).setLocationEnabled(false);
        SimpleGeoLocationManager tracker = SimpleGeoLocationManager.getInstance(app, AppBusOtto.getInstance());
        tracker.startTracking();
        idle();
        shadowOf(locations).setLocationEnabled(true);
        tracker.startTracking();
        idle();
        // The fix reaching the tracker's current location shows that the second start took effect.
        giveFix(LAT + 0.01, LNG);
        idle();
        assertEquals(LAT + 0.01, tracker.getCurrentLocation().getLatitude(), E);
    }

    @Test
    public void feeAndAccessGiveTheParkingsKindIconAndText() {
        // A customers-only access makes the parking a customer one and gives it the customers icon
        // and text whatever the fee; with an interval fee it counts as paid as well.
        assertKind(parking(Fee.NO, Access.PUBLIC), "free", R.drawable.ic_marker_parking_free, "Free");
        assertKind(parking(Fee.NO, Access.CUSTOMERS), "customer", R.drawable.ic_marker_parking_customers, "Customers\nonly");
        assertKind(parking(Fee.YES, Access.PRIVATE), "paid", R.drawable.ic_marker_parking_paid, "Paid");
        assertKind(parking(Fee.YES, Access.CUSTOMERS), "customer", R.drawable.ic_marker_parking_customers, "Customers\nonly");
        assertKind(parking(Fee.INTERVAL, Access.CUSTOMERS), "paid customer", R.drawable.ic_marker_parking_customers, "Customers\nonly");
        assertKind(parking(Fee.UNKNOWN, Access.PUBLIC), "unknown", R.mipmap.ic_parking_unknown, "Unknown\nfees");

        // Fee and access stay null here; only supervision and structure are checked.
        GeoParking parking = parking(null, null);
        parking.supervised = GeoParking.SupervisedType.INTERVAL;
        parking.structure_type = GeoParking.StructureType.MULTI_STOREY;
        assertTrue(parking.isSupervised());
        // The structure type's text is its name with only the first letter in upper case; UNKNOWN
        // gives null.
        assertEquals("Multi_storey", parking.getStructureTypeStr());
        parking.structure_type = GeoParking.StructureType.UNKNOWN;
        assertNull(parking.getStructureTypeStr());
    }

    @Test
    public void distancesAreRoundedMoreCoarselyAsTheyGrow() {
        // Under 100 m exact; then to the nearest 50 m (324 gives 300, 325 gives 350); from 950 m
        // in kilometres with one decimal, dropped when it is zero (1950 gives 2km); from 25 km in
        // whole kilometres (25500 gives 26km).
        long[] meters = {99, 104, 295, 324, 325, 949, 950, 1234, 1950, 24949, 24950, 25499, 25500};
        String[] shown = {"99m", "100m", "300m", "300m", "350m", "950m", "1km", "1.2km", "2km", "24.9km", "25km", "25km", "26km"};
        for (int i = 0; i < meters.length; i++) {
            // The message names the input, so a failing row can be told apart.
            assertEquals(meters[i] + " m", shown[i], Distances.INSTANCE.format(meters[i]));
        }
    }

    @Test
    public void addressesAreCutToTheWidthButNotInsideANumberAndNothingLeftShowsTheWhole() {
        // A cut that would split "145" falls back before the number; with room for "145, " the
        // number stays and the trailing comma goes; inside a word the cut is allowed.
        String address = "12 Rue des Tilleuls 145, Valbourg";
        assertEquals("12 Rue des Tilleuls", fit(address, "12 Rue des Tilleuls 1"));
        assertEquals("12 Rue des Tilleuls 145", fit(address, "12 Rue des Tilleuls 145, "));
        assertEquals("12 Rue des Ti", fit(address, "12 Rue des Ti"));
        // When the cut would leave nothing but part of a number, the whole text is shown, as it is
        // at zero width.
        assertEquals("123456", fit("123456", "123"));
        assertEquals(address, fit(address, ""));
    }

    @Test
    public void retrofitErrorsAreToldByCauseOrStatusAndOfflineComesFirst() {
        // No error at all gives UNKNOWN.
        assertEquals(Type.UNKNOWN, ClientFailure.retrofit(app, null).getType());
        // Connection failures and timeouts mean the server is not responding; any other
        // IOException, a 500 or an unexpected error is UNKNOWN.
        assertFailure(Type.SERVER_NOT_RESPONDING, RetrofitError.networkError(URL, new ConnectException()));
        assertFailure(Type.SERVER_NOT_RESPONDING, RetrofitError.networkError(URL, new SocketTimeoutException()));
        assertFailure(Type.SERVER_NOT_RESPONDING, RetrofitError.networkError(URL, new ConnectTimeoutException()));
        assertFailure(Type.UNKNOWN, RetrofitError.networkError(URL, new IOException()));
        assertFailure(Type.BAD_REQUEST, http(400));
        assertFailure(Type.UNAUTHORIZED, http(401));
        assertFailure(Type.FORBIDDEN, http(403));
        assertFailure(Type.NOT_FOUND, http(404));
        assertFailure(Type.CONFLICT, http(409));
        assertFailure(Type.UNKNOWN, http(500));
        assertFailure(Type.UNKNOWN, RetrofitError.unexpectedError(URL, new IllegalStateException()));
        // Only some types may be retried: not responding and offline can, a bad request cannot.
        assertTrue(ClientFailure.failureType(Type.SERVER_NOT_RESPONDING).isRetryable());
        assertFalse(ClientFailure.failureType(Type.BAD_REQUEST).isRetryable());

        // With no active network, being offline is checked before the status, so a 400 becomes
        // INTERNET_NOT_AVAILABLE.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFailure(Type.INTERNET_NOT_AVAILABLE, http(400));
        assertTrue(ClientFailure.failureType(Type.INTERNET_NOT_AVAILABLE).isRetryable());
    }

    @Test
    public void failureToastsTellNoInternetOrTheCallersMessageElseSomethingWentWrong() {
        // Bad request and conflict show the message the caller supplied; offline always shows the
        // common no-internet text; every other type shows the generic text even when messages are
        // supplied.
        assertToast(R.string.report_error_not_sent, ToastsBuilder.clientFailure(app, ClientFailure.failureType(Type.BAD_REQUEST))
                .withBadRequest(R.string.report_error_not_sent));
        assertToast(R.string.report_error_not_sent, ToastsBuilder.clientFailure(app, ClientFailure.failureType(Type.CONFLICT))
                .withConflict(R.string.report_error_not_sent));
        assertToast(R.string.common_error_internet_not_available,
                ToastsBuilder.clientFailure(app, ClientFailure.failureType(Type.INTERNET_NOT_AVAILABLE)));
        for (Type type : new Type[]{Type.UNAUTHORIZED, Type.FORBIDDEN, Type.SERVER_NOT_RESPONDING, Type.UNKNOWN}) {
            assertToast(R.string.common_error_unknown, ToastsBuilder.clientFailure(app, ClientFailure.failureType(type))
                    .withBadRequest(R.string.report_error_not_sent).withConflict(R.string.report_error_not_sent));
        }
    }

    // region Helpers

    private static void assertBounds(Bounds bounds, double west, double east, double north, double south) {
        // The box's text goes in each message, so a failure shows all four edges.
        String box = bounds.toString();
        assertEquals(box, west, bounds.west, E);
        assertEquals(box, east, bounds.east, E);
        assertEquals(box, north, bounds.north, E);
        assertEquals(box, south, bounds.south, E);
    }

    private static GeoParking parking(Fee fee, Access access) {
        GeoParking parking = new GeoParking();
        parking.fee = fee;
        parking.access = access;
        return parking;
    }

    private void assertKind(GeoParking parking, String kind, int markerResId, String text) {
        String which = parking.fee + "/" + parking.access;
        // The kind string encodes the expected flags: "paid customer" expects both isPaid and
        // isCustomer.
        assertEquals(which, kind.equals("free"), parking.isFree());
        assertEquals(which, kind.contains("paid"), parking.isPaid());
        assertEquals(which, kind.contains("customer"), parking.isCustomer());
        assertEquals(which, kind.equals("unknown"), parking.isUnknown());
        assertEquals(which, markerResId, parking.getFeeMarkerResId());
        assertEquals(which, text, parking.getFeeText(app));
    }

    private String fit(String address, String fitting) {
        TextView view = new TextView(app);
        // One pixel more than the measured text, rounded up, lets exactly that text fit; an empty
        // fitting string gives zero width.
        view.layout(0, 0, fitting.isEmpty() ? 0 : (int) Math.ceil(view.getPaint().measureText(fitting)) + 1, 100);
        TextViewFormat.INSTANCE.fitAddress(address, view);
        return view.getText().toString();
    }

    private void assertFailure(Type type, RetrofitError error) {
        // The message gives the error's kind and cause, so a failing row can be told apart.
        assertEquals(error.getKind() + " " + error.getCause(), type, ClientFailure.retrofit(app, error).getType());
    }

    private static RetrofitError http(int status) {
        // A bare response with only the status: empty reason, no headers and no body.
        return RetrofitError.httpError(URL, new Response(URL, status, "", Collections.emptyList(), null), null, null);
    }

    private void assertToast(int resId, ToastsBuilder toast) {
        toast.build();
        // build shows the toast, which is read back through MapScreenTest's helper.
        assertEquals(app.getString(resId), MapScreenTest.toast());
    }

    // endregion
}
