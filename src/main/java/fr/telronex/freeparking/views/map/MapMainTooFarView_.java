/*
 * A subclass of MapMainTooFarView that inflates the view_map_too_far layout into itself, loads the
 * two slide animations and makes a click on layMapTooFarToLoadParkings call zoomToParkings. It
 * passes show, hide, init and setCurrentZoom to UiThreadExecutor, and it runs waitBeforeHide as a
 * background task after 5000 ms. The constructor calls init_, which registers this object as a
 * listener on its own notifier. The first onFinishInflate then inflates the layout and fires that
 * notifier, so onViewChanged binds the click and calls init once the children exist. Each instance
 * must go through onFinishInflate, from XML inflation or from build, before the child is bound and
 * init runs.
 */
package fr.telronex.freeparking.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import fr.telronex.freeparking.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapMainTooFarView_
    extends MapMainTooFarView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure the layout is inflated and listeners are notified only on the first
     * onFinishInflate call. Without it, repeated calls would add the layout's children a second
     * time.
     */
    private boolean alreadyInflated_ = false;
    /**
     * This notifier belongs to this instance. Any listener registered while it is the current
     * notifier in init_ is called from the first onFinishInflate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MapMainTooFarView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A view created in code gets no onFinishInflate from an XML inflater, so build calls it at
     * once to inflate the layout and bind the click.
     */
    public static MapMainTooFarView build(Context context, AttributeSet attrs) {
        MapMainTooFarView_ instance = new MapMainTooFarView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The children must exist before notifyViewChanged runs, because onViewChanged looks
            // up layMapTooFarToLoadParkings among them.
            inflate(getContext(), R.layout.view_map_too_far, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this instance's notifier during registration
        // and restored afterwards. This puts the registration on onViewChangedNotifier_ and not on
        // a notifier another view has installed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The animations are loaded in the constructor so they already exist when init later
        // attaches listeners to them.
        animIn = AnimationUtils.loadAnimation(getContext(), R.anim.translate_in_top);
        animOut = AnimationUtils.loadAnimation(getContext(), R.anim.translate_out_top);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: T is whatever type the caller assigns to, and a wrong type only
        // fails at that assignment.
        return ((T)findViewById(id));
    }

    public void onViewChanged(HasViews hasViews) {
        View view_layMapTooFarToLoadParkings = ((View) hasViews.internalFindViewById(R.id.layMapTooFarToLoadParkings));
        // If the layout has no such child, the click is left unbound and nothing fails, but init
        // below is still called.
        if (view_layMapTooFarToLoadParkings!= null) {
            view_layMapTooFarToLoadParkings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapMainTooFarView_.this.zoomToParkings();
                }
            });
        }
        // init is called after the click binding, and the override below posts the parent init
        // through UiThreadExecutor.
        init();
    }

    @Override
    public void show() {
        // The empty id and the delay of 0 hand the parent show to the UI-thread executor instead
        // of running it on the caller's thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainTooFarView_.super.show();
            }
        }
        , 0);
    }

    @Override
    public void hide() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainTooFarView_.super.hide();
            }
        }
        , 0);
    }

    @Override
    public void init() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainTooFarView_.super.init();
            }
        }
        , 0);
    }

    @Override
    public void setCurrentZoom(final int currentZoom) {
        // currentZoom is final so the Runnable can capture it for the deferred call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainTooFarView_.super.setCurrentZoom(currentZoom);
            }
        }
        , 0);
    }

    @Override
    public void waitBeforeHide() {
        // The parent waitBeforeHide runs on a background thread 5000 ms after this call returns.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 5000, "") {
            @Override
            public void execute() {
                try {
                    MapMainTooFarView_.super.waitBeforeHide();
                } catch (Throwable e) {
                    // Any throwable from the delayed call is passed to the default
                    // uncaught-exception handler, because nothing waits on this task to see it.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
