/*
 * Supplies the ReportsClient by calling the held WebServicesModule's provideReportsClient on each
 * get, through provideInstance and the proxy method. No instance is kept here, so each call builds
 * a fresh ReportsClientRetrofit, though all of them share the module's one RestAdapter; a null
 * result throws NullPointerException.
 */
package fr.telronex.freeparking.injects.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.telronex.freeparking.webservices.reports.ReportsClient;

public final class WebServicesModule_ProvideReportsClientFactory implements Factory<ReportsClient> {
  private final WebServicesModule module;

  public WebServicesModule_ProvideReportsClientFactory(WebServicesModule module) {
    this.module = module;
  }

  @Override
  public ReportsClient get() {
    return provideInstance(module);
  }

  public static ReportsClient provideInstance(WebServicesModule module) {
    return proxyProvideReportsClient(module);
  }

  public static WebServicesModule_ProvideReportsClientFactory create(WebServicesModule module) {
    return new WebServicesModule_ProvideReportsClientFactory(module);
  }

  public static ReportsClient proxyProvideReportsClient(WebServicesModule instance) {
    return Preconditions.checkNotNull(instance.provideReportsClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
