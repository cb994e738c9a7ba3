/*
 * Holds a latitude/longitude box as four edge values plus a cached centre, and tests points and
 * other boxes for containment and overlap. Boxes come from edges, microdegree integers, a point
 * list, or a point and a radius in metres. expand grows a box in place while expandToDisplay
 * returns a padded copy, and both clamp latitudes and wrap longitudes back into range. The centre
 * fields are refreshed only by the constructors and the two expand methods.
 */
package fr.telronex.freeparking.models;

import java.util.List;

public class Bounds {

    /**
     * Default for expand(): each edge moves out by half the span, so height and width both double.
     */
    public static final double EXPAND_RATIO = 0.5;
    public double west = 0;
    public double north = 0;
    public double south = 0;
    public double east = 0;
    public double midLongitude = 0;
    /**
     * Public and kept apart from the edges: assigning west or north directly leaves midLongitude
     * and midLatitude stale until a constructor or an expand recomputes them.
     */
    public double midLatitude = 0;

    /**
     * Argument order is west, east, north, south, not the order of the fields.
     */
    public Bounds(double west, double east, double north, double south) {
        this.west = west;
        this.north = north;
        this.east = east;
        this.south = south;
        this.midLongitude = (west + east) / 2;
        this.midLatitude = (north + south) / 2;
    }

    public Bounds(Bounds other) {
        this(other.west, other.east, other.north, other.south);
    }

    /**
     * Starts from an inverted box so the first point sets all four edges. An empty list leaves
     * west=MAX and east=-MAX.
     */
    public Bounds(List<GeoPoint> pts) {
        this(Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE);
        for (GeoPoint pt : pts) {
            west = Math.min(west, pt.getLongitude());
            east = Math.max(east, pt.getLongitude());
            north = Math.max(north, pt.getLatitude());
            south = Math.min(south, pt.getLatitude());
        }
        // Recomputed because this(...) set the midpoints from the sentinels; an empty list leaves
        // both at 0 and a box that contains no point.
        this.midLongitude = (west + east) / 2;
        this.midLatitude = (north + south) / 2;
    }

    public boolean contains(double lon, double lat) {
        // Edges are inclusive. Longitude is tested as a plain range, so a box whose west exceeds
        // east after wrapping matches no longitude.
        return (west <= lon && lon <= east) && (south <= lat && lat <= north);
    }

    public boolean contains(GeoPoint point) {
        return contains(point.getLongitude(), point.getLatitude());
    }

    public boolean contains(Bounds bounds) {
        return (bounds.west >= west)
                && (bounds.east <= east)
                && (bounds.south >= south)
                && (bounds.north <= north);
    }

    /**
     * Strict comparisons: boxes that only share an edge do not intersect, though contains accepts
     * a point lying on that edge.
     */
    public boolean intersects(double w, double e, double n, double s) {
        return (w < east)
                && (west < e)
                && (s < north)
                && (south < n);
    }

    public boolean intersects(Bounds bounds) {
        return intersects(bounds.west, bounds.east, bounds.north, bounds.south);

    }

    public double getWest() {
        return west;
    }

    public double getNorth() {
        return north;
    }

    public double getSouth() {
        return south;
    }

    public double getEast() {
        return east;
    }

    public double getMidLatitude() {
        return midLatitude;
    }

    public double getMidLongitude() {
        return midLongitude;
    }

    public GeoPoint getCenter() {
        return new GeoPoint(midLatitude, midLongitude);
    }

    @Override
    public String toString() {
        return "Bounds{" + "N=" + north + ", W=" + west + ", S=" + south + ", E=" + east + '}';
    }

    public void expand() {
        expand(EXPAND_RATIO);
    }

