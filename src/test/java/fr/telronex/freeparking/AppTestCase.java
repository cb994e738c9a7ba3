/*
 * Base for Robolectric tests that run the whole app. Each test gets StubServer started and the
 * application object, then arranges the device with grantPermissions, addAccount and giveFix
 * before launching MainActivity_ through launch or launchWithParkings. Work the app posts to the
 * main looper only runs when idle is called, so waitFor alternates idling with short sleeps while
 * answers come in from other threads. map and parkingMarkers read the live GoogleMap out of the
 * view tree, and endProcess tears the activity down and clears static singletons so nothing
 * carries over into the next test.
 */
package fr.telronex.freeparking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.github.belrebex.base.bus.AppBusOtto;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import fr.telronex.freeparking.core.account.InMemoryAccountManager;
import fr.telronex.freeparking.core.geolocation.GooglePlayServicesGeoLocationManager;
import fr.telronex.freeparking.models.GeoParking;
import fr.telronex.freeparking.views.GameActivity;
import fr.telronex.freeparking.views.MainActivity_;

import freeparking.stub.StubServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Does the host's part for the app under Robolectric: the stand-in server, the permissions a user
 * grants, a GPS fix, a Google account; launches MainActivity_ and runs the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {

    /**
     * Default coordinates for the fix given to the device; subclasses use them when the position
     * does not matter.
     */
    public static final double LAT = 46.0;
    public static final double LNG = 2.0;

    protected Application app;
    protected ActivityController<MainActivity_> controller;
    protected MainActivity_ activity;

    @Before
    public void setUpDevice() throws Exception {
        // Runs before every test, so each one finds the server up whether or not an earlier test
        // started it.
        StubServer.startIfFree();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Ends the activity and forgets the process-wide singletons, as a new process would.
     */
    @After
    public void endProcess() throws Exception {
        // controller stays null when a test never launched, so there is nothing to tear down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Clearing these static instance fields means the next test no longer sees the previous
        // test's bus, location manager or account store through them.
        setStatic(AppBusOtto.class, "instance", null);
        setStatic(GooglePlayServicesGeoLocationManager.class, "instance", null);
        setStatic(InMemoryAccountManager.class, "instance", null);
        // A static flag keeps its value between tests in the same process, so it is set back to
        // false here.
        GameActivity.mAutoStartSignInFlow = false;
    }

    /**
     * Uses reflection, so it works whatever the field's visibility; it throws if the named field
     * does not exist.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Grants the location and accounts permissions together; a test that wants the app to prompt
     * for location grants fewer instead.
     */
    protected void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.GET_ACCOUNTS);
    }

    protected void addAccount(String name) {
        // The type "com.google" makes it a Google account for anything that asks AccountManager
        // for accounts of that type.
        shadowOf(AccountManager.get(app)).addAccount(new Account(name, "com.google"));
    }

    protected Location giveFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Accuracy 5 m, with wall-clock and elapsed-realtime stamps of now, so the fix looks fresh
        // and precise.
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // simulateLocation hands the fix to the shadowed LocationManager so the app's location
        // requests can receive it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        return fix;
    }

    /**
     * Launches the app as a user would after granting the permissions, with a fix and an account,
     * and waits until the map shows the server's parkings.
     */
    protected MainActivity_ launchWithParkings() throws Exception {
        grantPermissions();
        addAccount("driver@example.com");
        giveFix(LAT, LNG);
        launch();
        // Fails the test if no parking marker appears within waitFor's limit of about ten seconds.
        waitFor(() -> !parkingMarkers().isEmpty());
        return activity;
    }

    protected MainActivity_ launch() {
        // setup() takes the activity through create, start, resume and visible before idle runs
        // what those steps posted.
        controller = Robolectric.buildActivity(MainActivity_.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected void idle() {
        // Runs the tasks queued on the main looper that are due now; work coming in from other
        // threads needs another idle afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper while the server's answers come in, until the condition holds.
     */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about ten seconds; the loop stops early once the condition
        // holds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        // One last idle so results posted during the final sleep are handled before the assertion.
        idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    protected GoogleMap map() {
        MapView mapView = find(activity.getWindow().getDecorView(), MapView.class);
        GoogleMap[] map = new GoogleMap[1];
        // map[0] is set only if getMapAsync calls back before returning; otherwise the result is
        // null, which callers treat as no map yet.
        if (mapView != null) mapView.getMapAsync(googleMap -> map[0] = googleMap);
        return map[0];
    }

    protected List<Marker> parkingMarkers() {
        List<Marker> markers = new ArrayList<>();
        GoogleMap map = map();
        if (map != null) {
            for (Marker marker : map.getMarkers()) {
                // Only markers tagged with a GeoParking are kept, so other markers on the map are
                // left out.
                if (marker.getTag() instanceof GeoParking) markers.add(marker);
            }
        }
        return markers;
    }

    protected static <T> T find(View view, Class<T> type) {
        // Depth-first search that returns the first match in pre-order, the view itself included,
        // or null when nothing matches.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
