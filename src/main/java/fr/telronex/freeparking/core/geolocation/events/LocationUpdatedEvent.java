/*
 * Event that carries a received Location together with a GeoAddress built from that location's
 * coordinates.
 */
package fr.telronex.freeparking.core.geolocation.events;

import android.content.Context;
import android.location.Location;

import fr.telronex.freeparking.R;
import fr.telronex.freeparking.models.GeoAddress;

/**
 * Notifies that a new location has been received
 */
public class LocationUpdatedEvent {

    public Location location;
    public GeoAddress geoAddress;

    public LocationUpdatedEvent(Context context, Location location) {
        this.location = location;
        // Labels the address with the localized current-location string. The location must be
        // non-null, since its latitude and longitude are read right away.
        geoAddress = new GeoAddress(context.getString(R.string.common_current_location), location
                .getLatitude(), location.getLongitude());
    }

}
