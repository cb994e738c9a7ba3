/*
 * Subclass of MapMainSlidingBannerView that inflates the banner layout into itself, binds its
 * child views and click handlers, and moves several parent methods onto the UI thread. Each
 * constructor registers the instance with its own notifier. onFinishInflate then inflates the
 * layout once and fires that notifier, which reaches onViewChanged. onViewChanged looks up adView,
 * wires the two buttons and calls init. The static build methods construct and inflate in one
 * step. Overridden parent methods hand the super call to UiThreadExecutor.runTask with zero delay.
 */
package fr.telronex.freeparking.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.squareup.otto.Subscribe;

import fr.telronex.freeparking.R;
import fr.telronex.freeparking.views.common.ads.CommonBanner;
import fr.telronex.freeparking.views.events.RemovedAdsEvent;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapMainSlidingBannerView_ extends MapMainSlidingBannerView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so a second call, from build() and then the framework, does
     * not inflate the layout again.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier. init_ registers this view on it, so notifyViewChanged reaches this
     * view's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MapMainSlidingBannerView_(Context context) {
        super(context);
        init_();
    }

    public MapMainSlidingBannerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MapMainSlidingBannerView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static MapMainSlidingBannerView build(Context context) {
        MapMainSlidingBannerView_ instance = new MapMainSlidingBannerView_(context);
        // A view constructed in code gets no onFinishInflate from a layout inflater, so it is
        // called here to inflate and bind the children before returning.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_map_sliding_banner, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent hook runs on every call, including calls where inflation was skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped so that registerOnViewChangedListener attaches
        // this view to its own notifier. The previous notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a wrong type surfaces as a ClassCastException at the caller's
        // assignment.
        return (T) findViewById(id);
    }

    public static MapMainSlidingBannerView build(Context context, AttributeSet attrs) {
        MapMainSlidingBannerView_ instance = new MapMainSlidingBannerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MapMainSlidingBannerView build(Context context, AttributeSet attrs, int defStyle) {
        MapMainSlidingBannerView_ instance = new MapMainSlidingBannerView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Unlike the buttons, adView is not null-checked, so it stays null if the layout lacks
        // that id.
        adView = (CommonBanner) hasViews.internalFindViewById(R.id.adView);

        View view_more = hasViews.internalFindViewById(R.id.layMore);
        View view_removeAds = hasViews.internalFindViewById(R.id.btnRemoveAdsForever);

        // The listener is only set when the layout contains the view; a missing id leaves no
        // handler.
        if (view_more != null) {
            view_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    more();
                }
            });
        }
        if (view_removeAds != null) {
            view_removeAds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeAdsForever();
                }
            });
        }

        // Runs after all bindings, so the parent init sees adView already assigned.
        init();
    }

    @Override
    public void init() {
        // The parent init is queued to the UI thread with an empty id and no delay, rather than
        // run inline.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainSlidingBannerView_.super.init();
            }
        }, 0);
    }

    @Subscribe
    @Override
    public void onAdsRemoved(final RemovedAdsEvent event) {
        // Otto delivers on the posting thread, so the removed-ads handling is moved to the UI
        // thread before it touches views.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainSlidingBannerView_.super.onAdsRemoved(event);
            }
        }, 0);
    }

    @Override
    public void more() {
        // Clicks on layMore reach the parent's more() through this UI-thread task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainSlidingBannerView_.super.more();
            }
        }, 0);
    }

}
