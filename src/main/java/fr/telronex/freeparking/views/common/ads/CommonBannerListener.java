/*
 * Logs the ad events of one AdView and sets that view's visibility from the load result. A loaded
 * ad makes it VISIBLE, and a failed load makes it GONE, so a banner with no ad takes no space.
 */
package fr.telronex.freeparking.views.common.ads;

import android.view.View;

import com.github.belrebex.utils.Logs;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public class CommonBannerListener extends AdListener {

    /**
     * The view whose visibility the load callbacks change, fixed at construction.
     */
    protected AdView adView;

    public CommonBannerListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdClosed() {
        Logs.info(this, "onAdClosed");
        super.onAdClosed();
    }

    @Override
    public void onAdLeftApplication() {
        Logs.info(this, "onAdLeftApplication");
        super.onAdLeftApplication();
    }

    @Override
    public void onAdOpened() {
        Logs.info(this, "onAdOpened");
        super.onAdOpened();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Logs.info(this, "onAdLoaded");
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Logs.info(this, "onAdFailedToLoad (" + errorCode + ")");
        adView.setVisibility(View.GONE);
    }

}
