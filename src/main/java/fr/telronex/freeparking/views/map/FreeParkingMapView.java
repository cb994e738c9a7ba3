/*
 * Declares what the app needs from a map. That covers lifecycle callbacks, camera and zoom
 * queries, style, parking and marker display, and navigation. It also has a listener for camera
 * moves.
 */
package fr.telronex.freeparking.views.map;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import fr.telronex.freeparking.models.Bounds;
import fr.telronex.freeparking.models.GeoAddress;
import fr.telronex.freeparking.models.GeoParking;
import fr.telronex.freeparking.models.GeoPoint;

import java.util.List;

public interface FreeParkingMapView {

    /**
     * A zoom level of 12; how it is enforced depends on each implementation.
     */
    int ZOOM_MIN = 12;
    /**
     * A zoom level of 15, given as the default.
     */
    int ZOOM_DEFAULT = 15;

    void setListener(MapViewListener listener);

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    void onLowMemory();

    void zoomToCenter(int zoom);

    View getView();

    Location getCurrentLocation();

    boolean isZooming();

    int getZoom();

    GeoPoint getCurrentCenter();

    Bounds getBounds();

    void clearMarkers();

    void setMapStyle(MapStyle style);

    MapStyle getMapStyle();

    void clearParkings();

    void showParkings(List<GeoParking> parkings);

    void setUpMap();

    void navigateToLocation(GeoAddress geoAddress);

    void reloadParkings();

    void showMarker(GeoAddress geoAddress, int markerResId);

    /**
     * Tells its owner that the map camera has changed.
     */
    interface MapViewListener {

        void onCameraChange();

    }

}
