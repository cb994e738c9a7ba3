/*
 * Contract for location tracking: start and stop updates, read the latest fix, wrap a location as
 * a current-location address, and check GPS.
 */
package fr.telronex.freeparking.core.geolocation;

import android.location.Location;

import fr.telronex.freeparking.models.GeoAddress;

public interface GeoLocationManager {


    void startTracking();

    void stopTracking();

    Location getCurrentLocation();

    GeoAddress getCurrentLocationAsGeoAddress();

    GeoAddress getLocationAsGeoAddress(Location location);

    boolean isGPSEnabled();
}
