/*
 * Adapts MainModule.provideLocationManager to Dagger's Factory interface. get() resolves a bus
 * from busProvider, then calls the module method through proxyProvideLocationManager, which
 * rejects a null result with NullPointerException.
 */
package fr.telronex.freeparking.injects.modules;

import com.github.belrebex.base.bus.AppBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.telronex.freeparking.core.geolocation.GeoLocationManager;

import javax.inject.Provider;

public final class MainModule_ProvideLocationManagerFactory implements Factory<GeoLocationManager> {
  private final MainModule module;
  /**
   * Resolved on each get() rather than at construction, so the factory can be created before any
   * bus exists. In the component this is the DoubleCheck-cached bus provider, so every call passes
   * the same bus.
   */
  private final Provider<AppBus> busProvider;

  public MainModule_ProvideLocationManagerFactory(MainModule module, Provider<AppBus> busProvider) {
    this.module = module;
    this.busProvider = busProvider;
  }

  @Override
  public GeoLocationManager get() {
    return provideInstance(module, busProvider);
  }

  public static GeoLocationManager provideInstance(MainModule module, Provider<AppBus> busProvider) {
    return proxyProvideLocationManager(module, busProvider.get());
  }

  public static MainModule_ProvideLocationManagerFactory create(MainModule module, Provider<AppBus> busProvider) {
    return new MainModule_ProvideLocationManagerFactory(module, busProvider);
  }
  
  /** Proxies to the @Provides method. */
  public static GeoLocationManager proxyProvideLocationManager(MainModule instance, AppBus bus) {
    return Preconditions.checkNotNull(
        instance.provideLocationManager(bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
