/*
 * Floating button that recenters the map on the user's position. The bus is used both ways: the
 * view posts a CenterToCurrentLocationEvent when a location is known, and it listens for provider
 * updates to switch its icon. With no location, it shows a notice when GPS is on, or a dialog that
 * leads to the location settings when GPS is off.
 */
package fr.telronex.freeparking.views.map;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;

import com.github.belrebex.base.BaseRelativeLayout;
import com.melnykov.fab.FloatingActionButton;
import com.squareup.otto.Subscribe;

import fr.telronex.freeparking.R;
import fr.telronex.freeparking.core.geolocation.GeoLocationManager;
import fr.telronex.freeparking.core.geolocation.events.LocationManagerProviderUpdateEvent;
import fr.telronex.freeparking.core.utils.Dialogs;
import fr.telronex.freeparking.views.map.events.CenterToCurrentLocationEvent;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The layout resource supplies fabCenterToPosition by id; the bus and context fields it uses are
 * inherited from the base layout.
 */
@EViewGroup(R.layout.view_center_to_position)
public class MapCenterToPositionView extends BaseRelativeLayout {

    @ViewById protected FloatingActionButton fabCenterToPosition;
    @Inject protected GeoLocationManager geoLocationManager;

    public MapCenterToPositionView(Context context) {
        super(context);
    }

    public MapCenterToPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapCenterToPositionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the first icon by calling the bus handler directly with a null event, which the handler
     * never reads. This is skipped when isInEditMode is true.
     */
    @AfterViews
    public void init() {
        if (!isInEditMode()) {
            onLocationManagerUpdate(null);
        }
    }

    /**
     * Three cases. If a location is known, it posts a recenter event. If there is no location and
     * GPS is enabled, it shows a short notice. If there is no location and GPS is disabled, it
     * offers to open the system location settings.
     */
    @Click(R.id.fabCenterToPosition)
    public void centerToPosition() {
        if (geoLocationManager.getCurrentLocation() == null) {
            if (geoLocationManager.isGPSEnabled()) {
                Dialogs.notify(context,
                        context.getString(R.string.common_current_location),
                        context.getString(R.string.common_current_location_not_known));
            } else {
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(context.getString(R.string.common_gps_not_enabled))
                        .setCancelable(true)
                        .setPositiveButton(context.getString(R.string.common_gps_enable), (dialog, id) -> {
                            Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            context.startActivity(viewIntent);
                            dialog.dismiss();
                        });
                builder.setNegativeButton(context.getString(R.string.common_cancel), (dialog, id) -> dialog.cancel());
                final AlertDialog alert = builder.create();
                alert.show();
            }
        } else {
            bus.post(new CenterToCurrentLocationEvent());
        }
    }

    /**
     * Runs on the UI thread because it changes an image view, whatever thread the bus delivers on.
     * The icon shows only whether GPS is enabled, not whether a location is known.
     */
    @UiThread
    @Subscribe
    public void onLocationManagerUpdate(LocationManagerProviderUpdateEvent event) {
        if (geoLocationManager.isGPSEnabled()) {
            fabCenterToPosition.setImageResource(R.drawable.ic_location);
        } else {
            fabCenterToPosition.setImageResource(R.drawable.ic_location_unknown);
        }
    }

}
