/*
 * Injects the same two dependencies into MapMainAddressAutoCompleteView_, in the same order as the
 * parent type's injector. The bus goes through BaseLinearLayout_MembersInjector, then the map view
 * through MapMainAddressAutoCompleteView_MembersInjector.injectMapView. The providers kept from
 * the constructor or create are read again on every injectMembers call.
 */
package fr.telronex.freeparking.views.search;

import com.github.belrebex.base.BaseLinearLayout_MembersInjector;
import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import fr.telronex.freeparking.views.map.FreeParkingMapView;

import javax.inject.Provider;

public final class MapMainAddressAutoCompleteView__MembersInjector implements MembersInjector<MapMainAddressAutoCompleteView_> {
  private final Provider<AppBus> busProvider;

  private final Provider<FreeParkingMapView> mapViewProvider;

  public MapMainAddressAutoCompleteView__MembersInjector(Provider<AppBus> busProvider,
      Provider<FreeParkingMapView> mapViewProvider) {
    this.busProvider = busProvider;
    this.mapViewProvider = mapViewProvider;
  }

  public static MembersInjector<MapMainAddressAutoCompleteView_> create(Provider<AppBus> busProvider,
      Provider<FreeParkingMapView> mapViewProvider) {
    return new MapMainAddressAutoCompleteView__MembersInjector(busProvider, mapViewProvider);
  }

  @Override
  public void injectMembers(MapMainAddressAutoCompleteView_ instance) {
    BaseLinearLayout_MembersInjector.injectBus(instance, busProvider.get());
    MapMainAddressAutoCompleteView_MembersInjector.injectMapView(instance, mapViewProvider.get());
  }
}
