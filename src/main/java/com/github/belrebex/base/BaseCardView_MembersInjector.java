/*
 * Gives a BaseCardView its AppBus: the provider is kept at creation, and each injectMembers call
 * fetches a bus from it and stores it through injectBus.
 */
package com.github.belrebex.base;

import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseCardView_MembersInjector implements MembersInjector<BaseCardView> {
  private final Provider<AppBus> busProvider;

  public BaseCardView_MembersInjector(Provider<AppBus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<BaseCardView> create(Provider<AppBus> busProvider) {
    return new BaseCardView_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(BaseCardView instance) {
    // The bus comes from the provider at call time rather than being cached in this injector.
    injectBus(instance, busProvider.get());
  }

  public static void injectBus(BaseCardView instance, AppBus bus) {
    instance.bus = bus;
  }
}
