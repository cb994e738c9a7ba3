/*
 * Picks the map marker icon for each parking item that the cluster renderer draws on its own
 * rather than inside a cluster. Before such a marker is placed, the item is compared with the
 * parking saved in preferences. The icon is then chosen in a fixed priority: favorite, then
 * customers-only, then free, then paid, then unknown. The five icons are loaded once per renderer
 * instance and reused for every marker.
 */
package fr.telronex.freeparking.views.map.gmaps.clusters;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import fr.telronex.freeparking.Prefs;
import fr.telronex.freeparking.R;
import fr.telronex.freeparking.models.GeoParking;

public class ParkingRenderer extends DefaultClusterRenderer<GeoParking>
{
    private final Context                      context;
    /**
     * Descriptors are created once when the renderer is built and shared by every marker, not
     * rebuilt for each item.
     */
    private final BitmapDescriptor             bmpFree      = BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_parking_free);
    private final BitmapDescriptor             bmpPaid      = BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_parking_paid);
    private final BitmapDescriptor             bmpCustomers = BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_parking_customers);
    private final BitmapDescriptor             bmpFavorite  = BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_parking_favorite);
    private final BitmapDescriptor             bmpUnknown   = BitmapDescriptorFactory.fromResource(R.mipmap.ic_parking_unknown);

    public ParkingRenderer(final Context context, final GoogleMap map, final ClusterManager<GeoParking> clusterManager)
    {
        super(context, map, clusterManager);
        this.context = context;
    }

    @Override
    protected void onBeforeClusterItemRendered(final GeoParking parking, final MarkerOptions markerOptions)
    {
        // The saved parking is read again for every item rendered, so a newly saved parking shows
        // as favorite the next time markers are rendered.
        final GeoParking savedParking = Prefs.getObject(context, Prefs.SAVE_PARKING, GeoParking.class);
        // An icon is assigned only when the options carry none yet, so an icon already set on the
        // options is kept.
        if (markerOptions.getIcon() == null)
        {
            // Coordinates are matched by exact double equality, and this check comes first. A
            // saved parking at the item's exact latitude and longitude gets the favorite icon even
            // when its fee is NO or its access is CUSTOMERS.
            if (savedParking != null && parking.latitude == savedParking.latitude && parking.longitude == savedParking.longitude)
            {
                markerOptions.icon(bmpFavorite);
            }
            else if (parking.access == GeoParking.Access.CUSTOMERS)
            {
                // Reached only when the item is not the saved parking. Access outranks fee here,
                // so a customers-only parking whose fee is NO still gets the customers icon.
                markerOptions.icon(bmpCustomers);
            }
            else if (parking.fee == GeoParking.Fee.NO)
            {
                markerOptions.icon(bmpFree);
            }
            else if (parking.fee == GeoParking.Fee.YES || parking.fee == GeoParking.Fee.INTERVAL)
            {
                // An INTERVAL fee is drawn with the same icon as YES.
                markerOptions.icon(bmpPaid);
            }
            else
            {
                // Any other fee value, null included, ends here with the unknown icon.
                markerOptions.icon(bmpUnknown);
            }
        }
    }
}
