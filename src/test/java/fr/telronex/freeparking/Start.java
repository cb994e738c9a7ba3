package fr.telronex.freeparking;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import fr.telronex.freeparking.models.GeoParking;
import fr.telronex.freeparking.views.MainActivity_;

import freeparking.stub.StubServer;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does the host's part (the stand-in server, a GPS fix, a Google account, the
 * permissions a user grants), launches the app's launcher activity under Robolectric, waits for the
 * map to show what the server sent, writes target/start.png and prints what the screen holds.
 * Run with: mvn -q test -Dtest=Start [-Dlat=.. -Dlng=.. -Daccount=..]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        StubServer.startIfFree();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.GET_ACCOUNTS);
        String account = System.getProperty("account", "driver@example.com");
        if (!account.isEmpty()) {
            shadowOf(AccountManager.get(app)).addAccount(new Account(account, "com.google"));
        }
        LocationManager locationManager = (LocationManager) app.getSystemService(app.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(System.getProperty("lat", "46.0")));
        fix.setLongitude(Double.parseDouble(System.getProperty("lng", "2.0")));
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);

        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        GoogleMap map = null;
        for (int i = 0; i < 100 && (map == null || parkings(map) == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            MapView mapView = find(activity.getWindow().getDecorView(), MapView.class);
            GoogleMap[] holder = new GoogleMap[1];
            if (mapView != null) mapView.getMapAsync(googleMap -> holder[0] = googleMap);
            map = holder[0];
        }
        shadowOf(Looper.getMainLooper()).idle();

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("== FreeParking, as the start launched it (target/start.png) ==");
        System.out.println("device fix: " + fix.getLatitude() + ", " + fix.getLongitude()
                + "; account: " + (account.isEmpty() ? "none" : account));
        Toolbar toolbar = activity.findViewById(R.id.acbToolbar);
        System.out.println("toolbar: \"" + toolbar.getTitle() + "\" " + visibility(toolbar));
        DrawerLayout drawer = activity.findViewById(R.id.drwMain);
        System.out.println("drawer: " + (drawer.isDrawerOpen(Gravity.START) ? "open" : "closed"));
        if (map == null) {
            System.out.println("map: not shown");
        } else {
            System.out.println("camera: " + map.getCameraPosition());
            System.out.println("markers (" + map.getMarkers().size() + "):");
            for (Marker marker : map.getMarkers()) {
                System.out.println("  " + marker);
            }
        }
        for (int id : new int[]{R.id.layParking, R.id.layMissingParking, R.id.layBanner, R.id.layMapTooFar}) {
            View view = activity.findViewById(id);
            System.out.println("panel " + app.getResources().getResourceEntryName(id) + ": " + visibility(view));
        }
    }

    private static int parkings(GoogleMap map) {
        int count = 0;
        for (Marker marker : map.getMarkers()) {
            if (marker.getTag() instanceof GeoParking) count++;
        }
        return count;
    }

    private static String visibility(View view) {
        return view == null ? "absent" : view.isShown() ? "shown" : "hidden";
    }

    private static <T> T find(View view, Class<T> type) {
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
