package fr.telronex.freeparking.models;

import android.location.Location;

import java.io.Serializable;

public class GeoPoint implements Serializable
{
    // Radius in meters of the Earth equator
    public static final int RADIUS_EARTH_METERS = 6378137;
    /**
     * Float constants: converting a double through them keeps only float precision of pi/180, so
     * results differ slightly from Math.toRadians.
     */
    public static final float DEG2RAD = (float)Math.PI/180.0f;
    public static final float RAD2DEG = 180.0f/(float)Math.PI;
    /**
     * Flat-approximation scale: one degree of arc taken as 111 km for both axes, e.g. 0.01 degree
     * apart gives 1110 m.
     */
    public static final double NB_METERS_BETWEEN_2_EARTH_DEGREES = 111000;

	private double latitude;
	private double longitude;
    private double altitude;
	
	public GeoPoint() {
	}

	public GeoPoint(double latitude, double longitude) {
		this(latitude, longitude, 0);
	}

    public GeoPoint(double latitude, double longitude, double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public GeoPoint(Location location) {
        this(location.getLatitude(), location.getLongitude());
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GeoPoint)) return false;

        GeoPoint point = (GeoPoint) o;

        return Double.compare(point.latitude, latitude) == 0
                && Double.compare(point.longitude, longitude) == 0
                && Double.compare(point.altitude, altitude) == 0;
    }

    @Override
    public int hashCode() {
        // the latitude part is truncated to int before being combined
        int temp = latitude != +0.0d ? (int) Double.doubleToLongBits(latitude) : 0;
        // The whole latitude bit pattern is cast to int first, keeping only its low 32 bits.
        long result = temp * 31;
        // Longitude and altitude are added as full longs, and the sum is cast to int before each
        // multiply.
        result = (int) (result + (longitude != +0.0d ? Double.doubleToLongBits(longitude) : 0L)) * 31;
        return (int) (result + (altitude != +0.0d ? Double.doubleToLongBits(altitude) : 0L));
    }

    @Override
    public String toString() {
        return "{" +
                "lat=" + String.format("%.4f", latitude) +
                ", lon=" + String.format("%.4f", longitude) +
                ", alt=" + String.format("%.4f", altitude) +
                '}';
    }

    /**
     * distanceTo, in m
     * @param other the other point
     * @return the distance in meters, or -1 if other is null
     */
    public double distanceTo(GeoPoint other)  {
        return distanceTo(other, true);
    }
    /**
     * distanceTo, in m
     * @param other the other point
     * @param accurate use the spherical law of cosines instead of a flat approximation
     * @return the distance in meters, or -1 if other is null
     */
    public double distanceTo(GeoPoint other, boolean accurate)  {
        if(other == null) return -1;
        // The early exit ignores altitude and also keeps acos from receiving a value just above 1
        // for identical points, which would yield NaN.
        if(other.latitude == latitude && other.longitude ==  longitude) return 0;
        if(accurate) {
            // degrees to radians
            double lat1 = latitude * DEG2RAD;
            double lon1 = longitude * DEG2RAD;
            double lat2 = other.latitude * DEG2RAD;
            double lon2 = other.longitude * DEG2RAD;
            // Compute using the spherical law of cosines; this is a more correct
            // method, but only handles spherically symetric planets
            // Rounding can push the sum just above 1 for points a few centimetres apart; it is
            // held at 1 so acos does not return NaN.
            return Math.acos(Math.min(1, Math.cos(lat1)*Math.cos(lon1)*Math.cos(lat2)*Math.cos(lon2) +
                    Math.cos(lat1)*Math.sin(lon1)*Math.cos(lat2)*Math.sin(lon2) + Math.sin(lat1)*Math.sin(lat2))) * RADIUS_EARTH_METERS ;
        } else {
            double deltaLon = longitude - other.longitude;
            double deltaLat = latitude - other.latitude;
            // Longitude degrees are not shrunk by cos(latitude), so east-west distances are
            // overstated away from the equator.
            return Math.sqrt(deltaLon*deltaLon+deltaLat*deltaLat)*NB_METERS_BETWEEN_2_EARTH_DEGREES;
        }
    }
}
