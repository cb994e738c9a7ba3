// Stand-in for Google Play services' LocationServices: the fused location provider hands on to the
// platform LocationManager (gps, then network), listeners are called on the main looper.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class LocationServices {

    public static final Api API = new Api("LocationServices.API", false);
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static final class FusedLocationProviderApi {

        private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        private final Map<LocationListener, android.location.LocationListener> platformListeners = new HashMap<>();

        private static LocationManager manager(GoogleApiClient client) {
            return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        }

        public Location getLastLocation(GoogleApiClient client) {
            // A gps fix is taken whenever there is one, even when the network fix is newer, rather
            // than the best recent fix the fused provider gives.
            Location location = null;
            for (String provider : PROVIDERS) {
                if (location == null) {
                    location = manager(client).getLastKnownLocation(provider);
                }
            }
            return location;
        }

        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            removeLocationUpdates(client, listener);
            android.location.LocationListener platformListener = listener::onLocationChanged;
            platformListeners.put(listener, platformListener);
            for (String provider : PROVIDERS) {
                manager(client).requestLocationUpdates(provider, request.interval, 0, platformListener, Looper.getMainLooper());
            }
        }

        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener platformListener = platformListeners.remove(listener);
            if (platformListener != null) {
                manager(client).removeUpdates(platformListener);
            }
        }
    }
}
