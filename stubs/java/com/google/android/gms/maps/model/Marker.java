// Stand-in for Google Maps' Marker: an icon at a position on a GoogleMap, with a tag for the caller.
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

public final class Marker {

    /**
     * Fixed in this stub, unlike Google Maps' Marker, which setPosition can move.
     */
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final Consumer<Marker> remover;
    private Object tag;

    /** Made by GoogleMap.addMarker, which passes how to take the marker off the map again. */
    public Marker(MarkerOptions options, Consumer<Marker> remover) {
        this.position = options.getPosition();
        this.icon = options.getIcon() != null ? options.getIcon() : BitmapDescriptorFactory.defaultMarker();
        this.remover = remover;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Stand-in only: the image the stand-in MapView draws. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        remover.accept(this);
    }

    @Override
    public String toString() {
        return "Marker{position=" + position + ", icon=" + icon + ", tag=" + tag + "}";
    }
}
