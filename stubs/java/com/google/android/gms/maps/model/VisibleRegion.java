// Stand-in for Google Maps' VisibleRegion: the part of the world the map view shows (no tilt or
// bearing here, so its box is the whole of it).
package com.google.android.gms.maps.model;

public final class VisibleRegion {

    /**
     * Only the box here; Google Maps' VisibleRegion also has its four corner points.
     */
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
