/*
 * Adapts MainModule.provideAnalytics to Dagger's Factory interface. get() goes through
 * provideInstance to proxyProvideAnalytics, which calls the module and turns a null result into a
 * NullPointerException with the given message. It caches nothing itself; the component wraps it in
 * a DoubleCheck for that.
 */
package fr.telronex.freeparking.injects.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.telronex.freeparking.core.utils.Analytics;

public final class MainModule_ProvideAnalyticsFactory implements Factory<Analytics> {
  private final MainModule module;

  public MainModule_ProvideAnalyticsFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public Analytics get() {
    return provideInstance(module);
  }

  public static Analytics provideInstance(MainModule module) {
    return proxyProvideAnalytics(module);
  }

  public static MainModule_ProvideAnalyticsFactory create(MainModule module) {
    return new MainModule_ProvideAnalyticsFactory(module);
  }
  
  /** Proxies to the @Provides method. */
  public static Analytics proxyProvideAnalytics(MainModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAnalytics(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
