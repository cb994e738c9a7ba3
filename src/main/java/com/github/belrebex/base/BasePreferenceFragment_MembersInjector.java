/*
 * Injects a BasePreferenceFragment's bus: injectMembers fetches an AppBus from the stored provider
 * and the static injectBus assigns it; BasePreferenceFragment.onCreate reaches this through the
 * dependency injector before calling bus.register.
 */
package com.github.belrebex.base;

import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePreferenceFragment_MembersInjector implements MembersInjector<BasePreferenceFragment> {
  private final Provider<AppBus> busProvider;

  public BasePreferenceFragment_MembersInjector(Provider<AppBus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<BasePreferenceFragment> create(Provider<AppBus> busProvider) {
    return new BasePreferenceFragment_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(BasePreferenceFragment instance) {
    // The provider is consulted anew each time an instance is injected.
    injectBus(instance, busProvider.get());
  }

  public static void injectBus(BasePreferenceFragment instance, AppBus bus) {
    instance.bus = bus;
  }
}
