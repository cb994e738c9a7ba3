/*
 * Runs the app for a look at its first screen rather than for an assertion. The single test sets
 * up the device from system properties, launches, then polls for parking markers. Unlike
 * launchWithParkings it does not fail when none come: after about ten seconds it goes on
 * regardless. It then renders the decor view to a PNG and prints the toolbar, the drawer, the
 * camera, every marker and four panels, so what the screen holds can be read from the output.
 */
package fr.telronex.freeparking;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.io.FileOutputStream;

import org.junit.Test;

/**
 * The start: does the host's part (AppTestCase: the stand-in server, the permissions a user grants,
 * a GPS fix, a Google account), launches the app's launcher activity under Robolectric, waits for
 * the map to show what the server sent, writes target/start.png and prints what the screen holds.
 * Run with: mvn -q test -Dtest=Start [-Dlat=.. -Dlng=.. -Daccount=..]
 */
public class Start extends AppTestCase {

    @Test
    public void start() throws Exception {
        grantPermissions();
        // An empty account property skips adding an account, so -Daccount= with no value launches
        // without one.
        String account = System.getProperty("account", "driver@example.com");
        if (!account.isEmpty()) {
            addAccount(account);
        }
        // A value that is not a number throws NumberFormatException and fails the test before
        // launch.
        double lat = Double.parseDouble(System.getProperty("lat", String.valueOf(LAT)));
        double lng = Double.parseDouble(System.getProperty("lng", String.valueOf(LNG)));
        giveFix(lat, lng);
        launch();
        // Up to 100 rounds of 100 ms, about ten seconds, with no assertion at the end, so a
        // missing server answer still leads to a picture and a printout.
        for (int i = 0; i < 100 && parkingMarkers().isEmpty(); i++) {
            idle();
            Thread.sleep(100);
        }
        idle();

        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; with native graphics mode, drawing into
        // it gives real pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument of 100 is ignored by the compressor.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("== FreeParking, as the start launched it (target/start.png) ==");
        System.out.println("device fix: " + lat + ", " + lng + "; account: " + (account.isEmpty() ? "none" : account));
        Toolbar toolbar = activity.findViewById(R.id.acbToolbar);
        System.out.println("toolbar: \"" + toolbar.getTitle() + "\" " + visibility(toolbar));
        DrawerLayout drawer = activity.findViewById(R.id.drwMain);
        System.out.println("drawer: " + (drawer.isDrawerOpen(Gravity.START) ? "open" : "closed"));
        GoogleMap map = map();
        if (map == null) {
            System.out.println("map: not shown");
        } else {
            System.out.println("camera: " + map.getCameraPosition());
            System.out.println("markers (" + map.getMarkers().size() + "):");
            for (Marker marker : map.getMarkers()) {
                System.out.println("  " + marker);
            }
        }
        // Each panel is printed under its resource entry name, so the output stays readable if the
        // ids' values change.
        for (int id : new int[]{R.id.layParking, R.id.layMissingParking, R.id.layBanner, R.id.layMapTooFar}) {
            System.out.println("panel " + app.getResources().getResourceEntryName(id) + ": "
                    + visibility(activity.findViewById(id)));
        }
    }

    private static String visibility(View view) {
        // isShown is true only when the view and all its ancestors are visible and it is attached
        // to a window.
        return view == null ? "absent" : view.isShown() ? "shown" : "hidden";
    }
}
