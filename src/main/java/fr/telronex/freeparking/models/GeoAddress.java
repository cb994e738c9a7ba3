/*
 * Serializable address record holding a full and a short label, coordinates, and a kind that tells
 * a real address from the device's current position. The coordinate constructors set REAL_ADDRESS,
 * while currentPosition builds a MY_LOCATION entry from a localized label.
 */
package fr.telronex.freeparking.models;

import android.content.Context;

import com.google.common.base.Strings;

import fr.telronex.freeparking.R;

import java.io.Serializable;

public class GeoAddress implements Serializable {

    private String address;
    private String shortAddress;
    private double latitude;
    private double longitude;
    /**
     * Has no getter; within this class only toString reads it.
     */
    private Type type;

    public enum Type {REAL_ADDRESS, MY_LOCATION}

    public GeoAddress(String address, String shortAddress, double latitude, double longitude) {
        this.address = address;
        this.shortAddress = shortAddress;
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = Type.REAL_ADDRESS;
    }

    /**
     * The short label repeats the full one.
     */
    public GeoAddress(String address, double latitude, double longitude) {
        this.address = address;
        this.shortAddress = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = Type.REAL_ADDRESS;
    }

    /**
     * Latitude and longitude stay 0.0 until the setters are called.
     */
    public GeoAddress(String address, Type type) {
        this.type = type;
        this.address = address;
        this.shortAddress = address;
    }

    // Used as factories
    public static GeoAddress currentPosition(Context context) {
        return new GeoAddress(context.getString(R.string.common_current_location), Type.MY_LOCATION);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public void setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GeoAddress{");
        sb.append("type='" + this.type + "'");

        // Null and empty labels are both left out.
        if (!Strings.isNullOrEmpty(this.address)) {
            sb.append(", address='" + this.address + "'");
        }
        // Coordinates are printed only when both are nonzero, so a real point on the equator or
        // the prime meridian shows no coords, just like a MY_LOCATION entry.
        if (this.latitude != 0 && this.longitude != 0) {
            sb.append(", coords=(lat:" + latitude + ", lon:" + longitude + ")");
        }
        sb.append("}");

        return sb.toString();
    }
}
