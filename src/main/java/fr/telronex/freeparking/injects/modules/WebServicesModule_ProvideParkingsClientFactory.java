/*
 * Supplies the ParkingsClient by calling the held WebServicesModule's provideParkingsClient on
 * each get, through provideInstance and the proxy method. No instance is kept here, so each call
 * builds a fresh ParkingsClientRetrofit, though all of them share the module's one RestAdapter; a
 * null result throws NullPointerException.
 */
package fr.telronex.freeparking.injects.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.telronex.freeparking.webservices.parkings.ParkingsClient;

public final class WebServicesModule_ProvideParkingsClientFactory implements Factory<ParkingsClient> {
  private final WebServicesModule module;

  public WebServicesModule_ProvideParkingsClientFactory(WebServicesModule module) {
    this.module = module;
  }

  @Override
  public ParkingsClient get() {
    return provideInstance(module);
  }

  public static ParkingsClient provideInstance(WebServicesModule module) {
    return proxyProvideParkingsClient(module);
  }

  public static WebServicesModule_ProvideParkingsClientFactory create(WebServicesModule module) {
    return new WebServicesModule_ProvideParkingsClientFactory(module);
  }

  public static ParkingsClient proxyProvideParkingsClient(WebServicesModule instance) {
    return Preconditions.checkNotNull(instance.provideParkingsClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
