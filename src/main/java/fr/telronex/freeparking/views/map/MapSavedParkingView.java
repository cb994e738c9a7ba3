/*
 * A floating button that manages one saved parking spot, stored in Prefs under SAVE_PARKING,
 * against the parking or address currently selected on the map. updateMode compares the stored
 * spot with the selection, chooses one of four modes and restyles the button to match. A click
 * dispatches to navigate, add or delete according to the mode and then recomputes the mode.
 * Changes are written to Prefs and announced on the bus with OnParkingSelectedEvent and
 * ReloadMapEvent. The selection comes in through notifySelectionChanged, and init runs the first
 * updateMode once the views are bound.
 */
package fr.telronex.freeparking.views.map;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.github.belrebex.base.BaseRelativeLayout;
import com.github.belrebex.utils.Logs;
import com.github.belrebex.utils.Toasts;
import com.melnykov.fab.FloatingActionButton;

import fr.telronex.freeparking.Prefs;
import fr.telronex.freeparking.R;
import fr.telronex.freeparking.core.geolocation.GeoLocationManager;
import fr.telronex.freeparking.core.utils.Analytics;
import fr.telronex.freeparking.models.GeoAddress;
import fr.telronex.freeparking.models.GeoParking;
import fr.telronex.freeparking.views.map.events.OnParkingSelectedEvent;
import fr.telronex.freeparking.views.map.events.ReloadMapEvent;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_saved_parking)
public class MapSavedParkingView extends BaseRelativeLayout {

    @ViewById
    protected FloatingActionButton fabSavedParking;
    @Inject
    protected GeoLocationManager geoLocationManager;
    @Inject
    protected Analytics analytics;


    /**
     * The current map selection. Either or both may be null; when both are null and nothing is
     * stored, the button is hidden.
     */
    private GeoParking selectedParking = null;
    private GeoAddress selectedAddress = null;

    /**
     * NAVIGATE means a spot is stored but not selected. ADD means nothing is stored but something
     * is selected. DELETE means the selection matches the stored spot. HIDDEN means nothing is
     * stored and nothing is selected.
     */
    private enum Mode {
        NAVIGATE,
        ADD,
        DELETE,
        HIDDEN
    }

    /**
     * Stays HIDDEN until init runs updateMode for the first time.
     */
    private Mode currentMode = Mode.HIDDEN;


    public MapSavedParkingView(Context context) {
        super(context);
    }

    public MapSavedParkingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapSavedParkingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    public void init() {
        updateMode();
    }

