/*
 * Holds one provider per injected member of MapMainFragment. On each injectMembers call it asks
 * every provider once and writes the results into the fragment. The bus, which the base fragment
 * owns, goes through the base class's own injector. The four fields declared in MapMainFragment
 * follow in declaration order, each through a static helper that can also set that field alone.
 */
package fr.telronex.freeparking.views.map;

import com.github.belrebex.base.BaseFragment_MembersInjector;
import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import fr.telronex.freeparking.core.geolocation.GeoLocationManager;
import fr.telronex.freeparking.core.utils.Analytics;
import fr.telronex.freeparking.webservices.parkings.ParkingsClient;

import javax.inject.Provider;

public final class MapMainFragment_MembersInjector implements MembersInjector<MapMainFragment> {
  private final Provider<AppBus> busProvider;
  private final Provider<GeoLocationManager> locationManagerProvider;
  /**
   * The map view injected here is kept for the fragment's whole life: onCreate sets it up, and
   * each new view hierarchy receives it in bind.
   */
  private final Provider<FreeParkingMapView> mapViewProvider;
  private final Provider<ParkingsClient> parkingsClientProvider;
  private final Provider<Analytics> analyticsProvider;

  public MapMainFragment_MembersInjector(
      Provider<AppBus> busProvider,
      Provider<GeoLocationManager> locationManagerProvider,
      Provider<FreeParkingMapView> mapViewProvider,
      Provider<ParkingsClient> parkingsClientProvider,
      Provider<Analytics> analyticsProvider) {
    this.busProvider = busProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.mapViewProvider = mapViewProvider;
    this.parkingsClientProvider = parkingsClientProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<MapMainFragment> create(
      Provider<AppBus> busProvider,
      Provider<GeoLocationManager> locationManagerProvider,
      Provider<FreeParkingMapView> mapViewProvider,
      Provider<ParkingsClient> parkingsClientProvider,
      Provider<Analytics> analyticsProvider) {
    return new MapMainFragment_MembersInjector(
        busProvider, locationManagerProvider, mapViewProvider, parkingsClientProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(MapMainFragment instance) {
    // Field writes are direct assignments with no null check, so a provider that returns null
    // leaves the field null.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectMapView(instance, mapViewProvider.get());
    injectParkingsClient(instance, parkingsClientProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectLocationManager(
      MapMainFragment instance, GeoLocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  /**
   * Static, and able to reach the protected field because it is in the same package, so the field
   * can be set without building an injector.
   */
  public static void injectMapView(MapMainFragment instance, FreeParkingMapView mapView) {
    instance.mapView = mapView;
  }

  public static void injectParkingsClient(MapMainFragment instance, ParkingsClient parkingsClient) {
    instance.parkingsClient = parkingsClient;
  }

  public static void injectAnalytics(MapMainFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
