/*
 * A subclass of MapSavedParkingView that inflates view_saved_parking into itself on the first
 * onFinishInflate. It then finds fabSavedParking, sends its clicks to onButtonClick and calls
 * init. Each of the three constructors runs init_, which registers this object on its own
 * notifier, and each build overload forces onFinishInflate for views created in code. showLoader,
 * hideLoader and onButtonClick pass the parent versions through UiThreadExecutor.
 */
package fr.telronex.freeparking.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melnykov.fab.FloatingActionButton;

import fr.telronex.freeparking.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapSavedParkingView_
    extends MapSavedParkingView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure the layout is inflated and listeners are notified only on the first
     * onFinishInflate, so the button is not added twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MapSavedParkingView_(Context context) {
        super(context);
        init_();
    }

    public MapSavedParkingView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MapSavedParkingView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static MapSavedParkingView build(Context context) {
        MapSavedParkingView_ instance = new MapSavedParkingView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation must come before the notifier fires, because onViewChanged looks up
            // fabSavedParking among the new children.
            inflate(getContext(), R.layout.view_saved_parking, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is installed just long enough to register this object, then the
        // previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    public static MapSavedParkingView build(Context context, AttributeSet attrs) {
        MapSavedParkingView_ instance = new MapSavedParkingView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MapSavedParkingView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MapSavedParkingView_ instance = new MapSavedParkingView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // The button field is filled here, not at construction, because the child exists only
        // after inflation.
        fabSavedParking = ((FloatingActionButton) hasViews.internalFindViewById(R.id.fabSavedParking));
        if (fabSavedParking!= null) {
            // The click listener calls onButtonClick, whose override below defers the parent
            // dispatch to the UI thread.
            fabSavedParking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapSavedParkingView_.this.onButtonClick();
                }
            });
        }
        // init runs only after fabSavedParking is assigned, because updateMode restyles that
        // button.
        init();
    }

    @Override
    public void showLoader() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapSavedParkingView_.super.showLoader();
            }
        }
        , 0);
    }

    @Override
    public void hideLoader() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapSavedParkingView_.super.hideLoader();
            }
        }
        , 0);
    }

    @Override
    public void onButtonClick() {
        // Direct calls and clicks both pass through UiThreadExecutor before the parent runs the
        // mode dispatch.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapSavedParkingView_.super.onButtonClick();
            }
        }
        , 0);
    }

}
