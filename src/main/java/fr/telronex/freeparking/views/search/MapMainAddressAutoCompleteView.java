/*
 * Shows address suggestions below the action bar and turns the chosen one into a bus event. Text
 * arrives through onQueryTextChange or onQueryTextSubmit and is debounced by a Timer. Only text
 * longer than four characters reaches the adapter's filter. Selecting a row converts the
 * suggestion to a GeoAddress and posts an OnMapLongClickEvent. The adapter is created in init, so
 * filtering and selection both rely on init having run after the views are bound.
 */
package fr.telronex.freeparking.views.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.github.belrebex.base.BaseLinearLayout;
import com.github.belrebex.utils.Logs;
import com.github.belrebex.utils.Toasts;

import fr.telronex.freeparking.R;
import fr.telronex.freeparking.core.utils.ExceptionsHandler;
import fr.telronex.freeparking.models.GeoAddress;
import fr.telronex.freeparking.views.map.FreeParkingMapView;
import fr.telronex.freeparking.views.map.events.OnMapLongClickEvent;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_map_address_list)
public class MapMainAddressAutoCompleteView extends BaseLinearLayout implements AutocompleteListener {

    private AutocompleteSearchAdapter adapter;

    @ViewById
    protected ListView lstAddress;

    @Inject
    protected FreeParkingMapView mapView;

    private Timer autocompleteTimer;

    public MapMainAddressAutoCompleteView(Context context) {
        super(context);
    }

    public MapMainAddressAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapMainAddressAutoCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    @UiThread
    public void init() {
        Logs.debug(this, "[MapMainAddressAutocompleteView] init()");
        View firstChild = getChildAt(0);
        // The icon gets a new top padding only when the first child is a FrameLayout whose own
        // first child is an ImageView. That padding is the padded bar height minus the bar
        // padding, which moves the icon down below the action bar.
        if (firstChild instanceof FrameLayout) {
            FrameLayout parent = (FrameLayout) firstChild;
            View iconChild = parent.getChildAt(0);
            if (iconChild instanceof ImageView) {
                int actionBarHeightWithPadding = context.getResources().getDimensionPixelSize(R.dimen.action_bar_height_with_padding);
                int actionBarPadding = context.getResources().getDimensionPixelSize(R.dimen.action_bar_padding);
                iconChild.setPadding(0, actionBarHeightWithPadding - actionBarPadding, 0, 0);
            }
        }

        adapter = new AutocompleteSearchAdapter(context, mapView, this);
        lstAddress.setAdapter(adapter);
        // A top padding equal to the padded bar height keeps the first suggestion below the action
        // bar. The other three paddings are left as they were.
        lstAddress.setPadding(lstAddress.getPaddingLeft(), getResources().getDimensionPixelSize(R.dimen.action_bar_height_with_padding), lstAddress.getPaddingRight(), lstAddress.getPaddingBottom());
    }

    @Background
    @ItemClick(R.id.lstAddress)
    public void selectAddress(int position) {
        try {
            // A null item, from a position out of range or from no results yet, shows the
            // unknown-error toast instead of posting.
            GeoveloAutoCompleteResult place = adapter.getItem(position);
            if (place == null) {
                Toasts.error(context, R.string.common_error_unknown);
            } else {
                GeoAddress address = place.toGeoAddress();
                if (address == null) {
                    Toasts.error(context, R.string.common_error_unknown);
                } else {
                    Logs.debug(this, "Geo address" + address);
                    // The chosen address goes out on the bus as an OnMapLongClickEvent. This view
                    // does not touch the map itself.
                    bus.post(new OnMapLongClickEvent(address));
                }
            }
        } catch (Exception e) {
            ExceptionsHandler.handle(e);
        }
    }

    public void onQueryTextChange(String newText) {
        waitBeforeAutocomplete(newText);
    }

    public void onQueryTextSubmit(final String textFilter) {
        waitBeforeAutocomplete(textFilter);
    }


    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void waitBeforeAutocomplete(final String textFilter) {
        // On commence une nouvelle autocompletion, alors annule celles déjà commencé.
        if (autocompleteTimer != null) {
            autocompleteTimer.cancel();
        }

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                onTextChanged(textFilter);
            }
        };
        // Each call starts a fresh Timer and runs the lookup 300 ms later. Typing "Paris" quickly
        // therefore searches once, 300 ms after the last key. The task runs on the Timer's own
        // thread, which is why onTextChanged must switch to the UI thread.
        autocompleteTimer = new Timer();
        autocompleteTimer.schedule(timerTask, 300);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onTextChanged(String textFilter) {
        // At least five characters are needed: "Pari" does nothing, while "Paris" starts a filter.
        // Shorter text leaves the previous suggestions on screen.
        if (textFilter != null && textFilter.length() > 4) {
            adapter.getFilter().filter(textFilter);
        }


    }

    /**
     * Left empty; the list updates only through the adapter's data-set notifications.
     */
    @Override
    public void onAutocompleteResults(int count) {

    }

    @Override
    public void onAutocompleteNoResult() {
    }
}
