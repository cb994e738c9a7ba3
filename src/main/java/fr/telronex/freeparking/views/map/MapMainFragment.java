package fr.telronex.freeparking.views.map;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.github.belrebex.base.BaseFragment;
import com.melnykov.fab.FloatingActionButton;
import com.squareup.otto.Subscribe;

import fr.telronex.freeparking.R;
import fr.telronex.freeparking.core.geolocation.GeoLocationManager;
import fr.telronex.freeparking.core.utils.Analytics;
import fr.telronex.freeparking.models.GeoAddress;
import fr.telronex.freeparking.models.GeoParking;
import fr.telronex.freeparking.views.common.ChangeableFloatingActionButton;
import fr.telronex.freeparking.views.events.CollapseActionViewEvent;
import fr.telronex.freeparking.views.events.ExpandMenuSearchViewEvent;
import fr.telronex.freeparking.views.events.OnMissingParkingFabNavigateClickedEvent;
import fr.telronex.freeparking.views.events.OnParkingFabNavigateClickedEvent;
import fr.telronex.freeparking.views.events.UiTestNavigateToLocationEvent;
import fr.telronex.freeparking.views.map.events.CenterToCurrentLocationEvent;
import fr.telronex.freeparking.views.map.events.OnMapLongClickEvent;
import fr.telronex.freeparking.views.map.events.OnMapVerticalDrawerSlideEvent;
import fr.telronex.freeparking.views.map.events.OnParkingSelectedEvent;
import fr.telronex.freeparking.views.map.events.OnVerticalDrawerMoreSingleTapEvent;
import fr.telronex.freeparking.views.map.events.ReloadMapEvent;
import fr.telronex.freeparking.views.map.events.ShowChangeMapStyleDialogPopup;
import fr.telronex.freeparking.views.map.events.ZoomToCenterEvent;
import fr.telronex.freeparking.views.search.MapMainAddressAutoCompleteView;
import fr.telronex.freeparking.webservices.ClientFailure;
import fr.telronex.freeparking.webservices.parkings.ParkingsClient;
import fr.telronex.freeparking.webservices.parkings.events.GetParkingsFailedEvent;
import fr.telronex.freeparking.webservices.parkings.events.GetParkingsSuccessEvent;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The map screen: parkings of the visible area on the map, a bottom panel for the selected parking
 * or spot, and the search, style, centre and saved-parking controls over the map.
 */
@OptionsMenu(R.menu.menu_map_search)
@EFragment(R.layout.frg_map_main)
public class MapMainFragment extends BaseFragment implements FreeParkingMapView.MapViewListener {

    @Inject
    protected GeoLocationManager locationManager;
    @Inject
    protected FreeParkingMapView mapView;
    @Inject
    protected ParkingsClient parkingsClient;
    @Inject
    protected Analytics analytics;

    @ViewById
    protected ViewGroup layMap;
    @ViewById
    protected MapMainTooFarView layMapTooFar;
    @ViewById
    protected FloatingActionButton fabMapStyle;
    @ViewById
    protected MapSavedParkingView laySavedParking;
    @ViewById
    protected ViewGroup layBottomPanel;
    @ViewById
    protected ViewGroup layPanelContent;
    @ViewById
    protected ChangeableFloatingActionButton fabNavigate;
    @ViewById
    protected MapMainSlidingParkingView layParking;
    @ViewById
    protected MapMainSlidingMissingParkingView layMissingParking;
    @ViewById
    protected MapMainAddressAutoCompleteView layAddressAutoComplete;

    @OptionsMenuItem
    protected MenuItem menuSearch;

