/*
 * A Dagger members injector for MapNotificationView that sets only the inherited bus through
 * BaseLinearLayout_MembersInjector, using a fresh busProvider.get() on each injectMembers call.
 */
package fr.telronex.freeparking.views.map;

import com.github.belrebex.base.BaseLinearLayout_MembersInjector;
import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation that injects the members of {@link MapNotificationView} objects.
 *
 */
public final class MapNotificationView_MembersInjector implements MembersInjector<MapNotificationView> {
  /**
   * This is the single dependency of this injector; the view has no other injected members here.
   */
  private final Provider<AppBus> busProvider;

  public MapNotificationView_MembersInjector(Provider<AppBus> busProvider) {  
    this.busProvider = busProvider;
  }

  public static MembersInjector<MapNotificationView> create(Provider<AppBus> busProvider) {  
      return new MapNotificationView_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(MapNotificationView instance) {  
    // The bus field belongs to BaseLinearLayout, so the base layout's static injector sets it.
    BaseLinearLayout_MembersInjector.injectBus(instance, busProvider.get());
  }
}
