/*
 * Panel for a map spot that has no known parking. It shows the spot's address, reverse geocoding
 * it when missing, and lets the user report a new free parking there or navigate to it.
 * setGeoAddress stores the spot, clears any resolved address and runs init, which resets the retry
 * count and starts initParkingName. initParkingName prefers the spot's own address, then the
 * geocoded one. Otherwise it requests geocoding and is called again from the callback, stopping
 * after five requests or when offline. report and the navigation handler both read the current
 * geoAddress.
 */
package fr.telronex.freeparking.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.belrebex.base.BaseLinearLayout;
import com.github.belrebex.base.backstack.events.ShowFragmentEvent;
import com.github.belrebex.utils.Internet;
import com.github.belrebex.utils.Logs;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import fr.telronex.freeparking.R;
import fr.telronex.freeparking.core.account.AccountManager;
import fr.telronex.freeparking.core.utils.Analytics;
import fr.telronex.freeparking.core.utils.Dialogs;
import fr.telronex.freeparking.core.utils.NavigationUtils;
import fr.telronex.freeparking.models.GeoAddress;
import fr.telronex.freeparking.models.GeoParking;
import fr.telronex.freeparking.views.events.OnMissingParkingFabNavigateClickedEvent;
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

@EViewGroup(R.layout.view_map_sliding_missing_parking)
public class MapMainSlidingMissingParkingView extends BaseLinearLayout {

    /**
     * The counter is raised before the > test, so counts 1 to 5 each send a request and the sixth
     * pass shows the error: at most five requests per init.
     */
    private static final int INIT_PARKING_ADDRESS_MAX_RETRY = 5;
    @Inject
    protected ReverseGeocodingClient reverseGeocodingClient;
    @Inject
    protected ReportsClient reportsClient;
    @Inject
    protected Analytics analytics;
    @Inject
    protected AccountManager accountManager;
    @ViewById
    protected TextView txtAddress;
    @ViewById
    protected ProgressBar pgbLoader;
    /**
     * Current spot; null means nothing is shown. Replaced only through setGeoAddress.
     */
    protected GeoAddress geoAddress;
    /**
     * Address from the last successful reverse geocode of the current spot; cleared when the spot
     * changes.
     */
    protected String address;
    private int initParkingAddressRetryCount = 0;

    public MapMainSlidingMissingParkingView(Context context) {
        super(context);
    }

    public MapMainSlidingMissingParkingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapMainSlidingMissingParkingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    @UiThread
    public void init() {
        Logs.debug(this, "[MapMainSlidingMissingParkingView] init()");

        // init also runs right after view binding, when no spot has usually been set, and then
        // does nothing.
        if (geoAddress != null) {
            initParkingAddressRetryCount = 0;
            initParkingName();
        }
    }

    @UiThread
    protected void initParkingName() {
        if (geoAddress != null) {
            // The spot's own address wins over the geocoded one; the geocoded one is only used
            // when the spot's is null or empty.
            if (!Strings.isNullOrEmpty(geoAddress.getAddress())) {
                txtAddress.setText(geoAddress.getAddress());
                hideLoader();
            } else if (!Strings.isNullOrEmpty(address)) {
                txtAddress.setText(address);
                hideLoader();
            } else {
                // Only passes that need the network are counted. An offline pass is counted too,
                // but it ends the loop at once.
                initParkingAddressRetryCount++;

                if (initParkingAddressRetryCount > INIT_PARKING_ADDRESS_MAX_RETRY || !Internet.isAvailable(context)) {
                    txtAddress.setText(R.string.common_error_internet);
                    hideLoader();
                    return;
                }

                displayLoader();

                Logs.debug(this, "[MapMainSlidingMissingParkingView] reverseGeocode(" + geoAddress.getLatitude() + "," + geoAddress.getLongitude() + ")");
                // Captured for an identity check in the callbacks. Even an equal but new
                // GeoAddress set meanwhile makes a late answer be ignored.
                final GeoAddress requested = geoAddress;
                reverseGeocodingClient.reverseGeocode(geoAddress.getLatitude(), geoAddress.getLongitude(), new FreeParkingCallback<GeoAddress>() {
                    @Override
                    public void onSuccess(GeoAddress result) {
                        Logs.debug(this, "onSuccess()");
                        // An answer for a spot that is no longer selected is dropped.
                        if (requested != geoAddress) return;
                        // An empty or null result address sends the next initParkingName pass back
                        // to this branch, using up another retry.
                        address = result.getAddress();
                        hideLoader();
                        // Loops back through the override, so the next pass decides between
                        // showing the address and retrying.
                        initParkingName();
                    }

                    @Override
                    public void onFailure(ClientFailure clientFailure) {
                        Logs.debug(this, " onFailure()");
                        if (requested != geoAddress) return;
                        // A failure retries at once with no pause; only the retry counter bounds
                        // the loop.
                        initParkingName();
                    }
                });
            }
        }

    }

    @UiThread
    public void displayLoader() {
        pgbLoader.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the text's layout space, so the panel does not change height while
        // loading.
        txtAddress.setVisibility(View.INVISIBLE);
    }

    @UiThread
    public void hideLoader() {
        pgbLoader.setVisibility(View.INVISIBLE);
        txtAddress.setVisibility(View.VISIBLE);
    }

    /**
     * A null spot is accepted: init then does nothing and the previous text stays on screen.
     */
    public void setGeoAddress(GeoAddress geoAddress) {
        this.geoAddress = geoAddress;
        // Cleared so an address geocoded for the previous spot is never shown for the new one.
        address = null;
        init();
    }

    @Click(R.id.btnReport)
    @UiThread
    public void report() {
        // The click is logged before the checks, so aborted attempts are counted too.
        analytics.click(Analytics.CLICK_PARKING_REPORT_MISSING);

        // The connectivity check comes first, so an offline user is never asked to sign in.
        if (!Internet.isAvailable(context)) {
            Dialogs.notifyInternetNeeded(context);
            return;
        }
        if (!accountManager.isConnected()) {
            Dialogs.notifyAccountNeeded(context, bus);
            return;
        }

        // A reported spot starts as a free, public park at the spot's coordinates.
        GeoParking geoParking = new GeoParking();
        geoParking.fee = GeoParking.Fee.NO;
        geoParking.type = GeoParking.Type.PARK;
        geoParking.access = GeoParking.Access.PUBLIC;
        // Needs a spot set beforehand. The name may be null or empty when only the geocoded
        // address is known; that address is passed separately below.
        geoParking.name = geoAddress.getAddress();
        geoParking.latitude = geoAddress.getLatitude();
        geoParking.longitude = geoAddress.getLongitude();

        bus.post(new ShowFragmentEvent(ReportFragment_.builder().geoParking(geoParking).address(address).isNewParking(true).build()));
    }

    @Subscribe
    @UiThread
    public void processOnMissingParkingFabNavigateClickedEvent(OnMissingParkingFabNavigateClickedEvent event) {
        // Navigation requests are ignored while no spot is set.
        if (geoAddress != null) {
            analytics.click(Analytics.CLICK_MISSING_PARKING_NAVIGATION);

            NavigationUtils.navigateTo(context, geoAddress.getLatitude(), geoAddress.getLongitude());
        }
    }

}
