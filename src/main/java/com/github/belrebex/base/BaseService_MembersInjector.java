/*
 * Sets a BaseService's bus: injectMembers obtains an AppBus from the provider kept at construction
 * and passes it to the static injectBus to assign.
 */
package com.github.belrebex.base;

import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseService_MembersInjector implements MembersInjector<BaseService> {
  private final Provider<AppBus> busProvider;

  public BaseService_MembersInjector(Provider<AppBus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<BaseService> create(Provider<AppBus> busProvider) {
    return new BaseService_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(BaseService instance) {
    // The bus is fetched at injection time, never cached by this injector.
    injectBus(instance, busProvider.get());
  }

  public static void injectBus(BaseService instance, AppBus bus) {
    instance.bus = bus;
  }
}