    /**
     * Worked case: north 10, south 0, west 2, east 6 with ratio 0.5 gives north 15, south -5, west
     * 0, east 8. Both deltas are taken before any edge moves, and each edge gets at most one
     * 360-degree shift.
     */
    public void expand(double ratio) {
        double deltaLatitude = Math.abs(this.north - this.south);
        double deltaLongitude = Math.abs(this.east - this.west);
        this.north += ratio * deltaLatitude;
        this.south -= ratio * deltaLatitude;
        this.west -= ratio * deltaLongitude;
        this.east += ratio * deltaLongitude;

        // An edge that goes past a pole is held at it; one past the antimeridian is shifted by
        // 360 degrees, which can leave west greater than east.
        if (this.north > 90) {
            this.north = 90;
        } else if (this.north < -90) {
            this.north = -90;
        }

        if (this.south > 90) {
            this.south = 90;
        } else if (this.south < -90) {
            this.south = -90;
        }

        if (this.west > 180) {
            this.west -= 360;
        } else if (this.west < -180) {
            this.west += 360;
        }

        if (this.east > 180) {
            this.east -= 360;
        } else if (this.east < -180) {
            this.east += 360;
        }
        this.midLongitude = ((this.west + this.east) / 2);
        this.midLatitude = ((this.north + this.south) / 2);
    }

    /**
     * Works on a copy and leaves this box unchanged. South, west and east move out by 17.5% of
     * their span, north by 17.5% or by 35% when the box is taller than wide: height 10, width 4
     * gives north +3.5, south -1.75, west -0.7, east +0.7.
     */
    public Bounds expandToDisplay() {
        Bounds bounds = new Bounds(this);
        final double height = Math.abs(bounds.north - bounds.south);
        final double width = Math.abs(bounds.east - bounds.west);
        if (height > width) {
            bounds.north += (height * 0.35f);
        } else {
            bounds.north += (height * 0.175f);
        }
        bounds.south -= (height * 0.175f);
        bounds.west -= (width * 0.175f);
        bounds.east += (width * 0.175f);

        if (bounds.north > 90) {
            bounds.north = 90;
        } else if (bounds.north < -90) {
            bounds.north = -90;
        }

        if (bounds.south > 90) {
            bounds.south = 90;
        } else if (bounds.south < -90) {
            bounds.south = -90;
        }

        if (bounds.west > 180) {
            bounds.west -= 360;
        } else if (bounds.west < -180) {
            bounds.west += 360;
        }

        if (bounds.east > 180) {
            bounds.east -= 360;
        } else if (bounds.east < -180) {
            bounds.east += 360;
        }
        bounds.midLongitude = ((bounds.west + bounds.east) / 2);
        bounds.midLatitude = ((bounds.north + bounds.south) / 2);
        return bounds;
    }

    /**
     * Arguments are degrees times one million, in west, east, north, south order: 2350000 becomes
     * 2.35.
     */
    public static Bounds fromE6(int w, int e, int n, int s) {
        return new Bounds(w / 1E6, e / 1E6, n / 1E6, s / 1E6);
    }

    /**
     * Turns the radius into angles on a 6378 km sphere: 1000 m gives a latitude half-span of about
     * 0.00898 degrees, and the longitude half-span is divided by cos(latitude), giving about
     * 0.01797 at latitude 60. Near a pole, or for a radius beyond the sphere's, the asin argument
     * passes 1 and the result is NaN; edges are not clamped here.
     */
    public static Bounds fromGeoPoint(GeoPoint pt, int radiusInMeters) {
        final double earthRadius = 6378 * 1000;
        final double deltaLon = 180 * Math.asin(radiusInMeters / (Math.cos(Math.PI * pt.getLatitude() / 180) * earthRadius)) / Math.PI;
        final double deltaLat = 180 * Math.asin(radiusInMeters / earthRadius) / Math.PI;
        final double n = pt.getLatitude() + deltaLat;
        final double s = pt.getLatitude() - deltaLat;
        final double e = pt.getLongitude() + deltaLon;
        final double w = pt.getLongitude() - deltaLon;
        return new Bounds(w, e, n, s);
    }


}
