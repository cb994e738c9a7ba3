/*
 * Asynchronous reverse geocoding; the implementations report to the callback when one is given,
 * otherwise through bus events.
 */
package fr.telronex.freeparking.webservices.geocoding;

import fr.telronex.freeparking.models.GeoAddress;
import fr.telronex.freeparking.webservices.FreeParkingCallback;

public interface ReverseGeocodingClient {

    void reverseGeocode(double latitude, double longitude);

    void reverseGeocode(double latitude, double longitude, FreeParkingCallback<GeoAddress> callback);

}
