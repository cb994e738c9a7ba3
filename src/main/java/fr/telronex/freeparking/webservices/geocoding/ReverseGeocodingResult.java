/*
 * Holds the fields parsed from a reverse geocoding reply along with the queried coordinates;
 * toGeoAddress keeps only the address and the coordinates.
 */
package fr.telronex.freeparking.webservices.geocoding;

import fr.telronex.freeparking.models.GeoAddress;

public class ReverseGeocodingResult {
    public final double latitude;
    public final double longitude;

    public final String city;
    public final String title;
    public final String country;
    public final String streetNumber;
    /**
     * Left non-final so the client can fill in a coordinate label when the reply has no address.
     */
    public String address;
    public final String streetName;

    public ReverseGeocodingResult(double latitude, double longitude, String city, String title, String country, String streetNumber, String address, String streetName) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.title = title;
        this.country = country;
        this.streetNumber = streetNumber;
        this.address = address;
        this.streetName = streetName;
    }


    public GeoAddress toGeoAddress() {
        return new GeoAddress(address, latitude, longitude);
    }
}
