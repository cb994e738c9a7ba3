/*
 * Fills the bus and location-manager fields of a MapCenterToPositionView from two providers.
 * injectMembers first sets the bus through the relative layout's base injector and then the
 * location manager. The static setter is also called by the injector for MapCenterToPositionView_,
 * so both types share one assignment path.
 */
package fr.telronex.freeparking.views.map;

import com.github.belrebex.base.BaseRelativeLayout_MembersInjector;
import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import fr.telronex.freeparking.core.geolocation.GeoLocationManager;

import javax.inject.Provider;

public final class MapCenterToPositionView_MembersInjector implements MembersInjector<MapCenterToPositionView> {
  private final Provider<AppBus> busProvider;

  private final Provider<GeoLocationManager> geoLocationManagerProvider;

  public MapCenterToPositionView_MembersInjector(Provider<AppBus> busProvider,
      Provider<GeoLocationManager> geoLocationManagerProvider) {
    this.busProvider = busProvider;
    this.geoLocationManagerProvider = geoLocationManagerProvider;
  }

  /**
   * Static factory that matches the constructor.
   */
  public static MembersInjector<MapCenterToPositionView> create(Provider<AppBus> busProvider,
      Provider<GeoLocationManager> geoLocationManagerProvider) {
    return new MapCenterToPositionView_MembersInjector(busProvider, geoLocationManagerProvider);
  }

  @Override
  public void injectMembers(MapCenterToPositionView instance) {
    BaseRelativeLayout_MembersInjector.injectBus(instance, busProvider.get());
    injectGeoLocationManager(instance, geoLocationManagerProvider.get());
  }

  /**
   * Static and typed on MapCenterToPositionView, so it also accepts subclasses; it only assigns
   * the field.
   */
  public static void injectGeoLocationManager(
      MapCenterToPositionView instance, GeoLocationManager geoLocationManager) {
    instance.geoLocationManager = geoLocationManager;
  }
}
