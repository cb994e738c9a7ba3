/*
 * Injects a MapMainSlidingMissingParkingView_ with the same five dependencies as its parent. It
 * sets the bus through the base layout's injector and every other field through the parent
 * injector's static setters, since the subclass code shown declares no injected fields of its own.
 */
package fr.telronex.freeparking.views.map;

import com.github.belrebex.base.BaseLinearLayout_MembersInjector;
import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import fr.telronex.freeparking.core.account.AccountManager;
import fr.telronex.freeparking.core.utils.Analytics;
import fr.telronex.freeparking.webservices.geocoding.ReverseGeocodingClient;
import fr.telronex.freeparking.webservices.reports.ReportsClient;

import javax.inject.Provider;

public final class MapMainSlidingMissingParkingView__MembersInjector
        implements MembersInjector<MapMainSlidingMissingParkingView_> {

    /**
     * Same provider set as the parent injector; the providers are resolved only when injectMembers
     * runs.
     */
    private final Provider<AppBus> busProvider;
    private final Provider<ReverseGeocodingClient> reverseGeocodingClientProvider;
    private final Provider<ReportsClient> reportsClientProvider;
    private final Provider<Analytics> analyticsProvider;
    private final Provider<AccountManager> accountManagerProvider;

    public MapMainSlidingMissingParkingView__MembersInjector(Provider<AppBus> busProvider,
                                                             Provider<ReverseGeocodingClient> reverseGeocodingClientProvider,
                                                             Provider<ReportsClient> reportsClientProvider,
                                                             Provider<Analytics> analyticsProvider,
                                                             Provider<AccountManager> accountManagerProvider) {
        this.busProvider = busProvider;
        this.reverseGeocodingClientProvider = reverseGeocodingClientProvider;
        this.reportsClientProvider = reportsClientProvider;
        this.analyticsProvider = analyticsProvider;
        this.accountManagerProvider = accountManagerProvider;
    }

    /**
     * Static factory matching the constructor, with the same argument order.
     */
    public static MembersInjector<MapMainSlidingMissingParkingView_> create(
            Provider<AppBus> busProvider,
            Provider<ReverseGeocodingClient> reverseGeocodingClientProvider,
            Provider<ReportsClient> reportsClientProvider,
            Provider<Analytics> analyticsProvider,
            Provider<AccountManager> accountManagerProvider) {
        return new MapMainSlidingMissingParkingView__MembersInjector(
                busProvider,
                reverseGeocodingClientProvider,
                reportsClientProvider,
                analyticsProvider,
                accountManagerProvider);
    }

    @Override
    public void injectMembers(MapMainSlidingMissingParkingView_ instance) {
        // Keeps the parent injector's order: bus, geocoding client, reports client, analytics,
        // account manager.
        BaseLinearLayout_MembersInjector.injectBus(instance, busProvider.get());
        MapMainSlidingMissingParkingView_MembersInjector.injectReverseGeocodingClient(
                instance, reverseGeocodingClientProvider.get());
        MapMainSlidingMissingParkingView_MembersInjector.injectReportsClient(
                instance, reportsClientProvider.get());
        MapMainSlidingMissingParkingView_MembersInjector.injectAnalytics(
                instance, analyticsProvider.get());
        // The parent injector's static setter is reused, so this class needs no field access of
        // its own.
        MapMainSlidingMissingParkingView_MembersInjector.injectAccountManager(
                instance, accountManagerProvider.get());
    }
}
