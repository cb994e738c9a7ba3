/*
 * Shows one banner ad in this linear layout and ties its life to the host through onResume,
 * onPause and onDestroy, which do nothing until load has run. load builds an AdView sized as a
 * smart banner, adds it as this layout's only child and starts the request. The injected location
 * manager is read during load, so injection must happen before the first load.
 */
package fr.telronex.freeparking.views.common.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.belrebex.base.BaseLinearLayout;
import com.github.belrebex.utils.Logs;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import fr.telronex.freeparking.core.geolocation.GeoLocationManager;

import javax.inject.Inject;

public class CommonBanner extends BaseLinearLayout {

    /**
     * Must be set before load is called, since load reads it without a null check.
     */
    @Inject
    protected GeoLocationManager locationManager;

    /**
     * The banner currently shown, or null before the first load; each lifecycle method checks it
     * for that case.
     */
    protected AdView adView;

    public CommonBanner(Context context) {
        super(context);
    }

    public CommonBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(int adUnitIdRes) {
        // Each call builds a fresh AdView and destroys and drops any earlier one from this layout
        // first, so repeated loads never stack banners.
        if(adView != null) {
            adView.destroy();
            removeAllViews();
        }

        Logs.info(this, "[CommonBanner] load");
        adView = new AdView(getContext());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getContext().getString(adUnitIdRes));

        // The request carries a location only when the manager has one; otherwise the ad is
        // requested with no location.
        AdRequest.Builder builder = new AdRequest.Builder();
        if (locationManager.getCurrentLocation() != null) {
            builder = builder.setLocation(locationManager.getCurrentLocation());
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        adView.setLayoutParams(params);

        addView(adView);
        // The listener is attached before loadAd so that the load result can switch the banner
        // between VISIBLE and GONE.
        adView.setAdListener(new CommonBannerListener(adView));
        adView.loadAd(builder.build());
    }

    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Only the banner is hidden, not this layout; a later onAdLoaded sets it back to VISIBLE.
     */
    public void hide() {
        if (adView != null) {
            adView.setVisibility(GONE);
        }
    }

}
