/*
 * Injects the bus of a BaseFragment: injectMembers pulls an AppBus from the provider given to
 * create or the constructor and lets injectBus assign it.
 */
package com.github.belrebex.base;

import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<AppBus> busProvider;

  public BaseFragment_MembersInjector(Provider<AppBus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<AppBus> busProvider) {
    return new BaseFragment_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // The provider is queried once per injectMembers call.
    injectBus(instance, busProvider.get());
  }

  public static void injectBus(BaseFragment instance, AppBus bus) {
    instance.bus = bus;
  }
}
