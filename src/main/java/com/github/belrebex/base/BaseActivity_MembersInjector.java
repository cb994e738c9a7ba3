/*
 * Fills the bus field of a BaseActivity: injectMembers asks the stored provider for an AppBus and
 * passes it to the static injectBus, which only assigns the field.
 */
package com.github.belrebex.base;

import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<AppBus> busProvider;

  public BaseActivity_MembersInjector(Provider<AppBus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<AppBus> busProvider) {
    return new BaseActivity_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A new get call is made for every instance injected, so whether instances share one bus
    // depends on how the provider was bound.
    injectBus(instance, busProvider.get());
  }

  public static void injectBus(BaseActivity instance, AppBus bus) {
    instance.bus = bus;
  }
}
