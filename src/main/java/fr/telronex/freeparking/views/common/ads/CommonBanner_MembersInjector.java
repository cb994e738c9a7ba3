/*
 * Fills the injected fields of a CommonBanner from two providers. injectMembers first sets the bus
 * through the base layout's injector and then the location manager. It asks each provider for a
 * value on every call, so what each instance gets depends on the provider's scope.
 */
package fr.telronex.freeparking.views.common.ads;

import com.github.belrebex.base.BaseLinearLayout_MembersInjector;
import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import fr.telronex.freeparking.core.geolocation.GeoLocationManager;

import javax.inject.Provider;

public final class CommonBanner_MembersInjector implements MembersInjector<CommonBanner> {
  private final Provider<AppBus> busProvider;

  private final Provider<GeoLocationManager> locationManagerProvider;

  public CommonBanner_MembersInjector(Provider<AppBus> busProvider,
      Provider<GeoLocationManager> locationManagerProvider) {
    this.busProvider = busProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  /**
   * Static factory that gives the same result as calling the constructor.
   */
  public static MembersInjector<CommonBanner> create(Provider<AppBus> busProvider,
      Provider<GeoLocationManager> locationManagerProvider) {
    return new CommonBanner_MembersInjector(busProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(CommonBanner instance) {
    BaseLinearLayout_MembersInjector.injectBus(instance, busProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * Static so other injectors can reuse it; it only assigns the field and does not check for null.
   */
  public static void injectLocationManager(
      CommonBanner instance, GeoLocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
