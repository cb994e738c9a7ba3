/*
 * Puts an AppBus from the provider into a BaseMenu, first through BaseLinearLayout's injector and
 * then into BaseMenu's own bus field.
 */
package com.github.belrebex.base.menu;

import com.github.belrebex.base.BaseLinearLayout_MembersInjector;
import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMenu_MembersInjector implements MembersInjector<BaseMenu> {

  private final Provider<AppBus> busProvider;

  public BaseMenu_MembersInjector(Provider<AppBus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<BaseMenu> create(Provider<AppBus> busProvider) {
    return new BaseMenu_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(BaseMenu instance) {
    // Each assignment calls get() separately, so the two fields hold one instance only if the
    // provider returns the same object.
    BaseLinearLayout_MembersInjector.injectBus(instance, busProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectBus(BaseMenu instance, AppBus bus) {
    instance.bus = bus;
  }
}
