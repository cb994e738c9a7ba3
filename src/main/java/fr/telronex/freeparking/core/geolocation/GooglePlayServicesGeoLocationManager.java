/*
 * Supplies device locations through the Google Play services fused location provider, held in a
 * lazily created singleton. The constructor builds and connects a GoogleApiClient; on connection
 * the last known fix is cached and a provider-update event is posted on the bus. startTracking
 * goes through a permission event whose callback registers a high-accuracy request on a connected
 * client. Its listener caches each fix and posts a LocationUpdatedEvent. stopTracking removes that
 * listener, and the getters read the cached fix.
 */
package fr.telronex.freeparking.core.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.github.belrebex.base.bus.AppBus;
import com.github.belrebex.utils.Logs;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import fr.telronex.freeparking.R;
import fr.telronex.freeparking.core.geolocation.events.LocationManagerProviderUpdateEvent;
import fr.telronex.freeparking.core.geolocation.events.LocationUpdatedEvent;
import fr.telronex.freeparking.core.utils.PermissionsUtils;
import fr.telronex.freeparking.models.GeoAddress;
import fr.telronex.freeparking.views.events.AssertPermissionEvent;

public class GooglePlayServicesGeoLocationManager implements GeoLocationManager {
    /**
     * The context and bus from the first successful getInstance call are kept; later arguments are
     * ignored.
     */
    private static GooglePlayServicesGeoLocationManager instance;
    private GoogleApiClient googleApiClient;
    private Context context;
    private AppBus bus;
    /**
     * Set by onConnected or by the listener; may be null, and is kept after stopTracking.
     */
    private Location currentLocation;
    private boolean isTracking = false;

    private GooglePlayServicesGeoLocationManager(final Context context, final AppBus bus) {
        Logs.method(this);
        this.context = context;
        this.bus = bus;
        googleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        // getLastLocation can return null when no fix is recorded yet; the event
                        // below is posted either way.
                        currentLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                        if (currentLocation != null) {
                            Logs.debug(this, "onConnected, " + currentLocation.getLatitude() + "," + currentLocation.getLongitude());
                        } else {
                            Logs.warn(this, "Location is null");
                        }
                        bus.post(new LocationManagerProviderUpdateEvent());
                    }

                    @Override
                    public void onConnectionSuspended(int errorCode) {
                        // Only logged; currentLocation and isTracking are left unchanged.
                        Logs.error(this, "errorCode: " + errorCode);
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        Logs.error(this, "onConnectionFailedListener");
                    }
                })
                .addApi(LocationServices.API).build();
        // connect() is asynchronous, so until onConnected fires, startTracking does nothing.
        googleApiClient.connect();
    }

    /**
     * An exception while building the client is printed and null is returned, so callers must
     * handle null; instance stays null, so a later call tries again.
     */
    public static GooglePlayServicesGeoLocationManager getInstance(Context context, AppBus bus) {
        try {
            if (instance == null) {
                instance = new GooglePlayServicesGeoLocationManager(context, bus);
            }
            return instance;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The same listener object must reach both requestLocationUpdates and removeLocationUpdates
     * for removal to take effect.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            currentLocation = location;
            bus.post(new LocationUpdatedEvent(context, location));
            Logs.info(this, "onLocationChanged, lat:" + location.getLatitude() + ", lon:" + location.getLongitude());
        }
    };

    @Override
    public void startTracking() {
        // The work sits in a callback carried by the permission event, so nothing is registered
        // during this call itself.
        bus.post(new AssertPermissionEvent(PermissionsUtils.LOCATION_PERMISSIONS, () -> {
            Logs.info(this, "startTracking");
            // A request made before the client connects is dropped, not queued; isTracking stops a
            // second registration.
            if (googleApiClient.isConnected() && !isTracking) {
                LocationRequest locationRequest = new LocationRequest();
                // Fixes are asked for every 2000 ms but accepted as often as every 1500 ms.
                locationRequest.setInterval(2000);
                locationRequest.setFastestInterval(1500);
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, locationListener);
                isTracking = true;
            }

        }));

    }

    @Override
    public void stopTracking() {
        Logs.info(this, "stopTracking");
        // Runs at once without a permission check; on a disconnected client, isTracking stays
        // true.
        if (googleApiClient.isConnected() && isTracking) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener);
            isTracking = false;
        }
    }

    @Override
    public Location getCurrentLocation() {
        return currentLocation;
    }

    @Override
    public GeoAddress getCurrentLocationAsGeoAddress() {
        if (currentLocation == null) return null;
        GeoAddress geoAddress = new GeoAddress(context.getString(R.string.common_current_location), GeoAddress.Type.MY_LOCATION);
        geoAddress.setLatitude(currentLocation.getLatitude());
        geoAddress.setLongitude(currentLocation.getLongitude());
        return geoAddress;
    }

    @Override
    public GeoAddress getLocationAsGeoAddress(Location location) {
        // The location must be non-null, since there is no check before getLatitude; any fix gets
        // the current-location label.
        GeoAddress geoAddress = new GeoAddress(context.getString(R.string.common_current_location), GeoAddress.Type.MY_LOCATION);
        geoAddress.setLatitude(location.getLatitude());
        geoAddress.setLongitude(location.getLongitude());
        return geoAddress;
    }

    @Override
    public boolean isGPSEnabled() {
        // Asks the system service directly, so the result does not depend on the client's
        // connection or on tracking.
        return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
