/*
 * A Dagger members injector for MapSavedParkingView that sets three fields. The inherited bus goes
 * through BaseRelativeLayout_MembersInjector, and geoLocationManager and analytics are assigned on
 * the view directly. injectMembers asks each provider once per call, in the order bus, location
 * manager, analytics.
 */
package fr.telronex.freeparking.views.map;

import com.github.belrebex.base.BaseRelativeLayout_MembersInjector;
import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import fr.telronex.freeparking.core.geolocation.GeoLocationManager;
import fr.telronex.freeparking.core.utils.Analytics;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation that injects the members of {@link MapSavedParkingView} objects.
 *
 */
public final class MapSavedParkingView_MembersInjector implements MembersInjector<MapSavedParkingView> {
  private final Provider<AppBus> busProvider;

  private final Provider<GeoLocationManager> geoLocationManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * The providers are only stored here; no values are fetched until injectMembers is called.
   */
  public MapSavedParkingView_MembersInjector(
      Provider<AppBus> busProvider, 
      Provider<GeoLocationManager> geoLocationManagerProvider, 
      Provider<Analytics> analyticsProvider) {  
    this.busProvider = busProvider;
    this.geoLocationManagerProvider = geoLocationManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<MapSavedParkingView> create(
      Provider<AppBus> busProvider, 
      Provider<GeoLocationManager> geoLocationManagerProvider, 
      Provider<Analytics> analyticsProvider) {  
      return new MapSavedParkingView_MembersInjector(busProvider, geoLocationManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(MapSavedParkingView instance) {  
    BaseRelativeLayout_MembersInjector.injectBus(instance, busProvider.get());
    injectGeoLocationManager(instance, geoLocationManagerProvider.get());
    // analytics has to be set before any click, because navigate, add and delete all call
    // analytics.click.
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * These setters are static, so they can be used without an injector instance. They can assign
   * the view's protected fields because this class is in the same package.
   */
  public static void injectGeoLocationManager(MapSavedParkingView instance, GeoLocationManager geoLocationManager) {  
    instance.geoLocationManager = geoLocationManager;
  }

  /**
   * Sets the same analytics instance that injectMembers fetches from analyticsProvider for each
   * injection.
   */
  public static void injectAnalytics(MapSavedParkingView instance, Analytics analytics) {  
    instance.analytics = analytics;
  }
}
