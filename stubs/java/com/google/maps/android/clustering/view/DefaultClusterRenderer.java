// Stand-in for the Maps clustering add-on's DefaultClusterRenderer: each item becomes a marker at
// its position, after onBeforeClusterItemRendered(item, options) had its say (no grouping).
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DefaultClusterRenderer<T extends ClusterItem> {

    private final GoogleMap map;
    private final List<Marker> markers = new ArrayList<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    /** Replaces the markers shown before with one marker per item. */
    public void onClustersChanged(Collection<T> items) {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (T item : items) {
            MarkerOptions options = new MarkerOptions().position(item.getPosition());
            onBeforeClusterItemRendered(item, options);
            Marker marker = map.addMarker(options);
            marker.setTag(item);
            markers.add(marker);
        }
    }

    /** The item shown by the marker, or null when the marker is not one of this renderer's. */
    @SuppressWarnings("unchecked")
    public T getClusterItem(Marker marker) {
        return markers.contains(marker) ? (T) marker.getTag() : null;
    }
}
