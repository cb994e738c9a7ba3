/*
 * Shows a banner ad in the map panel when Prefs.shouldDisplayAds allows it, and otherwise hides
 * the whole view. After AndroidAnnotations binds the layout, init checks the preference once and
 * loads the ad unit. A RemovedAdsEvent arriving later on the bus also hides the view, so the
 * banner goes away without the screen being rebuilt. The two buttons do no work here: each posts
 * an event for its subscribers, and the remove-ads button logs an analytics click first.
 */
package fr.telronex.freeparking.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.belrebex.base.BaseLinearLayout;
import com.squareup.otto.Subscribe;

import fr.telronex.freeparking.Prefs;
import fr.telronex.freeparking.R;
import fr.telronex.freeparking.core.utils.Analytics;
import fr.telronex.freeparking.views.common.ads.CommonBanner;
import fr.telronex.freeparking.views.events.AskForRemoveAdsForeverEvent;
import fr.telronex.freeparking.views.events.RemovedAdsEvent;
import fr.telronex.freeparking.views.map.events.OnVerticalDrawerMoreSingleTapEvent;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Ad banner at the bottom of the map panel, with a button offering to remove the ads for good.
 */
@EViewGroup(R.layout.view_map_sliding_banner)
public class MapMainSlidingBannerView extends BaseLinearLayout {

    @ViewById
    protected CommonBanner adView;
    /**
     * Filled by injection, not by any of the constructors, so it must not be used before injection
     * has run.
     */
    @Inject
    protected Analytics analytics;

    /**
     * The three constructors mirror the View constructors so the generated subclass can be built
     * in code or inflated from XML with or without a style.
     */
    public MapMainSlidingBannerView(Context context) {
        super(context);
    }

    public MapMainSlidingBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapMainSlidingBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs after the views are bound, because adView must exist before load is called.
     */
    @AfterViews
    @UiThread
    public void init() {
        // The preference is read only here; if ads are removed later, onAdsRemoved hides the view
        // instead.
        if (Prefs.shouldDisplayAds(context)) {
            adView.load(R.string.ad_unit_map_banner);
        } else {
            // GONE rather than INVISIBLE, so the empty banner takes no room in the panel.
            setVisibility(View.GONE);
        }
    }

    /**
     * Otto delivers this only while the view is registered on the bus.
     */
    @Subscribe
    @UiThread
    public void onAdsRemoved(RemovedAdsEvent event) {
        setVisibility(View.GONE);
    }

    @Click(R.id.layMore)
    @UiThread
    public void more() {
        // No state changes here; whoever subscribes to OnVerticalDrawerMoreSingleTapEvent decides
        // what the tap does.
        bus.post(new OnVerticalDrawerMoreSingleTapEvent());
    }

    @Click(R.id.btnRemoveAdsForever)
    public void removeAdsForever() {
        // The click is logged before the event is posted, so it is counted whatever the subscriber
        // then does.
        analytics.click(Analytics.CLICK_BANNER_REMOVE_ADS);
        bus.post(new AskForRemoveAdsForeverEvent());
    }
}
