// Stand-in for Google Maps' CameraUpdate: a new target and/or zoom for the camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    /** The new target, or null to keep it. */
    final LatLng target;
    /** The new zoom, or NaN to keep it. */
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition camera) {
        float newZoom = Float.isNaN(zoom) ? camera.zoom : Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, zoom));
        return new CameraPosition(target != null ? target : camera.target, newZoom);
    }
}
