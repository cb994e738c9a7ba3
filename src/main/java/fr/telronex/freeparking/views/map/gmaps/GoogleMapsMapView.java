/*
 * Adapts a Google Maps MapView to the app's FreeParkingMapView interface. The owner calls setUpMap
 * and forwards its lifecycle callbacks; once onMapReady stores the GoogleMap, the other methods
 * work on it. Parkings go through a ClusterManager drawn by ParkingRenderer, while other spots
 * become plain markers kept in their own list. Parking taps and long presses are posted on the bus
 * as events, and the listener only hears when the camera comes to rest. Apart from the map, the
 * only state kept is the zooming flag and the chosen MapStyle.
 */
package fr.telronex.freeparking.views.map.gmaps;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.github.belrebex.base.bus.AppBus;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;

import fr.telronex.freeparking.core.geolocation.GooglePlayServicesGeoLocationManager;
import fr.telronex.freeparking.models.Bounds;
import fr.telronex.freeparking.models.GeoAddress;
import fr.telronex.freeparking.models.GeoParking;
import fr.telronex.freeparking.models.GeoPoint;
import fr.telronex.freeparking.views.map.FreeParkingMapView;
import fr.telronex.freeparking.views.map.MapStyle;
import fr.telronex.freeparking.views.map.events.OnMapLongClickEvent;
import fr.telronex.freeparking.views.map.events.OnParkingSelectedEvent;
import fr.telronex.freeparking.views.map.gmaps.clusters.ParkingRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * The map on Google Maps: parkings are cluster items drawn by ParkingRenderer, other spots are
 * plain markers. Taps and camera moves are told through the bus and the listener.
 */
public class GoogleMapsMapView implements FreeParkingMapView, OnMapReadyCallback {

    // Google's night style: its geometry colour is the land, the label colour the text.
    private static final String NIGHT_STYLE = "[{\"elementType\":\"geometry\",\"stylers\":[{\"color\":\"#242f3e\"}]},"
            + "{\"elementType\":\"labels.text.fill\",\"stylers\":[{\"color\":\"#746855\"}]}]";
    /**
     * Duration in milliseconds of the zoomToCenter camera animation.
     */
    private static final int ANIMATION_DURATION = 500;

    private final Context context;
    private final AppBus bus;
    private final MapView mapView;
    /**
     * Only the markers added by showMarker; cluster markers for parkings are owned by
     * clusterManager and are not in this list.
     */
    private final List<Marker> markers = new ArrayList<>();
    /**
     * Null until onMapReady, like clusterManager; the methods that use them need the map to be
     * ready first.
     */
    private GoogleMap map;
    private ClusterManager<GeoParking> clusterManager;
    private MapViewListener listener;
    /**
     * Remembered so onMapReady can apply it and getMapStyle can report it; starts as Normal.
     */
    private MapStyle mapStyle = MapStyle.Normal;
    /**
     * True from the start of a zoomToCenter animation until it finishes or is cancelled.
     */
    private boolean zooming;

    public GoogleMapsMapView(Context context, AppBus bus) {
        this.context = context;
        this.bus = bus;
        // The MapView is created here, and getView hands it to the owner, which puts it in its
        // layout.
        this.mapView = new MapView(context);
    }

