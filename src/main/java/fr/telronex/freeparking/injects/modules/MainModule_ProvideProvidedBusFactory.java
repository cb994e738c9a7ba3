/*
 * Supplies the AppBus that MainModule.provideProvidedBus returns, through the dagger Factory
 * interface. get calls provideInstance, which calls the proxy method, so every path ends in one
 * call on the module held since construction. Nothing is cached here, and a null result is stopped
 * by checkNotNull with a NullPointerException.
 */
package fr.telronex.freeparking.injects.modules;

import com.github.belrebex.base.bus.AppBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideProvidedBusFactory implements Factory<AppBus> {
  private final MainModule module;

  public MainModule_ProvideProvidedBusFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public AppBus get() {
    return provideInstance(module);
  }

  public static AppBus provideInstance(MainModule module) {
    return proxyProvideProvidedBus(module);
  }

  public static MainModule_ProvideProvidedBusFactory create(MainModule module) {
    return new MainModule_ProvideProvidedBusFactory(module);
  }

  public static AppBus proxyProvideProvidedBus(MainModule instance) {
    return Preconditions.checkNotNull(instance.provideProvidedBus(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
