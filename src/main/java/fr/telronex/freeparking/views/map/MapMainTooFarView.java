package fr.telronex.freeparking.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.belrebex.utils.Logs;

import fr.telronex.freeparking.R;
import fr.telronex.freeparking.views.map.events.ZoomToCenterEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;

/**
 * View notifying user he should zoom to display nearby parkings
 */
@EViewGroup(R.layout.view_map_too_far)
public class MapMainTooFarView extends MapNotificationView {

    /**
     * Holds the previous zoom so the next call can compare against it.
     */
    protected int currentZoom = 0;
    protected boolean firstZoom = true;
    public boolean canReDisplay = true;

    public MapMainTooFarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @AfterViews
    @UiThread
    public void init() {
        Logs.debug(this, "init");
        super.init();
        this.setVisibility(View.GONE);
    }

    @UiThread
    public void setCurrentZoom(int newZoom) {
        // During the first zoom changes the hint stays hidden; it remains in this phase while zoom
        // does not go down, and the first decrease ends it and is handled as any later change.
        if (firstZoom && (firstZoom = (newZoom >= currentZoom))) {
            hide();
        } else if (newZoom < FreeParkingMapView.ZOOM_MIN) {
            if (canReDisplay && !isDisplaying && !isAnimating) {
                canReDisplay = false;
                show();
            }
        } else {
            hide();
            canReDisplay = true;
        }

        currentZoom = newZoom;
    }

    @Click(R.id.layMapTooFarToLoadParkings)
    public void zoomToParkings() {
        // Zooms to level 13, just above the threshold of 12, so the hint hides itself on the next
        // zoom update.
        bus.post(new ZoomToCenterEvent(13));
    }
}