    @Override
    public void setListener(MapViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setUpMap() {
        // getMapAsync calls onMapReady later, once the GoogleMap can be used.
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        clusterManager = new ClusterManager<>(context, map);
        clusterManager.setRenderer(new ParkingRenderer(context, map, clusterManager));
        // Returning true marks the tap as handled, so the map skips its default marker behaviour
        // and only the OnParkingSelectedEvent results.
        clusterManager.setOnClusterItemClickListener(parking -> {
            bus.post(new OnParkingSelectedEvent(parking));
            return true;
        });
        // Marker taps go to the cluster manager, which is what calls the cluster item listener
        // above.
        map.setOnMarkerClickListener(clusterManager);
        // A pressed point has no address text, so GeoAddress gets null with the point's
        // coordinates.
        map.setOnMapLongClickListener(latLng -> bus.post(new OnMapLongClickEvent(new GeoAddress(null, latLng.latitude, latLng.longitude))));
        // Fired each time the camera comes to rest, after gestures and animations alike; the
        // listener may not be set yet, hence the null check.
        map.setOnCameraIdleListener(() -> {
            if (listener != null) {
                listener.onCameraChange();
            }
        });
        // Applies the style held in mapStyle (Normal unless changed) to the new map.
        setMapStyle(mapStyle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // MapView needs these lifecycle calls forwarded from its host in the same order the host
        // receives them.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        mapView.onLowMemory();
    }

    /**
     * Centres on the device's fix at the given zoom; without a fix, zooms around the current centre.
     */
    @Override
    public void zoomToCenter(int zoom) {
        Location location = getCurrentLocation();
        // Set before the animation starts; both callbacks clear it, so an interrupted animation
        // cannot leave it stuck at true.
        zooming = true;
        // With a fix, both the target and the zoom change; without one, zoomTo keeps the current
        // target and only changes the zoom.
        map.animateCamera(location != null
                ? CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), zoom)
                : CameraUpdateFactory.zoomTo(zoom), ANIMATION_DURATION, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                zooming = false;
            }

            @Override
            public void onCancel() {
                zooming = false;
            }
        });
    }

    @Override
    public View getView() {
        return mapView;
    }

    /**
     * The fix of the app's location manager (the one MainModule provides).
     */
    @Override
    public Location getCurrentLocation() {
        // Asks the shared GooglePlayServicesGeoLocationManager for its fix; a null result makes
        // zoomToCenter zoom in place.
        return GooglePlayServicesGeoLocationManager.getInstance(context, bus).getCurrentLocation();
    }

    @Override
    public boolean isZooming() {
        return zooming;
    }

    @Override
    public int getZoom() {
        // The float zoom is truncated, so a camera at 15.9 reports 15.
        return (int) map.getCameraPosition().zoom;
    }

    @Override
    public GeoPoint getCurrentCenter() {
        CameraPosition camera = map.getCameraPosition();
        return new GeoPoint(camera.target.latitude, camera.target.longitude);
    }

    @Override
    public Bounds getBounds() {
        LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
        // The visible region's corners are passed as west longitude, east longitude, north
        // latitude, south latitude, in that order.
        return new Bounds(bounds.southwest.longitude, bounds.northeast.longitude, bounds.northeast.latitude, bounds.southwest.latitude);
    }

    /**
     * Removes the markers put by showMarker; parkings stay.
     */
    @Override
    public void clearMarkers() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    @Override
    public void setMapStyle(MapStyle style) {
        mapStyle = style;
        // Satellite gives the satellite map type; Normal and Night both use the normal type.
        map.setMapType(style == MapStyle.Satellite ? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_NORMAL);
        // Only Night gets the JSON style; passing null for the others removes any custom style
        // that was set before.
        map.setMapStyle(style == MapStyle.Night ? new MapStyleOptions(NIGHT_STYLE) : null);
    }

    @Override
    public MapStyle getMapStyle() {
        return mapStyle;
    }

    @Override
    public void clearParkings() {
        // cluster() is needed after clearItems so the markers already drawn are taken off the map.
        clusterManager.clearItems();
        clusterManager.cluster();
    }

    /**
     * Replaces the parkings shown.
     */
    @Override
    public void showParkings(List<GeoParking> parkings) {
        // Clearing first makes this a replacement rather than an addition, and cluster() then
        // draws the new set.
        clusterManager.clearItems();
        clusterManager.addItems(parkings);
        clusterManager.cluster();
    }

    /**
     * Moves the camera there, keeping the zoom.
     */
    @Override
    public void navigateToLocation(GeoAddress geoAddress) {
        // newLatLng changes only the target, so the zoom stays as it is.
        map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(geoAddress.getLatitude(), geoAddress.getLongitude())));
    }

    /**
     * Draws the parkings again, so their icons follow the saved parking.
     */
    @Override
    public void reloadParkings() {
        // Re-runs clustering and rendering over the current items without changing them.
        clusterManager.cluster();
    }

    @Override
    public void showMarker(GeoAddress geoAddress, int markerResId) {
        // The marker is kept in markers so clearMarkers can remove it later; clearParkings leaves
        // it in place.
        markers.add(map.addMarker(new MarkerOptions()
                .position(new LatLng(geoAddress.getLatitude(), geoAddress.getLongitude()))
                .icon(BitmapDescriptorFactory.fromResource(markerResId))));
    }
}
