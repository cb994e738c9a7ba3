/*
 * Fills a BaseReceiver's bus: injectMembers takes an AppBus from the provider saved at creation
 * and passes it to injectBus, which stores it on the receiver.
 */
package com.github.belrebex.base;

import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseReceiver_MembersInjector implements MembersInjector<BaseReceiver> {
  private final Provider<AppBus> busProvider;

  public BaseReceiver_MembersInjector(Provider<AppBus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<BaseReceiver> create(Provider<AppBus> busProvider) {
    return new BaseReceiver_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(BaseReceiver instance) {
    // Runs on every onReceive, since BaseReceiver injects each time a broadcast arrives.
    injectBus(instance, busProvider.get());
  }

  public static void injectBus(BaseReceiver instance, AppBus bus) {
    instance.bus = bus;
  }
}
