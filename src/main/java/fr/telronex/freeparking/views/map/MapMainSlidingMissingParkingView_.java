/*
 * Subclass of MapMainSlidingMissingParkingView that inflates its layout into itself, binds
 * txtAddress, pgbLoader and the report button, and runs several parent methods on the UI thread.
 * Registration, one-time inflation and the build factories follow the same sequence as the banner
 * view. Every @UiThread method is overridden to hand the super call to UiThreadExecutor. The
 * parent's own calls to initParkingName, displayLoader and hideLoader dispatch to these overrides,
 * so even calls made inside the geocoding callbacks become separate UI-thread tasks.
 */
package fr.telronex.freeparking.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import fr.telronex.freeparking.R;
import fr.telronex.freeparking.views.events.OnMissingParkingFabNavigateClickedEvent;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapMainSlidingMissingParkingView_ extends MapMainSlidingMissingParkingView
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation when both build() and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier that links inflation to this view's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MapMainSlidingMissingParkingView_(Context context) {
        super(context);
        init_();
    }

    public MapMainSlidingMissingParkingView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MapMainSlidingMissingParkingView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static MapMainSlidingMissingParkingView build(Context context) {
        MapMainSlidingMissingParkingView_ instance = new MapMainSlidingMissingParkingView_(context);
        // Constructing in code triggers no onFinishInflate, so it is called here before the view
        // is returned.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates the missing-parking layout into this view; onViewChanged then reads the
            // children back by id.
            inflate(getContext(), R.layout.view_map_sliding_missing_parking, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Called on every pass, even when inflation was skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // The view is registered on its own notifier while it is temporarily the static current
        // one; the previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a type mismatch fails with ClassCastException at the caller.
        return (T) findViewById(id);
    }

    public static MapMainSlidingMissingParkingView build(Context context, AttributeSet attrs) {
        MapMainSlidingMissingParkingView_ instance = new MapMainSlidingMissingParkingView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MapMainSlidingMissingParkingView build(Context context, AttributeSet attrs,
            int defStyle) {
        MapMainSlidingMissingParkingView_ instance = new MapMainSlidingMissingParkingView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields are assigned before init so the parent's methods find them. They stay null
        // if the layout lacks the ids.
        txtAddress = (TextView) hasViews.internalFindViewById(R.id.txtAddress);
        pgbLoader = (ProgressBar) hasViews.internalFindViewById(R.id.pgbLoader);

        View view_report = hasViews.internalFindViewById(R.id.btnReport);

        // No click handler is set if the layout has no btnReport.
        if (view_report != null) {
            view_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    report();
                }
            });
        }

        // Queued as a UI task. With no spot yet, the parent init does nothing.
        init();
    }

    @Override
    public void init() {
        // The parent init runs on the UI thread later, not inline.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainSlidingMissingParkingView_.super.init();
            }
        }, 0);
    }

    @Override
    protected void initParkingName() {
        // The retry call from the geocoding callbacks passes through here, so each retry is queued
        // on the UI thread instead of running inside the callback.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainSlidingMissingParkingView_.super.initParkingName();
            }
        }, 0);
    }

    @Override
    public void displayLoader() {
        // Visibility changes requested from initParkingName run as their own UI tasks.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainSlidingMissingParkingView_.super.displayLoader();
            }
        }, 0);
    }

    @Override
    public void hideLoader() {
        // Also reached from the geocoding success path and from the error and address branches.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainSlidingMissingParkingView_.super.hideLoader();
            }
        }, 0);
    }

    @Override
    public void report() {
        // Clicks on btnReport are wrapped the same way before the checks and the fragment request
        // run.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainSlidingMissingParkingView_.super.report();
            }
        }, 0);
    }

    @Subscribe
    @Override
    public void processOnMissingParkingFabNavigateClickedEvent(final
    OnMissingParkingFabNavigateClickedEvent event) {
        // Otto calls handlers on the posting thread, so navigation is moved to the UI thread here.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainSlidingMissingParkingView_.super.processOnMissingParkingFabNavigateClickedEvent(event);
            }
        }, 0);
    }

}
