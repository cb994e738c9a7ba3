/*
 * Shows a form for reporting a new parking spot or updating an existing one. It fills its labels
 * from the GeoParking passed as an argument and places a marker on an embedded map. Two
 * single-choice dialogs change fee/access and a capacity range by editing that same GeoParking and
 * nbPlaces, which displayParking and submit then read. Submit checks the input, sends the object
 * through ReportsClient behind a progress dialog, and on success raises the report counters in
 * Prefs, posts achievement and leaderboard events on the bus, and pops the screen after a delay.
 * The views and the map become ready separately, so displayMarker is called from both bind and
 * onMapReady and does nothing until the map is set.
 */
package fr.telronex.freeparking.views.reports;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.github.belrebex.base.BaseFragment;
import com.github.belrebex.base.backstack.Titlable;
import com.github.belrebex.base.backstack.events.PopFragmentEvent;
import com.github.belrebex.utils.Logs;
import com.github.belrebex.utils.Toasts;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.base.Strings;

import fr.telronex.freeparking.Prefs;
import fr.telronex.freeparking.R;
import fr.telronex.freeparking.core.account.AccountManager;
import fr.telronex.freeparking.core.geolocation.GeoLocationManager;
import fr.telronex.freeparking.core.utils.Dialogs;
import fr.telronex.freeparking.models.GeoParking;
import fr.telronex.freeparking.models.GeoParking.Access;
import fr.telronex.freeparking.models.GeoParking.Fee;
import fr.telronex.freeparking.models.GeoParking.Type;
import fr.telronex.freeparking.models.gaming.Achievement;
import fr.telronex.freeparking.views.events.UnlockAchievementsEvent;
import fr.telronex.freeparking.views.events.UpdateLeaderBoardEvent;
import fr.telronex.freeparking.webservices.ClientFailure;
import fr.telronex.freeparking.webservices.FreeParkingCallback;
import fr.telronex.freeparking.webservices.reports.ReportsClient;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@OptionsMenu(R.menu.menu_empty)
@EFragment(R.layout.frg_report)
public class ReportFragment extends BaseFragment implements Titlable, OnMapReadyCallback {

    /**
     * Bundle keys for the three fragment arguments. ReportFragment_ reads them through its own
     * constants holding the same strings, so both must change together or the arguments stop being
     * injected.
     */
    public final static String EXTRA_GEOPARKING = "extra_geoparking";
    public final static String EXTRA_ADDRESS = "extra_address";
    public final static String EXTRA_NEW_PARKING = "extra_newparking";

    @Inject
    protected GeoLocationManager locationManager;

    @Inject
    protected ReportsClient reportsClient;

    @Inject
    protected AccountManager accountManager;

    @ViewById
    protected TextView txtEmail;
    @ViewById
    protected ImageView imgAddress;
    @ViewById
    protected TextView txtAddress;
    @ViewById
    protected TextView txtParkingType;
    @ViewById
    protected TextView txtParkingPlaces;
    @ViewById
    protected EditText edtParkingDescription;

    @ViewById
    protected ViewGroup layReportSent;

    @FragmentArg(EXTRA_GEOPARKING)
    protected GeoParking geoParking;

    @FragmentArg(EXTRA_ADDRESS)
    protected String address;

    @FragmentArg(EXTRA_NEW_PARKING)
    protected boolean isNewParking;

    /**
     * Range label picked in updatePlaces for a multi-place parking, such as "6-10". It is empty
     * when the single-place option is chosen. displayParking shows it in place of a capacity, and
     * submit appends it to the description.
     */
    protected String nbPlaces = "";

    /**
     * Null until onMapReady stores the map. While it is null, displayMarker draws nothing.
     */
    protected GoogleMap googleMap;

    @Override
    public String getTitle() {
        return getString(isNewParking ? R.string.menu_contribute : R.string.report_update);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // ReportFragment_ keeps this inflated view as its content view and only inflates its own
        // when this returns null.
        final View view = inflater.inflate(R.layout.frg_report, container, false);
        // The map is looked up right after inflation. If neither fragment manager holds R.id.map,
        // getMapAsync is never called, googleMap stays null, and no marker is ever drawn.
        getMap();
        return view;
    }

