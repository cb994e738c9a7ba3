/*
 * Bus event carrying the ClientFailure of a reverse geocoding request made without a callback.
 */
package fr.telronex.freeparking.webservices.geocoding.events;

import fr.telronex.freeparking.webservices.ClientFailure;

public class OnReverseGeocodingFailEvent {
    public ClientFailure failure;

    public OnReverseGeocodingFailEvent(ClientFailure failure) {
        this.failure = failure;
    }
}
