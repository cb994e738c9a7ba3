/*
 * Shows the details of one selected parking in a sliding panel and reacts to its buttons.
 * setParking stores the parking and calls init, which fills in capacity or fee, the edit-button
 * tint, the distance from the current location and the feature icons. init then resets the retry
 * counter and calls initParkingAddress. That method shows whatever name and full address are known
 * and, while either is missing, asks the reverse geocoding client for them. Each answer stores the
 * addresses and calls initParkingAddress again, so the method loops until both lines are filled or
 * the retry cap or a lost connection stops it. parking, shortAddress, fullAddress and the retry
 * counter are the state these calls share.
 */
package fr.telronex.freeparking.views.map;

import android.content.Context;
import android.content.res.ColorStateList;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.belrebex.base.BaseLinearLayout;
import com.github.belrebex.base.backstack.events.ShowFragmentEvent;
import com.github.belrebex.utils.Distances;
import com.github.belrebex.utils.Internet;
import com.github.belrebex.utils.Logs;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import fr.telronex.freeparking.R;
import fr.telronex.freeparking.core.account.AccountManager;
import fr.telronex.freeparking.core.geolocation.GeoLocationManager;
import fr.telronex.freeparking.core.utils.Analytics;
import fr.telronex.freeparking.core.utils.Dialogs;
import fr.telronex.freeparking.core.utils.NavigationUtils;
import fr.telronex.freeparking.models.GeoAddress;
import fr.telronex.freeparking.models.GeoParking;
import fr.telronex.freeparking.models.GeoPoint;
import fr.telronex.freeparking.views.common.TextViewFormat;
import fr.telronex.freeparking.views.events.OnParkingFabNavigateClickedEvent;
import fr.telronex.freeparking.views.map.events.OnVerticalDrawerMoreSingleTapEvent;
import fr.telronex.freeparking.views.reports.ReportFragment_;
import fr.telronex.freeparking.webservices.ClientFailure;
import fr.telronex.freeparking.webservices.FreeParkingCallback;
import fr.telronex.freeparking.webservices.geocoding.ReverseGeocodingClient;
import fr.telronex.freeparking.webservices.reports.ReportsClient;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * View containing parking info
 */
@EViewGroup(R.layout.view_map_sliding_parking)
public class MapMainSlidingParkingView extends BaseLinearLayout {

    /**
     * Caps how many reverse geocoding requests one init may start: requests go out on passes 1 to
     * 5, and a sixth pass that still lacks an address shows the no-internet text instead.
     */
    private static final int INIT_PARKING_ADDRESS_MAX_RETRY = 5;

    /**
     * init dereferences geoLocationManager as soon as a parking is set, so injection has to happen
     * before setParking is called.
     */
    @Inject
    protected GeoLocationManager geoLocationManager;
    @Inject
    protected ReverseGeocodingClient reverseGeocodingClient;
    @Inject
    protected ReportsClient reportsClient;
    @Inject
    protected Analytics analytics;
    @Inject
    protected AccountManager accountManager;

    /**
     * View fields are bound by id from the inflated layout and stay null until then.
     */
    @ViewById
    protected TextView txtName;
    @ViewById
    protected TextView txtAddress;
    @ViewById
    protected LinearLayout layFee;
    @ViewById
    protected TextView txtFee;
    @ViewById
    protected ImageView imgFee;
    @ViewById
    protected ProgressBar pgbLoader;

    @ViewById
    protected LinearLayout layCapacity;
    @ViewById
    protected TextView txtCapacityHeader;
    @ViewById
    protected TextView txtCapacity;
    @ViewById
    protected TextView txtDistance;
    @ViewById
    protected Button btnEdit;

    @ViewById
    protected LinearLayout layParkingType;
    @ViewById
    protected TextView txtParkingType;
    @ViewById
    protected ImageView imgParkingDisabled;
    @ViewById
    protected ImageView imgParkingSupervised;
    @ViewById
    protected ImageView imgParkingLit;

    /**
     * Parking currently shown; init, initParkingAddress and the navigate handler all do nothing
     * while it is null.
     */
    private GeoParking parking = null;
    /**
     * Short and full address from the last successful reverse geocoding of the current parking;
     * init clears them so the previous parking's address is not reused.
     */
    private String shortAddress = null;
    private String fullAddress = null;
    /**
     * Number of geocoding passes since the last init, compared with
     * INIT_PARKING_ADDRESS_MAX_RETRY.
     */
    private int initParkingAddressRetryCount = 0;

