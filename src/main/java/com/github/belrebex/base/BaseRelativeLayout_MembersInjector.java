/*
 * Gives a BaseRelativeLayout its AppBus: the provider passed to create or the constructor is asked
 * for a bus in injectMembers, and injectBus assigns it to the view's field.
 */
package com.github.belrebex.base;

import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseRelativeLayout_MembersInjector implements MembersInjector<BaseRelativeLayout> {
  private final Provider<AppBus> busProvider;

  public BaseRelativeLayout_MembersInjector(Provider<AppBus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<BaseRelativeLayout> create(Provider<AppBus> busProvider) {
    return new BaseRelativeLayout_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(BaseRelativeLayout instance) {
    // A separate get call is made for each layout injected.
    injectBus(instance, busProvider.get());
  }

  public static void injectBus(BaseRelativeLayout instance, AppBus bus) {
    instance.bus = bus;
  }
}
