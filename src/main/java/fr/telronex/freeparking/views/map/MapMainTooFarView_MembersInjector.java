/*
 * A Dagger members injector that sets the bus on a MapMainTooFarView through
 * BaseLinearLayout_MembersInjector. It asks busProvider for a value on every injectMembers call.
 */
package fr.telronex.freeparking.views.map;

import com.github.belrebex.base.BaseLinearLayout_MembersInjector;
import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation that injects the members of {@link MapMainTooFarView} objects.
 *
 */
public final class MapMainTooFarView_MembersInjector implements MembersInjector<MapMainTooFarView> {
  /**
   * This is the only dependency; the bus is the single member this injector sets.
   */
  private final Provider<AppBus> busProvider;

  public MapMainTooFarView_MembersInjector(Provider<AppBus> busProvider) {  
    this.busProvider = busProvider;
  }

  public static MembersInjector<MapMainTooFarView> create(Provider<AppBus> busProvider) {  
      return new MapMainTooFarView_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(MapMainTooFarView instance) {  
    // The bus is set through the base layout's injector because the field belongs to
    // BaseLinearLayout.
    BaseLinearLayout_MembersInjector.injectBus(instance, busProvider.get());
  }
}
