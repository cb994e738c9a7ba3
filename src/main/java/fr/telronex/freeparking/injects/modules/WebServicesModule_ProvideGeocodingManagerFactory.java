/*
 * Supplies the ReverseGeocodingClient by calling the held WebServicesModule's
 * provideGeocodingManager on each get, through provideInstance and the proxy method. No instance
 * is kept here, so repeated get calls on this object each build a new client despite the
 * @Singleton on the module method, and a null result throws NullPointerException from
 * checkNotNull.
 */
package fr.telronex.freeparking.injects.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.telronex.freeparking.webservices.geocoding.ReverseGeocodingClient;

public final class WebServicesModule_ProvideGeocodingManagerFactory implements Factory<ReverseGeocodingClient> {
  private final WebServicesModule module;

  public WebServicesModule_ProvideGeocodingManagerFactory(WebServicesModule module) {
    this.module = module;
  }

  @Override
  public ReverseGeocodingClient get() {
    return provideInstance(module);
  }

  public static ReverseGeocodingClient provideInstance(WebServicesModule module) {
    return proxyProvideGeocodingManager(module);
  }

  public static WebServicesModule_ProvideGeocodingManagerFactory create(WebServicesModule module) {
    return new WebServicesModule_ProvideGeocodingManagerFactory(module);
  }

  public static ReverseGeocodingClient proxyProvideGeocodingManager(WebServicesModule instance) {
    return Preconditions.checkNotNull(instance.provideGeocodingManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
