/*
 * Holds one autocomplete suggestion: its distance, two display texts and location, all fixed at
 * construction. toGeoAddress builds a GeoAddress from the main text and the point's latitude and
 * longitude, so location must not be null when it is called.
 */
package fr.telronex.freeparking.views.search;

import fr.telronex.freeparking.models.GeoAddress;
import fr.telronex.freeparking.models.GeoPoint;

public class GeoveloAutoCompleteResult {
    public final long distance;
    public final GeoPoint location;
    public final String secondaryText;
    public final String mainText;

    public GeoveloAutoCompleteResult(long distance, String mainText, String secondaryText, GeoPoint location) {
        this.distance = distance;
        this.secondaryText = secondaryText;
        this.mainText = mainText;
        this.location = location;
    }

    public GeoAddress toGeoAddress() {
        return new GeoAddress(this.mainText, this.location.getLatitude(), this.location.getLongitude());
    }
}
