/*
 * Subclass that inflates the panel layout, binds its view fields and click listeners, then calls
 * init, and routes every UI method through the main-thread queue. init_ registers the instance on
 * its own notifier. onFinishInflate inflates once and fires that notifier, which calls
 * onViewChanged to bind ids and call init. Each overridden method queues the parent body through
 * UiThreadExecutor with zero delay, so the work runs on the main thread after the current call
 * returns. The build methods create an instance and call onFinishInflate directly, for views made
 * in code.
 */
package fr.telronex.freeparking.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import fr.telronex.freeparking.R;
import fr.telronex.freeparking.views.events.OnParkingFabNavigateClickedEvent;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

//CHECKSTYLE:OFF
public final class MapMainSlidingParkingView_
    extends MapMainSlidingParkingView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents inflating twice: build calls onFinishInflate itself, and the framework also calls
     * it when the view comes from an XML layout.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Notifier owned by this instance; init_ registers only this instance on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Every constructor registers with the notifier before any inflation, so the first inflate
     * reaches onViewChanged.
     */
    public MapMainSlidingParkingView_(Context context) {
        super(context);
        init_();
    }

    public MapMainSlidingParkingView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MapMainSlidingParkingView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Nothing else calls onFinishInflate for an instance made in code, so build does it to inflate
     * and bind the views before returning.
     */
    public static MapMainSlidingParkingView build(Context context) {
        MapMainSlidingParkingView_ instance = new MapMainSlidingParkingView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating before notifying ensures every id looked up in onViewChanged exists; the
            // notification then binds fields and calls init.
            inflate(getContext(), R.layout.view_map_sliding_parking, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, whether or not inflation happened this
        // time.
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to the current notifier, so this instance's notifier
        // is swapped in for the call and the previous one restored right after, leaving that one
        // unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a type mismatch shows up as a ClassCastException at the typed casts in
        // onViewChanged.
        return ((T) findViewById(id));
    }

    public static MapMainSlidingParkingView build(Context context, AttributeSet attrs) {
        MapMainSlidingParkingView_ instance = new MapMainSlidingParkingView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MapMainSlidingParkingView build(Context context, AttributeSet attrs, int defStyle) {
        MapMainSlidingParkingView_ instance = new MapMainSlidingParkingView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id; an id absent from the layout leaves the field null.
        txtName = ((TextView) hasViews.internalFindViewById(R.id.txtName));
        txtAddress = ((TextView) hasViews.internalFindViewById(R.id.txtAddress));
        layFee = ((LinearLayout) hasViews.internalFindViewById(R.id.layFee));
        txtFee = ((TextView) hasViews.internalFindViewById(R.id.txtFee));
        imgFee = ((ImageView) hasViews.internalFindViewById(R.id.imgFee));
        pgbLoader = ((ProgressBar) hasViews.internalFindViewById(R.id.pgbLoader));
        layCapacity = ((LinearLayout) hasViews.internalFindViewById(R.id.layCapacity));
        txtCapacityHeader = ((TextView) hasViews.internalFindViewById(R.id.txtCapacityHeader));
        txtCapacity = ((TextView) hasViews.internalFindViewById(R.id.txtCapacity));
        txtDistance = ((TextView) hasViews.internalFindViewById(R.id.txtDistance));
        btnEdit = ((Button) hasViews.internalFindViewById(R.id.btnEdit));
        layParkingType = ((LinearLayout) hasViews.internalFindViewById(R.id.layParkingType));
        txtParkingType = ((TextView) hasViews.internalFindViewById(R.id.txtParkingType));
        imgParkingDisabled = ((ImageView) hasViews.internalFindViewById(R.id.imgParkingDisabled));
        imgParkingSupervised = ((ImageView) hasViews.internalFindViewById(R.id.imgParkingSupervised));
        imgParkingLit = ((ImageView) hasViews.internalFindViewById(R.id.imgParkingLit));
        {
            View view = hasViews.internalFindViewById(R.id.layMore);
            // The listener is attached only when the view exists in the inflated layout.
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MapMainSlidingParkingView_.this.btnMoreAction();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btnEdit);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MapMainSlidingParkingView_.this.btnEditAction();
                    }

                }
                );
            }
        }
        // init comes last, after all fields and listeners are set; because it is queued, the
        // parent init runs once the current inflation has finished.
        init();
    }

    /**
     * @see fr.telronex.freeparking.views.map.MapMainSlidingParkingView
     */
    @Override
    public void init() {
        // Queued rather than called directly, so the parent body always runs on the main thread at
        // a later turn of its queue.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MapMainSlidingParkingView_.super.init();
            }

        }
        , 0);
    }

    /**
     * @see fr.telronex.freeparking.views.map.MapMainSlidingParkingView
     */
    @Override
    protected void initParkingAddress() {
        // Because this is queued too, geocoding callbacks that call initParkingAddress touch views
        // only on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MapMainSlidingParkingView_.super.initParkingAddress();
            }

        }
        , 0);
    }

    /**
     * @see fr.telronex.freeparking.views.map.MapMainSlidingParkingView
     */
    @Override
    public void displayLoader() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MapMainSlidingParkingView_.super.displayLoader();
            }

        }
        , 0);
    }

    /**
     * @see fr.telronex.freeparking.views.map.MapMainSlidingParkingView
     */
    @Override
    public void hideLoader() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MapMainSlidingParkingView_.super.hideLoader();
            }

        }
        , 0);
    }

    /**
     * @see fr.telronex.freeparking.views.map.MapMainSlidingParkingView
     */
    @Override
    public void btnMoreAction() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MapMainSlidingParkingView_.super.btnMoreAction();
            }

        }
        , 0);
    }

    /**
     * @see fr.telronex.freeparking.views.map.MapMainSlidingParkingView
     */
    @Override
    public void btnEditAction() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MapMainSlidingParkingView_.super.btnEditAction();
            }

        }
        , 0);
    }

    /**
     * @see fr.telronex.freeparking.views.map.MapMainSlidingParkingView
     */
    @Subscribe
    @Override
    public void processOnParkingFabNavigateClickedEvent(final OnParkingFabNavigateClickedEvent event) {
        // The event is captured as final so the queued task can hand it to the parent handler.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MapMainSlidingParkingView_.super.processOnParkingFabNavigateClickedEvent(event);
            }

        }
        , 0);
    }

}
