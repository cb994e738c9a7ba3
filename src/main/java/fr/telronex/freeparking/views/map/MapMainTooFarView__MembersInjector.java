/*
 * A Dagger members injector for the MapMainTooFarView_ subclass. Like the parent-type injector, it
 * sets only the inherited bus and reads busProvider once per injectMembers call.
 */
package fr.telronex.freeparking.views.map;

import com.github.belrebex.base.BaseLinearLayout_MembersInjector;
import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation that injects the members of {@link MapMainTooFarView_} objects.
 *
 */
public final class MapMainTooFarView__MembersInjector implements MembersInjector<MapMainTooFarView_> {
  /**
   * The bus is the only member this injector fills; the subclass adds nothing else to inject.
   */
  private final Provider<AppBus> busProvider;

  public MapMainTooFarView__MembersInjector(Provider<AppBus> busProvider) {  
    this.busProvider = busProvider;
  }

  public static MembersInjector<MapMainTooFarView_> create(Provider<AppBus> busProvider) {  
      return new MapMainTooFarView__MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(MapMainTooFarView_ instance) {  
    // The subclass instance is passed to the base layout injector, which sets the bus field
    // inherited from BaseLinearLayout.
    BaseLinearLayout_MembersInjector.injectBus(instance, busProvider.get());
  }
}
