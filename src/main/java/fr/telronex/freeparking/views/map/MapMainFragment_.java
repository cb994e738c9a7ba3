/*
 * Extends MapMainFragment to carry out what its annotations declare: inflating the layout, finding
 * the views, wiring the two buttons, inflating the search menu and moving the @UiThread methods
 * onto the main thread. During onCreate the fragment swaps its own notifier in as the current one,
 * so init_ registers the fragment there. onCreateView keeps the root view, and onViewCreated fires
 * that notifier, which calls onViewChanged to fill every view field and then run the base
 * after-view hook and bind. onDestroyView clears those fields again, and FragmentBuilder_ builds
 * instances with arguments.
 */
package fr.telronex.freeparking.views.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melnykov.fab.FloatingActionButton;
import com.squareup.otto.Subscribe;

import fr.telronex.freeparking.R;
import fr.telronex.freeparking.views.common.ChangeableFloatingActionButton;
import fr.telronex.freeparking.views.events.ExpandMenuSearchViewEvent;
import fr.telronex.freeparking.views.events.UiTestNavigateToLocationEvent;
import fr.telronex.freeparking.views.map.events.CenterToCurrentLocationEvent;
import fr.telronex.freeparking.views.map.events.OnMapLongClickEvent;
import fr.telronex.freeparking.views.map.events.OnParkingSelectedEvent;
import fr.telronex.freeparking.views.map.events.OnVerticalDrawerMoreSingleTapEvent;
import fr.telronex.freeparking.views.map.events.ReloadMapEvent;
import fr.telronex.freeparking.views.map.events.ShowChangeMapStyleDialogPopup;
import fr.telronex.freeparking.views.map.events.ZoomToCenterEvent;
import fr.telronex.freeparking.views.search.MapMainAddressAutoCompleteView;
import fr.telronex.freeparking.webservices.parkings.events.GetParkingsFailedEvent;
import fr.telronex.freeparking.webservices.parkings.events.GetParkingsSuccessEvent;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapMainFragment_
    extends MapMainFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root of the current view hierarchy and the only place internalFindViewById searches; it is
     * null before onCreateView and after onDestroyView.
     */
    private View contentView_;

    /**
     * Owned by this instance, so the listener registered in init_ is told about this fragment's
     * views and no other's.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this notifier as the static current one and hands back the old
        // one, which is put back after super.onCreate, so registrations made while other objects
        // are created do not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no view hierarchy, every lookup answers null instead of failing.
        if (contentView_ == null) {
            return null;
        }
        // The cast to T is unchecked; a view of the wrong type only fails where the caller casts
        // or uses it.
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes precedence; otherwise the annotation's layout is
        // inflated with attachToRoot false, because the fragment manager adds the view to
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.frg_map_main, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // super runs first because MapMainFragment.onDestroyView still uses layBottomPanel and
        // layMap, which are only set to null afterwards.
        super.onDestroyView();
        // The views are dropped with the destroyed hierarchy; the map view itself lives on in
        // mapView and is added to the next container.
        contentView_ = null;
        layMap = null;
        layMapTooFar = null;
        fabMapStyle = null;
        laySavedParking = null;
        layBottomPanel = null;
        layPanelContent = null;
        fabNavigate = null;
        layParking = null;
        layMissingParking = null;
        layAddressAutoComplete = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has made this fragment's
        // own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Without this, the fragment's onCreateOptionsMenu would not be called, and the search
        // item would never be set up.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time a view is created, so the view fields are refilled and bind runs again
        // after every recreation.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById on the current root; an id missing from
        // the layout leaves its field null.
        layMap = ((ViewGroup) hasViews.internalFindViewById(R.id.layMap));
        layMapTooFar = ((MapMainTooFarView) hasViews.internalFindViewById(R.id.layMapTooFar));
        fabMapStyle = ((FloatingActionButton) hasViews.internalFindViewById(R.id.fabMapStyle));
        laySavedParking = ((MapSavedParkingView) hasViews.internalFindViewById(R.id.laySavedParking));
        layBottomPanel = ((ViewGroup) hasViews.internalFindViewById(R.id.layBottomPanel));
        layPanelContent = ((ViewGroup) hasViews.internalFindViewById(R.id.layPanelContent));
        fabNavigate = ((ChangeableFloatingActionButton) hasViews.internalFindViewById(R.id.fabNavigate));
        layParking = ((MapMainSlidingParkingView) hasViews.internalFindViewById(R.id.layParking));
        layMissingParking = ((MapMainSlidingMissingParkingView) hasViews.internalFindViewById(R.id.layMissingParking));
        layAddressAutoComplete = ((MapMainAddressAutoCompleteView) hasViews.internalFindViewById(R.id.layAddressAutoComplete));
        // Click listeners are attached only to buttons that were found; each one just forwards to
        // the method annotated with @Click.
        if (fabMapStyle!= null) {
            fabMapStyle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapMainFragment_.this.changeMapStyle();
                }
            }
            );
        }
        if (fabNavigate!= null) {
            fabNavigate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapMainFragment_.this.navigate();
                }
            }
            );
        }
        // Both hooks run after every field above is set, since bind uses layMap and
        // layBottomPanel.
        baseAfterView();
        bind();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // menuSearch is found before super is called, because MapMainFragment.onCreateOptionsMenu
        // reads its action view.
        inflater.inflate(R.menu.menu_map_search, menu);
        menuSearch = menu.findItem(R.id.menuSearch);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void showWaiter() {
        // Sends the call to the main thread through UiThreadExecutor with no delay, so the base
        // implementation runs there whichever thread calls this; every override below that wraps a
        // super call in a Runnable follows the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainFragment_.super.showWaiter();
            }
        }
        , 0);
    }

    @Override
    public void hideWaiter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainFragment_.super.hideWaiter();
            }
        }
        , 0);
    }

    @Override
    public void alert(final int resId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainFragment_.super.alert(resId);
            }
        }
        , 0);
    }

    @Override
    public void inform(final int resId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainFragment_.super.inform(resId);
            }
        }
        , 0);
    }

    @Subscribe
    @Override
    public void onGetParkingsSuccess(final GetParkingsSuccessEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainFragment_.super.onGetParkingsSuccess(event);
            }
        }
        , 0);
    }

    @Subscribe
    @Override
    public void onGetParkingsFailed(final GetParkingsFailedEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainFragment_.super.onGetParkingsFailed(event);
            }
        }
        , 0);
    }

    @Subscribe
    @Override
    public void onParkingSelected(final OnParkingSelectedEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainFragment_.super.onParkingSelected(event);
            }
        }
        , 0);
    }

    @Subscribe
    @Override
    public void onMapLongClick(final OnMapLongClickEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainFragment_.super.onMapLongClick(event);
            }
        }
        , 0);
    }

    @Subscribe
    @Override
    public void onReloadMap(final ReloadMapEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainFragment_.super.onReloadMap(event);
            }
        }
        , 0);
    }

    @Subscribe
    @Override
    public void onCenterToCurrentLocation(final CenterToCurrentLocationEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainFragment_.super.onCenterToCurrentLocation(event);
            }
        }
        , 0);
    }

    @Subscribe
    @Override
    public void onZoomToCenter(final ZoomToCenterEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainFragment_.super.onZoomToCenter(event);
            }
        }
        , 0);
    }

    @Subscribe
    @Override
    public void onUiTestNavigateToLocation(final UiTestNavigateToLocationEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainFragment_.super.onUiTestNavigateToLocation(event);
            }
        }
        , 0);
    }

    @Subscribe
    @Override
    public void onShowChangeMapStyle(final ShowChangeMapStyleDialogPopup event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainFragment_.super.onShowChangeMapStyle(event);
            }
        }
        , 0);
    }

    @Subscribe
    @Override
    public void onExpandMenuSearchView(final ExpandMenuSearchViewEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainFragment_.super.onExpandMenuSearchView(event);
            }
        }
        , 0);
    }

    @Subscribe
    @Override
    public void onVerticalDrawerMoreSingleTap(final OnVerticalDrawerMoreSingleTapEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainFragment_.super.onVerticalDrawerMoreSingleTap(event);
            }
        }
        , 0);
    }

    /**
     * Builder for instances of this class; args holds the arguments gathered through the
     * FragmentBuilder base class.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<MapMainFragment_.FragmentBuilder_, MapMainFragment>
    {

        @Override
        public MapMainFragment build() {
            // A plain MapMainFragment would get no view binding, click wiring or menu inflation,
            // so build always creates this subclass.
            MapMainFragment_ fragment_ = new MapMainFragment_();
            // The arguments are attached before the fragment is returned, so they are readable
            // from its first lifecycle callback.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
