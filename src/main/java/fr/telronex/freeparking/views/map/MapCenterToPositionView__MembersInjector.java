/*
 * Injects MapCenterToPositionView_ instances, a subtype of MapCenterToPositionView since they are
 * passed to that type's setter. It uses the same two providers, in the same order: the base bus
 * first, then the location manager. It has no field setter of its own and delegates to
 * MapCenterToPositionView_MembersInjector.
 */
package fr.telronex.freeparking.views.map;

import com.github.belrebex.base.BaseRelativeLayout_MembersInjector;
import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import fr.telronex.freeparking.core.geolocation.GeoLocationManager;

import javax.inject.Provider;

public final class MapCenterToPositionView__MembersInjector implements MembersInjector<MapCenterToPositionView_> {
  private final Provider<AppBus> busProvider;

  private final Provider<GeoLocationManager> geoLocationManagerProvider;

  public MapCenterToPositionView__MembersInjector(Provider<AppBus> busProvider,
      Provider<GeoLocationManager> geoLocationManagerProvider) {
    this.busProvider = busProvider;
    this.geoLocationManagerProvider = geoLocationManagerProvider;
  }

  /**
   * Static factory that matches the constructor.
   */
  public static MembersInjector<MapCenterToPositionView_> create(Provider<AppBus> busProvider,
      Provider<GeoLocationManager> geoLocationManagerProvider) {
    return new MapCenterToPositionView__MembersInjector(busProvider, geoLocationManagerProvider);
  }

  @Override
  public void injectMembers(MapCenterToPositionView_ instance) {
    BaseRelativeLayout_MembersInjector.injectBus(instance, busProvider.get());
    // Reuses the parent type's static setter, because the injected field belongs to
    // MapCenterToPositionView.
    MapCenterToPositionView_MembersInjector.injectGeoLocationManager(instance, geoLocationManagerProvider.get());
  }
}
