/*
 * Sets the bus field of a BaseLinearLayout: injectMembers takes an AppBus from the provider kept
 * at construction and hands it to the static injectBus, which assigns it.
 */
package com.github.belrebex.base;

import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseLinearLayout_MembersInjector implements MembersInjector<BaseLinearLayout> {
  private final Provider<AppBus> busProvider;

  public BaseLinearLayout_MembersInjector(Provider<AppBus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<BaseLinearLayout> create(Provider<AppBus> busProvider) {
    return new BaseLinearLayout_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(BaseLinearLayout instance) {
    // Each call asks the provider again instead of reusing an earlier bus.
    injectBus(instance, busProvider.get());
  }

  public static void injectBus(BaseLinearLayout instance, AppBus bus) {
    instance.bus = bus;
  }
}