    public MapMainSlidingParkingView(Context context) {
        super(context);
    }

    public MapMainSlidingParkingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapMainSlidingParkingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs after the views are bound and again from setParking; it returns at once while no
     * parking is set.
     */
    @AfterViews
    @UiThread
    public void init() {
        Logs.debug(this, "[MapMainSlidingParkingView] init()");

        if (parking == null) {
            return;
        }

        // Clearing both addresses forces at least one geocoding pass, because an empty fullAddress
        // always triggers one.
        shortAddress = null;
        fullAddress = null;

        // Init fee
        if (parking.getTotalCapacity() > 0) {
            // With a positive capacity, the count replaces the fee panel and takes the fee color;
            // for example, a capacity of 40 shows "40" in that color while layFee is hidden.
            layCapacity.setVisibility(View.VISIBLE);
            layFee.setVisibility(View.GONE);
            int feeColor = parking.getFeeColor(context);
            txtCapacityHeader.setTextColor(feeColor);
            txtCapacity.setText(String.valueOf(parking.getTotalCapacity()));
            txtCapacity.setTextColor(feeColor);
        } else {
            // A capacity of zero or below shows the fee icon, text and color instead.
            layCapacity.setVisibility(View.GONE);
            layFee.setVisibility(View.VISIBLE);
            imgFee.setImageResource(parking.getFeeMarkerResId());
            txtFee.setText(parking.getFeeText(context));
            txtFee.setTextColor(parking.getFeeColor(context));
        }

        // Init info header
        if (parking.getTotalCapacity() > 0 && !parking.isUnknown()) {
            // The edit button gets the normal tint only when capacity is positive and the parking
            // is not unknown; every other case uses the highlighted tint.
            btnEdit.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.freeparking_edit_normal)));
        } else {
            btnEdit.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.freeparking_edit_highlighted)));
        }
        Location currentLocation = geoLocationManager.getCurrentLocation();
        // Without a current location the distance is hidden with INVISIBLE, which keeps its space
        // in the layout.
        if (currentLocation == null) {
            txtDistance.setVisibility(View.INVISIBLE);
        } else {
            // The distance is rounded to a whole number before formatting, so 1234.6 becomes 1235.
            long distance = Math.round(parking.getAsGeoPoint().distanceTo(new GeoPoint(currentLocation)));
            txtDistance.setVisibility(View.VISIBLE);
            txtDistance.setText(Distances.INSTANCE.format(distance));
        }

        // Info body
        imgParkingDisabled.setVisibility(parking.disabledCapacity > 0 ? View.VISIBLE : View.GONE);
        // Each feature icon appears only when its flag holds and is removed from the layout
        // otherwise; the disabled icon depends on disabledCapacity being above zero.
        imgParkingLit.setVisibility(parking.isLit() ? View.VISIBLE : View.GONE);
        imgParkingSupervised.setVisibility(parking.isSupervised() ? View.VISIBLE : View.GONE);
        // A null structure type hides the whole type row; any other value is shown after the
        // parking_site label, joined by " : ".
        String parkingType = parking.getStructureTypeStr();
        if (parkingType != null) {
            txtParkingType.setText(context.getResources().getString(R.string.parking_site) + " : " + parkingType);
            layParkingType.setVisibility(View.VISIBLE);
        } else {
            layParkingType.setVisibility(View.GONE);
        }

        // Resetting the counter before the first pass gives each init a fresh budget of geocoding
        // attempts.
        initParkingAddressRetryCount = 0;
        initParkingAddress();
    }

    @UiThread
    protected void initParkingAddress() {
        if (parking == null) {
            return;
        }
        // Becomes true when either the name line or the address line has nothing to show.
        boolean needGeocode = false;

        // Name or short address
        if (!Strings.isNullOrEmpty(parking.name)) {
            // The parking name takes precedence over the short address; with neither, the line is
            // hidden but keeps its space, and geocoding is requested.
            txtName.setText(parking.name);
            txtName.setVisibility(View.VISIBLE);
        } else if (Strings.isNullOrEmpty(shortAddress)) {
            txtName.setVisibility(View.INVISIBLE);
            needGeocode = true;
        } else {
            TextViewFormat.INSTANCE.fitAddress(shortAddress, txtName);
            txtName.setVisibility(View.VISIBLE);
        }

        // Address
        if (Strings.isNullOrEmpty(fullAddress)) {
            // A missing full address always triggers geocoding, even when a name is known.
            txtAddress.setVisibility(View.INVISIBLE);
            needGeocode = true;
        } else {
            txtAddress.setText(fullAddress);
            txtAddress.setVisibility(View.VISIBLE);
        }

        // Geocode if necessary
        if (needGeocode) {
            // The counter rises on every pass that still needs geocoding, including passes after a
            // failure, so repeated failures stop after five requests.
            initParkingAddressRetryCount++;
            // A request is made only while under the cap and online; otherwise the loader is
            // hidden and the address line shows the no-internet text, which also happens once the
            // cap is passed while online.
            if (initParkingAddressRetryCount <= INIT_PARKING_ADDRESS_MAX_RETRY && Internet.isAvailable(context)) {
                displayLoader();
                Logs.debug(this, "[MapMainSlidingParkingView] reverseGeocode()");
                // Captures the parking this request is for, so the callbacks can compare it by
                // identity with the parking shown when they arrive.
                final GeoParking requested = parking;
                reverseGeocodingClient.reverseGeocode(parking.latitude, parking.longitude, new FreeParkingCallback<GeoAddress>() {
                    @Override
                    public void onSuccess(GeoAddress address) {
                        Logs.debug(this, "[MapMainSlidingParkingView] onSuccess()");
                        // An answer for a parking that is no longer selected is dropped.
                        if (requested != parking) return;
                        // Stores both addresses and runs another pass; if either is still empty,
                        // that pass requests again and uses up another attempt.
                        fullAddress = address.getAddress();
                        shortAddress = address.getShortAddress();
                        hideLoader();
                        initParkingAddress();
                    }

                    @Override
                    public void onFailure(ClientFailure failure) {
                        Logs.debug(this, "[MapMainSlidingParkingView] onFailure()");
                        if (requested != parking) return;
                        // A failure leaves the loader visible and runs another pass, which either
                        // retries or, past the cap, shows the no-internet text.
                        initParkingAddress();
                    }
                });
            } else {
                hideLoader();
                txtAddress.setText(R.string.common_error_internet_not_available);
                txtAddress.setVisibility(View.VISIBLE);
            }
        } else {
            // Both lines have content, so a loader started by an earlier pass is hidden.
            hideLoader();
        }
    }

    @UiThread
    public void displayLoader() {
        pgbLoader.setVisibility(View.VISIBLE);
    }

    @UiThread
    public void hideLoader() {
        pgbLoader.setVisibility(View.INVISIBLE);
    }

    /**
     * On a MapMainSlidingParkingView_ instance, init is queued onto the main thread, so the panel
     * redraws after this call returns.
     */
    public void setParking(GeoParking parking) {
        this.parking = parking;
        this.fullAddress = null;
        init();
    }

    @Click(R.id.layMore)
    @UiThread
    public void btnMoreAction() {
        // Only posts an event on the bus; its subscribers decide what the drawer does.
        bus.post(new OnVerticalDrawerMoreSingleTapEvent());
    }

    @Click(R.id.btnEdit)
    @UiThread
    public void btnEditAction() {
        // The click is logged before any check, so it is counted even when the report screen does
        // not open; the connection is checked first, then sign-in.
        analytics.click(Analytics.CLICK_PARKING_REPORT);
        if (!Internet.isAvailable(context)) {
            Dialogs.notifyInternetNeeded(context);
        } else {
            if (!accountManager.isConnected()) {
                Dialogs.notifyAccountNeeded(context, bus);
            } else {
                // The report screen receives fullAddress, which is still null if geocoding has not
                // finished yet.
                bus.post(new ShowFragmentEvent(ReportFragment_.builder().geoParking(parking).address(fullAddress).build()));
            }
        }
    }

    @Subscribe
    @UiThread
    public void processOnParkingFabNavigateClickedEvent(OnParkingFabNavigateClickedEvent event) {
        // A navigation event that arrives with no parking set is ignored; otherwise the click is
        // logged and navigation starts to the parking's coordinates.
        if (parking != null) {
            analytics.click(Analytics.CLICK_PARKING_NAVIGATION);
            NavigationUtils.navigateTo(context, parking.latitude, parking.longitude);
        }
    }

}
