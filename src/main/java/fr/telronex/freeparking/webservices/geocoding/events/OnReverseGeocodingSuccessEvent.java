/*
 * Bus event carrying the address found by a reverse geocoding request made without a callback.
 */
package fr.telronex.freeparking.webservices.geocoding.events;

import fr.telronex.freeparking.models.GeoAddress;

public class OnReverseGeocodingSuccessEvent {
    public GeoAddress geoAddress;

    public OnReverseGeocodingSuccessEvent(GeoAddress geoAddress) {
        this.geoAddress = geoAddress;
    }
}
