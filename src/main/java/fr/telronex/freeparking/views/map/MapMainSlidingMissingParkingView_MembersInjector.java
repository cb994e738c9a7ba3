/*
 * Dagger members injector for MapMainSlidingMissingParkingView. It holds one provider per
 * dependency, and injectMembers takes a value from each and writes it into the view. The bus goes
 * through the base layout's injector. The reverse geocoding client, reports client, analytics and
 * account manager go through this class's static setters. The setters are public and static so the
 * subclass injector can reuse them.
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

public final class MapMainSlidingMissingParkingView_MembersInjector
        implements MembersInjector<MapMainSlidingMissingParkingView> {

    /**
     * Providers are kept unresolved; get() runs once per provider at each injection.
     */
    private final Provider<AppBus> busProvider;
    private final Provider<ReverseGeocodingClient> reverseGeocodingClientProvider;
    private final Provider<ReportsClient> reportsClientProvider;
    private final Provider<Analytics> analyticsProvider;
    private final Provider<AccountManager> accountManagerProvider;

    public MapMainSlidingMissingParkingView_MembersInjector(Provider<AppBus> busProvider,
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
     * Static factory with the same effect as the constructor; the argument order must match it.
     */
    public static MembersInjector<MapMainSlidingMissingParkingView> create(
            Provider<AppBus> busProvider,
            Provider<ReverseGeocodingClient> reverseGeocodingClientProvider,
            Provider<ReportsClient> reportsClientProvider,
            Provider<Analytics> analyticsProvider,
            Provider<AccountManager> accountManagerProvider) {
        return new MapMainSlidingMissingParkingView_MembersInjector(
                busProvider,
                reverseGeocodingClientProvider,
                reportsClientProvider,
                analyticsProvider,
                accountManagerProvider);
    }

    @Override
    public void injectMembers(MapMainSlidingMissingParkingView instance) {
        // The bus field belongs to the base layout, so its own injector sets it first.
        BaseLinearLayout_MembersInjector.injectBus(instance, busProvider.get());
        // Each get() is called once per injection. Whether views share an instance depends on how
        // the provider is bound.
        injectReverseGeocodingClient(instance, reverseGeocodingClientProvider.get());
        injectReportsClient(instance, reportsClientProvider.get());
        injectAnalytics(instance, analyticsProvider.get());
        injectAccountManager(instance, accountManagerProvider.get());
    }

    public static void injectReverseGeocodingClient(MapMainSlidingMissingParkingView instance,
                                                    ReverseGeocodingClient reverseGeocodingClient) {
        // Direct write to the protected field, reachable from this package.
        instance.reverseGeocodingClient = reverseGeocodingClient;
    }

    public static void injectReportsClient(MapMainSlidingMissingParkingView instance,
                                           ReportsClient reportsClient) {
        // Injected into the view, but the view code shown never reads it.
        instance.reportsClient = reportsClient;
    }

    public static void injectAnalytics(MapMainSlidingMissingParkingView instance,
                                       Analytics analytics) {
        // Used by the view to log report and navigation clicks.
        instance.analytics = analytics;
    }

    public static void injectAccountManager(MapMainSlidingMissingParkingView instance,
                                            AccountManager accountManager) {
        // report() calls isConnected on this before posting the report screen.
        instance.accountManager = accountManager;
    }
}
