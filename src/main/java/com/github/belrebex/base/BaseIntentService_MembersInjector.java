/*
 * Supplies a BaseIntentService with its AppBus: the stored provider is asked for a bus on each
 * injectMembers call, and injectBus writes it into the service's field.
 */
package com.github.belrebex.base;

import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseIntentService_MembersInjector implements MembersInjector<BaseIntentService> {
  private final Provider<AppBus> busProvider;

  public BaseIntentService_MembersInjector(Provider<AppBus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<BaseIntentService> create(Provider<AppBus> busProvider) {
    return new BaseIntentService_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(BaseIntentService instance) {
    // No bus is kept here; each injection draws a fresh value from the provider.
    injectBus(instance, busProvider.get());
  }

  public static void injectBus(BaseIntentService instance, AppBus bus) {
    instance.bus = bus;
  }
}
