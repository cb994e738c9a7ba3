/*
 * Injects the event bus and the map view into a MapMainAddressAutoCompleteView. The bus goes
 * through BaseLinearLayout_MembersInjector, and the map view is written straight into the
 * protected field. The injector for the MapMainAddressAutoCompleteView_ subclass also calls the
 * static injectMapView, so both types share this one assignment.
 */
package fr.telronex.freeparking.views.search;

import com.github.belrebex.base.BaseLinearLayout_MembersInjector;
import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import fr.telronex.freeparking.views.map.FreeParkingMapView;

import javax.inject.Provider;

public final class MapMainAddressAutoCompleteView_MembersInjector implements MembersInjector<MapMainAddressAutoCompleteView> {
  private final Provider<AppBus> busProvider;

  private final Provider<FreeParkingMapView> mapViewProvider;

  public MapMainAddressAutoCompleteView_MembersInjector(Provider<AppBus> busProvider,
      Provider<FreeParkingMapView> mapViewProvider) {
    this.busProvider = busProvider;
    this.mapViewProvider = mapViewProvider;
  }

  public static MembersInjector<MapMainAddressAutoCompleteView> create(Provider<AppBus> busProvider,
      Provider<FreeParkingMapView> mapViewProvider) {
    return new MapMainAddressAutoCompleteView_MembersInjector(busProvider, mapViewProvider);
  }

  @Override
  public void injectMembers(MapMainAddressAutoCompleteView instance) {
    // The bus is set before the map view, and each get() asks its provider at injection time.
    BaseLinearLayout_MembersInjector.injectBus(instance, busProvider.get());
    injectMapView(instance, mapViewProvider.get());
  }

  public static void injectMapView(MapMainAddressAutoCompleteView instance,
      FreeParkingMapView mapView) {
    instance.mapView = mapView;
  }
}
