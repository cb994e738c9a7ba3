/*
 * Holds one provider per dependency of MainActivity. On each injectMembers call it asks every
 * provider for a value and stores that value in the activity. The bus and the account manager are
 * set through the static helpers of the base classes' injectors, so the fields those classes own
 * are filled the same way for every subclass; the activity's own two fields follow.
 */
package fr.telronex.freeparking.views;

import com.github.belrebex.base.BaseActivity_MembersInjector;
import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import fr.telronex.freeparking.core.account.AccountManager;
import fr.telronex.freeparking.core.geolocation.GeoLocationManager;
import fr.telronex.freeparking.core.utils.Analytics;

import javax.inject.Provider;

/**
 * Fills the bus and account manager through the injectors of the base classes, then the
 * activity's own analytics and location manager.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Each provider's get is called once per injection; whether that yields a fresh or a shared
   * object depends on how it is bound, not on this class.
   */
  private final Provider<AppBus> busProvider;
  private final Provider<AccountManager> accountManagerProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<GeoLocationManager> locationManagerProvider;

  public MainActivity_MembersInjector(Provider<AppBus> busProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<GeoLocationManager> locationManagerProvider) {  
    this.busProvider = busProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<AppBus> busProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<GeoLocationManager> locationManagerProvider) {  
    return new MainActivity_MembersInjector(
        busProvider, accountManagerProvider, analyticsProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {  
    // Base-class fields go first, then the activity's own, in declaration order.
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    GameActivity_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * Static so that a single field can be set without building a whole injector; it writes the
   * field directly, with no null check.
   */
  public static void injectAnalytics(MainActivity instance, Analytics analytics) {  
    instance.analytics = analytics;
  }

  public static void injectLocationManager(MainActivity instance, GeoLocationManager locationManager) {  
    instance.locationManager = locationManager;
  }
}
