/*
 * Supplies device locations from the Android LocationManager in a lazily created singleton that
 * uses one provider, GPS first and network second. startTracking runs through a permission event
 * callback that registers a shared listener, seeds currentLocation from the last known fix and
 * posts a provider-update event. The listener caches each fix, posts a LocationUpdatedEvent, and
 * restarts tracking when a provider appears or the one in use goes away. A non-null
 * locationManager marks tracking as active.
 */
package fr.telronex.freeparking.core.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.github.belrebex.base.bus.AppBus;
import com.github.belrebex.utils.Logs;

import fr.telronex.freeparking.R;
import fr.telronex.freeparking.core.geolocation.events.LocationManagerProviderUpdateEvent;
import fr.telronex.freeparking.core.geolocation.events.LocationUpdatedEvent;
import fr.telronex.freeparking.core.utils.PermissionsUtils;
import fr.telronex.freeparking.models.GeoAddress;
import fr.telronex.freeparking.views.events.AssertPermissionEvent;

import java.util.List;

public class SimpleGeoLocationManager implements GeoLocationManager {
    private static SimpleGeoLocationManager instance;
    private Context context;
    private LocationManager locationManager;
    private AppBus bus;
    private Location currentLocation;
    /**
     * The empty string means no provider is selected.
     */
    private String currentLocationProvider = "";
    /**
     * One listener is used for every registration, so the single removeUpdates call in
     * stopTracking covers them all.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            currentLocation = location;
            bus.post(new LocationUpdatedEvent(context, location));
            Logs.info(this, "[SimpleGeoLocationManager] onLocationChanged (longitude:" + location.getLongitude() + ", latitude:" + location.getLatitude() + ")");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Logs.info(this, "[SimpleGeoLocationManager] onProviderEnabled (" + provider + ")");
            // A restart happens only when the enabled provider is not the one in use. With nothing
            // in use and the network turning on, the restart selects network. With GPS in use, the
            // restart still ends on GPS because startTracking checks GPS first.
            if (provider.equals(LocationManager.GPS_PROVIDER)) {
                if (!currentLocationProvider.equals(LocationManager.GPS_PROVIDER)) {
                    // stopTracking must come first, because startTracking returns early while
                    // locationManager is set.
                    stopTracking();
                    startTracking();
                }
            } else if (provider.equals(LocationManager.NETWORK_PROVIDER)) {
                if (!currentLocationProvider.equals(LocationManager.NETWORK_PROVIDER)) {
                    stopTracking();
                    startTracking();
                }
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            Logs.method(this, "provider: " + provider);
            // Other providers are ignored. If GPS is turned off while in use, the restart moves to
            // network when it is enabled, or otherwise leaves tracking off.
            if (provider.equals(currentLocationProvider)) {
                Logs.warn(this, "Our location provider has been disabled (" + currentLocationProvider + ")");
                stopTracking();
                startTracking();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    private SimpleGeoLocationManager(final Context context, final AppBus bus) {
        this.context = context;
        this.bus = bus;
    }

    public static SimpleGeoLocationManager getInstance(final Context context, final AppBus bus) {
        if (instance == null) {
            instance = new SimpleGeoLocationManager(context, bus);
        }
        return instance;
    }

    @Override
    public void startTracking() {
        bus.post(new AssertPermissionEvent(PermissionsUtils.LOCATION_PERMISSIONS, () -> {
            // Already tracking, so the current registration is kept.
            if (locationManager != null) {
                return;
            }

            // Reset so a start that finds no provider leaves no stale name.
            currentLocationProvider = "";
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                currentLocationProvider = LocationManager.GPS_PROVIDER;
                // Updates come at most every 100 ms and after at least 10 m of movement. The last
                // known fix seeds currentLocation right away and may be null.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 10, mLocationListener);
                currentLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                currentLocationProvider = LocationManager.NETWORK_PROVIDER;
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100, 10, mLocationListener);
                currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } else {
                // With neither provider enabled, nothing is registered; clearing locationManager
                // lets a later start try again.
                locationManager = null;
                return;
            }

            // If we can't have a location, we try to get the last know location
            if (currentLocation == null) {
                // Walks the enabled providers from the end of the list, registering each with no
                // time or distance limit. It stops at the first one with a last known fix; if none
                // has one, currentLocation stays null.
                List<String> providers = locationManager.getProviders(true);
                for (int i = providers.size() - 1; i >= 0; i--) {
                    locationManager.requestLocationUpdates(providers.get(i), 0, 0, mLocationListener);
                    currentLocation = locationManager.getLastKnownLocation(providers.get(i));
                    if (currentLocation != null) {
                        break;
                    }
                }
            }
            bus.post(new LocationManagerProviderUpdateEvent());
            Logs.info(this, "[SimpleGeoLocationManager] startTracking (" + currentLocationProvider + ")");
        }));

    }

    @Override
    public Location getCurrentLocation() {
        return currentLocation;
    }

    @Override
    public GeoAddress getCurrentLocationAsGeoAddress() {
        // Yields null until a fix is known, because a null location maps to null.
        GeoAddress current = getLocationAsGeoAddress(currentLocation);
        Logs.info(this, "[SimpleGeoLocationManager] getCurrentLocationAsGeoAddress (" + current + ")");
        return current;
    }

    @Override
    public GeoAddress getLocationAsGeoAddress(Location location) {
        if (location == null) return null;
        // Every non-null location gets the same label and MY_LOCATION type; only the coordinates
        // differ.
        GeoAddress current = new GeoAddress(context.getString(R.string.common_current_location), GeoAddress.Type.MY_LOCATION);
        current.setLatitude(location.getLatitude());
        current.setLongitude(location.getLongitude());
        return current;
    }

    @Override
    public boolean isGPSEnabled() {
        boolean isGPSEnabled = false;
        // Reports false while not tracking, even with GPS on, because only startTracking fetches
        // the system service.
        if (locationManager != null) {
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return isGPSEnabled;
    }

    @Override
    public void stopTracking() {
        Logs.info(this, "[SimpleGeoLocationManager] stopTracking()");
        // Runs directly, without the permission event. currentLocation and currentLocationProvider
        // are kept, so the last fix stays readable.
        if (locationManager != null) {
            locationManager.removeUpdates(mLocationListener);
            locationManager = null;
        }
    }
}
