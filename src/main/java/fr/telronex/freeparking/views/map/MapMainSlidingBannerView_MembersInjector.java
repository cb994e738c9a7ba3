/*
 * Fills a MapMainSlidingBannerView's dependencies from two Dagger providers: the bus through the
 * base layout's injector, and analytics through the static setter here. The setter is public and
 * static so the subclass injector can reuse it.
 */
package fr.telronex.freeparking.views.map;

import com.github.belrebex.base.BaseLinearLayout_MembersInjector;
import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import fr.telronex.freeparking.core.utils.Analytics;

import javax.inject.Provider;

public final class MapMainSlidingBannerView_MembersInjector
        implements MembersInjector<MapMainSlidingBannerView> {

    private final Provider<AppBus> busProvider;
    private final Provider<Analytics> analyticsProvider;

    public MapMainSlidingBannerView_MembersInjector(Provider<AppBus> busProvider,
                                                    Provider<Analytics> analyticsProvider) {
        this.busProvider = busProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<MapMainSlidingBannerView> create(Provider<AppBus> busProvider,
            Provider<Analytics> analyticsProvider) {
        return new MapMainSlidingBannerView_MembersInjector(busProvider, analyticsProvider);
    }

    @Override
    public void injectMembers(MapMainSlidingBannerView instance) {
        // Each injectMembers call asks both providers again. Whether views share an instance
        // depends on how the providers are bound.
        BaseLinearLayout_MembersInjector.injectBus(instance, busProvider.get());
        injectAnalytics(instance, analyticsProvider.get());
    }

    public static void injectAnalytics(MapMainSlidingBannerView instance, Analytics analytics) {
        // Plain field write; the protected field is reachable because this class is in the same
        // package.
        instance.analytics = analytics;
    }
}
