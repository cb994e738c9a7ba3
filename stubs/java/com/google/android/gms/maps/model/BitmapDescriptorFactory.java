// Stand-in for Google Maps' BitmapDescriptorFactory: marker images from resources.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private static final BitmapDescriptor DEFAULT_MARKER = new BitmapDescriptor(0);

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }

    public static BitmapDescriptor defaultMarker() {
        return DEFAULT_MARKER;
    }
}
