/*
 * Checks the plain rules behind start-up, ads and the rate prompt under Robolectric: how
 * Prefs.init tells a fresh install, a same-version restart and an upgrade apart,
 * SharedPrefs.shouldReset and its two static flags, the day-keyed ad removal, the rate prompt's
 * launch counter, permission filtering, and the injector's method lookup by argument class. Tests
 * that need empty preferences clear the app's preferences file first. The test that changes
 * SharedPrefs' static flags puts them back in a finally block, so later tests in the same process
 * see the defaults.
 */
package fr.telronex.freeparking.main;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.SystemClock;

import com.github.belrebex.utils.SharedPrefs;

import fr.telronex.freeparking.BuildConfig;
import fr.telronex.freeparking.Prefs;
import fr.telronex.freeparking.R;
import fr.telronex.freeparking.core.utils.Analytics;
import fr.telronex.freeparking.core.utils.IncentiveUtils;
import fr.telronex.freeparking.core.utils.PermissionsUtils;
import fr.telronex.freeparking.injects.ComponentReflectionInjector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules that launch, Play Games, ads and the rate prompt rest on: preferences set-up and ads
 * for today, the rate prompt count, missing permissions and the injector's method lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class MainRulesTest {

    /**
     * The application Robolectric builds for the test; the preferences, granted permissions and
     * clock set on it are what the code under test reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Prefs.init stores a boolean under the versionName, so the tests read this key back to see
     * whether the current version was recorded.
     */
    private static final String VERSION = "1.8.1";

    @Test
    public void prefsResetOnFreshInstallAndUpdateOnNewVersionOnly() {
        List<String> updates = new ArrayList<>();
        // Records each appUpdate call, so the test can tell how many update notices init sent and
        // with which version.
        Analytics analytics = new Analytics(app, R.xml.analytics) {
            @Override
            public void appUpdate(String versionName) {
                updates.add(versionName);
            }
        };
        // Clearing makes init see a fresh install; commit finishes the write before init reads,
        // where apply might not.
        app.getSharedPreferences(SharedPrefs.app, 0).edit().clear().commit();
        Prefs.init(app, analytics);
        // On a fresh install both the first-launch flag and the current version key come out true.
        assertTrue(Prefs.getBoolean(app, Prefs.IS_FIRST_TIME_LAUNCH));
        assertTrue(Prefs.getBoolean(app, VERSION));
        // same version again: neither reset nor update
        Prefs.editBoolean(app, Prefs.IS_FIRST_TIME_LAUNCH, false);
        // Moves the filter away from its reset value, so reading it back false below shows that
        // init did not reset.
        Prefs.editBoolean(app, Prefs.FILTER_SHOW_PAID_PARKINGS, false);
        Prefs.init(app, analytics);
        assertFalse(Prefs.getBoolean(app, Prefs.IS_FIRST_TIME_LAUNCH));
        assertFalse(Prefs.getBoolean(app, Prefs.FILTER_SHOW_PAID_PARKINGS));
        // An unchanged version sends no update notice.
        assertEquals(List.of(), updates);
        // an install that ran an older version: update, no reset
        Prefs.editBoolean(app, VERSION, false);
        // With the version key cleared and an older version code stored, the install looks
        // upgraded, so init must take the update path.
        Prefs.editInt(app, Prefs.APP_PREVIOUS_VERSION, 17000);
        Prefs.init(app, analytics);
        // Exactly one update notice, carrying the current versionName.
        assertEquals(List.of(VERSION), updates);
        assertTrue(Prefs.getBoolean(app, VERSION));
        // The update path sets the paid-parkings filter back to true and stores the build's
        // version code as the previous version, but leaves the first-launch flag false.
        assertTrue(Prefs.getBoolean(app, Prefs.FILTER_SHOW_PAID_PARKINGS));
        assertEquals(BuildConfig.VERSION_CODE, Prefs.getInt(app, Prefs.APP_PREVIOUS_VERSION));
        assertFalse(Prefs.getBoolean(app, Prefs.IS_FIRST_TIME_LAUNCH));
    }

    @Test
    public void shouldResetOnFirstCallAtEachLaunchOrNewVersionWhenAsked() {
        app.getSharedPreferences(SharedPrefs.app, 0).edit().clear().commit();
        // With both flags off only the very first call returns true, whatever version it is given.
        assertTrue(SharedPrefs.shouldReset(app, "1"));
        assertFalse(SharedPrefs.shouldReset(app, "1"));
        assertFalse(SharedPrefs.shouldReset(app, "2"));
        try {
            // With resetAtVersion on, a version not yet seen returns true once, and the same
            // version again returns false.
            SharedPrefs.resetAtVersion = true;
            assertTrue(SharedPrefs.shouldReset(app, "3"));
            assertFalse(SharedPrefs.shouldReset(app, "3"));
            // Adding resetAtLaunch makes a call for the version just recorded return true again.
            SharedPrefs.resetAtLaunch = true;
            assertTrue(SharedPrefs.shouldReset(app, "3"));
        } finally {
            // The flags are static, so leaving them set would change every later test in the
            // process.
            SharedPrefs.resetAtVersion = false;
            SharedPrefs.resetAtLaunch = false;
        }
    }

    @Test
    public void adsHiddenForTodayOrForever() {
        // Noon keeps noon plus 24 hours on the next calendar day even across a one-hour clock
        // change.
        long noon = new GregorianCalendar(2024, Calendar.MARCH, 5, 12, 0).getTimeInMillis();
        SystemClock.setCurrentTimeMillis(noon);
        assertTrue(Prefs.shouldDisplayAds(app));
        Prefs.removeAdsForToday(app);
        // The removal is stored as today's date in year/month/day form; once the clock reaches
        // another day the stored date no longer matches and ads show again.
        assertEquals("2024/03/05", Prefs.getString(app, Prefs.ADS_REMOVED_FOR_TODAY));
        assertFalse(Prefs.shouldDisplayAds(app));
        SystemClock.setCurrentTimeMillis(noon + 24 * 3600 * 1000);
        assertTrue(Prefs.shouldDisplayAds(app));
        // The forever flag hides ads whatever the stored date.
        Prefs.editBoolean(app, Prefs.ADS_REMOVED_FOREVER, true);
        assertFalse(Prefs.shouldDisplayAds(app));
    }

    @Test
    public void ratePromptAfterFirstInstallCountsLaunchesUntilDontShowAgain() {
        // Until the first-install flag is set the prompt stays off and the launch count is not
        // touched.
        assertFalse(IncentiveUtils.shouldShowRateApp(app));
        assertEquals(0, SharedPrefs.getInt(app, "rate_launchcount"));
        SharedPrefs.editBoolean(app, IncentiveUtils.APPLICATION_FIRST_INSTALL, true);
        // Each call after that counts one launch: two calls give a count of 2, and the first one
        // stores a first-launch time.
        assertTrue(IncentiveUtils.shouldShowRateApp(app));
        assertTrue(IncentiveUtils.shouldShowRateApp(app));
        assertEquals(2, SharedPrefs.getInt(app, "rate_launchcount"));
        assertTrue(SharedPrefs.getLong(app, "rate_datefirstlaunch") > 0);
        // Once "don't show again" is set the prompt stays off and the count stops at 2.
        SharedPrefs.editBoolean(app, "rate_dontshowagain", true);
        assertFalse(IncentiveUtils.shouldShowRateApp(app));
        assertEquals(2, SharedPrefs.getInt(app, "rate_launchcount"));
    }

    @Test
    public void missingPermissionsFromTheContextAndFromResults() {
        String fine = Manifest.permission.ACCESS_FINE_LOCATION, coarse = Manifest.permission.ACCESS_COARSE_LOCATION;
        String[] location = PermissionsUtils.LOCATION_PERMISSIONS;
        // With nothing granted every requested permission is missing, in the order asked.
        assertArrayEquals(location, PermissionsUtils.getMissingPermissions(app, location));
        shadowOf(app).grantPermissions(coarse);
        // Granting coarse leaves only fine missing.
        assertArrayEquals(new String[]{fine}, PermissionsUtils.getMissingPermissions(app, location));
        shadowOf(app).grantPermissions(fine);
        assertEquals(0, PermissionsUtils.getMissingPermissions(app, location).length);

        // This form reads a permission-request result: a permission is missing if its result is
        // denied or if it has no result at all.
        int[] granted = {PERMISSION_GRANTED, PERMISSION_GRANTED};
        assertEquals(0, PermissionsUtils.getMissingPermissions(location, new String[]{coarse, fine}, granted).length);
        assertArrayEquals(new String[]{coarse}, PermissionsUtils.getMissingPermissions(location,
                new String[]{coarse, fine}, new int[]{PERMISSION_DENIED, PERMISSION_GRANTED}));
        // Fine has no result here, so it is missing even though every result given is a grant.
        assertArrayEquals(new String[]{fine}, PermissionsUtils.getMissingPermissions(location, new String[]{coarse}, granted));
        // No results at all leave every requested permission missing.
        assertArrayEquals(location, PermissionsUtils.getMissingPermissions(location, new String[0], new int[0]));
    }

    /**
     * Van has no inject overload of its own, so the chain lets the test check that the injector
     * falls back to the nearest superclass, Car, rather than Vehicle.
     */
    public static class Vehicle {
    }

    public static class Car extends Vehicle {
    }

    public static class Van extends Car {
    }

    public interface Component {
        void inject(Vehicle vehicle);

        void inject(Car car);
    }

    @Test
    public void injectorTakesTheNearestSuperclassEntryAndRefusesUnknownClasses() {
        List<String> calls = new ArrayList<>();
        Component component = new Component() {
            public void inject(Vehicle vehicle) {
                calls.add("vehicle");
            }

            public void inject(Car car) {
                calls.add("car");
            }
        };
        // The injector gets the interface class and the implementation and picks the inject method
        // by the argument's class.
        ComponentReflectionInjector<Component> injector = new ComponentReflectionInjector<>(Component.class, component);
        // A Van goes to the Car overload and a Vehicle to its own, giving the order "car",
        // "vehicle".
        injector.inject(new Van());
        injector.inject(new Vehicle());
        assertEquals(List.of("car", "vehicle"), calls);
        try {
            // Nothing on String's class chain has an entry, so the injector throws a
            // RuntimeException whose message names the class.
            injector.inject("a string");
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("class java.lang.String"));
        }
    }
}