    /**
     * Whether the bottom panel shows all of itself or only the top of the selected view.
     */
    protected boolean panelOpened = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is an injected field, so injection must already have run when onCreate starts.
        // The map view gets onCreate before it is set up and zoomed.
        mapView.onCreate(savedInstanceState);
        mapView.setListener(this);
        mapView.setUpMap();
        mapView.zoomToCenter(FreeParkingMapView.ZOOM_DEFAULT);
    }

    /**
     * Runs each time the fragment's view is created: the one map view moves into the new
     * container, and the panel keeps its position as its content changes height.
     */
    @AfterViews
    public void bind() {
        // bind runs for every new view hierarchy, but mapView is created once per fragment.
        // onDestroyView removes the map view from the old container, because addView refuses a
        // child that still has a parent.
        layMap.addView(mapView.getView());
        layBottomPanel.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Only a change of height matters. Re-sliding to the current state keeps a closed
            // panel at its peek as its content grows or shrinks. The slide changes translationY,
            // not the layout bounds, so it does not call this listener again.
            if (bottom - top != oldBottom - oldTop) {
                slidePanel(panelOpened);
            }
        });
        analytics.view(Analytics.VIEW_MAIN);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The search field feeds the address list shown over the map while the field is open.
        ((SearchView) menuSearch.getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                layAddressAutoComplete.onQueryTextSubmit(query);
                // Returning true marks the query as handled by the address list.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                layAddressAutoComplete.onQueryTextChange(newText);
                return true;
            }
        });
        menuSearch.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                layAddressAutoComplete.setVisibility(View.VISIBLE);
                analytics.view(Analytics.VIEW_SEARCH_ADDRESS);
                // Returning true lets the action view expand. False would keep the search field
                // shut.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                layAddressAutoComplete.setVisibility(View.GONE);
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        // The map view pauses before the fragment and resumes after it, mirroring the order in
        // onResume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The slide animation's update listener reads layBottomPanel and getView(). It is stopped
        // here because the subclass nulls the views once this method returns.
        layBottomPanel.animate().cancel();
        layMap.removeView(mapView.getView());
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The map view outlives each view hierarchy and is destroyed only with the fragment.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Parkings are asked for only from ZOOM_MIN in; further out the notice tells the user to zoom.
     */
    @Override
    public void onCameraChange() {
        int zoom = mapView.getZoom();
        layMapTooFar.setCurrentZoom(zoom);
        // Below ZOOM_MIN no request is sent.
        if (zoom >= FreeParkingMapView.ZOOM_MIN) {
            parkingsClient.getParkings(mapView.getBounds());
        }
    }

    @Click(R.id.fabMapStyle)
    public void changeMapStyle() {
        bus.post(new ShowChangeMapStyleDialogPopup(fabMapStyle));
    }

    /**
     * Each panel view subscribes to its own navigate event and navigates to what it shows.
     */
    @Click(R.id.fabNavigate)
    public void navigate() {
        // showPanel makes at most one of layParking and layMissingParking visible. When the
        // parking view is not shown, the button navigates for the missing-parking view.
        if (layParking.getVisibility() == View.VISIBLE) {
            bus.post(new OnParkingFabNavigateClickedEvent());
        } else {
            bus.post(new OnMissingParkingFabNavigateClickedEvent());
        }
    }

    // region Events

    @Subscribe
    @UiThread
    public void onGetParkingsSuccess(GetParkingsSuccessEvent event) {
        mapView.showParkings(event.payload.results);
    }

    @Subscribe
    @UiThread
    public void onGetParkingsFailed(GetParkingsFailedEvent event) {
        ClientFailure.ToastsBuilder.clientFailure(context, event.getFailure()).build();
    }

    @Subscribe
    @UiThread
    public void onParkingSelected(OnParkingSelectedEvent event) {
        GeoParking parking = event.getParking();
        // Clears the spot marker a previous long press may have left.
        mapView.clearMarkers();
        mapView.navigateToLocation(parking.getAsGeoAddress());
        layParking.setParking(parking);
        showPanel(layParking);
        // Exactly one of the two arguments is set: the parking here, the address for a long press.
        laySavedParking.notifySelectionChanged(parking, null);
        analytics.view(Analytics.VIEW_PARKING);
    }

    /**
     * A long press on the map and an address picked in the search list both arrive here.
     */
    @Subscribe
    @UiThread
    public void onMapLongClick(OnMapLongClickEvent event) {
        GeoAddress address = event.getGeoAddress();
        mapView.clearMarkers();
        mapView.showMarker(address, R.drawable.ic_marker_parking_add);
        mapView.navigateToLocation(address);
        layMissingParking.setGeoAddress(address);
        showPanel(layMissingParking);
        laySavedParking.notifySelectionChanged(null, address);
        analytics.view(Analytics.VIEW_MISSING_PARKING);
        // A pick from the search list arrives here too, so an open search field is asked to close.
        // Its collapse listener hides the list.
        bus.post(new CollapseActionViewEvent());
    }

    @Subscribe
    @UiThread
    public void onReloadMap(ReloadMapEvent event) {
        // The saved parking marker, when given, is drawn after the reload.
        mapView.reloadParkings();
        if (event.getParkingAddress() != null) {
            mapView.showMarker(event.getParkingAddress(), event.getParkingMarkerResId());
        }
    }

    @Subscribe
    @UiThread
    public void onCenterToCurrentLocation(CenterToCurrentLocationEvent event) {
        mapView.zoomToCenter(FreeParkingMapView.ZOOM_DEFAULT);
    }

    @Subscribe
    @UiThread
    public void onZoomToCenter(ZoomToCenterEvent event) {
        mapView.zoomToCenter(event.getZoom());
    }

    @Subscribe
    @UiThread
    public void onUiTestNavigateToLocation(UiTestNavigateToLocationEvent event) {
        mapView.navigateToLocation(event.getGeoAddress());
    }

    @Subscribe
    @UiThread
    public void onShowChangeMapStyle(ShowChangeMapStyleDialogPopup event) {
        new ChangeMapStylePopup(context, mapView).showAsDropDown(event.getAnchor());
    }

    @Subscribe
    @UiThread
    public void onExpandMenuSearchView(ExpandMenuSearchViewEvent event) {
        menuSearch.expandActionView();
    }

    @Subscribe
    @UiThread
    public void onVerticalDrawerMoreSingleTap(OnVerticalDrawerMoreSingleTapEvent event) {
        slidePanel(!panelOpened);
    }

    // endregion

    // region Bottom panel

    /**
     * Shows the given panel view, with the navigate button, and closes the panel to its top.
     */
    protected void showPanel(View panel) {
        // navigate() relies on this: at most one panel view is visible at a time.
        layParking.setVisibility(panel == layParking ? View.VISIBLE : View.GONE);
        layMissingParking.setVisibility(panel == layMissingParking ? View.VISIBLE : View.GONE);
        fabNavigate.changeVisibility(View.VISIBLE);
        // A new selection always starts closed, at its peek height.
        slidePanel(false);
    }

    /**
     * Open shows the whole panel; closed leaves only the navigate button and the peek height of
     * the content above the bottom edge.
     */
    protected void slidePanel(boolean open) {
        // The flag is set before the animation starts, so the layout listener re-slides toward the
        // new state, not the old one.
        panelOpened = open;
        layBottomPanel.animate()
                .translationY(open ? 0 : getPanelSlideRange())
                .setUpdateListener(animation -> onPanelSlide())
                .start();
    }

    protected int getPanelSlideRange() {
        // With nothing selected (no navigate button) the panel holds only the banner, shown whole.
        if (fabNavigate.getVisibility() != View.VISIBLE) {
            return 0;
        }
        // Example: content top 120 px and peek 96 px give 216. A 500 px panel then slides by 284
        // px, leaving 216 px visible. The result is clamped to 0 when the panel is shorter than
        // the peek.
        int peek = layPanelContent.getTop() + getResources().getDimensionPixelSize(R.dimen.map_panel_peek_height);
        return Math.max(0, layBottomPanel.getHeight() - peek);
    }

    /**
     * Reports the panel's position as the slid part over the height it could slide in this
     * fragment; the anchor point is where the fully open panel stops.
     */
    protected void onPanelSlide() {
        int slideRange = getPanelSlideRange();
        if (slideRange > 0) {
            // Example: fragment 1600, panel 500, slideRange 284 give range 1384. Closed
            // (translation 284) reports 0. Open (translation 0) reports 284/1384 ≈ 0.205, the same
            // value as the anchor.
            float range = getView().getHeight() - layBottomPanel.getHeight() + slideRange;
            bus.post(new OnMapVerticalDrawerSlideEvent((slideRange - layBottomPanel.getTranslationY()) / range, slideRange / range));
        }
    }

    // endregion
}
