/*
 * Sets the same dependency fields on MapMainSlidingParkingView_ instances. It holds the same six
 * providers as the parent's injector, typed for the subclass. injectMembers reads one value per
 * provider and passes each to the matching static setter of the parent's injector, with the bus
 * going through the base layout's injector. The fields written are therefore exactly those the
 * parent's injector sets.
 */
package fr.telronex.freeparking.views.map;

import com.github.belrebex.base.BaseLinearLayout_MembersInjector;
import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import fr.telronex.freeparking.core.account.AccountManager;
import fr.telronex.freeparking.core.geolocation.GeoLocationManager;
import fr.telronex.freeparking.core.utils.Analytics;
import fr.telronex.freeparking.webservices.geocoding.ReverseGeocodingClient;
import fr.telronex.freeparking.webservices.reports.ReportsClient;

import javax.inject.Provider;

public final class MapMainSlidingParkingView__MembersInjector implements MembersInjector<MapMainSlidingParkingView_> {
  /**
   * Same six provider kinds as the parent's injector; the constructor and create take them in
   * matching order.
   */
  private final Provider<AppBus> busProvider;
  private final Provider<GeoLocationManager> geoLocationManagerProvider;
  private final Provider<ReverseGeocodingClient> reverseGeocodingClientProvider;
  private final Provider<ReportsClient> reportsClientProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<AccountManager> accountManagerProvider;

  public MapMainSlidingParkingView__MembersInjector(
      Provider<AppBus> busProvider,
      Provider<GeoLocationManager> geoLocationManagerProvider,
      Provider<ReverseGeocodingClient> reverseGeocodingClientProvider,
      Provider<ReportsClient> reportsClientProvider,
      Provider<Analytics> analyticsProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.busProvider = busProvider;
    this.geoLocationManagerProvider = geoLocationManagerProvider;
    this.reverseGeocodingClientProvider = reverseGeocodingClientProvider;
    this.reportsClientProvider = reportsClientProvider;
    this.analyticsProvider = analyticsProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<MapMainSlidingParkingView_> create(
      Provider<AppBus> busProvider,
      Provider<GeoLocationManager> geoLocationManagerProvider,
      Provider<ReverseGeocodingClient> reverseGeocodingClientProvider,
      Provider<ReportsClient> reportsClientProvider,
      Provider<Analytics> analyticsProvider,
      Provider<AccountManager> accountManagerProvider) { 
    return new MapMainSlidingParkingView__MembersInjector(
        busProvider, geoLocationManagerProvider, reverseGeocodingClientProvider, reportsClientProvider, analyticsProvider, accountManagerProvider);
  }

  @Override
  public void injectMembers(MapMainSlidingParkingView_ instance) {
    // The bus is set first, then the five view fields; each value is read from its provider at the
    // moment of injection.
    BaseLinearLayout_MembersInjector.injectBus(instance, busProvider.get());
    MapMainSlidingParkingView_MembersInjector.injectGeoLocationManager(instance, geoLocationManagerProvider.get());
    MapMainSlidingParkingView_MembersInjector.injectReverseGeocodingClient(instance, reverseGeocodingClientProvider.get());
    MapMainSlidingParkingView_MembersInjector.injectReportsClient(instance, reportsClientProvider.get());
    MapMainSlidingParkingView_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    MapMainSlidingParkingView_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
  }
}