    private void getMap() {
        final SupportMapFragment mapFragment;
        // Below API 21 the map fragment is searched in the activity's fragment manager; from
        // Lollipop on, in this fragment's child manager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mapFragment = ((SupportMapFragment) getActivity().getSupportFragmentManager()
                    .findFragmentById(R.id.map));
        } else {
            mapFragment = ((SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.map));
        }
        if (mapFragment != null) mapFragment.getMapAsync(this);
    }

    /**
     * Runs each time the views are bound. It renders the form and tries the marker, which only
     * appears here if onMapReady has already stored the map.
     */
    @AfterViews
    public void bind() {
        Logs.debug(this, "Parking : " + geoParking);
        txtEmail.setText(context.getString(R.string.report_using) + " " + accountManager.getAccountName());
        displayParking();
        displayMarker();
    }

    @UiThread
    public void displayParking() {
        // geoParking must be non-null here. A non-empty parking name wins over the address
        // argument.
        if (!Strings.isNullOrEmpty(geoParking.name)) {
            txtAddress.setText(geoParking.name);
        } else {
            txtAddress.setText(address);
        }
        if (isNewParking) {
            imgAddress.setImageResource(R.drawable.ic_add);
        } else {
            imgAddress.setImageResource(R.drawable.ic_edit);
        }
        // Fee NO reads as free, YES or INTERVAL as paid, and null or any other value as unknown
        // fees.
        if (geoParking.fee == Fee.NO) {
            txtParkingType.setText(context.getString(R.string.parking_fee_free));
        } else if (geoParking.fee == Fee.YES || geoParking.fee == Fee.INTERVAL) {
            txtParkingType.setText(context.getString(R.string.parking_fee_paid));
        } else {
            txtParkingType.setText(context.getString(R.string.common_unknown_fees));
        }
        // A positive capacity is shown as a number. Otherwise the type decides: UNIT shows the
        // single-place label, PARK shows the picked range or a generic label, and null or any
        // other type shows unknown. Example: after choosing "6-10", capacity is 0 and type PARK,
        // so "6-10" is shown.
        if (geoParking.totalCapacity > 0) {
            txtParkingPlaces.setText("" + geoParking.getTotalCapacity());
        } else if (geoParking.type == null) {
            txtParkingPlaces.setText(context.getString(R.string.common_unknown));
        } else if (geoParking.type == Type.UNIT) {
            txtParkingPlaces.setText(context.getString(R.string.parking_type_unit));
        } else if (geoParking.type == Type.PARK) {
            if (!Strings.isNullOrEmpty(nbPlaces)) {
                txtParkingPlaces.setText(nbPlaces);
            } else {
                txtParkingPlaces.setText(context.getString(R.string.parking_type_park));
            }
        } else {
            txtParkingPlaces.setText(context.getString(R.string.common_unknown));
        }
    }

    @UiThread
    public void displayMarker() {
        if (googleMap != null) {
            // New parkings always get the add icon. For existing ones, CUSTOMERS access takes
            // precedence over the fee; then NO gives free, YES gives paid, and any other fee,
            // INTERVAL included, gets the unknown icon.
            int markerIcon = R.drawable.ic_marker_parking_add;
            if (!isNewParking) {
                if (geoParking.access == Access.CUSTOMERS) {
                    markerIcon = R.drawable.ic_marker_parking_customers;
                } else if (geoParking.fee == Fee.NO) {
                    markerIcon = R.drawable.ic_marker_parking_free;
                } else if (geoParking.fee == Fee.YES) {
                    markerIcon = R.drawable.ic_marker_parking_paid;
                } else {
                    markerIcon = R.drawable.ic_marker_parking_unknown;
                }
            }

            // BitmapDescriptorFactory needs the Maps library initialized, so this runs before the
            // icon is built.
            MapsInitializer.initialize(getActivity().getApplicationContext());
            googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(geoParking.latitude, geoParking.longitude))
                            .icon(BitmapDescriptorFactory.fromResource(markerIcon))
            );
            // The marker uses the latitude/longitude fields, while the camera centres on
            // getAsGeoAddress() at zoom 15. A one-second animated zoom to 15 then follows.
            googleMap.moveCamera(CameraUpdateFactory
                    .newLatLngZoom(new LatLng(geoParking.getAsGeoAddress().getLatitude(), geoParking.getAsGeoAddress().getLongitude()), 15));
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(15), 1000, null);
        }
    }

    @Click(R.id.layParkingType)
    public void updateType() {
        final String[] types = new String[]{context.getString(R.string.parking_fee_free),
                context.getString(R.string.parking_fee_paid),
                context.getString(R.string.parking_access_type_customer),
                context.getString(R.string.parking_access_type_private)};

        // Any fee other than NO preselects "paid" (index 1), so a null or INTERVAL fee lands there
        // too. The customer and private options are never preselected.
        final int indexSelected = geoParking.fee != Fee.NO ? 1 : 0;
        new MaterialDialog.Builder(context)
                .title(R.string.parking_type)
                .items(types)
                .theme(Theme.LIGHT)
                .itemsCallbackSingleChoice(
                        indexSelected,
                        (dialog, itemView, which, text) -> {
                            // Choices 0 and 1 reset access to PUBLIC and set the fee. Choices 2
                            // and 3 change only access, leaving the fee as it was.
                            if (which == 0) {
                                geoParking.access = Access.PUBLIC;
                                geoParking.fee = Fee.NO;
                            } else if (which == 1) {
                                geoParking.access = Access.PUBLIC;
                                geoParking.fee = Fee.YES;
                            } else if (which == 2) {
                                geoParking.access = Access.CUSTOMERS;
                            } else if (which == 3) {
                                geoParking.access = Access.PRIVATE;
                            }
                            displayParking();
                            // Returning true accepts the choice so the dialog can close.
                            return true;
                        }
                )
                .positiveText(android.R.string.ok)
                .show();
    }

    @Click(R.id.layParkingPlaces)
    public void updatePlaces() {
        final String[] placeRanges = new String[]{"1", "2-5", "6-10", "11-50", "50+"};
        int indexSelected = 0;
        // Preselection comes from the current capacity: 1 or less (or type UNIT) gives "1", over
        // 50 gives "50+", 11-50 gives "11-50", 6-10 gives "6-10", and 2-5 gives "2-5". Example: a
        // capacity of 30 preselects index 3.
        if (geoParking.totalCapacity <= 1 || geoParking.type == Type.UNIT) {
            indexSelected = 0;
        } else if (geoParking.totalCapacity > 50) {
            indexSelected = 4;
        } else if (geoParking.totalCapacity > 10) {
            indexSelected = 3;
        } else if (geoParking.totalCapacity > 5) {
            indexSelected = 2;
        } else if (geoParking.totalCapacity > 1) {
            indexSelected = 1;
        }
        new MaterialDialog.Builder(context)
                .title(R.string.common_number_of_places)
                .items(placeRanges)
                .theme(Theme.LIGHT)
                .itemsCallbackSingleChoice(
                        indexSelected,
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(final MaterialDialog dialog, final View itemView, final int which, final CharSequence text) {
                                // "1" marks a single-place UNIT with capacity 1 and clears the
                                // label. Any range makes it a PARK with capacity 0 and keeps the
                                // range text, so displayParking falls through to the type branch
                                // and shows that text.
                                if (which == 0) {
                                    geoParking.type = Type.UNIT;
                                    geoParking.totalCapacity = 1;
                                    nbPlaces = "";
                                } else {
                                    geoParking.type = Type.PARK;
                                    geoParking.totalCapacity = 0;
                                    nbPlaces = placeRanges[which];
                                }
                                displayParking();
                                return true;
                            }
                        }
                )
                .positiveText(android.R.string.ok)
                .show();
    }


    @Click(R.id.btnSubmit)
    public void submit() {
        // Submission stops with a notice while geoParking.isUnknown() reports true.
        if (this.geoParking.isUnknown()) {
            Dialogs.notify(context, context.getString(R.string.parking_type), context.getString(R.string.parking_type_needed));
            return;
        }
        // New parkings need a description of at least 15 characters; updates may send a shorter or
        // empty one.
        if (isNewParking && edtParkingDescription.getText().toString().length() < 15) {
            Dialogs.notify(context, context.getString(R.string.report_parking_description), context.getString(R.string.report_enter_description_min));
            return;
        }
        // The field text replaces any earlier description. A picked range is then appended, for
        // example "text (<places label> : 6-10)".
        this.geoParking.description = edtParkingDescription.getText().toString();
        if (!Strings.isNullOrEmpty(nbPlaces)) {
            this.geoParking.description += (" (" + context.getString(R.string.common_number_of_places) + " : " + nbPlaces + ")");
        }

        // autoDismiss(false) keeps the progress dialog up until one of the callbacks below
        // dismisses it.
        final MaterialDialog dialog = new MaterialDialog.Builder(context).content(R.string.common_loading)
                .progress(true, 0)
                .theme(Theme.LIGHT)
                .autoDismiss(false)
                .show();

        // The returned GeoParking is ignored; the callback parameter only shadows the field. Both
        // handlers are @UiThread, so their view work is posted to the main thread whatever thread
        // the callback runs on.
        reportsClient.reportMissingParking(this.geoParking, new FreeParkingCallback<GeoParking>() {
            @Override
            public void onFailure(final ClientFailure failure) {
                dialog.dismiss();
                handleError();
            }

            @Override
            public void onSuccess(final GeoParking geoParking) {
                dialog.dismiss();
                handleSuccess();
            }
        });

    }

    @UiThread
    public void handleError() {
        Toasts.error(context.getApplicationContext(), R.string.report_error_not_sent);
    }

    /**
     * Runs 2000 ms after being called. It hides the sent banner and posts PopFragmentEvent to
     * leave this screen.
     */
    @UiThread(delay = 2000)
    public void closeAfterDelay() {
        layReportSent.setVisibility(View.GONE);
        bus.post(new PopFragmentEvent());
    }

    @UiThread
    public void handleSuccess() {
        layReportSent.setVisibility(View.VISIBLE);
        // The total counter always rises. Only the add or the update counter rises, depending on
        // isNewParking.
        Prefs.incrementNbReportsTotal(context);
        if (isNewParking) {
            Prefs.incrementNbReportsAdd(context);
        } else {
            Prefs.incrementNbReportsUpdate(context);
        }
        // Only the highest threshold reached is posted, for example 12 additions posts
        // NEW_REPORT_10. Both ladders are checked on every success, so an update also re-posts the
        // current add achievement, and the reverse.
        if (Prefs.getNbReportsAdd(context) >= 50) {
            bus.post(new UnlockAchievementsEvent(Achievement.NEW_REPORT_50));
        } else if (Prefs.getNbReportsAdd(context) >= 25) {
            bus.post(new UnlockAchievementsEvent(Achievement.NEW_REPORT_25));
        } else if (Prefs.getNbReportsAdd(context) >= 10) {
            bus.post(new UnlockAchievementsEvent(Achievement.NEW_REPORT_10));
        } else if (Prefs.getNbReportsAdd(context) >= 5) {
            bus.post(new UnlockAchievementsEvent(Achievement.NEW_REPORT_5));
        } else if (Prefs.getNbReportsAdd(context) >= 1) {
            bus.post(new UnlockAchievementsEvent(Achievement.NEW_REPORT_1));
        }
        if (Prefs.getNbReportsUpdate(context) >= 50) {
            bus.post(new UnlockAchievementsEvent(Achievement.PARKING_UPDATED_50));
        } else if (Prefs.getNbReportsUpdate(context) >= 25) {
            bus.post(new UnlockAchievementsEvent(Achievement.PARKING_UPDATED_25));
        } else if (Prefs.getNbReportsUpdate(context) >= 10) {
            bus.post(new UnlockAchievementsEvent(Achievement.PARKING_UPDATED_10));
        } else if (Prefs.getNbReportsUpdate(context) >= 5) {
            bus.post(new UnlockAchievementsEvent(Achievement.PARKING_UPDATED_5));
        } else if (Prefs.getNbReportsUpdate(context) >= 1) {
            bus.post(new UnlockAchievementsEvent(Achievement.PARKING_UPDATED_1));
        }

        // The leaderboard refresh is posted before the delayed close is scheduled.
        bus.post(new UpdateLeaderBoardEvent());
        closeAfterDelay();
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // Second path to the marker, for when the map becomes ready after bind.
        this.googleMap = googleMap;
        displayMarker();
    }
}
