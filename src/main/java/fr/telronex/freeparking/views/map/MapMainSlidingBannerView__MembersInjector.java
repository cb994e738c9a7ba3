/*
 * Injects a MapMainSlidingBannerView_ by reusing the base layout's bus setter and the parent
 * injector's static analytics setter, since the subclass code shown declares no injected fields of
 * its own.
 */
package fr.telronex.freeparking.views.map;

import com.github.belrebex.base.BaseLinearLayout_MembersInjector;
import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import fr.telronex.freeparking.core.utils.Analytics;

import javax.inject.Provider;

public final class MapMainSlidingBannerView__MembersInjector
        implements MembersInjector<MapMainSlidingBannerView_> {

    private final Provider<AppBus> busProvider;
    private final Provider<Analytics> analyticsProvider;

    public MapMainSlidingBannerView__MembersInjector(Provider<AppBus> busProvider,
            Provider<Analytics> analyticsProvider) {
        this.busProvider = busProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<MapMainSlidingBannerView_> create(Provider<AppBus> busProvider,
            Provider<Analytics> analyticsProvider) {
        return new MapMainSlidingBannerView__MembersInjector(busProvider, analyticsProvider);
    }

    @Override
    public void injectMembers(MapMainSlidingBannerView_ instance) {
        // Same order as the parent injector: bus first, then analytics.
        BaseLinearLayout_MembersInjector.injectBus(instance, busProvider.get());
        MapMainSlidingBannerView_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    }
}