    protected void updateMode() {
        // The stored spot is re-read from Prefs on every call, so a change made by add or delete
        // shows up immediately.
        GeoParking savedParking = Prefs.getObject(context, Prefs.SAVE_PARKING, GeoParking.class);

        if (null == savedParking) {
            if (null == selectedParking && null == selectedAddress) {
                fabSavedParking.setVisibility(View.INVISIBLE);
                currentMode = Mode.HIDDEN;
            } else {
                // ADD style: a white heart on a yellow button.
                fabSavedParking.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite));
                fabSavedParking.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.common_white)));
                fabSavedParking.setColorNormal(context.getResources().getColor(R.color.freeparking_yellow));
                fabSavedParking.setVisibility(View.VISIBLE);
                currentMode = Mode.ADD;
            }
        } else {
            // selected is true if the stored spot matches the selected parking by id or by
            // position, or matches the selected address by position. For example, a stored spot at
            // the tapped address gives DELETE.
            boolean selected = false;
            if (null != selectedParking) {
                selected |= savedParking.hasSameId(selectedParking) || savedParking.hasSamePosition(selectedParking);
            }
            if (null != selectedAddress) {
                selected |= savedParking.hasSamePosition(selectedAddress);
            }
            if (selected) {
                fabSavedParking.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_delete));
                fabSavedParking.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.common_white)));
                fabSavedParking.setColorNormal(context.getResources().getColor(R.color.freeparking_remove_favorite));
                fabSavedParking.setVisibility(View.VISIBLE);
                currentMode = Mode.DELETE;
            } else {
                // NAVIGATE style reverses the ADD colours: a yellow heart on a white button.
                fabSavedParking.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite));
                fabSavedParking.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.freeparking_yellow)));
                fabSavedParking.setColorNormal(context.getResources().getColor(R.color.common_white));
                fabSavedParking.setVisibility(View.VISIBLE);
                currentMode = Mode.NAVIGATE;
            }
        }
    }

    @Click(R.id.fabSavedParking)
    @UiThread
    public void onButtonClick() {
        // The mode comes from the last updateMode. Each action re-reads Prefs and only logs if the
        // stored state no longer fits the mode.
        if (currentMode == Mode.NAVIGATE) {
            navigate();
        } else if (currentMode == Mode.ADD) {
            add();
        } else if (currentMode == Mode.DELETE) {
            delete();
        } else {
            Logs.xavDebug(this, "IllegalStateException |1|");
        }
        // The mode is recomputed after every click, including an unknown mode, so the button
        // follows the new stored state.
        updateMode();
    }

    protected void navigate() {
        analytics.click(Analytics.CLICK_PARKING_SAVE);

        GeoParking savedParking = Prefs.getObject(context, Prefs.SAVE_PARKING, GeoParking.class);
        if (null != savedParking) {
            // Navigation is only an event: the stored spot is posted as the selected parking for
            // the map to act on.
            bus.post(new OnParkingSelectedEvent(savedParking));
        } else {
            Logs.xavDebug(this, "IllegalStateException |2|");
        }
    }

    protected void add() {
        analytics.click(Analytics.CLICK_PARKING_SAVE);

        GeoParking savedParking = Prefs.getObject(context, Prefs.SAVE_PARKING, GeoParking.class);

        // When both a parking and an address are selected, the parking takes precedence.
        if (null != selectedParking) {
            // Add parking save
            if (savedParking == null || !(selectedParking.hasSameId(savedParking))) {
                // Only one slot exists, so saving here replaces any previously stored spot.
                Prefs.editObject(context, Prefs.SAVE_PARKING, selectedParking);
                Toast toast = Toast.makeText(context, context.getString(R.string.parking_saved), Toast.LENGTH_LONG);
                // The toast sits at the bottom centre, raised by action_bar_padding.
                int toastOffsetY = context.getResources().getDimensionPixelOffset(R.dimen.action_bar_padding);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, toastOffsetY);
                toast.show();
            } else {
                Logs.xavDebug(this, "IllegalStateException |3|");
            }
            // The map is asked to reload even when the save was refused.
            bus.post(new ReloadMapEvent(null, null));
        } else if (null != selectedAddress) {
            // Create saved parking from address.
            int messageResId = R.string.parking_removed;
            // The save is refused when the address is at the stored spot.
            if (savedParking != null && (selectedAddress.getLatitude() == savedParking.latitude
                    && selectedAddress.getLongitude() == savedParking.longitude)) {
                // The coordinates are compared directly with == here, not through hasSamePosition
                // as in updateMode.
                Logs.xavDebug(this, "IllegalStateException |4|");
            } else {
                // The new spot carries only coordinates and no id is set, which is what delete
                // checks when it picks how to reload the map.
                GeoParking geoParking = new GeoParking();
                geoParking.latitude = selectedAddress.getLatitude();
                geoParking.longitude = selectedAddress.getLongitude();

                Prefs.editObject(context, Prefs.SAVE_PARKING, geoParking);
                // messageResId starts as parking_removed and changes to parking_saved only when a
                // new spot is written.
                messageResId = R.string.parking_saved;
            }
            // This uses the Toasts helper, not the bottom-positioned toast used for a selected
            // parking.
            Toasts.show(context, messageResId);
            bus.post(new ReloadMapEvent(null, null));
        } else {
            Logs.xavDebug(this, "IllegalStateException |5|");
        }

    }

    protected void delete() {
        analytics.click(Analytics.CLICK_PARKING_SAVE);

        // Delete parking save
        GeoParking savedParking = Prefs.getObject(context, Prefs.SAVE_PARKING, GeoParking.class);
        if (null != savedParking) {
            // Storing null clears the single saved slot.
            Prefs.editObject(context, Prefs.SAVE_PARKING, null);
            Toast toast = Toast.makeText(context, context.getString(R.string.parking_removed), Toast.LENGTH_LONG);
            int toastOffsetY = context.getResources().getDimensionPixelOffset(R.dimen.action_bar_padding);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, toastOffsetY);
            toast.show();
            // The removed spot then becomes the selected parking with no address. With nothing
            // stored, the next updateMode gives ADD, so it can be saved again straight away.
            bus.post(new OnParkingSelectedEvent(savedParking));
            notifySelectionChanged(savedParking, null);
            // A spot with no id, such as one built from an address in add, is reloaded as an
            // address marker with ic_marker_parking_add. A spot with an id reloads the map with no
            // marker.
            if (savedParking.id == null) {
                bus.post(new ReloadMapEvent(savedParking.getAsGeoAddress(), R.drawable.ic_marker_parking_add));
            } else {
                bus.post(new ReloadMapEvent(null, null));
            }
        } else {
            Logs.xavDebug(this, "IllegalStateException |6|");
        }
    }

    /**
     * Both arguments may be null. The button is restyled at once through updateMode, so this
     * touches views and belongs on the main thread.
     */
    public void notifySelectionChanged(GeoParking geoParking, GeoAddress geoAddress) {
        selectedParking = geoParking;
        selectedAddress = geoAddress;
        updateMode();
    }
}
