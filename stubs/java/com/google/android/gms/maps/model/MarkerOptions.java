// Stand-in for Google Maps' MarkerOptions: what a new marker is made of.
package com.google.android.gms.maps.model;

/**
 * Only position and icon here; Google Maps' MarkerOptions has many more.
 */
public final class MarkerOptions {

    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
