/*
 * Sets the dependency fields of a MapMainSlidingParkingView from one Provider per field.
 * injectMembers takes a value from each provider and assigns it: the bus goes through the base
 * layout's injector, and the five others are written directly. The static inject methods each set
 * a single field, for use by the injector of MapMainSlidingParkingView_. Direct writes work
 * because this class shares the view's package and the fields are protected.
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

public final class MapMainSlidingParkingView_MembersInjector implements MembersInjector<MapMainSlidingParkingView> {
  /**
   * Providers are held instead of values, so each injectMembers call obtains its values at
   * injection time.
   */
  private final Provider<AppBus> busProvider;
  private final Provider<GeoLocationManager> geoLocationManagerProvider;
  private final Provider<ReverseGeocodingClient> reverseGeocodingClientProvider;
  private final Provider<ReportsClient> reportsClientProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<AccountManager> accountManagerProvider;

  public MapMainSlidingParkingView_MembersInjector(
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

  /**
   * Equivalent to the constructor, taking the same six providers in the same order.
   */
  public static MembersInjector<MapMainSlidingParkingView> create(
      Provider<AppBus> busProvider,
      Provider<GeoLocationManager> geoLocationManagerProvider,
      Provider<ReverseGeocodingClient> reverseGeocodingClientProvider,
      Provider<ReportsClient> reportsClientProvider,
      Provider<Analytics> analyticsProvider,
      Provider<AccountManager> accountManagerProvider) { 
    return new MapMainSlidingParkingView_MembersInjector(
        busProvider, geoLocationManagerProvider, reverseGeocodingClientProvider, reportsClientProvider, analyticsProvider, accountManagerProvider);
  }

  @Override
  public void injectMembers(MapMainSlidingParkingView instance) {
    // The bus field belongs to the base layout, so it is set through that class's injector; the
    // other five are set here.
    BaseLinearLayout_MembersInjector.injectBus(instance, busProvider.get());
    instance.geoLocationManager = geoLocationManagerProvider.get();
    instance.reverseGeocodingClient = reverseGeocodingClientProvider.get();
    instance.reportsClient = reportsClientProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.accountManager = accountManagerProvider.get();
  }

  /**
   * Per-field setters, called by the injector for MapMainSlidingParkingView_, so each field
   * assignment is written in a single place.
   */
  public static void injectGeoLocationManager(MapMainSlidingParkingView instance, GeoLocationManager geoLocationManager) {
    instance.geoLocationManager = geoLocationManager;
  }

  public static void injectReverseGeocodingClient(MapMainSlidingParkingView instance, ReverseGeocodingClient reverseGeocodingClient) {
    instance.reverseGeocodingClient = reverseGeocodingClient;
  }

  public static void injectReportsClient(MapMainSlidingParkingView instance, ReportsClient reportsClient) {
    instance.reportsClient = reportsClient;
  }

  public static void injectAnalytics(MapMainSlidingParkingView instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectAccountManager(MapMainSlidingParkingView instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
